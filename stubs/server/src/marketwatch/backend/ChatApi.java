// Backend replacement (a stand-in for the app's unavailable server), part of it for the chat area: a group the
// app has just created in the chat service (private/groupRelation), chat-room membership
// (chatroom/chatRoomRelation), administrators and dissolving, on the store's groups (which the chat service shares).
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ChatApi {
    private final Store st;

    ChatApi(Store st, Map<String, Function<Req, Object>> routes) {
        this.st = st;
        routes.put("private/groupRelation", this::create);
        routes.put("chatroom/chatRoomRelation", this::roomRelation);
        routes.put("chatroom/setAdministrators", r -> administrator(r, true));
        routes.put("chatroom/removeAdministrators", r -> administrator(r, false));
        routes.put("chatroom/remove", this::remove);
    }

    /** groupId (made by the caller in the chat service), gname, summary, isPublic (0 public, 1 not): the app's own fields of it. */
    private Object create(Req r) {
        if (r.me == null) return Api.noLogin();
        Rec g = group(r.p("groupId"));
        if (g == null || g.i("owner") != r.me.i("ID") || r.p("gname").isEmpty()) return Api.err("0101", "a chat group of yours and a name are needed");
        if (g.containsKey("maxusers")) return Api.err("0100", "the group exists already");
        g.with("gname", r.p("gname")).with("summary", r.p("summary")).with("isPublic", r.n("isPublic", 0)).with("maxusers", 200);
        return Api.ok();
    }

    /** marking 0: the owner or an administrator removes member userId; 1: userId (the caller, or anyone the owner adds) joins; 4: the caller leaves. */
    private Object roomRelation(Req r) {
        if (r.me == null) return Api.noLogin();
        Rec g = group(r.p("groupId"));
        if (g == null) return Api.err("0101", "no such chat room");
        List<Object> members = g.list("_members");
        Integer user = r.n("userId", 0);
        boolean owner = g.i("owner") == r.me.i("ID");
        switch (r.p("marking")) {
            case "0":
                if (!admin(g, r.me) || user == r.me.i("ID") || user == g.i("owner") || !members.remove(user)) return Api.err("0101", "this member cannot be removed");
                g.list("_admins").remove(user);
                return Api.ok().with("message", "removed from the chat room");
            case "4":
                if (owner || !members.remove((Object) r.me.i("ID"))) return Api.err("0101", "the owner cannot leave");
                g.list("_admins").remove((Object) r.me.i("ID"));
                return Api.ok().with("message", "left the chat room");
            case "1":
                if (!owner && user != r.me.i("ID")) return Api.err("0101", "not allowed");
                if (members.contains(user)) return Api.err("0100", "already in the chat room");
                members.add(user);
                return Api.ok().with("message", "joined the chat room");
            default:
                return Api.err("0101", "unknown marking");
        }
    }

    /** The owner or an administrator makes member userId an administrator (set), or no longer one. */
    private Object administrator(Req r, boolean set) {
        if (r.me == null) return Api.noLogin();
        Rec g = group(r.p("groupId"));
        Integer user = r.n("userId", 0);
        if (g == null || !admin(g, r.me) || user == g.i("owner") || !g.list("_members").contains(user)) return Api.err("0101", "not allowed");
        List<Object> admins = g.list("_admins");
        if (set == admins.contains(user)) return Api.err("0101", set ? "already an administrator" : "not an administrator");
        if (set) admins.add(user); else admins.remove(user);
        return Api.ok().with("message", set ? "administrator set" : "administrator removed");
    }

    /** marking 2: the owner dissolves the chat room. */
    private Object remove(Req r) {
        if (r.me == null) return Api.noLogin();
        Rec g = group(r.p("groupId"));
        if (!r.p("marking").equals("2") || g == null || g.i("owner") != r.me.i("ID")) return Api.err("0101", "not allowed");
        st.groups.remove(g);
        return Api.ok().with("message", "dissolved");
    }

    private static boolean admin(Rec g, Rec u) {
        return g.i("owner") == u.i("ID") || g.list("_admins").contains(u.i("ID"));
    }

    private Rec group(String groupId) {
        for (Rec g : st.groups) if (g.s("groupId").equals(groupId)) return g;
        return null;
    }
}
