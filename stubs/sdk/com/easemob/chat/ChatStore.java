// Stand-in for the chat service SDK: the in-process chat service itself, kept in memory (accounts keyed by
// user name with their conversations, contacts and pending notices; groups; chat rooms; uploaded files; listeners).
package com.easemob.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatStore {
    static final ChatStore INSTANCE = new ChatStore();

    static final int ERR_NOT_LOGGED_IN = 201;
    static final int ERR_BAD_LOGIN = 202;
    static final int ERR_UNKNOWN_TARGET = 204;
    static final int ERR_FILE = 400;

    static final class Account {
        final String name;
        final String password;
        String nick;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final Set<String> contacts = new LinkedHashSet<String>();
        final Set<String> blackList = new LinkedHashSet<String>();
        final Map<String, String> invitations = new LinkedHashMap<String, String>();
        final List<EMMessage> offline = new ArrayList<EMMessage>();
        final List<String[]> notices = new ArrayList<String[]>();

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Account nobody = new Account(null, null);
    final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    final Map<String, EMChatRoom> rooms = new LinkedHashMap<String, EMChatRoom>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, String> fileSecrets = new HashMap<String, String>();
    final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    EMContactListener contactListener;
    Account current;
    private long seq;

    synchronized String nextId() {
        return Long.toString(System.currentTimeMillis()) + (++seq);
    }

    synchronized Account me() throws EaseMobException {
        if (current == null) throw new EaseMobException("not logged in");
        return current;
    }

    synchronized Account user(String name) throws EaseMobException {
        Account a = name == null ? null : accounts.get(name);
        if (a == null) throw new EaseMobException("user not found: " + name);
        return a;
    }

    /** The account whose data the app sees: the logged-in user, or an empty one while nobody is. */
    synchronized Account view() {
        return current != null ? current : nobody;
    }

    synchronized EMConversation conversation(Account a, String id) {
        EMConversation c = a.conversations.get(id);
        if (c == null) {
            c = new EMConversation(id, groups.containsKey(id) || rooms.containsKey(id));
            a.conversations.put(id, c);
        }
        return c;
    }

    void fire(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> e : listeners.entrySet())
                if (e.getValue().contains(event)) targets.add(e.getKey());
        }
        for (EMEventListener l : targets) l.onEvent(new EMNotifierEvent(event, data));
    }

    synchronized void register(EMEventListener listener, EMNotifierEvent.Event[] events) {
        Set<EMNotifierEvent.Event> set = EnumSet.noneOf(EMNotifierEvent.Event.class);
        for (EMNotifierEvent.Event e : events) set.add(e);
        listeners.put(listener, set);
    }

    /** Hands a contact notice {kind, from, reason} to the listener now if its addressee is logged in, else keeps it for the next login. */
    void notice(Account to, String... notice) {
        EMContactListener l;
        synchronized (this) {
            if (to != current || contactListener == null) {
                to.notices.add(notice);
                return;
            }
            l = contactListener;
        }
        deliver(l, notice);
    }

    static void deliver(EMContactListener l, String[] n) {
        if (n[0].equals("invited")) l.onContactInvited(n[1], n[2]);
        else if (n[0].equals("agreed")) l.onContactAgreed(n[1]);
        else l.onContactRefused(n[1]);
    }
}
