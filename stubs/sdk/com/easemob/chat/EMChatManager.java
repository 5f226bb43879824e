// Stand-in for the chat service SDK: sign-in and sign-out, conversations, sending and receiving messages, chat rooms,
// file download and chat events, as a thin client of the chat server in the backend replacement (ChatClient).
// The calls answer on the calling thread; new messages arrive on the client's poll thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.ChatClient.Account;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final ChatClient c = ChatClient.INSTANCE;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the account in on the chat server. After onSuccess the messages that arrived while the account was
     * signed out go to the listeners as offline messages, and from then on new ones arrive live.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ChatClient.ERR_BAD_LOGIN, "user name or password is empty");
            return;
        }
        Account a;
        String token;
        long signIn;
        List<EMMessage> offline;
        try {
            JSONObject r = ChatClient.call("login", "name", user, "password", password);
            synchronized (c) {
                a = c.accounts.get(user);
                if (a == null) c.accounts.put(user, a = new Account(user));
                c.current = a;
                c.token = token = r.getString("access_token");
                signIn = ++c.session;
            }
            offline = c.receive(a, r.getJSONArray("messages"));
        } catch (EaseMobException e) {
            callback.onError(ChatClient.ERR_BAD_LOGIN, e.getMessage());
            return;
        } catch (IOException | JSONException e) {
            callback.onError(ChatClient.ERR_NETWORK, e.getMessage());
            return;
        }
        callback.onSuccess();
        if (!offline.isEmpty()) c.fire(EMNotifierEvent.Event.EventOfflineMessage, offline);
        c.poll(a, token, signIn);
    }

    public void logout(EMCallBack callback) {
        String token;
        synchronized (c) {
            token = c.token;
            c.current = null;
            c.token = null;
            c.session++;
        }
        if (token != null) {
            try {
                ChatClient.call("logout", "access_token", token);
            } catch (IOException | EaseMobException e) {
                // signed out on this device either way
            }
        }
        if (callback != null) callback.onSuccess();
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return c.view().name;
    }

    /** The device keeps the conversations in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Nothing reads the nick back; true while signed in. */
    public boolean updateCurrentUserNick(String nick) {
        synchronized (c) {
            return c.current != null;
        }
    }

    /** A message needs no alert when the signed-in user sent it. */
    public boolean isSlientMessage(EMMessage message) {
        String me = getCurrentUser();
        return me != null && me.equals(message.getFrom());
    }

    /** The conversation with a user, group or chat room; made empty when there is none yet. */
    public EMConversation getConversation(String id) {
        return c.conversation(c.view(), id);
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return c.view().conversations;
    }

    /** Removes the messages of a conversation; false when there is no such conversation. */
    public boolean clearConversation(String id) {
        EMConversation conversation = c.view().conversations.get(id);
        if (conversation == null) return false;
        conversation.clear();
        c.fire(EMNotifierEvent.Event.EventConversationListChanged, id);
        return true;
    }

    /**
     * Sends as the signed-in user to a user, or to a group or chat room the user is in; a file body goes up with it.
     * On success the message is in the sender's conversation and in each receiver's inbox on the server.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        try {
            Account me;
            String token;
            synchronized (c) {
                me = c.me();
                token = c.token;
            }
            message.from = me.name;
            String file = null;
            FileMessageBody body = message.body instanceof FileMessageBody ? (FileMessageBody) message.body : null;
            if (body != null && body.remoteUrl == null) {
                try {
                    file = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(body.localUrl).toPath()));
                } catch (IOException e) {
                    callback.onError(ChatClient.ERR_FILE, e.getMessage());
                    return;
                }
            }
            JSONObject r = ChatClient.call("send", "access_token", token, "msg", message.toJson().toString(), "file", file);
            if (file != null) {
                body.remoteUrl = r.getString("remoteUrl");
                body.secret = r.getString("secret");
            }
            c.conversation(me, message.getUserName()).addMessage(message);
        } catch (EaseMobException e) {
            callback.onError(ChatClient.ERR_REFUSED, e.getMessage());
            return;
        } catch (IOException | JSONException e) {
            callback.onError(ChatClient.ERR_NETWORK, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /** Writes a sent file to localPath; the "share-secret" header must match the file's secret. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        byte[] data;
        try {
            String secret = headers == null || headers.get("share-secret") == null ? "" : headers.get("share-secret");
            HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl + "?secret=" + URLEncoder.encode(secret, "UTF-8")).openConnection();
            try {
                data = ChatClient.read(connection.getInputStream());
                if (String.valueOf(connection.getContentType()).startsWith("application/json")) {
                    callback.onError(ChatClient.ERR_FILE, new JSONObject(new String(data, "UTF-8")).optString("message"));
                    return;
                }
            } finally {
                connection.disconnect();
            }
            File file = new File(localPath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException | JSONException e) {
            callback.onError(ChatClient.ERR_FILE, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /** Listens for the given events until unregistered; registering again replaces the events. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        c.register(listener, events);
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (c) {
            c.listeners.remove(listener);
        }
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId) throws EaseMobException {
        try {
            return new EMChatRoom(request("room", "id", roomId).getJSONObject("t").getString("name"));
        } catch (JSONException e) {
            throw new EaseMobException(e.getMessage());
        }
    }

    public void joinChatRoom(String roomId) throws EaseMobException {
        request("joinRoom", "id", roomId);
        synchronized (c) {
            c.me().groups.add(roomId);
        }
    }

    /** The group owner removes a member. */
    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        request("removeMember", "groupId", groupId, "user", user);
    }

    /** The signed-in user's access token, or an exception. */
    String token() throws EaseMobException {
        synchronized (c) {
            c.me();
            return c.token;
        }
    }

    /** A call as the signed-in user; a refusal or a failed connection throws. */
    JSONObject request(String path, String... fields) throws EaseMobException {
        String[] all = new String[fields.length + 2];
        all[0] = "access_token";
        all[1] = token();
        System.arraycopy(fields, 0, all, 2, fields.length);
        try {
            return ChatClient.call(path, all);
        } catch (IOException e) {
            throw new EaseMobException(e.getMessage());
        }
    }
}
