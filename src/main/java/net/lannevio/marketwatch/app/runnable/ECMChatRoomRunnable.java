/*
 * Looks up a chat room on the chat server by the map's "groupId" entry and posts the room to the
 * handler as what 6. A failed lookup only prints its stack trace, so the handler gets no message
 * in that case.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.exceptions.EaseMobException;

import java.util.Map;

/**
 * @TODO 环信网络请求类
 */
public class ECMChatRoomRunnable implements Runnable {
    public Map<String,String> map;
    public Handler handler;

    public ECMChatRoomRunnable(Map<String, String> map, Handler handler) {
        super();
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A map without a "groupId" key gives null here.
        String groupId=map.get("groupId");
        try {
            EMChatRoom chatRoom = EMChatManager.getInstance().fetchChatRoomFromServer(groupId);
            Message msg=Message.obtain();
            msg.obj=chatRoom;
            msg.what=6;
            handler.sendMessage(msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

    }

}
