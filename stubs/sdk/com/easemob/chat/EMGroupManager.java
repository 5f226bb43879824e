// Stand-in for the chat service SDK: chat groups on the chat server in the backend replacement (create, load).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final ChatClient c = ChatClient.INSTANCE;

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Loads the ids of the signed-in user's groups and chat rooms, which tells their conversations from single chats. */
    public void loadAllGroups() {
        try {
            JSONArray ids = EMChatManager.getInstance().request("groups").getJSONArray("t");
            synchronized (c) {
                for (int i = 0; i < ids.length(); i++) c.me().groups.add(ids.getString(i));
            }
        } catch (EaseMobException | JSONException e) {
            // nothing loaded; conversations are told apart by their messages
        }
    }

    /** A new group owned by the signed-in user, with the given users as members. */
    public EMGroup createGroup(String name, String description, String[] members) throws EaseMobException {
        StringBuilder names = new StringBuilder();
        for (String m : members) names.append(names.length() == 0 ? "" : ",").append(m);
        try {
            String id = EMChatManager.getInstance().request("createGroup", "name", name, "description", description,
                    "members", names.toString()).getString("groupId");
            synchronized (c) {
                c.me().groups.add(id);
            }
            return new EMGroup(id);
        } catch (JSONException e) {
            throw new EaseMobException(e.getMessage());
        }
    }
}
