// Stand-in for the chat service SDK: a chat room as the chat server describes it (name, member names).
package com.easemob.chat;

import java.util.List;

public class EMChatRoom {
    private final String name;
    private final List<String> members;

    EMChatRoom(String name, List<String> members) {
        this.name = name;
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }
}
