/*
 * Builds one combined contact list from friends and groups. It fetches both with getJsonByGet and
 * turns each group into a UserEntity flagged with setIsGroup(true). It then gives every entry a
 * one-character header through setUserHead. Finally it reorders the list so entries whose headers
 * share a first letter sit together, in the order each letter first appears. The reordered list
 * goes to the Handler as what 0, while a non-"00" code or any exception sends what 1. setUserHead
 * changes and returns the same entity, so the headers are written onto the parsed objects
 * themselves.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 分享弹出联系人列表
 */

public class ShareContactListRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public ShareContactListRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/private/friendAndGroup");
            Log.i("test", resultJson);
            JSONObject jsonObject = new JSONObject(resultJson);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                List<UserEntity> userList = new ArrayList<>();
                List<GroupListEntity> groupList = new ArrayList<>();
                // contains searches the whole serialized reply, so this branch runs whenever the
                // key text appears anywhere in it. If the key text never appears, userList stays
                // the empty list created above.
                if (jsonObject.toString().contains("friendLists")) {
                    String userListJson = jsonObject.optString("friendLists");
                    userList = JSONUtils.fromJsonArray(userListJson, UserEntity.class);
                }
                if (jsonObject.toString().contains("groupLists")) {
                    String groupListJson = jsonObject.optString("groupLists");
                    groupList = JSONUtils.fromJsonArray(groupListJson, GroupListEntity.class);
                }
                // Groups are appended after the friends. gname becomes name, groupId fills both
                // userNick and groupId, and the int identify is stored as its decimal string.
                if (groupList.size() > 0) {
                    for (int i1 = 0; i1 < groupList.size(); i1++) {
                        UserEntity userEntity = new UserEntity();
                        userEntity.setName(groupList.get(i1).getGname());
                        userEntity.setUserNick(groupList.get(i1).getGroupId());
                        userEntity.setIdentify(Integer.toString(groupList.get(i1).getIdentify()));
                        userEntity.setGroupId(groupList.get(i1).getGroupId());
                        userEntity.setGroupImg(groupList.get(i1).getGroupImg());
                        userEntity.setIsGroup(true);
                        userList.add(userEntity);
                    }
                }
                int i;
                ArrayList<UserEntity> zmTemp = new ArrayList<UserEntity>();
                // Every entry needs a header before grouping, because the loops below read the
                // first character of each header.
                for (i = 0; i < userList.size(); i++) {
                    zmTemp.add(setUserHead(userList.get(i)));
                }
                // The same list object is cleared and refilled, so later code still holds userList
                // but now sees the processed entries.
                userList.clear();
                userList.addAll(zmTemp);
                zmTemp.clear();
                ArrayList<UserEntity> szTemp = new ArrayList<UserEntity>();
                for (i = 0; i < userList.size(); i++) {
                    char header = userList.get(i).getHeader().toLowerCase().charAt(0);
                    if (header >= 'a' && header <= 'z') {
                        zmTemp.add(userList.get(i));
                    } else {
                        szTemp.add(userList.get(i));
                    }
                }
                szTemp.clear();
                zmTemp.clear();
                int i2;
                // Grouping pass. For each entry whose header letter is not yet in zmTemp, it
                // appends that entry and then every later entry with the same letter; entries
                // whose letter is already present are skipped. Example with headers B1, A, B2, C:
                // i2=0 adds B1 and B2, i2=1 adds A, i2=2 is skipped, and i2=3 adds C, giving B1,
                // B2, A, C.
                for (i2 = 0; i2 < userList.size(); i2++) {
                    char header = userList.get(i2).getHeader().toLowerCase().charAt(0);
                    boolean isselect = false;
                    // Case is ignored when letters are compared, so "b" and "B" headers fall into
                    // the same group.
                    for (int d = 0; d < zmTemp.size(); d++) {
                        char headerd = zmTemp.get(d).getHeader().toLowerCase().charAt(0);
                        if (header == headerd) {
                            isselect = true;
                        }
                    }
                    if (!isselect) {
                        zmTemp.add(userList.get(i2));
                        for (int j = i2 + 1; j < userList.size(); j++) {
                            char headerj = userList.get(j).getHeader().toLowerCase().charAt(0);
                            if (header == headerj) {
                                zmTemp.add(userList.get(j));
                            }
                        }
                        if (i2 == userList.size() - 1 && userList.size() != 1) {
                            if (zmTemp.size() < userList.size()) {
                                zmTemp.add(userList.get(i2));
                            }
                        }
                    }
                }
                // userList is refilled from zmTemp, so the object sent as msg.obj carries the
                // grouped order.
                userList.clear();
                userList.addAll(zmTemp);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = userList;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Gives an entity a one-character header and returns the same entity. A name that is empty,
     * starts with a digit or starts with a space gets "#"; for example, "7days" gives "#".
     * Otherwise the first character is converted through HanziToPinyin, and the first letter of
     * the first token's target is uppercased. That letter is kept only if it falls in a to z, and
     * "#" is used otherwise.
     */
    UserEntity setUserHead(UserEntity userEntity) {
        String headerName = userEntity.getName();
        if (userEntity.equals("item_new_friends")) {
            userEntity.setHeader("");
        } else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
            userEntity.setHeader("#");
        } else {
            Log.i("test", headerName.substring(0, 1));
            if (TextUtils.isEmpty(headerName.substring(0, 1)) || headerName.substring(0, 1).equals(" ")) {
                userEntity.setHeader("#");
            } else {
                // If HanziToPinyin returns no tokens, get(0) throws; run catches this and reports
                // what 1.
                if (HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0) != null) {
                    userEntity.setHeader((HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)).target.substring(0, 1).toUpperCase());
                    char header = userEntity.getHeader().toLowerCase().charAt(0);
                    // The letter is lowercased only for the range check, so the stored header
                    // stays uppercase.
                    if (header < 'a' || header > 'z') {
                        userEntity.setHeader("#");
                    }
                } else {
                    userEntity.setHeader("#");
                }
            }
        }
        return userEntity;
    }


}
