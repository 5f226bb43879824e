// Backend replacement (a stand-in for the app's unavailable server), its chat service: the server of which the chat SDK
// stand-in (stubs/sdk/com/easemob) is a thin client, under /chat/ on the same port. Its accounts are the backend's users
// (the name is the userNick, the password the one chat password the app's backend gives every account), its groups and
// chat rooms are the backend's groups (a chat room has "chatRoom": true) with the same members. A message waits in each
// receiver's inbox until a signed-in device fetches it: at sign-in, then by long poll.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class ChatServer {
    static final String BASE = "/chat/";
    /** The password the app signs every chat account in with. */
    static final String PASSWORD = "123456";

    private final Store st;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> secrets = new HashMap<>();

    ChatServer(Store st, Map<String, Function<Req, Object>> routes) {
        this.st = st;
        st.chat = this;
        routes.put("login", this::login);
        routes.put("logout", r -> { Rec u = me(r); if (u != null) u.remove("_chatToken"); st.notifyAll(); return Api.ok(); });
        routes.put("messages", this::messages);
        routes.put("send", this::send);
        routes.put("file", this::file);
        routes.put("groups", this::groups);
        routes.put("createGroup", this::createGroup);
        routes.put("removeMember", this::removeMember);
        routes.put("room", this::room);
        routes.put("joinRoom", this::joinRoom);
        routes.put("invite", this::invite);
    }

    /** The account of the access token. */
    private Rec me(Req r) {
        return st.userBy("_chatToken", r.p("access_token"));
    }

    /** A new access token (a sign-in elsewhere ends the account's earlier one) and what arrived while signed out. */
    private Object login(Req r) {
        Rec u = st.userBy("userNick", r.p("name"));
        if (u == null || !PASSWORD.equals(r.p("password"))) return Api.err("0102", "wrong user name or password");
        u.put("_chatToken", UUID.randomUUID().toString());
        st.notifyAll();
        return Api.ok().with("access_token", u.s("_chatToken")).with("messages", drain(u));
    }

    /** The inbox; while it is empty it waits up to "wait" seconds for a message (or for the token to end). */
    private Object messages(Req r) {
        Rec u = me(r);
        long end = System.currentTimeMillis() + Math.min(30, r.n("wait", 0)) * 1000L;
        try {
            while (u != null && u == me(r) && u.list("_inbox").isEmpty() && System.currentTimeMillis() < end)
                st.wait(Math.max(1, end - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return u == null || u != me(r) ? Api.err("0301", "not signed in") : Api.ok(drain(u));
    }

    private static List<Object> drain(Rec u) {
        List<Object> out = new ArrayList<>(u.list("_inbox"));
        u.list("_inbox").clear();
        return out;
    }

    /** "msg": the message as JSON; "file": a file body's content (base64), kept under a new URL and secret. */
    @SuppressWarnings("unchecked")
    private Object send(Req r) {
        Rec me = me(r);
        if (me == null) return Api.err("0301", "not signed in");
        Map<String, Object> m = (Map<String, Object>) Json.parse(r.p("msg"));
        String to = String.valueOf(m.get("to"));
        List<Rec> receivers = new ArrayList<>();
        if ("Chat".equals(m.get("chatType"))) {
            Rec u = st.userBy("userNick", to);
            if (u == null) return Api.err("0101", "user not found: " + to);
            receivers.add(u);
        } else {
            Rec g = group(to);
            if (g == null) return Api.err("0101", "group not found: " + to);
            if (!g.list("_members").contains(me.i("ID"))) return Api.err("0101", "not a member of " + to);
            for (Object id : g.list("_members")) if (st.user(id) != null && st.user(id) != me) receivers.add(st.user(id));
        }
        m.put("from", me.s("userNick"));
        Rec out = Api.ok();
        if (!r.p("file").isEmpty()) {
            String id = UUID.randomUUID().toString(), secret = UUID.randomUUID().toString();
            files.put(id, Base64.getMimeDecoder().decode(r.p("file")));
            secrets.put(id, secret);
            m.put("remoteUrl", r.base + "file/" + id);
            m.put("secret", secret);
            out.with("remoteUrl", m.get("remoteUrl")).with("secret", secret);
        }
        for (Rec u : receivers) u.list("_inbox").add(m);
        st.notifyAll();
        return out;
    }

    /** file/ID with the file's "secret". */
    private Object file(Req r) {
        String id = r.rest.isEmpty() ? "" : r.rest.get(0);
        if (!files.containsKey(id)) return Api.err("0101", "file not found");
        if (!secrets.get(id).equals(r.p("secret"))) return Api.err("0101", "file secret does not match");
        return files.get(id);
    }

    /** The ids of the groups and chat rooms the signed-in account is in. */
    private Object groups(Req r) {
        Rec me = me(r);
        if (me == null) return Api.err("0301", "not signed in");
        List<String> ids = new ArrayList<>();
        for (Rec g : st.groups) if (g.list("_members").contains(me.i("ID"))) ids.add(g.s("groupId"));
        return Api.ok(ids);
    }

    /** name, description, members (user names, comma-separated); the signed-in account owns the new group. */
    private Object createGroup(Req r) {
        Rec me = me(r);
        if (me == null) return Api.err("0301", "not signed in");
        List<Object> members = new ArrayList<>(List.of(me.i("ID")));
        for (String name : r.p("members").split(",")) {
            if (name.trim().isEmpty()) continue;
            Rec u = st.userBy("userNick", name.trim());
            if (u == null) return Api.err("0101", "user not found: " + name);
            if (!members.contains(u.i("ID"))) members.add(u.i("ID"));
        }
        int id = Store.nextId(st.groups);
        st.groups.add(new Rec().with("ID", id).with("groupId", String.valueOf(100000 + id)).with("gname", r.p("name"))
                .with("summary", r.p("description")).with("isPublic", 1).with("owner", me.i("ID")).with("_members", members).with("_t", Api.now()));
        return Api.ok().with("groupId", String.valueOf(100000 + id));
    }

    /** The owner removes member "user" of groupId. */
    private Object removeMember(Req r) {
        Rec me = me(r), g = group(r.p("groupId")), u = st.userBy("userNick", r.p("user"));
        if (me == null || g == null || g.i("owner") != me.i("ID")) return Api.err("0101", "only the owner removes members");
        if (u == null || u == me || !g.list("_members").remove((Object) u.i("ID"))) return Api.err("0101", r.p("user") + " is not a member that can be removed");
        g.list("_admins").remove((Object) u.i("ID"));
        return Api.ok();
    }

    /** A chat room: id, name, description, owner and members (user names). */
    private Object room(Req r) {
        Rec g = group(r.p("id"));
        if (me(r) == null) return Api.err("0301", "not signed in");
        if (g == null || g.get("chatRoom") == null) return Api.err("0101", "chat room not found: " + r.p("id"));
        List<String> members = new ArrayList<>();
        for (Object id : g.list("_members")) if (st.user(id) != null) members.add(st.user(id).s("userNick"));
        Rec owner = st.user(g.get("owner"));
        return Api.ok(new Rec().with("id", g.s("groupId")).with("name", g.s("gname")).with("description", g.s("summary"))
                .with("owner", owner == null ? "" : owner.s("userNick")).with("members", members));
    }

    private Object joinRoom(Req r) {
        Rec me = me(r), g = group(r.p("id"));
        if (me == null) return Api.err("0301", "not signed in");
        if (g == null || g.get("chatRoom") == null) return Api.err("0101", "chat room not found: " + r.p("id"));
        if (!g.list("_members").contains(me.i("ID"))) g.list("_members").add(me.i("ID"));
        return Api.ok();
    }

    /** A contact invitation ("reason") to account "user"; it waits with that account. */
    private Object invite(Req r) {
        Rec me = me(r), u = st.userBy("userNick", r.p("user"));
        if (me == null) return Api.err("0301", "not signed in");
        if (u == null || u == me) return Api.err("0101", "cannot invite " + r.p("user"));
        u.list("_invitations").add(new Rec().with("from", me.s("userNick")).with("reason", r.p("reason")));
        return Api.ok();
    }

    /** A text from system account sys (sys03 comments, sys04 income, sys05 forecast results, sys06 praise) to user to. */
    void notice(Rec to, String sys, String name, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgId", UUID.randomUUID().toString());
        m.put("from", sys);
        m.put("to", to.s("userNick"));
        m.put("chatType", "Chat");
        m.put("type", "TXT");
        m.put("msgTime", Api.now());
        m.put("text", text);
        m.put("attributes", new Rec().with("name", name));
        synchronized (st) {
            to.list("_inbox").add(m);
            st.notifyAll();
        }
    }

    private Rec group(String groupId) {
        for (Rec g : st.groups) if (g.s("groupId").equals(groupId)) return g;
        return null;
    }
}
