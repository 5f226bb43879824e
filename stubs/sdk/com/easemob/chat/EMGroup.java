// Stand-in for the chat service SDK: a chat group (id, name, description, owner, members) held by the in-memory service.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    final Set<String> members = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        synchronized (ChatStore.INSTANCE) {
            return new ArrayList<String>(members);
        }
    }
}
