// Backend replacement (a stand-in for the app's unavailable server), part of it for the chat area: a group the
// app has just created in the chat service (private/groupRelation) and chat-room membership
// (chatroom/chatRoomRelation), on the store's groups (which the chat service shares).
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

    /** marking 0: the owner removes member userId; 1: userId (the caller, or anyone the owner adds) joins. */
    private Object roomRelation(Req r) {
        if (r.me == null) return Api.noLogin();
        Rec g = group(r.p("groupId"));
        if (g == null) return Api.err("0101", "no such chat room");
        List<Object> members = g.list("_members");
        Integer user = r.n("userId", 0);
        boolean owner = g.i("owner") == r.me.i("ID");
        switch (r.p("marking")) {
            case "0":
                if (!owner || user == r.me.i("ID") || !members.remove(user)) return Api.err("0101", "this member cannot be removed");
                return Api.ok().with("message", "removed from the chat room");
            case "1":
                if (!owner && user != r.me.i("ID")) return Api.err("0101", "not allowed");
                if (members.contains(user)) return Api.err("0100", "already in the chat room");
                members.add(user);
                return Api.ok().with("message", "joined the chat room");
            default:
                return Api.err("0101", "unknown marking");
        }
    }

    private Rec group(String groupId) {
        for (Rec g : st.groups) if (g.s("groupId").equals(groupId)) return g;
        return null;
    }
}
