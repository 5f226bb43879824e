/*
 * Turns the JSON text of a price message into PriceEntity lists. Each method parses the text with
 * JSONObject and passes its re-serialized form to JSONUtils.fromJson to build a SocketPrice. It
 * then takes the forex list, the bullion list, or both from that object. On a JSONException the
 * stack trace is printed and null is returned, so callers must check for null.
 */
package net.lannevio.marketwatch.app.util;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.entity.SocketPrice;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketUtils {


    public void GetArrayByJsonString(String json) {
        try {
            JSONObject jsonMember = new JSONObject(json);
            JSONUtils.fromJsonArray(jsonMember.toString(), PriceEntity.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the bullion list exactly as the parsed SocketPrice holds it. Only JSONException is
     * caught here; other runtime errors propagate.
     */
    public static ArrayList<PriceEntity> getPriceByJson(String json) {
        ArrayList<PriceEntity> lists;
        try {
            JSONObject jsonMember = new JSONObject(json);
            SocketPrice socketPrice= JSONUtils.fromJson(jsonMember.toString(), SocketPrice.class);
            lists=socketPrice.getT().getBullionList();
        } catch (JSONException e) {
            e.printStackTrace();
            lists=null;
        }
        return lists;
    }

    /**
     * Follows the same parse path as getPriceByJson but returns the forex list.
     */
    public static ArrayList<PriceEntity> getForexByJson(String json) {
        ArrayList<PriceEntity> lists;
        try {
            JSONObject jsonMember = new JSONObject(json);
            SocketPrice socketPrice= JSONUtils.fromJson(jsonMember.toString(), SocketPrice.class);
            lists=socketPrice.getT().getForexList();
        } catch (JSONException e) {
            e.printStackTrace();
            lists=null;
        }
        return lists;
    }

    public static ArrayList<PriceEntity> getAllForexByJson(String json) {
        ArrayList<PriceEntity> lists;
        try {
            JSONObject jsonMember = new JSONObject(json);
            SocketPrice socketPrice= JSONUtils.fromJson(jsonMember.toString(), SocketPrice.class);
            // A fresh list is built, so the result holds forex entries first and then bullion, and
            // neither source list is changed.
            lists=new ArrayList<PriceEntity>();
            lists.addAll( socketPrice.getT().getForexList());
            lists.addAll(  socketPrice.getT().getBullionList());

        } catch (JSONException e) {
            e.printStackTrace();
            lists=null;
        }
        return lists;
    }

    public static PriceEntity getAllForexByJson(String json,String prodKey) {
        PriceEntity lists;
        ArrayList<PriceEntity> list=new ArrayList<PriceEntity>();
        try {
            JSONObject jsonMember = new JSONObject(json);
            SocketPrice socketPrice= JSONUtils.fromJson(jsonMember.toString(), SocketPrice.class);
            list.addAll( socketPrice.getT().getForexList());
            list.addAll(  socketPrice.getT().getBullionList());

            // null when no entry matches prodKey
            lists=null;
            // The loop does not stop at the first match, so the last matching entry wins. If key A
            // is at forex index 0 and also appears among the bullion entries, the bullion one is
            // returned. An entry whose getProdKey() is null throws a NullPointerException, which
            // the JSONException handler does not catch.
            for (int i=0;i<list.size();i++){
                if(list.get(i).getProdKey().equals(prodKey)){
                    lists=list.get(i);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            lists=null;
        }
        return lists;
    }
}
