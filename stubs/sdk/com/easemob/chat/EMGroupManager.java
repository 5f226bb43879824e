// Stand-in for the chat service SDK: chat groups of the in-memory service (create, list, look up, join, leave).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final ChatStore s = ChatStore.INSTANCE;

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** A new group owned by the signed-in user, with the given known users as members. */
    public EMGroup createGroup(String name, String description, String[] members) throws EaseMobException {
        synchronized (s) {
            EMGroup g = new EMGroup(s.nextId(), name, description, s.me().name);
            for (String m : members) g.members.add(s.user(m).name);
            s.groups.put(g.getGroupId(), g);
            return g;
        }
    }

    /** The groups the signed-in user is a member of. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        synchronized (s) {
            for (EMGroup g : s.groups.values()) if (s.current != null && g.members.contains(s.current.name)) list.add(g);
        }
        return list;
    }

    public EMGroup getGroup(String groupId) {
        synchronized (s) {
            return s.groups.get(groupId);
        }
    }

    public void joinGroup(String groupId) throws EaseMobException {
        synchronized (s) {
            group(groupId).members.add(s.me().name);
        }
    }

    /** The signed-in member leaves; the owner cannot. */
    public void exitFromGroup(String groupId) throws EaseMobException {
        synchronized (s) {
            EMGroup g = group(groupId);
            String me = s.me().name;
            if (me.equals(g.getOwner())) throw new EaseMobException("the owner cannot leave the group");
            if (!g.members.remove(me)) throw new EaseMobException("not a member of " + groupId);
        }
    }

    static EMGroup group(String groupId) throws EaseMobException {
        EMGroup g = ChatStore.INSTANCE.groups.get(groupId);
        if (g == null) throw new EaseMobException("group not found: " + groupId);
        return g;
    }
}
