// Backend replacement (a stand-in for the app's unavailable server), part of it: the start-up promotion
// (common/hasActivity) and the clicks on push notifications (common/pushClick).
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * hasActivity answers the current promotion (seed "promotion") as the whole body. pushClick records a click on
 * push msgId (by the user of the token, if any) and answers how many clicks that push has had.
 */
final class PushApi {
    private final List<Rec> clicks = new ArrayList<>();

    PushApi(Store st, Map<String, Function<Req, Object>> routes) {
        routes.put("common/hasActivity", r -> st.promotion.isEmpty() ? Api.err("0101", "no promotion")
                : new Rec(st.promotion).with("code", "00"));
        routes.put("common/pushClick", this::click);
    }

    private synchronized Object click(Req r) {
        if (r.p("msgId").isEmpty()) return Api.err("0101", "no push");
        clicks.add(new Rec().with("msgId", r.p("msgId")).with("target", r.p("target"))
                .with("userId", r.me == null ? 0 : r.me.i("ID")).with("_t", Api.now()));
        int n = 0;
        for (Rec c : clicks) if (c.s("msgId").equals(r.p("msgId"))) n++;
        return Api.ok(new Rec().with("msgId", r.p("msgId")).with("clicks", n));
    }
}
