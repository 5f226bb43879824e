// Stand-in for the chat service SDK: contacts of the signed-in user: invitations through the chat server in the
// backend replacement, and the device's black list.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Invites a user; the invitation waits on the chat server for that user's answer. */
    public void addContact(String user, String reason) throws EaseMobException {
        EMChatManager.getInstance().request("invite", "user", user, "reason", reason);
    }

    /** The users blocked on this device; the app blocks nobody, so the list is empty. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<String>();
    }
}
