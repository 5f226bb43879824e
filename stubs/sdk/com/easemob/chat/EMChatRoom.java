// Stand-in for the chat service SDK: a chat room as the chat server describes it.
package com.easemob.chat;

public class EMChatRoom {
    private final String name;

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
