// Stand-in for the chat service SDK: the device side of the chat service, a thin client of the chat server in the
// backend replacement (stubs/server, ChatServer, under /chat/ on the server that the system property
// marketwatch.server names, as the app's own requests are). It keeps what the device holds: the signed-in account and
// its access token, each account's conversations, the event listeners; and it fetches new messages by long poll.
package com.easemob.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatClient {
    static final ChatClient INSTANCE = new ChatClient();

    static final int ERR_NETWORK = 300;
    static final int ERR_BAD_LOGIN = 202;
    static final int ERR_REFUSED = 204;
    static final int ERR_FILE = 400;

    /** What the device keeps of one account: its conversations and the ids of its groups and chat rooms. */
    static final class Account {
        final String name;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final Set<String> groups = new HashSet<String>();

        Account(String name) {
            this.name = name;
        }
    }

    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Account nobody = new Account(null);
    final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    Account current;
    String token;
    /** Counts the sign-ins and sign-outs; a poll stops once it is no longer the sign-in it was started for. */
    long session;

    /** The signed-in account, or an exception. */
    synchronized Account me() throws EaseMobException {
        if (current == null) throw new EaseMobException("not logged in");
        return current;
    }

    /** The account whose data the app sees: the signed-in one, or an empty one while nobody is. */
    synchronized Account view() {
        return current != null ? current : nobody;
    }

    synchronized EMConversation conversation(Account a, String id) {
        EMConversation c = a.conversations.get(id);
        if (c == null) {
            c = new EMConversation(id, a.groups.contains(id));
            a.conversations.put(id, c);
        }
        return c;
    }

    /** Messages the server delivered to account a, added to its conversations. */
    List<EMMessage> receive(Account a, JSONArray list) throws JSONException {
        List<EMMessage> out = new ArrayList<EMMessage>();
        for (int i = 0; list != null && i < list.length(); i++) {
            EMMessage m = EMMessage.received(list.getJSONObject(i), a.name);
            conversation(a, m.getUserName()).addMessage(m);
            out.add(m);
        }
        return out;
    }

    void fire(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> e : listeners.entrySet())
                if (e.getValue().contains(event)) targets.add(e.getKey());
        }
        for (EMEventListener l : targets) l.onEvent(new EMNotifierEvent(event, data));
    }

    synchronized void register(EMEventListener listener, EMNotifierEvent.Event[] events) {
        Set<EMNotifierEvent.Event> set = EnumSet.noneOf(EMNotifierEvent.Event.class);
        for (EMNotifierEvent.Event e : events) set.add(e);
        listeners.put(listener, set);
    }

    /** Fetches new messages for account a while the sign-in lasts; each one goes to the listeners as a new message. */
    void poll(final Account a, final String accessToken, final long signIn) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (isSession(signIn)) {
                    try {
                        JSONObject r = call("messages", "access_token", accessToken, "wait", "10");
                        List<EMMessage> got = receive(a, r.getJSONArray("t"));
                        if (!isSession(signIn)) return;
                        for (EMMessage m : got) fire(EMNotifierEvent.Event.EventNewMessage, m);
                    } catch (EaseMobException e) {
                        return;   // the sign-in ended on the server
                    } catch (Exception e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException stop) {
                            return;
                        }
                    }
                }
            }
        }, "chat-poll");
        t.setDaemon(true);
        t.start();
    }

    private synchronized boolean isSession(long signIn) {
        return session == signIn;
    }

    /** The chat server's address: the system property marketwatch.server, or the service's own address. */
    static String url(String path) {
        String server = System.getProperty("marketwatch.server");
        return (server == null || server.isEmpty() ? "http://chat.example:8080" : server.replaceAll("/+$", "")) + "/chat/" + path;
    }

    /** POSTs the fields (name, value, ...; null values left out); an answer other than code "00" throws with its message. */
    static JSONObject call(String path, String... fields) throws IOException, EaseMobException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(40000);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            JSONObject r = new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
            if (!"00".equals(r.optString("code"))) throw new EaseMobException(r.optString("message"));
            return r;
        } catch (JSONException e) {
            throw new IOException("bad answer from the chat server", e);
        } finally {
            c.disconnect();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        in.close();
        return b.toByteArray();
    }
}
