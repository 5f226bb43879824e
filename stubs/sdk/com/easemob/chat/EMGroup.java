// Stand-in for the chat service SDK: a chat group the chat server has made.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
