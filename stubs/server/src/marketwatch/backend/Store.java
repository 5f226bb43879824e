// Backend replacement (a stand-in for the app's unavailable server): in-memory store seeded from seed.json.
package marketwatch.backend;

import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    static final class Rec extends LinkedHashMap<String, Object> {
        Rec() {}
        Rec(Map<String, ?> m) { super(m); }
        Rec with(String k, Object v) { put(k, v); return this; }
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        int i(String k) { return (int) d(k); }
        double d(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try { return Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return 0; }
        }
        long l(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).longValue() : 0; }
        @SuppressWarnings("unchecked")
        <T> List<T> list(String k) { return (List<T>) computeIfAbsent(k, x -> new ArrayList<>()); }
    }

    final Random rnd = new Random();
    final List<Rec> products, users, news, economics, rates, banners, views, circle, posts, tasks, prizes, groups;
    final List<Rec> collectCategories;
    final List<Rec> acts = new ArrayList<>(), alerts = new ArrayList<>(), requests = new ArrayList<>(),
            trades = new ArrayList<>(), banks = new ArrayList<>(), orders = new ArrayList<>(), msgs = new ArrayList<>();
    final Map<String, String> ugroups = new LinkedHashMap<>(), codes = new HashMap<>();
    final Map<String, Double> usd = new LinkedHashMap<>();
    final Set<String> follows = new HashSet<>(), friends = new HashSet<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Rec share, version, rules, bankNames;
    final Rec promotion;
    final List<String> defaultConcern;
    String lastUpdate = "";
    ChatServer chat;

    @SuppressWarnings("unchecked")
    Store(Path seedFile) throws Exception {
        Map<String, Object> s = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seedFile), "UTF-8"));
        long now = System.currentTimeMillis();
        products = recs(s, "products", now); users = recs(s, "users", now); news = recs(s, "news", now);
        economics = recs(s, "economics", now); rates = recs(s, "rates", now); banners = recs(s, "banners", now);
        views = recs(s, "views", now); posts = recs(s, "posts", now); tasks = recs(s, "tasks", now);
        prizes = recs(s, "prizes", now); groups = recs(s, "groups", now);
        collectCategories = recs(s, "collectCategories", now);
        circle = new ArrayList<>();
        ((Map<String, Object>) s.get("ugroups")).forEach((k, v) -> ugroups.put(k, v.toString()));
        ((Map<String, Object>) s.get("currencies")).forEach((k, v) -> usd.put(k, ((Number) v).doubleValue()));
        for (Object f : (List<Object>) s.get("follows")) { List<Object> p = (List<Object>) f; follows.add(p.get(0) + ">" + p.get(1)); }
        for (Object f : (List<Object>) s.get("friends")) { List<Object> p = (List<Object>) f; befriend((Integer) p.get(0), (Integer) p.get(1)); }
        share = new Rec((Map<String, Object>) s.get("share"));
        version = new Rec((Map<String, Object>) s.get("version"));
        rules = new Rec((Map<String, Object>) s.get("rules"));
        promotion = new Rec((Map<String, Object>) s.get("promotion"));
        bankNames = new Rec((Map<String, Object>) s.get("bankNames"));
        ((Map<String, Object>) s.get("images")).forEach((k, v) -> images.put(k, placeholder((List<Object>) v)));
        defaultConcern = (List<String>) s.get("defaultConcern");
        for (Rec p : products) {
            p.put("_price", p.d("price")); p.put("_close", p.d("price")); p.put("_open", p.d("price"));
            p.put("_high", p.d("price")); p.put("_low", p.d("price")); p.put("_dir", 0);
        }
        for (Rec u : users) {
            u.put("_pwd", u.remove("pwd"));
            u.put("_concern", new ArrayList<>(u.containsKey("concern") ? (List<String>) u.remove("concern") : defaultConcern));
            if (u.get("ugroupId") == null) u.put("ugroupId", new ArrayList<>(List.of("08")));
        }
        for (Rec e : economics) {   // day offset from today and "HH:mm" -> absolute announce time
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, e.i("day"));
            e.put("announceTime", day(c.getTimeInMillis()) + " " + e.remove("time") + ":00");
            e.remove("day");
            e.putIfAbsent("pubTime", e.s("announceTime"));
        }
        for (Rec g : groups) g.put("_members", g.remove("members"));
        for (Rec p : posts) if (p.i("srcType") == 4) p.put("_deadline", p.l("_t") + duration(p.s("deadline")));
        for (Rec v : views) {
            v.put("_expire", v.l("_t") + duration(v.s("expireTime")));
            circle.add(new Rec().with("ID", circle.size() + 1).with("_uid", v.i("userId")).with("srcId", v.i("ID"))
                    .with("srcType", 1).with("addition", "").with("_t", v.l("_t")));
            if (v.i("ifSuccess") > 0) resultNotice(v);
        }
    }

    /** The result notice of a decided forecast ("my grades": whichMsg 3, msgType 1 forecasts). */
    void resultNotice(Rec v) {
        Rec u = user(v.get("userId")), p = product(v.s("proName"));
        if (u != null && p != null) notify(u, "1", "3", p.s("name") + " ", v.i("ifSuccess") == 1 ? "forecast succeeded" : "forecast failed", 5, v.i("ID"));
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> recs(Map<String, Object> s, String key, long now) {
        List<Rec> out = new ArrayList<>();
        for (Object o : (List<Object>) s.getOrDefault(key, List.of())) {
            Rec r = new Rec((Map<String, Object>) o);
            Object ago = r.remove("minutesAgo");
            r.put("_t", now - (ago == null ? 0 : ((Number) ago).longValue()) * 60000L);
            if (!r.containsKey("ID")) r.put("ID", nextId(out));
            out.add(r);
        }
        return out;
    }

    private static int lastId;

    /** Above every id in the list and above every id handed out before, so removed ids never come back. */
    static int nextId(List<Rec> l) {
        int m = 0;
        for (Rec r : l) m = Math.max(m, r.i("ID"));
        return lastId = Math.max(lastId + 1, m + 1);
    }

    /** "5"/"30"/"30m" minutes, "1h"/"4h" hours, "1"/"1d" one day (the app's expiry and deadline choices). */
    static long duration(String e) {
        if (e.endsWith("h")) return Long.parseLong(e.substring(0, e.length() - 1)) * 3600000L;
        if (e.endsWith("m")) return Long.parseLong(e.substring(0, e.length() - 1)) * 60000L;
        if (e.endsWith("d")) return Long.parseLong(e.substring(0, e.length() - 1)) * 86400000L;
        long n = e.isEmpty() ? 5 : Long.parseLong(e);
        return n == 1 ? 86400000L : n * 60000L;
    }

    /** A plain one-colour PNG [width, height, "#rrggbb"] for the seed's banner and prize pictures. */
    private static byte[] placeholder(List<Object> spec) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage((Integer) spec.get(0), (Integer) spec.get(1), java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(spec.get(2).toString().substring(1), 16);
            for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    // ---- lookups -------------------------------------------------------------------------

    static Rec byId(List<Rec> l, Object id) {
        String k = String.valueOf(id);
        for (Rec r : l) if (r.s("ID").equals(k)) return r;
        return null;
    }

    Rec user(Object id) { return byId(users, id); }

    Rec userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Rec u : users) if (u.s(field).equalsIgnoreCase(value)) return u;
        return null;
    }

    Rec product(String key) {
        for (Rec p : products) if (p.s("prodKey").equals(key)) return p;
        return null;
    }

    boolean follows(Rec a, Rec b) { return a != null && b != null && follows.contains(a.i("ID") + ">" + b.i("ID")); }
    boolean isFriend(Rec a, Rec b) { return a != null && b != null && friends.contains(a.i("ID") + "~" + b.i("ID")); }
    void befriend(int a, int b) { friends.add(a + "~" + b); friends.add(b + "~" + a); }

    /** Praise, comment, forward, collect, reward, purchase and report records share one list. */
    List<Rec> acts(String kind, int srcType, Object srcId) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : acts)
            if (a.s("kind").equals(kind) && a.i("srcType") == srcType && a.s("srcId").equals(String.valueOf(srcId))) out.add(a);
        return out;
    }

    Rec act(String kind, int srcType, Object srcId, Rec u) {
        if (u == null) return null;
        for (Rec a : acts(kind, srcType, srcId)) if (a.i("userId") == u.i("ID")) return a;
        return null;
    }

    Rec addAct(String kind, int srcType, Object srcId, Rec u, String content) {
        Rec a = new Rec().with("ID", nextId(acts)).with("kind", kind).with("srcType", srcType).with("srcId", String.valueOf(srcId))
                .with("userId", u.i("ID")).with("content", content).with("_t", System.currentTimeMillis());
        acts.add(a);
        return a;
    }

    /** Adds a ledger entry and moves the balance; amount > 0 is income. */
    void ledger(Rec u, int amount, String typeName, String content) {
        int bal = u.i("balanceCount") + amount;
        u.put("balanceCount", String.valueOf(bal));
        trades.add(new Rec().with("ID", nextId(trades)).with("_uid", u.i("ID")).with("transactionAmount", String.valueOf(Math.abs(amount)))
                .with("dealMark", amount >= 0 ? 1 : 2).with("type", amount >= 0 ? 1 : 2).with("typeName", typeName)
                .with("contractContent", content).with("balanceAccount", String.valueOf(bal)).with("_t", System.currentTimeMillis()));
    }

    void notify(Rec to, String msgType, String whichMsg, String header, String content, Object srcType, Object srcId) {
        msgs.add(new Rec().with("ID", String.valueOf(nextId(msgs))).with("receivedUserId", to.s("ID")).with("msgType", msgType)
                .with("whichMsg", whichMsg).with("msgHeader", header).with("msgContent", content).with("title", header)
                .with("srcType", String.valueOf(srcType)).with("srcId", String.valueOf(srcId)).with("_t", System.currentTimeMillis()));
        // and through a chat system account: sys03 comments, sys04 income, sys05 forecast results, sys06 praise
        String sys = msgType.equals("6") ? "sys06" : msgType.equals("2") ? "sys04" : !msgType.equals("1") ? null : whichMsg.equals("3") ? "sys05" : "sys03";
        if (sys != null && chat != null) chat.notice(to, sys, header.trim(), header + content);
    }

    // ---- prices --------------------------------------------------------------------------

    String fmt(Rec p, double v) { return String.format(Locale.ROOT, "%." + p.i("digits") + "f", v); }

    double pip(Rec p) { return Math.pow(10, -p.i("digits")); }

    /** One random-walk step for every product; settles the forecasts it decides. */
    void tick() {
        for (Rec p : products) {
            double old = p.d("_price");
            double step = Math.round((rnd.nextGaussian() * p.d("vol") + (p.d("price") - old) * 0.001) / pip(p)) * pip(p);
            double px = Math.max(pip(p), old + step);
            p.put("_price", px);
            p.put("_high", Math.max(p.d("_high"), px));
            p.put("_low", Math.min(p.d("_low"), px));
            p.put("_dir", Double.compare(px, old));
        }
        lastUpdate = time(System.currentTimeMillis());
        settle();
    }

    Rec quote(Rec p, Rec viewer) {
        double px = p.d("_price"), close = p.d("_close"), chg = Math.round((px - close) / pip(p)) * pip(p) + 0.0;
        Rec q = new Rec().with("ID", p.i("ID")).with("prodKey", p.s("prodKey")).with("showProdKeyName", p.s("name"))
                .with("sellPr", fmt(p, px)).with("buyPr", fmt(p, px + p.i("spread") * pip(p))).with("currentPr", fmt(p, px))
                .with("openPr", fmt(p, p.d("_open"))).with("highPr", fmt(p, p.d("_high"))).with("lowPr", fmt(p, p.d("_low")))
                .with("closePr", fmt(p, close)).with("chgVal", fmt(p, chg))
                .with("chgPct", String.format(Locale.ROOT, "%+.2f%%", chg / close * 100)).with("upOrDown", p.i("_dir"))
                .with("hasPic", p.s("hasPic")).with("points", p.s("minPoints")).with("predicting", active(p.s("prodKey")).size())
                .with("prodKeyImg1", p.get("prodKeyImg1")).with("prodKeyImg2", p.get("prodKeyImg2"));
        if (viewer != null) q.put("ifConcernProduct", viewer.list("_concern").contains(p.s("prodKey")) ? 1 : 0);
        return q;
    }

    // ---- forecasts (view points) ---------------------------------------------------------

    List<Rec> active(String prodKey) {
        List<Rec> out = new ArrayList<>();
        for (Rec v : views) if (v.i("ifSuccess") == 0 && (prodKey == null || v.s("proName").equals(prodKey))) out.add(v);
        return out;
    }

    /** Type 2 (target) forecasts win when the price reaches the target; at expiry the rest are decided. */
    void settle() {
        long now = System.currentTimeMillis();
        for (Rec v : active(null)) {
            Rec p = product(v.s("proName"));
            if (p == null) continue;
            double px = p.d("_price");
            boolean up = v.i("moreorless") == 1;
            double ref = v.s("type").equals("2") ? v.d("targetPrice") : v.d("currentPrice");
            boolean reached = v.s("type").equals("2") ? (up ? px >= ref : px <= ref) : false;
            if (reached || now >= v.l("_expire")) {
                boolean won = reached || (v.s("type").equals("1") && (up ? px > ref : px < ref));
                v.put("ifSuccess", won ? 1 : 2);
                v.put("_end", now);
                Rec u = user(v.get("userId"));
                if (u == null) continue;
                int stake = Math.max(1, v.i("confidence"));
                u.put("score", String.valueOf(Math.max(0, u.i("score") + (won ? stake : -stake))));
                resultNotice(v);
            }
        }
    }

    Rec viewPoint(Rec v, Rec viewer) {
        Rec out = new Rec(v);
        Rec a = user(v.get("userId"));
        Rec p = product(v.s("proName"));
        int id = v.i("ID"), price = v.i("chargeFree");
        boolean open = price == 0 || (viewer != null && (viewer.i("ID") == v.i("userId") || act("pay", 5, id, viewer) != null));
        long now = System.currentTimeMillis(), t = v.l("_t"), end = v.l("_expire");
        out.put("friendCircleId", String.valueOf(fcOf(v).i("ID")));
        out.put("date", time(t));
        out.put("fixtureTime", time(t));
        out.put("expireTime", time(end));
        out.put("showProdKeyName", p == null ? v.s("proName") : p.s("name"));
        out.put("userName", a == null ? "" : a.s("name"));
        out.put("userImg", a == null ? null : a.get("userImg"));
        out.put("ugroupId", a == null ? List.of("08") : a.get("ugroupId"));
        out.put("userGroupName", a == null ? List.of() : groupNames(a));
        out.put("confidenceName", confidenceName(v.s("confidence")));
        out.put("praiseCount", acts("praise", 5, id).size());
        out.put("commentCount", acts("comment", 5, id).size());
        out.put("forwardCount", acts("forward", 5, id).size());
        out.put("rewardCount", acts("reward", 5, id).size());
        out.put("payCount", String.valueOf(acts("pay", 5, id).size()));
        out.put("pvCount", String.valueOf(v.i("_pv")));
        out.put("ifPraise", act("praise", 5, id, viewer) == null ? 0 : 1);
        out.put("ifCollect", act("collect", 5, id, viewer) == null ? 0 : 1);
        out.put("ifForward", act("forward", 5, id, viewer) == null ? 0 : 1);
        out.put("duplicationChargeFree", String.valueOf(price));
        out.put("chargeFree", open ? 0 : price);
        out.put("readTitle", acts("pay", 5, id).size() + " paid");
        long rest = Math.max(0, end - now);
        out.put("restPercent", String.valueOf(end > t ? (int) (rest * 100 / (end - t)) : 0));
        out.put("restTitle", rest / 3600000 + "h " + rest / 60000 % 60 + "m left");
        out.put("validity", (v.l("_end") > 0 ? (v.l("_end") - t) / 60000 : (end - t) / 60000) + " min");
        if (!open) { out.remove("summary"); out.remove("viewImg"); out.remove("targetPrice"); }
        return out;
    }

    static String confidenceName(String c) {
        return c.equals("30") ? "Highest" : c.equals("20") ? "High" : "Normal";
    }

    Rec fcOf(Rec v) {
        for (Rec f : circle) if (f.i("srcType") == 1 && f.i("srcId") == v.i("ID")) return f;
        return new Rec().with("ID", 0);
    }

    /** FriendCircleListEntity: the circle entry (own post or forward) with its view point. */
    Rec circleItem(Rec fc, Rec viewer) {
        Rec v = byId(views, fc.get("srcId"));
        Rec u = user(fc.get("_uid"));
        Rec f = new Rec().with("friendCircleId", fc.i("ID")).with("id", fc.s("ID")).with("srcId", fc.i("srcId"))
                .with("srcType", fc.i("srcType")).with("addition", fc.s("addition")).with("regTime", time(fc.l("_t")))
                .with("friendCircleUserId", u == null ? 0 : u.i("ID")).with("friendCircleUserName", u == null ? "" : u.s("name"))
                .with("friendCircleUserImg", u == null ? null : u.get("userImg"))
                .with("ugroupId", u == null ? List.of("08") : u.get("ugroupId")).with("friendCircleUgroupName", u == null ? List.of() : groupNames(u))
                .with("divisionName", u == null ? "" : u.s("divisionName")).with("divisionType", u == null ? "wudengji" : u.s("divisionType"))
                .with("star", u == null ? 0 : u.i("star")).with("ifConcern", String.valueOf(follows(viewer, u) ? 1 : 0))
                .with("friendCircleRank", u == null ? "" : u.s("rank"));
        return new Rec().with("friendCircleEntity", f).with("viewPointEntity", v == null ? null : viewPoint(v, viewer));
    }

    List<String> groupNames(Rec u) {
        List<String> out = new ArrayList<>();
        for (Object g : u.list("ugroupId")) out.add(ugroups.getOrDefault(g.toString(), ""));
        return out;
    }

    /** UserEntity as another user (viewer) sees it; self adds the token. */
    Rec userView(Rec u, Rec viewer) {
        Rec out = new Rec(u);
        int id = u.i("ID"), att = 0, fans = 0, ok = 0, bad = 0, on = 0;
        for (String f : follows) { if (f.startsWith(id + ">")) att++; if (f.endsWith(">" + id)) fans++; }
        for (Rec v : views) if (v.i("userId") == id) { int s = v.i("ifSuccess"); if (s == 1) ok++; else if (s == 2) bad++; else on++; }
        int strat = 0, art = 0;
        for (Rec p : posts) if (p.i("userId") == id) { if (p.i("srcType") == 1) strat++; else if (p.i("srcType") == 2) art++; }
        out.put("attention", att); out.put("fans", fans);
        out.put("success", String.valueOf(ok)); out.put("fail", String.valueOf(bad));
        out.put("predicted", ok + bad); out.put("predicting", on); out.put("prediction", ok + bad + on);
        out.put("successPercent", ok + bad == 0 ? 0 : ok * 100 / (ok + bad));
        out.put("failPercent", ok + bad == 0 ? 0 : bad * 100 / (ok + bad));
        out.put("production", u.list("_concern").size()); out.put("strategyCount", String.valueOf(strat)); out.put("articleCount", String.valueOf(art));
        out.put("pubView", String.valueOf(ok + bad + on));
        String[] level = {"First", "Second", "Third"};
        for (int c = 0; c < 3; c++) {   // success and failure shares per confidence level 10 / 20 / 30
            int w = 0, n = 0;
            for (Rec v : views)
                if (v.i("userId") == id && v.i("ifSuccess") > 0 && v.i("confidence") == 10 * (c + 1)) { n++; if (v.i("ifSuccess") == 1) w++; }
            out.put("success" + level[c] + "Percent", String.valueOf(n == 0 ? 0 : w * 100 / n));
            out.put("fail" + level[c] + "Percent", String.valueOf(n == 0 ? 0 : (n - w) * 100 / n));
        }
        out.put("ugroupName", groupNames(u));
        out.put("ugroup", String.join(",", groupNames(u)));
        out.put("ifConcern", follows(viewer, u) ? 1 : 0);
        out.put("ifByConcerned", follows(u, viewer) ? 1 : 0);
        out.put("ifFriend", isFriend(viewer, u) ? 1 : 0);
        out.put("regTime", time(u.l("_t")));
        if (viewer == u) { out.put("token", u.get("_token")); out.put("pwd", u.get("_pwd")); }   // own view: the app checks the MD5 pwd locally (unbind)
        return out;
    }

    /** MasterEntity row of the ranking. */
    Rec master(Rec u, Rec viewer, int rank) {
        Rec uv = userView(u, viewer);
        return new Rec().with("ID", u.i("ID")).with("rank", String.valueOf(rank)).with("orderNum", String.valueOf(rank))
                .with("name", u.s("name")).with("userImg", u.get("userImg")).with("summary", u.s("summary"))
                .with("score", u.s("score")).with("ugroupId", u.get("ugroupId")).with("ugroupName", uv.get("ugroupName"))
                .with("ifConcern", uv.get("ifConcern")).with("divisionName", u.s("divisionName")).with("divisionType", u.s("divisionType"))
                .with("star", u.i("star")).with("gameGold", u.i("gameGold")).with("predicting", String.valueOf(uv.get("predicting")));
    }

    /** Strategy / article / question row (Strategy, Pager and Studdy read the same names). */
    Rec post(Rec p, Rec viewer) {
        Rec out = new Rec(p);
        Rec a = user(p.get("userId"));
        int st = p.i("srcType"), id = p.i("ID"), price = p.i("chargeFree");
        boolean open = price == 0 || (viewer != null && (viewer.i("ID") == p.i("userId") || act("pay", st, id, viewer) != null));
        out.put("srcId", id);
        out.put("type", st);
        out.put("regTime", time(p.l("_t")));
        out.put("date", time(p.l("_t")));
        out.put("userName", a == null ? "" : a.s("name"));
        out.put("userImg", a == null ? null : a.get("userImg"));
        out.put("divisionName", a == null ? "" : a.s("divisionName"));
        out.put("divisionType", a == null ? "wudengji" : a.s("divisionType"));
        out.put("praiseCount", acts("praise", st, id).size());
        out.put("commentCount", acts("comment", st, id).size());
        out.put("rewardCount", acts("reward", st, id).size());
        out.put("payCount", acts("pay", st, id).size());
        out.put("peepCount", acts("pay", st, id).size());
        out.put("pvCount", p.i("_pv"));
        out.put("ifPraise", act("praise", st, id, viewer) == null ? 0 : 1);
        out.put("ifCollect", act("collect", st, id, viewer) == null ? 0 : 1);
        out.put("ifJuBao", act("report", st, id, viewer) == null ? 0 : 1);
        out.put("ifConcern", follows(viewer, a) ? 1 : 0);
        out.put("ifVisible", open ? 0 : 1);   // 1: pay to see
        Rec pr = product(p.s("proName"));
        if (pr != null) out.put("showProdKeyName", pr.s("name"));
        if (st == 4) {
            int answers = 0;
            for (Rec x : posts) if (x.i("questionId") == id && x.i("srcType") == 6) answers++;
            out.put("answerCount", answers);
            long rest = Math.max(0, p.l("_deadline") - System.currentTimeMillis());
            out.put("remainTime", rest);
            out.put("restTime", rest / 60000 + " min");
            out.put("deadlineTime", time(p.l("_deadline")));
            out.put("currentTime", time(System.currentTimeMillis()));
            out.put("status", p.s("resultStatus"));
            out.put("question", p.s("content"));
            out.put("questionId", id);
            out.put("ifCanAnswer", rest > 0 && p.i("resultStatus") == 0 && (viewer == null || viewer.i("ID") != p.i("userId")) ? 1 : 0);
            // the app's question codes: 2 open, 3 open with answers, 1 answer accepted, 5 closed unanswered
            out.put("resultStatus", p.i("resultStatus") == 1 ? 1 : rest == 0 ? 5 : answers > 0 ? 3 : 2);
        }
        if (st == 6) {   // the app's answer codes: 1 waiting, 2 accepted, 3 another answer was accepted
            Rec q = byId(posts, p.get("questionId"));
            out.put("resultStatus", p.i("resultStatus") == 1 ? 2 : q != null && q.i("resultStatus") == 1 ? 3 : 1);
        }
        if (!open) { out.remove("content"); out.remove("viewImg"); }
        return out;
    }
}
