// Stand-in for the chat service SDK: a chat message (sender, receipt, chat type, body, string attributes).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    final Type type;
    String msgId;
    String from;
    String to;
    long msgTime;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    final Map<String, String> attributes = new HashMap<String, String>();
    boolean received;
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the logged-in user, stamped now. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        ChatStore s = ChatStore.INSTANCE;
        m.msgId = s.nextId();
        m.from = s.view().name;
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    /** The copy of a sent message that user {@code owner} receives, unread. */
    EMMessage copyFor(String owner) {
        EMMessage m = new EMMessage(type);
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.msgTime = msgTime;
        m.chatType = chatType;
        m.body = body == null ? null : body.copyFor(owner);
        m.attributes.putAll(attributes);
        m.received = true;
        m.unread = true;
        return m;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** Sets the receiver: a user name for a single chat, a group or chat room id otherwise. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The conversation the message belongs to: the group or room, or the other user of a single chat. */
    public String getUserName() {
        return chatType != ChatType.Chat || !received ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key) throws EaseMobException {
        String v = attributes.get(key);
        if (v == null) throw new EaseMobException("attribute " + key + " not found");
        return v;
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        String v = attributes.get(key);
        return v != null ? v : defaultValue;
    }
}
