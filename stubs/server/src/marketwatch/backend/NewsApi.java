// Backend replacement (a stand-in for the app's unavailable server), part of it: the user's news products
// (news/newsCategory, news/newsCustom) on the store.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.*;
import java.util.function.Function;

/**
 * The products a user wants news on start as the products the user follows. marking 0 saves the comma-separated
 * prodKey list as the new choice; any other marking answers myConcern (chosen, prodKey -> name) and addConcern: all
 * products for newsCategory, the products not chosen for newsCustom. Once a choice is kept, the News page's list
 * (price/found marking 3 without newsType or prodKey, in Api) shows only the news of its products.
 */
final class NewsApi {
    private final Store st;

    NewsApi(Store st, Map<String, Function<Req, Object>> routes) {
        this.st = st;
        routes.put("news/newsCategory", r -> newsProducts(r, true));
        routes.put("news/newsCustom", r -> newsProducts(r, false));
    }

    private Object newsProducts(Req r, boolean all) {
        if (r.me == null) return Api.noLogin();
        List<String> mine = r.me.containsKey("_news") ? r.me.list("_news") : new ArrayList<>(r.me.<String>list("_concern"));
        if (r.p("marking").equals("0")) {
            mine.clear();
            r.me.put("_news", mine);
            for (String k : r.p("prodKey").split(",")) if (st.product(k.trim()) != null && !mine.contains(k.trim())) mine.add(k.trim());
            return Api.ok();
        }
        Rec chosen = new Rec(), offered = new Rec();
        for (Rec p : st.products) {
            if (mine.contains(p.s("prodKey"))) chosen.put(p.s("prodKey"), p.s("name"));
            if (all || !mine.contains(p.s("prodKey"))) offered.put(p.s("prodKey"), p.s("name"));
        }
        return Api.ok().with("myConcern", chosen).with("addConcern", offered);
    }
}
