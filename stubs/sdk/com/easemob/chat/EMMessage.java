// Stand-in for the chat service SDK: a chat message (sender, receipt, chat type, body, string attributes), sent to and
// received from the chat server as JSON.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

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
        m.msgId = UUID.randomUUID().toString();
        m.from = ChatClient.INSTANCE.view().name;
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    synchronized JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject().put("msgId", msgId).put("from", from).put("to", to).put("chatType", chatType.name())
                .put("type", type.name()).put("msgTime", msgTime).put("attributes", new JSONObject(attributes));
        if (body instanceof TextMessageBody) o.put("text", ((TextMessageBody) body).getMessage());
        if (body instanceof FileMessageBody) o.put("fileName", new File(((FileMessageBody) body).localUrl).getName());
        return o;
    }

    /** A message the chat server delivered to user {@code owner}, unread; a file stays on the server until downloaded. */
    static EMMessage received(JSONObject o, String owner) throws JSONException {
        EMMessage m = new EMMessage(Type.valueOf(o.getString("type")));
        m.msgId = o.getString("msgId");
        m.from = o.getString("from");
        m.to = o.getString("to");
        m.msgTime = o.optLong("msgTime");
        m.chatType = ChatType.valueOf(o.getString("chatType"));
        if (o.has("text")) m.body = new TextMessageBody(o.getString("text"));
        if (o.has("remoteUrl")) {
            File dir = new File(System.getProperty("java.io.tmpdir"), "chat-files/" + owner);
            m.body = new FileMessageBody(new File(dir, o.getString("fileName")).getPath(), o.getString("remoteUrl"), o.getString("secret"));
        }
        JSONObject a = o.optJSONObject("attributes");
        for (Iterator<String> k = a == null ? null : a.keys(); k != null && k.hasNext(); ) {
            String key = k.next();
            m.attributes.put(key, a.getString(key));
        }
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
