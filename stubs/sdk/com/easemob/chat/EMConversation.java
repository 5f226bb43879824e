// Stand-in for the chat service SDK: the messages exchanged with one user, group or chat room, oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized boolean isGroup() {
        return group;
    }

    /** Adds the message unless one with its id is already here. */
    public synchronized void addMessage(EMMessage message) {
        if (find(message.getMsgId()) >= 0) return;
        messages.add(message);
        if (message.getChatType() != EMMessage.ChatType.Chat) group = true;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Up to count messages that come before startMsgId (before the end when it is null), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        int end = startMsgId == null ? messages.size() : find(startMsgId);
        if (end < 0) return new ArrayList<EMMessage>();
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - count), end));
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.unread = false;
    }

    public synchronized void markMessageAsRead(String msgId) {
        int i = find(msgId);
        if (i >= 0) messages.get(i).unread = false;
    }

    public synchronized void removeMessage(String msgId) {
        int i = find(msgId);
        if (i >= 0) messages.remove(i);
    }

    synchronized void clear() {
        messages.clear();
    }

    private int find(String msgId) {
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).getMsgId().equals(msgId)) return i;
        return -1;
    }
}
