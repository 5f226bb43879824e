// Backend replacement (a stand-in for the app's unavailable server), part of it: the forecast game
// (game/*, forecastGame/*, common/gamePrizeNotify) on the store.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Function;

/**
 * A round costs FEE coins and has four levels. Each level asks whether its product will rise (A), stay within its
 * spread (B) or fall (C) in the backend.gameSeconds (default 60) after the answer; the moving price decides. A
 * question left unanswered for ten such periods is missed (608). A passed level pays level x 10 game gold and, from
 * level 2, a hint card; a wrong call (609), a miss or passing level 4 (666) ends the round.
 */
final class GameApi {
    private static final int FEE = 5, LEVELS = 4;
    /** The columnist page the app also opens from the game banner; the fail popup links to it. */
    private static final String LINK = "http://api.example:8080/gateway/columnist";
    /** Hint cards by spoilsStore (0 coupon and 4 tank are not handed out). */
    private static final String[] CARDS = {"Coupon", "Overbought/oversold card", "High/low card", "Position card", "Tank",
            "Signal lights card", "Currency strength card"};
    /** Secret products by type 1, 2: name, description, price in game gold, picture. */
    private static final String[][] SECRETS = {
            {"Crowd picks", "The players' most chosen answer and its share for each level of your round", "10", "img/game_secret1.png"},
            {"Market moves", "How far each level's product has moved since its question opened", "20", "img/game_secret2.png"}};
    private static final Map<String, String> TEXT = Map.of("601", "Make your forecast", "607", "Waiting for the result",
            "608", "Time is up for this question", "609", "Wrong call: this round is over", "666", "All four levels passed");

    private final Store st;
    private final long period = Long.getLong("backend.gameSeconds", 60) * 1000;
    /** "day|level" -> the question all players get, with their answers. */
    private final Map<String, Rec> questions = new HashMap<>();
    /** prodKey -> last price seen in each hour, for the index chart. */
    private final Map<String, TreeMap<Long, Double>> history = new HashMap<>();
    private int prizeIds;

    GameApi(Store st, Map<String, Function<Req, Object>> routes) {
        this.st = st;
        routes.put("game/gameIndex", this::index);
        routes.put("game/play", r -> r.rest.isEmpty() ? play(r) : start(r));
        routes.put("game/play/nextDay", this::start);
        routes.put("game/answer", this::answer);
        routes.put("game/jumpLevel", this::jump);
        routes.put("game/rank", this::rank);
        routes.put("game/prizes", this::prizes);
        routes.put("game/use", this::use);
        routes.put("game/secretProducts", this::secrets);
        routes.put("game/change", this::change);
        routes.put("forecastGame/nextLevel", r -> level(r, null));
        routes.put("forecastGame/levelPhoto", r -> msg("00", "success").with("t", icons()));
        routes.put("forecastGame/success", r -> level(r, "610 666"));
        routes.put("forecastGame/fail", r -> level(r, "609"));
        routes.put("forecastGame/overtime", r -> level(r, "608"));
        routes.put("forecastGame/wait", r -> level(r, "607"));
        routes.put("common/gamePrizeNotify", this::claim);
        // hint cards a seeded user has won before (seed "gameCards": spoilsStore values)
        for (Rec u : st.users) for (Object c : (List<?>) Objects.requireNonNullElse(u.remove("gameCards"), List.of()))
            prize(u, (Integer) c, CARDS[(Integer) c], "x1", "img/game_card.png");
        new Timer("game-prices", true).scheduleAtFixedRate(new TimerTask() {
            public void run() { synchronized (st) { sample(); } }
        }, 0, 60000);
    }

    // ---- helpers -------------------------------------------------------------------------

