// Stand-in for the chat service SDK: a chat room (id, name, description, owner, members) held by the in-memory service.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoom {
    private final String id;
    private final String name;
    private final String description;
    private final String owner;
    final Set<String> members = new LinkedHashSet<String>();

    EMChatRoom(String id, String name, String description, String owner) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.owner = owner;
        members.add(owner);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
