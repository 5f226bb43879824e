// Stand-in for the chat service SDK: contacts of the signed-in user in the in-memory service: invitations,
// their answers, the contact list and the black list.
package com.easemob.chat;

import com.easemob.chat.ChatStore.Account;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final ChatStore s = ChatStore.INSTANCE;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Invites a known user; the invitation waits for that user's answer. */
    public void addContact(String user, String reason) throws EaseMobException {
        Account to;
        String me;
        synchronized (s) {
            me = s.me().name;
            to = s.user(user);
            if (to.name.equals(me)) throw new EaseMobException("cannot add yourself");
            if (to.contacts.contains(me)) return;
            to.invitations.put(me, reason);
        }
        s.notice(to, "invited", me, reason);
    }

    public void acceptInvitation(String user) throws EaseMobException {
        answer(user, true);
    }

    public void refuseInvitation(String user) throws EaseMobException {
        answer(user, false);
    }

    private void answer(String user, boolean agree) throws EaseMobException {
        Account from;
        String me;
        synchronized (s) {
            Account a = s.me();
            me = a.name;
            if (!a.invitations.containsKey(user)) throw new EaseMobException("no invitation from " + user);
            a.invitations.remove(user);
            from = s.user(user);
            if (agree) {
                a.contacts.add(user);
                from.contacts.add(me);
            }
        }
        s.notice(from, agree ? "agreed" : "refused", me);
    }

    public void deleteContact(String user) throws EaseMobException {
        synchronized (s) {
            Account a = s.me();
            if (!a.contacts.remove(user)) throw new EaseMobException(user + " is not a contact");
            s.user(user).contacts.remove(a.name);
        }
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (s) {
            return new ArrayList<String>(s.me().contacts);
        }
    }

    public List<String> getBlackListUsernames() {
        synchronized (s) {
            return new ArrayList<String>(s.view().blackList);
        }
    }

    /** Blocked users can no longer send single-chat messages to the signed-in user. */
    public void addUserToBlackList(String user) throws EaseMobException {
        synchronized (s) {
            s.me().blackList.add(s.user(user).name);
        }
    }

    public void deleteUserFromBlackList(String user) throws EaseMobException {
        synchronized (s) {
            if (!s.me().blackList.remove(user)) throw new EaseMobException(user + " is not in the black list");
        }
    }

    public void setContactListener(EMContactListener listener) {
        synchronized (s) {
            s.contactListener = listener;
        }
    }
}