    static Rec msg(String code, String message) { return new Rec().with("code", code).with("message", message); }
    static long now() { return System.currentTimeMillis(); }
    static int num(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; } }

    private static List<Rec> icons() {
        List<Rec> l = new ArrayList<>();
        for (int i = 1; i <= LEVELS; i++) l.add(new Rec().with("icon", "img/game_level" + i + ".png"));
        return l;
    }

    /** Odd levels ask about a forex product, even ones about a bullion product; the day picks which. */
    private Rec question(String day, int level) {
        return questions.computeIfAbsent(day + "|" + level, k -> {
            List<Rec> l = new ArrayList<>();
            for (Rec p : st.products) if (p.s("type").equals(level % 2 == 1 ? "forex" : "bullion")) l.add(p);
            Rec p = l.get((int) (LocalDate.parse(day).toEpochDay() % l.size()));
            return new Rec().with("ID", questions.size() + 1).with("symbol", p.s("prodKey")).with("_votes", new HashMap<Integer, String>());
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, String> votes(Rec q) { return (Map<Integer, String>) q.get("_votes"); }

    private static Rec q(Rec lv) { return (Rec) lv.get("_q"); }

    /** Percentages of the answers A, B, C. */
    private static int[] shares(Rec q) {
        int[] n = new int[3];
        for (String a : votes(q).values()) n["ABC".indexOf(a)]++;
        int all = votes(q).size();
        for (int i = 0; i < 3; i++) n[i] = all == 0 ? 0 : Math.round(n[i] * 100f / all);
        return n;
    }

    /** The most chosen answer; B while nobody has answered. */
    private static String majority(int[] s) {
        int m = s[0] >= s[1] && s[0] >= s[2] ? 0 : s[1] >= s[2] ? 1 : 2;
        return s[m] == 0 ? "B" : "ABC".substring(m, m + 1);
    }

    /** A move up by the product's spread or more is A, down by as much C, anything between B. */
    private String call(Rec p, double move) {
        double band = p.i("spread") * st.pip(p);
        return move >= band ? "A" : move <= -band ? "C" : "B";
    }

    /** Keeps each product's last price of every hour for a week. */
    private void sample() {
        long now = now(), hour = now - now % 3600000L;
        for (Rec p : st.products) {
            TreeMap<Long, Double> h = history.computeIfAbsent(p.s("prodKey"), k -> new TreeMap<>());
            h.put(hour, p.d("_price"));
            h.headMap(now - 7 * 86400000L).clear();
        }
    }

    // ---- rounds --------------------------------------------------------------------------

    private static Rec round(Rec u) { return u == null ? null : (Rec) u.get("_game"); }

    private static Rec current(Rec g) { List<Rec> l = g.list("levels"); return l.get(l.size() - 1); }

    private static boolean over(Rec g) { return "608 609 666".contains(g.s("state")); }

    private void open(Rec g, int level) {
        Rec q = question(g.s("day"), level);
        g.list("levels").add(new Rec().with("level", level).with("symbol", q.s("symbol")).with("_q", q).with("_t0", now())
                .with("_px0", st.product(q.s("symbol")).d("_price")));
        g.put("state", "601");
        g.remove("_icon");
    }

    /** Misses an open question after ten periods; decides an answered one when its period is over. */
    private void refresh(Rec u, Rec g) {
        Rec lv = current(g);
        if (g.s("state").equals("601") && now() > lv.l("_t0") + 10 * period) g.put("state", "608");
        if (!g.s("state").equals("607") || now() < lv.l("_due")) return;
        Rec p = st.product(lv.s("symbol"));
        lv.put("_px2", p.d("_price"));
        if (!call(p, p.d("_price") - lv.d("_px1")).equals(lv.s("answer"))) { g.put("state", "609"); return; }
        int level = lv.i("level"), gold = level * 10;
        u.put("gameGold", u.i("gameGold") + gold);
        Rec prize = prize(u, -1, gold + " game gold", "x" + gold, "img/game_coin.png");
        if (level > 1) { int card = new int[]{1, 2, 3, 5, 6}[st.rnd.nextInt(5)]; prize = prize(u, card, CARDS[card], "x1", "img/game_card.png"); }
        g.put("_icon", prize.s("icon"));
        g.put("state", level == LEVELS ? "666" : "610");
    }

    /** Game gold (spoils -1, prizeType 0, already credited) or a hint card (prizeType 1); kept a week. */
    private Rec prize(Rec u, int spoils, String name, String quantity, String icon) {
        long until = now() + 7 * 86400000L;
        Rec p = new Rec().with("id", ++prizeIds).with("name", name).with("icon", icon).with("prizeType", spoils < 0 ? 0 : 1)
                .with("quantity", quantity).with("effectivePeriod", "Valid until " + Store.day(until)).with("status", 0)
                .with("_spoils", spoils).with("_until", until);
        u.<Rec>list("_gamePrizes").add(0, p);
        return p;
    }

    /** GameMessage of the current level. */
    private Rec state(Rec g, String code) {
        Rec lv = current(g), p = st.product(lv.s("symbol"));
        int[] s = shares(q(lv));
        Rec t = new Rec().with("id", q(lv).i("ID")).with("level", lv.i("level")).with("symbol", p.s("prodKey")).with("symbolName", p.s("name"))
                .with("apercent", s[0]).with("bpercent", s[1]).with("cpercent", s[2]).with("selectedAnswer", lv.s("answer"))
                .with("nextDayBtnDesc", "New round (" + FEE + " coins)").with("wangDaoLink", LINK).with("prizeListIcon", g.get("_icon"));
        if (lv.l("_due") > 0) t.put("publishedTimeStr", "Result at <font color=\"#e51111\">" + Store.time(lv.l("_due")).substring(11) + "</font>");
        return msg(code, code.equals("610") ? "Level " + lv.i("level") + " passed" : TEXT.get(code)).with("t", t);
    }

    /** A pass is reported once; the next level opens with it. */
    private Rec report(Rec g) {
        Rec out = state(g, g.s("state"));
        if (g.s("state").equals("610")) open(g, current(g).i("level") + 1);
        return out;
    }

    private Object play(Req r) {
        sample();
        Rec g = round(r.me);
        if (g != null) refresh(r.me, g);
        if (g == null || over(g) && !g.s("day").equals(Store.day(now())))
            return msg("600", "Start today's game").with("fee", String.valueOf(FEE)).with("t", icons());
        return report(g);
    }

    /** game/play/begin and game/play/nextDay: a new paid round unless one is still running. */
    private Object start(Req r) {
        if (r.me == null) return msg("400", "Please log in first");
        Rec g = round(r.me);
        if (g != null) refresh(r.me, g);
        if (g != null && !over(g)) return report(g);
        if (r.me.i("balanceCount") < FEE) return msg("400", "A round costs " + FEE + " coins; your balance is " + r.me.i("balanceCount"));
        st.ledger(r.me, -FEE, "game", "forecast game round");
        g = new Rec().with("day", Store.day(now()));
        r.me.put("_game", g);
        open(g, 1);
        return report(g);
    }

    /** game/answer/{question id}/{A|B|C}/{prodKey}: answers, or changes the answer while the result is pending. */
    private Object answer(Req r) {
        Rec g = round(r.me);
        if (g == null) return msg("400", r.me == null ? "Please log in first" : "Start a game first");
        refresh(r.me, g);
        String code = g.s("state"), a = r.rest.size() == 3 ? r.rest.get(1) : "";
        if (!code.equals("601") && !code.equals("607")) return state(g, code);
        Rec lv = current(g);
        if (r.rest.size() != 3 || !q(lv).s("ID").equals(r.rest.get(0)) || !lv.s("symbol").equals(r.rest.get(2)))
            return msg("400", "That is not your current question");
        if (a.length() != 1 || !"ABC".contains(a)) return msg("400", "Answer A, B or C");
        if (code.equals("601")) {
            lv.put("_px1", st.product(lv.s("symbol")).d("_price"));
            lv.put("_due", now() + period);
            g.put("state", "607");
        }
        lv.put("answer", a);
        votes(q(lv)).put(r.me.i("ID"), a);
        return state(g, "607");
    }

    /** game/jumpLevel/{n}: a passed level is only named (610), the current one shown, later ones refused. */
    private Object jump(Req r) {
        Rec g = round(r.me);
        if (g == null) return msg("400", r.me == null ? "Please log in first" : "Start a game first");
        refresh(r.me, g);
        int n = r.rest.isEmpty() ? 0 : num(r.rest.get(0)), at = current(g).i("level");
        if (n < 1 || n > at) return msg("400", "Level " + n + " is not open");
        return n < at ? msg("610", "Level " + n + " passed") : state(g, g.s("state"));
    }

    /** forecastGame/*: GameLevel of the current level; "00" when no state is asked for or the round is in it. */
    private Object level(Req r, String want) {
        Rec g = round(r.me);
        if (g == null) return msg("0101", r.me == null ? "Please log in first" : "Start a game first");
        refresh(r.me, g);
        Rec lv = current(g);
        String code = g.s("state");
        boolean ok = want == null || Arrays.asList(want.split(" ")).contains(code);
        return msg(ok ? "00" : "0101", ok ? "success" : state(g, code).s("message")).with("t", new Rec().with("level", lv.i("level"))
                .with("content", st.product(lv.s("symbol")).s("name") + ": rise (A), flat (B) or fall (C) in the "
                        + period / 1000 + " s after you answer?").with("answer", lv.s("answer")));
    }

    // ---- ranking, prizes, hints ----------------------------------------------------------

    private Object rank(Req r) {
        List<Rec> l = new ArrayList<>(), out = new ArrayList<>();
        for (Rec u : st.users) if (u.i("gameGold") > 0) l.add(u);
        l.sort((a, b) -> b.i("gameGold") - a.i("gameGold"));
        for (Rec u : l.subList(0, Math.min(50, l.size()))) out.add(st.master(u, r.me, out.size() + 1));
        return out.isEmpty() ? msg("0101", "Nobody has won game gold yet") : msg("001", "success").with("t", out);
    }

    private Rec ownPrize(Req r, String id) {
        if (r.me != null) for (Rec p : r.me.<Rec>list("_gamePrizes")) if (p.s("id").equals(id)) return p;
        return null;
    }

    private Object prizes(Req r) {
        if (r.me == null) return msg("400", "Please log in first");
        List<Rec> l = new ArrayList<>();
        for (Rec p : r.me.<Rec>list("_gamePrizes"))
            l.add(new Rec(p).with("status", p.i("status") == 0 && p.l("_until") < now() ? -1 : p.i("status")));
        return (l.isEmpty() ? msg("0101", "No prizes yet: pass a level to win one") : msg("001", "success")).with("t", l);
    }

    /** game/use/{id}: spends a hint card on the product of the current level (else the first product). */
    private Object use(Req r) {
        Rec c = ownPrize(r, r.rest.isEmpty() ? "" : r.rest.get(0));
        if (c == null) return msg("400", "No such card");
        if (c.i("prizeType") == 0) return msg("400", "Game gold is credited when won");
        if (c.i("status") != 0) return msg("400", "This card has been used");
        if (c.l("_until") < now()) return msg("400", "This card has expired");
        c.put("status", 1);
        int spoils = c.i("_spoils");
        Rec g = round(r.me), p = g == null ? st.products.get(0) : st.product(current(g).s("symbol"));
        double px = p.d("_price"), hi = p.d("_high"), lo = p.d("_low"), open = p.d("_open");
        int pos = hi > lo ? (int) Math.round((px - lo) * 100 / (hi - lo)) : 50;
        Rec t = new Rec().with("spoilsStore", spoils).with("changeName", c.s("name")).with("symbolName", p.s("name"))
                .with("publishedTime", Store.time(now()));
        if (spoils == 1) t.put("obos", (pos >= 80 ? "Overbought" : pos <= 20 ? "Oversold" : "Neither overbought nor oversold")
                + ": the price is at " + pos + "% of today's range");
        if (spoils == 2) t.with("high", st.fmt(p, hi)).with("low", st.fmt(p, lo));
        if (spoils == 3) t.with("positionName", px >= open ? "Long" : "Short")
                .with("positionValue", (hi > lo ? 50 + Math.round(Math.abs(px - open) * 50 / (hi - lo)) : 50) + "%");
        if (spoils >= 5) {
            List<Rec> l = new ArrayList<>();
            for (Rec x : st.products) {
                double close = x.d("_close"), m = x.d("_price") - close;
                l.add(new Rec().with("symbolName", x.s("name")).with("symbolLight", call(x, m))
                        .with("symbolValue", String.format(Locale.ROOT, "%+.2f%%", m / close * 100)));
            }
            t.put("forexs", l);
        }
        return msg("001", "success").with("t", t);
    }

    /** common/gamePrizeNotify: marks a game gold prize as seen. */
    private Object claim(Req r) {
        Rec p = ownPrize(r, r.p("prizeId"));
        if (p == null || p.i("prizeType") != 0) return msg("400", "No such game gold prize");
        if (p.i("status") != 0) return msg("400", "Already seen");
        p.put("status", 1);
        return msg("00", p.s("name") + " were added to your account");
    }

    private Object secrets(Req r) {
        Rec g = round(r.me);
        List<Rec> l = new ArrayList<>();
        for (int i = 0; i < SECRETS.length; i++)
            l.add(new Rec().with("type", i + 1).with("desc", SECRETS[i][1]).with("gameGold", num(SECRETS[i][2])).with("gameImage", SECRETS[i][3])
                    .with("isLook", g != null && g.list("_secrets").contains(i + 1) ? 1 : 0));
        return msg("001", "success").with("t", l);
    }

    /** game/change/{type}: shows a secret for every level of the round, paid once per round in game gold. */
    private Object change(Req r) {
        if (r.me == null) return msg("500", "Please log in first");
        int type = r.rest.isEmpty() ? 0 : num(r.rest.get(0)), price = type < 1 || type > SECRETS.length ? 0 : num(SECRETS[type - 1][2]);
        Rec g = round(r.me);
        if (price == 0) return msg("500", "No such hint");
        if (g == null) return msg("500", "Start a game first");
        List<Integer> bought = g.list("_secrets");
        if (!bought.contains(type)) {
            if (r.me.i("gameGold") < price) return msg("500", "This hint costs " + price + " game gold; you have " + r.me.i("gameGold"));
            r.me.put("gameGold", r.me.i("gameGold") - price);
            bought.add(type);
        }
        List<Rec> rows = new ArrayList<>();
        for (Rec lv : g.<Rec>list("levels")) {
            Rec p = st.product(lv.s("symbol")), row = new Rec().with("levelId", lv.i("level")).with("symbolName", p.s("name"));
            if (type == 1) {
                int[] s = shares(q(lv));
                String m = majority(s);
                row.with("selectedAnswer", m).with("indexValue", s["ABC".indexOf(m)] + "%");
            } else {
                double move = (lv.containsKey("_px2") ? lv.d("_px2") : p.d("_price")) - lv.d("_px0");
                row.with("selectedAnswer", call(p, move)).with("indexValue", String.format(Locale.ROOT, "%+.1f pips", move / st.pip(p)));
            }
            rows.add(row);
        }
        return msg("001", "success").with("t", new Rec().with("changeName", SECRETS[type - 1][0]).with("changeDesc", SECRETS[type - 1][1])
                .with("changeRemark", "Round of " + g.s("day") + ", levels 1-" + rows.size()).with("gameIndexValModel", rows));
    }

    // ---- index ---------------------------------------------------------------------------

    /** type 0: today's forex product, 1: its bullion product; six days of hourly prices and the crowd's picks per level. */
    private Object index(Req r) {
        sample();
        LocalDate today = LocalDate.now(), d0 = today.minusDays(5);
        Rec p = st.product(question(today.toString(), r.p("type").equals("1") ? 2 : 1).s("symbol"));
        TreeMap<Long, Double> h = history.get(p.s("prodKey"));
        List<String> dates = new ArrayList<>();
        List<List<Rec>> lines = new ArrayList<>(), bars = new ArrayList<>();
        for (int i = 0; i <= 6; i++) dates.add(d0.plusDays(i).toString().substring(5));
        for (int i = 0; i < 6; i++) {
            LocalDate d = d0.plusDays(i);
            long from = d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Rec> line = new ArrayList<>(), bar = new ArrayList<>();
            for (Map.Entry<Long, Double> e : h.subMap(from, from + 86400000L).entrySet()) {
                int hour = (int) ((e.getKey() - from) / 3600000L);
                line.add(new Rec().with("currentPr", st.fmt(p, e.getValue())).with("uptTime", String.format("%s %02d:00", d, hour)).with("distance", hour));
            }
            for (int level = 1; level <= LEVELS; level++) {
                Rec q = questions.get(d + "|" + level);
                if (q == null || !q.s("symbol").equals(p.s("prodKey")) || votes(q).isEmpty()) continue;
                int[] s = shares(q);
                String m = majority(s);
                bar.add(new Rec().with("correctedC1", String.valueOf(s["ABC".indexOf(m)])).with("selectedAnswer", m)
                        .with("buySell", m.equals("A") ? "EB" : m.equals("C") ? "ES" : "").with("uptTime", d.toString()));
            }
            // a day without votes still has its bar, at a 0 share
            if (bar.isEmpty()) bar.add(new Rec().with("correctedC1", "0").with("selectedAnswer", "").with("buySell", "").with("uptTime", d.toString()));
            lines.add(line);
            bars.add(bar);
        }
        double close = p.d("_close");
        return msg("001", "success").with("t", new Rec().with("prodKey", p.s("prodKey")).with("showProdKeyName", p.s("name"))
                .with("chgPct", st.quote(p, null).s("chgPct"))
                .with("maxIncrease", String.format(Locale.ROOT, "%+.2f%%", (p.d("_high") - close) / close * 100))
                .with("dateList", dates).with("lineChart", lines).with("volumns", bars));
    }
}
