// Stand-in for the chat service SDK: login/logout, conversations, sending and receiving messages, chat rooms,
// file download and chat events, all against the in-memory service (ChatStore). Callbacks run on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.ChatStore.Account;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final ChatStore s = ChatStore.INSTANCE;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the user in. The service opens the account at its first sign-in (accounts are made by the app's
     * server, which this process cannot see) and from then on wants the same password. Messages and contact
     * notices that arrived while the user was away are handed to the listeners after onSuccess.
     */
    public void login(String user, String password, EMCallBack callback) {
        String error = null;
        List<EMMessage> offline = new ArrayList<EMMessage>();
        List<String[]> notices = new ArrayList<String[]>();
        EMContactListener contactListener;
        synchronized (s) {
            if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                error = "user name or password is empty";
            } else {
                Account a = s.accounts.get(user);
                if (a == null) s.accounts.put(user, a = new Account(user, password));
                if (!a.password.equals(password)) {
                    error = "wrong user name or password";
                } else {
                    s.current = a;
                    offline.addAll(a.offline);
                    a.offline.clear();
                    if (s.contactListener != null) {
                        notices.addAll(a.notices);
                        a.notices.clear();
                    }
                }
            }
            contactListener = s.contactListener;
        }
        if (error != null) {
            callback.onError(ChatStore.ERR_BAD_LOGIN, error);
            return;
        }
        callback.onSuccess();
        if (!offline.isEmpty()) s.fire(EMNotifierEvent.Event.EventOfflineMessage, offline);
        for (String[] n : notices) ChatStore.deliver(contactListener, n);
    }

    public void logout(EMCallBack callback) {
        synchronized (s) {
            s.current = null;
        }
        if (callback != null) callback.onSuccess();
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return s.view().name;
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        synchronized (s) {
            if (s.current == null) return false;
            s.current.nick = nick;
            return true;
        }
    }

    /** A message needs no alert when the signed-in user sent it. */
    public boolean isSlientMessage(EMMessage message) {
        String me = getCurrentUser();
        return me != null && me.equals(message.getFrom());
    }

    /** The conversation with a user, group or chat room; made empty when there is none yet. */
    public EMConversation getConversation(String id) {
        return s.conversation(s.view(), id);
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return s.view().conversations;
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        Hashtable<String, EMConversation> all = getAllConversations();
        synchronized (all) {
            for (EMConversation c : all.values()) n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Removes the messages of a conversation; false when there is no such conversation. */
    public boolean clearConversation(String id) {
        EMConversation c = s.view().conversations.get(id);
        if (c == null) return false;
        c.clear();
        s.fire(EMNotifierEvent.Event.EventConversationListChanged, id);
        return true;
    }

    public boolean deleteConversation(String id) {
        if (s.view().conversations.remove(id) == null) return false;
        s.fire(EMNotifierEvent.Event.EventConversationListChanged, id);
        return true;
    }

    /**
     * Sends as the signed-in user to a known user, or to a group or chat room the user is in; a file body is
     * uploaded first. On success the message is in the sender's conversation and an unread copy in each
     * receiver's (unless the receiver blocked the sender); a receiver who is signed in gets EventNewMessage, the others get it at their next login.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        List<EMMessage> forCurrent = new ArrayList<EMMessage>();
        try {
            synchronized (s) {
                Account me = s.me();
                message.from = me.name;
                List<Account> receivers = new ArrayList<Account>();
                for (String name : receivers(message, me)) {
                    if (!name.equals(me.name)) receivers.add(s.user(name));
                }
                if (message.body instanceof FileMessageBody) upload((FileMessageBody) message.body);
                s.conversation(me, message.getUserName()).addMessage(message);
                for (Account a : receivers) {
                    EMMessage copy = message.copyFor(a.name);
                    s.conversation(a, copy.getUserName()).addMessage(copy);
                    if (a == s.current) forCurrent.add(copy);
                    else a.offline.add(copy);
                }
            }
        } catch (EaseMobException e) {
            callback.onError(ChatStore.ERR_UNKNOWN_TARGET, e.getMessage());
            return;
        } catch (IOException e) {
            callback.onError(ChatStore.ERR_FILE, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
        for (EMMessage m : forCurrent) s.fire(EMNotifierEvent.Event.EventNewMessage, m);
    }

    private Iterable<String> receivers(EMMessage m, Account me) throws EaseMobException {
        if (m.to == null) throw new EaseMobException("message has no receipt");
        if (m.chatType == EMMessage.ChatType.Chat) {
            Account to = s.user(m.to);
            if (to.blackList.contains(me.name)) throw new EaseMobException(m.to + " has blocked " + me.name);
            return Collections.singletonList(to.name);
        }
        Set<String> members = m.chatType == EMMessage.ChatType.GroupChat
                ? (s.groups.containsKey(m.to) ? s.groups.get(m.to).members : null)
                : (s.rooms.containsKey(m.to) ? s.rooms.get(m.to).members : null);
        if (members == null) throw new EaseMobException("group not found: " + m.to);
        if (!members.contains(me.name)) throw new EaseMobException("not a member of " + m.to);
        return new ArrayList<String>(members);
    }

    private void upload(FileMessageBody body) throws IOException {
        if (body.remoteUrl != null) return;
        byte[] data = Files.readAllBytes(new File(body.localUrl).toPath());
        String url = "chatfile://" + s.nextId() + "/" + new File(body.localUrl).getName();
        body.secret = UUID.randomUUID().toString();
        s.files.put(url, data);
        s.fileSecrets.put(url, body.secret);
        body.remoteUrl = url;
    }

    /** Writes an uploaded file to localPath; the "share-secret" header must match the file's secret. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        byte[] data;
        String secret;
        synchronized (s) {
            data = s.files.get(remoteUrl);
            secret = s.fileSecrets.get(remoteUrl);
        }
        if (data == null) {
            callback.onError(ChatStore.ERR_FILE, "file not found: " + remoteUrl);
            return;
        }
        if (secret != null && (headers == null || !secret.equals(headers.get("share-secret")))) {
            callback.onError(ChatStore.ERR_FILE, "file secret does not match");
            return;
        }
        File file = new File(localPath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            callback.onError(ChatStore.ERR_FILE, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /** Listens for the given events until unregistered; registering again replaces the events. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        s.register(listener, events);
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (s) {
            s.listeners.remove(listener);
        }
    }

    public EMChatRoom createChatRoom(String name, String description) throws EaseMobException {
        synchronized (s) {
            EMChatRoom room = new EMChatRoom(s.nextId(), name, description, s.me().name);
            s.rooms.put(room.getId(), room);
            return room;
        }
    }

    public List<EMChatRoom> getAllChatRooms() {
        synchronized (s) {
            return new ArrayList<EMChatRoom>(s.rooms.values());
        }
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId) throws EaseMobException {
        synchronized (s) {
            s.me();
            return room(roomId);
        }
    }

    public void joinChatRoom(String roomId) throws EaseMobException {
        synchronized (s) {
            room(roomId).members.add(s.me().name);
        }
    }

    public void leaveChatRoom(String roomId) throws EaseMobException {
        synchronized (s) {
            room(roomId).members.remove(s.me().name);
        }
    }

    private EMChatRoom room(String roomId) throws EaseMobException {
        EMChatRoom room = s.rooms.get(roomId);
        if (room == null) throw new EaseMobException("chat room not found: " + roomId);
        return room;
    }

    /** The group owner removes a member. */
    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        synchronized (s) {
            EMGroup g = EMGroupManager.group(groupId);
            if (!g.getOwner().equals(s.me().name)) throw new EaseMobException("only the owner removes members");
            if (user.equals(g.getOwner()) || !g.members.remove(user))
                throw new EaseMobException(user + " is not a member that can be removed");
        }
    }
}
