// Backend replacement (a stand-in for the app's unavailable server): the endpoints the app calls, on the store.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.*;
import java.util.function.Function;

/**
 * Each path maps to a handler that reads the request's parameters (r.p), the logged-in user (r.me)
 * and any uploaded files, changes the shared Store in place and returns a Rec. On success the
 * Rec's code is "00", and a payload, if any, sits under "t"; a failure carries its own code and a
 * message. The img route returns raw bytes instead of a Rec.
 */
final class Api {
    /**
     * Filled only by on() in the constructor; because it is a HashMap put, registering a path a
     * second time would replace its first handler.
     */
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Store st;

    /** Internal srcType of acts: 1 strategy, 2 article, 4 question, 5 view point, 6 answer, 7 news, 8 market news. */
    private static final int VIEW = 5, ANSWER = 6, NEWS = 7, MARKET_NEWS = 8;
    /**
     * Keys are the socialType values the app sends; each value names the user field that holds the
     * display name for that kind, while "_social_" + key holds the account id; link and cancelBind
     * write and clear both.
     */
    private static final Map<String, String> SOCIAL = Map.of("QQ", "qq", "Weichart", "wechat", "Sina", "weibo", "Facebook", "facebook");

    Api(Store st) {
        // Handlers read st only when they are called, so the order of registration below has no
        // effect on them.
        this.st = st;
        // A account & profile
        on("user/login", this::login);
        on("user/register", this::register);
        on("user/registerModify", this::registerModify);
        on("user/passcode", this::passcode);
        on("user/resetPassword", this::resetPassword);
        on("user/uptPassword", this::uptPassword);
        on("user/bindPhone", this::bindPhone);
        on("user/bindUserInfo", this::bindUserInfo);
        on("user/cancelBind", this::cancelBind);
        on("user/socialLogin", this::socialLogin);
        // The viewer passed to userView is the user themself, so the profile is built as its owner
        // sees it.
        on("user/userInfo", r -> r.me == null ? err("0301", "please log in") : ok(st.userView(r.me, r.me)));
        on("user/modifyUserInfo", this::modifyUserInfo);
        // A missing marking stores 0.
        on("user/setMsgPermission", r -> { if (r.me == null) return noLogin(); r.me.put("msgPermission", r.n("marking", 0)); return ok(); });
        on("common/uploadImg", this::uploadImg);
        // saveImage hands out paths "img/<name>"; the first element of r.rest is the name looked
        // up here, and the stored bytes are returned as they are.
        on("img", r -> r.rest.isEmpty() || !st.images.containsKey(r.rest.get(0)) ? err("0101", "no such image") : st.images.get(r.rest.get(0)));
        on("mine/mygroup", this::mygroup);
        // B prices
        on("price/list", this::priceList);
        on("price/getCurrentPrList", this::currentPrList);
        on("price/getValue", this::getValue);
        on("price/details", this::details);
        on("mine/concernProduct", this::concernProduct);
        // C alerts, D tools
        on("alert/list", this::alertList);
        // A null alert makes saveAlert create a new one, while update, enable and delete first go
        // through ownAlert, so a user can reach only their own alerts.
        on("alert/add", r -> saveAlert(r, null));
        on("alert/update", r -> { Rec a = ownAlert(r); return a == null ? err("0101", "no such alert") : saveAlert(r, a); });
        // Any enable value other than "true" turns the alert off.
        on("alert/enable", r -> { Rec a = ownAlert(r); if (a == null) return err("0101", "no such alert"); a.put("enable", r.p("enable").equals("true")); return ok(); });
        on("alert/delete", r -> { Rec a = ownAlert(r); if (a == null) return err("0101", "no such alert"); st.alerts.remove(a); return ok(); });
        on("converter/list", this::converter);
        // E news, calendar, rates
        on("news/detail", this::newsDetail);
        on("economic/list", this::economicList);
        on("economic/economicIdentify", this::economicDates);
        on("interestrate/list", r -> { List<Rec> l = new ArrayList<>(); for (Rec x : st.rates) l.add(new Rec(x).with("pubTime", Store.time(x.l("_t")))); return l.isEmpty() ? err("0101", "no data") : ok(l); });
        // F find, view points
        on("price/found", this::found);
        // The forced marking 2 makes found return the forecast feed, which orderParam then sorts.
        on("common/order", r -> { r.p.put("marking", "2"); return found(r); });   // the view-point feed in the order asked
        on("price/bannerList", r -> st.banners.isEmpty() ? err("0101", "no banners") : ok(st.banners));
        on("price/essence", this::essence);
        on("price/zoumadeng", this::marquee);
        on("price/addview", r -> addView(r, false));
        on("price/affirmAdd", r -> addView(r, true));
        on("viewpoint/body", this::viewBody);
        on("praise/doPraise", this::praiseView);
        on("common/add", this::forward);
        on("mine/friendCircle", this::friendCircle);
        on("mine/mycollect", this::mycollect);
        on("common/collectCategory", r -> ok(st.collectCategories));
        // The forecast's chargeFree is its price and its userId its author; buy charges nothing
        // when the price is zero or less.
        on("fund/payview", r -> { Rec v = Store.byId(st.views, r.p("srcId")); return v == null ? err("0101", "no such forecast") : buy(r, VIEW, v.i("ID"), v.i("chargeFree"), st.user(v.get("userId"))); });
        on("fund/payList", this::payList);
        // G strategies, articles, questions, tasks
        on("strategy/practiseArea", this::practiseArea);
        // Keywords are matched by search(kw, types): type 1 strategies, 2 articles, and both when
        // marking is neither 6 nor 7.
        on("strategy/search", r -> ok(page(views(r.p("marking").equals("6") ? search(r.p("keyWord"), 1)   // SearchActivity: 6 strategies, 7 articles
                : r.p("marking").equals("7") ? search(r.p("keyWord"), 2) : search(r.p("keyWord"), 1, 2), r.me), r)));
        on("strategy/content", this::content);
        on("strategy/body", this::body);
        on("strategy/doPraise", this::doPraise);
        on("strategy/doComment", this::doComment);
        on("strategy/collect", this::collect);
        on("strategy/doReward", this::doReward);
        // A report is stored once per user and item; later reports by the same user still answer
        // ok and add nothing.
        on("strategy/jubao", r -> { if (r.me == null) return noLogin(); if (st.act("report", srcType(r), r.p("srcId"), r.me) == null) st.addAct("report", srcType(r), r.p("srcId"), r.me, r.p("jubaoType")); return ok(); });
        // The post's own srcType is used for the purchase record, so a bought strategy and a
        // bought article are kept apart in payArea.
        on("strategy/pay", r -> { Rec p = post(r.p("srcId")); return p == null ? err("0101", "not found") : buy(r, p.i("srcType"), p.i("ID"), p.i("chargeFree"), st.user(p.get("userId"))); });
        on("strategy/payArea", this::payArea);
        on("strategy/addArticle", this::addArticle);
        on("price/addStrategy", this::addStrategy);
        on("strategy/myStrategy", r -> ownPosts(r, 1));
        on("strategy/myArticle", r -> ownPosts(r, 2));
        on("price/expertArea", this::experts);
        on("mine/myTask", this::tasks);
        on("private/finishSignTask", this::signIn);
        on("question/seekKnowledge", this::seekKnowledge);
        on("question/addQuestion", this::addQuestion);
        on("question/questionAnswerDetails", this::questionDetails);
        on("question/addAnswer", this::addAnswer);
        on("question/acceptOrComplaint", this::acceptAnswer);
        on("question/delQuestion", this::delQuestion);
        on("question/toukanAnswer", this::peek);
        on("question/myQuestion", r -> r.me == null ? noLogin() : ok(page(views(mine(r.me, 4), r.me), r)));
        on("question/myAnswer", this::myAnswer);
        on("question/search", r -> ok(page(views(search(r.p("keyWord"), 4), r.me), r)));
        on("question/searchQuesObj", r -> ok(page(userViews(findUsers(r.p("input")), r.me), r)));
        // Either id or questionId names the question; id wins when both are sent.
        on("question/getQuestionById", r -> { Rec p = post(r.p("id").isEmpty() ? r.p("questionId") : r.p("id")); return p == null ? err("0101", "not found") : ok(st.post(p, r.me)); });
        // H messages
        on("common/userMsg", this::userMsg);
        on("common/delMsg", this::delMsg);
        on("private/allMsgList", this::allMsgList);
        // I friends and groups
        on("private/list", this::applyList);
        on("private/friendship", this::friendship);
        on("private/apply", this::apply);
        // Only the first user that findUsers matches is returned.
        on("private/lookfriends", r -> { List<Rec> l = findUsers(r.p("input")); return l.isEmpty() ? err("0101", "user not found") : ok(st.userView(l.get(0), r.me)); });
        on("private/isFriend", this::isFriend);
        on("private/addressBook", r -> r.me == null ? noLogin() : ok(userViews(friendsOf(r.me), r.me)));
        on("private/friendAndGroup", r -> r.me == null ? noLogin() : ok().with("friendLists", userViews(friendsOf(r.me), r.me)).with("groupLists", groupViews(myGroups(r.me), r.me)));
        on("private/groupList", r -> r.me == null ? noLogin() : ok(groupViews(myGroups(r.me), r.me)));
        on("private/groupMsg", r -> { Rec g = group(r.p("groupId")); return g == null ? err("0101", "no such group") : ok(groupView(g, r.me)); });
        on("private/groupInfo", this::groupInfo);
        on("private/lookgroups", this::lookGroups);
        on("private/userGroupRelation", this::groupRelation);
        on("private/changeGroupName", r -> editGroup(r, "gname", r.p("changeName")));
        on("private/changeGroupDesc", r -> editGroup(r, "summary", r.p("description")));
        // A value other than 0 or 1 becomes empty, which editGroup rejects.
        on("private/changeGroupIsPublic", r -> editGroup(r, "isPublic", r.p("isPublic").matches("[01]") ? r.p("isPublic") : ""));
        // A missing image becomes an empty value so editGroup refuses it; "t" then carries null.
        on("private/uploadGroupImg", r -> { String url = image(r, "groupImg"); return editGroup(r, "groupImg", url == null ? "" : url).with("t", url); });
        on("private/joinChat", this::joinChat);
        // J personal page, follow, funds, prizes
        on("mine/myhome", this::myhome);
        on("mine/attention", this::attention);
        on("mine/myview", this::myview);
        on("mine/myrank", this::myrank);
        on("fund/buyDetails", this::buyDetails);
        on("fund/details", this::tradeDetail);
        on("fund/handle", this::fundHandle);
        // An empty card list is still a success.
        on("fund/bankList", r -> { if (r.me == null) return noLogin(); List<Rec> l = new ArrayList<>(); for (Rec b : st.banks) if (b.i("_uid") == r.me.i("ID")) l.add(b); return ok(l); });
        on("fund/addBankInfo", this::addBank);
        // Removing a card that is not there still answers ok.
        on("fund/delBankInfo", r -> { if (r.me == null) return noLogin(); st.banks.removeIf(b -> b.i("_uid") == r.me.i("ID") && b.s("bankAccount").equals(r.p("bankAccount"))); return ok(); });
        on("prize/prizeList", r -> ok(st.prizes));
        on("prize/takeOrder", this::takeOrder);
        on("prize/duihuanRecord", this::prizeOrders);
        // K search, L push settings, M share, N update
        on("common/search", this::search);
        on("common/msgSetList", this::pushList);
        // _push lists the msgType strings switched off (marking 0); the type is removed first so
        // that it is never listed twice, and pushList reads the same list to show "0" for each.
        on("common/msgSetting", r -> { if (r.me == null) return noLogin(); if (r.n("msgType", 0) < 1 || r.n("msgType", 0) > 6) return err("0101", "unknown type"); r.me.list("_push").remove(r.p("msgType")); if (r.p("marking").equals("0")) r.me.list("_push").add(r.p("msgType")); return ok(); });
        on("common/share", this::share);
        on("common/shareInfo", this::shareInfo);
        // The stored version record is copied, so adding the code leaves st.version unchanged.
        on("common/version", r -> new Rec(st.version).with("code", "00"));
    }

    private void on(String path, Function<Req, Object> h) { routes.put(path, h); }

    // ---- helpers -------------------------------------------------------------------------

    static Rec ok() { return new Rec().with("code", "00").with("message", "success"); }
    /**
     * ok() always carries code "00" and message "success"; this form adds the payload under "t".
     */
    static Rec ok(Object t) { return ok().with("t", t); }
    static Rec err(String code, String message) { return new Rec().with("code", code).with("message", message); }
    /**
     * Some handlers answer a missing login with "0301" instead of this "0101".
     */
    static Rec noLogin() { return err("0101", "please log in first"); }
    static long now() { return System.currentTimeMillis(); }

    /**
     * Returns a new list, so callers may change it without touching the source list.
     */
    static <T> List<T> page(List<T> l, Req r) {
        // page and maxNum below 1 count as 1; for example maxNum 20 and page 3 give from = 40,
        // that is items 41 to 60.
        int n = Math.max(1, r.n("maxNum", 20)), from = (Math.max(1, r.n("page", 1)) - 1) * n;
        // A page past the end is an empty list, not an error.
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static List<Rec> newest(Collection<Rec> l) {
        List<Rec> out = new ArrayList<>(l);
        // Newest first by the _t timestamp; sorting a copy leaves the store's own list in its
        // order.
        out.sort((a, b) -> Long.compare(b.l("_t"), a.l("_t")));
        return out;
    }

    /**
     * A random UUID without its dashes: 32 hex characters.
     */
    private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    private static byte[] b64(String s) {
        // A data URL keeps only what follows its first comma, the base64 part.
        if (s.startsWith("data:")) s = s.substring(s.indexOf(',') + 1);
        // Form encoding turns '+' into a space, so spaces are turned back before decoding; the
        // MIME decoder also skips line breaks in the text.
        return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
    }

    /**
     * Names count up from the number of stored images: with 3 images stored, the next is img4.png.
     */
    private String saveImage(byte[] data) {
        String name = "img" + (st.images.size() + 1) + ".png";
        st.images.put(name, data);
        return "img/" + name;
    }

    /** Image from a file part or a base64 field (the app uses both). */
    private String image(Req r, String field) {
        // A file part of that name wins over a base64 field; an empty field gives null, which
        // callers store as no image or treat as an error.
        if (r.files.containsKey(field)) return saveImage(r.files.get(field));
        return r.p(field).isEmpty() ? null : saveImage(b64(r.p(field)));
    }

    /**
     * The account string is tried as a phone number first, then as an email.
     */
    private Rec acct(String a) { Rec u = st.userBy("phone", a); return u != null ? u : st.userBy("email", a); }

    /**
     * Codes are stored under "acct|type", the key passcode writes and sms/inbox reads; the first
     * type whose code matches is removed, so each code works once.
     */
    private boolean checkCode(String acct, String code, String... types) {
        // An empty code never matches, whatever is stored.
        for (String t : types)
            if (!code.isEmpty() && code.equals(st.codes.get(acct + "|" + t))) { st.codes.remove(acct + "|" + t); return true; }
        return false;
    }

    /**
     * ID comes from Store.nextId; the default nick "mm"+ID and name "user"+ID follow from it, e.g.
     * ID 12 gives mm12 and user12.
     */
    private Rec newUser(String field, String acct, String pwd) {
        int id = Store.nextId(st.users);
        // acctType 1 marks an email account and 0 a phone account; score and balance start as the
        // string "0", and the user starts in group "08".
        Rec u = new Rec().with("ID", id).with("userNick", "mm" + id).with("name", "user" + id).with(field, acct)
                .with("acctType", field.equals("email") ? 1 : 0).with("_pwd", pwd).with("_token", token()).with("status", 0)
                .with("score", "0").with("balanceCount", "0").with("rank", "1").with("summary", "").with("gender", "")
                .with("divisionType", "wudengji").with("divisionName", "").with("ugroupId", new ArrayList<>(List.of("08")))
                .with("_concern", new ArrayList<>(st.defaultConcern)).with("_t", now()).with("lastTime", Store.time(now()));
        // The concern list is a copy of st.defaultConcern, so later changes by one user do not
        // reach the default or other users.
        st.users.add(u);
        return u;
    }

    /**
     * Returns null when the name was set and an error Rec otherwise, so callers pass any non-null
     * result straight back.
     */
    private Rec rename(Req r, Rec u) {
        String n = r.p("name");
        // Allowed length is 1 to 20 characters.
        if (n.isEmpty() || n.length() > 20) return err("0114", "the name must have 1 to 20 characters");
        Rec o = st.userBy("name", n);
        // Keeping one's own current name is allowed, since the match is then u itself.
        if (o != null && o != u) return err("0106", "this name is taken");
        u.put("name", n);
        return null;
    }

    private List<Rec> userViews(List<Rec> users, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : users) out.add(st.userView(u, viewer));
        return out;
    }

    /**
     * A user matches by part of the name ignoring case, by the whole nick ignoring case, or by the
     * exact phone.
     */
    private List<Rec> findUsers(String q) {
        List<Rec> out = new ArrayList<>();
        String k = q.toLowerCase();
        // An empty query returns no users rather than all of them.
        if (k.isEmpty()) return out;
        for (Rec u : st.users)
            if (u.s("name").toLowerCase().contains(k) || u.s("userNick").equalsIgnoreCase(q) || u.s("phone").equals(q)) out.add(u);
        return out;
    }

    // ---- A account & profile -------------------------------------------------------------

    private Object login(Req r) {
        // Checks run in this order: unknown account 0101, wrong password 0102, disabled account
        // 0103.
        Rec u = acct(r.p("acct"));
        if (u == null) return err("0101", "account does not exist");
        // Passwords are compared ignoring case.
        if (!u.s("_pwd").equalsIgnoreCase(r.p("pwd"))) return err("0102", "account and password do not match");
        if (u.i("status") == 1) return err("0103", "account disabled");
        // Each login stores a new token and the login time.
        u.put("_token", token());
        u.put("lastTime", Store.time(now()));
        return ok().with("userEntity", st.userView(u, u));
    }

    private Object register(Req r) {
        String acct = r.p("acct"), pwd = r.p("pwd");
        // Code 0301 covers an empty account, an empty password and a confirmation that differs.
        if (acct.isEmpty() || pwd.isEmpty() || !pwd.equalsIgnoreCase(r.p("cfmPwd"))) return err("0301", "passwords do not match");
        // The code is checked after this test, so a registration refused here leaves the sent code
        // unused.
        if (acct(acct) != null) return err("0104", "account already registered");
        // Only a code sent with passcode type "0" is accepted.
        if (!checkCode(acct, r.p("verifyCode"), "0")) return err("0105", "verification code wrong");
        Rec u = newUser(r.p("acctType").equals("1") ? "email" : "phone", acct, pwd);
        return ok().with("userEntity", st.userView(u, u));
    }

    /**
     * The name is checked and saved first; a photo is optional and, when absent, the old one
     * stays.
     */
    private Object registerModify(Req r) {
        if (r.me == null) return noLogin();
        Rec e = rename(r, r.me);
        if (e != null) return e;
        String img = image(r, "userPhoto");
        if (img != null) r.me.put("userImg", img);
        return ok();
    }

    /** type 0 register, 1 reset, 2 bind (with socialType: the social sign-in's phone). */
    private Object passcode(Req r) {
        // code starts as "00"; a bind code for a phone that already has an account is still sent,
        // but with code "0104".
        String acct = r.p("acct"), type = r.p("type"), social = r.p("socialType"), code = "00";
        if (acct.isEmpty()) return err("0114", "please enter the account");
        Rec u = acct(acct);
        // Type 0 needs an unknown account, type 1 a known one.
        if (type.equals("0") && u != null) return err("0104", "account already registered");
        if (type.equals("1") && u == null) return err("0101", "account does not exist");
        // With socialType, type 2 binds a social sign-in to a phone; the phone may be new or
        // belong to a user not yet bound to this kind.
        if (type.equals("2") && !social.isEmpty()) {
            // A phone whose user already holds an account of this social kind gets no code.
            if (u != null && !u.s("_social_" + social).isEmpty()) return err("0107", "phone already bound to another account of this kind");
            // The code "0104" tells the app the phone already has an account, which bindPhone then
            // links instead of creating one.
            if (u != null) code = "0104";
        } else if (type.equals("2") && u != null && u != r.me) return err("0104", "already bound to another account");
        // Six digits, zero-padded: 4213 becomes "004213". The put replaces any earlier code for
        // the same account and type, so only the newest code works.
        String vc = String.format("%06d", st.rnd.nextInt(1000000));
        st.codes.put(acct + "|" + type, vc);
        // The code also goes to the console and into the reply under verifyCode.
        System.out.println("verification code for " + acct + " (type " + type + "): " + vc);
        return new Rec().with("code", code).with("message", "verification code sent").with("verifyCode", vc);
    }

    /**
     * The user, both passwords and a type "1" code must all be right; the code is checked last, so
     * it is kept if an earlier test fails.
     */
    private Object resetPassword(Req r) {
        Rec u = acct(r.p("acct"));
        if (u == null || r.p("pwd").isEmpty() || !r.p("pwd").equalsIgnoreCase(r.p("cfmPwd"))) return err("0101", "reset failed");
        if (!checkCode(r.p("acct"), r.p("verifyCode"), "1")) return err("0105", "verification code wrong");
        u.put("_pwd", r.p("pwd"));
        // The stored token is dropped after the change.
        u.remove("_token");
        return ok();
    }

    /**
     * Needs the old password (ignoring case) and two equal new ones; the token is left in place.
     */
    private Object uptPassword(Req r) {
        if (r.me == null) return noLogin();
        if (!r.me.s("_pwd").equalsIgnoreCase(r.p("prePwd"))) return err("0102", "old password wrong");
        if (r.p("newPwd").isEmpty() || !r.p("newPwd").equalsIgnoreCase(r.p("cfNewPwd"))) return err("0101", "passwords do not match");
        r.me.put("_pwd", r.p("newPwd"));
        return ok();
    }

    /**
     * Callers check socialType against SOCIAL first, so SOCIAL.get finds a field; the display name
     * falls back to the account id when name is empty.
     */
    private void link(Rec u, Req r) {
        String type = r.p("socialType");
        u.put("_social_" + type, r.p("socialAccount"));
        u.put(SOCIAL.get(type), r.p("name").isEmpty() ? r.p("socialAccount") : r.p("name"));
    }

    /**
     * A pwd parameter, even an empty one, means the phone is registered here; without it the phone
     * must already have a user.
     */
    private Object bindPhone(Req r) {
        String phone = r.p("phone"), type = r.p("socialType");
        if (!SOCIAL.containsKey(type) || r.p("socialAccount").isEmpty() || phone.isEmpty()) return err("0101", "bind failed");
        // other is any user already holding this social account; it may only be the phone's own
        // user.
        Rec u = st.userBy("phone", phone), other = st.userBy("_social_" + type, r.p("socialAccount"));
        boolean fresh = r.p.containsKey("pwd");
        if (fresh && u != null) return err("0104", "phone already registered");
        if (!fresh && u == null) return err("0101", "phone not registered");
        if (other != null && other != u) return err("0104", "social account already bound");
        if (fresh && (r.p("pwd").isEmpty() || !r.p("pwd").equalsIgnoreCase(r.p("cfmPwd")))) return err("0101", "passwords do not match");
        // A code sent for registration (type 0) or for binding (type 2) is accepted.
        if (!checkCode(phone, r.p("verifyCode"), "0", "2")) return err("0105", "verification code wrong");
        if (u == null) {
            u = newUser("phone", phone, r.p("pwd"));
            // The chosen name is taken only when no user has it; otherwise the default "user"+ID
            // stays.
            if (!r.p("name").isEmpty() && st.userBy("name", r.p("name")) == null) u.put("name", r.p("name"));
            if (!r.p("gender").isEmpty()) u.put("gender", r.p("gender"));
            if (!r.p("userImg").isEmpty()) u.put("userImg", r.p("userImg"));
        }
        link(u, r);
        u.put("_token", token());
        return ok().with("userEntity", st.userView(u, u));
    }

    /** marking 1 email, 5 phone (with verifyCode), 2 QQ, 3 WeChat, 4 Sina, 6 Facebook. */
    private Object bindUserInfo(Req r) {
        // Marking 1 and 5 bind an email or phone and need a type "2" code sent to that new
        // address; every other marking is handled as a social bind and needs socialType and
        // socialAccount.
        if (r.me == null) return noLogin();
        String m = r.p("marking");
        if (m.equals("1") || m.equals("5")) {
            String f = m.equals("1") ? "email" : "phone", v = r.p(f);
            // Finding the owner of an empty value is harmless, since the empty value is rejected
            // on the next line.
            Rec o = st.userBy(f, v);
            if (v.isEmpty()) return err("0101", "bind failed");
            if (o != null && o != r.me) return err("0104", "already bound to another account");
            if (!checkCode(v, r.p("verifyCode"), "2")) return err("0105", "verification code wrong");
            r.me.put(f, v);
            return ok();
        }
        // The marking itself is not compared with socialType here; socialType alone names the
        // kind.
        if (!SOCIAL.containsKey(r.p("socialType")) || r.p("socialAccount").isEmpty()) return err("0101", "bind failed");
        Rec o = st.userBy("_social_" + r.p("socialType"), r.p("socialAccount"));
        if (o != null && o != r.me) return err("0104", "already bound to another account");
        link(r.me, r);
        return ok();
    }

    /** marking 3 QQ, 4 WeChat, 5 Sina, 6 Facebook. */
    private Object cancelBind(Req r) {
        if (r.me == null) return noLogin();
        // Turns the app's marking into the key of SOCIAL; markings outside 3 to 6 give null.
        String type = Map.of("3", "QQ", "4", "Weichart", "5", "Sina", "6", "Facebook").get(r.p("marking"));
        if (type == null) return err("0101", "unknown account kind");
        // The account's password is required, compared ignoring case.
        if (!r.me.s("_pwd").equalsIgnoreCase(r.p("pwd"))) return err("0102", "wrong password");
        r.me.remove("_social_" + type);
        r.me.remove(SOCIAL.get(type));
        return ok();
    }

    private Object socialLogin(Req r) {
        // Looked up by "_social_" + socialType, the field that link sets; unlike login, lastTime
        // is not updated.
        Rec u = st.userBy("_social_" + r.p("socialType"), r.p("socialAccount"));
        if (u == null) return err("0101", "social account not bound to a phone");
        if (u.i("status") == 1) return err("0103", "account disabled");
        u.put("_token", token());
        return ok().with("userEntity", st.userView(u, u));
    }

    /**
     * Only the parameters sent are changed; the checks run in order, so a rejected gender still
     * leaves a name change from the same call in place.
     */
    private Object modifyUserInfo(Req r) {
        if (r.me == null) return err("0301", "please log in first");
        if (r.p.containsKey("name")) { Rec e = rename(r, r.me); if (e != null) return e; }
        if (r.p.containsKey("summary")) r.me.put("summary", r.p("summary"));
        if (r.p.containsKey("gender")) {
            if (!r.p("gender").equals("M") && !r.p("gender").equals("F")) return err("0114", "gender is M or F");
            r.me.put("gender", r.p("gender"));
        }
        return ok();
    }

    private Object uploadImg(Req r) {
        if (r.me == null) return noLogin();
        // With any file part, the first file is taken whatever its field name; otherwise a base64
        // field is read, userPhoto when sent and image if not.
        String url = r.files.isEmpty() ? image(r, r.p.containsKey("userPhoto") ? "userPhoto" : "image") : saveImage(r.files.values().iterator().next());
        if (url == null) return err("0101", "no image received");
        r.me.put("userImg", url);
        return ok(url);
    }

    /** marking 0 remove, 1 set, 2 own groups, 3 catalogue. */
    private Object mygroup(Req r) {
        // ugroupId is the list inside the user record, so the changes below are kept in the store.
        if (r.me == null) return noLogin();
        List<Object> mine = r.me.list("ugroupId");
        Rec m = new Rec();
        switch (r.p("marking")) {
            case "0":
                mine.remove(r.p("ugroup"));
                // A user is never left without a group: removing the last one puts "08" back.
                if (mine.isEmpty()) mine.add("08");
                return ok();
            case "1":
                List<Object> set = new ArrayList<>();
                // Only ids found in st.ugroups count, trimmed and without repeats, e.g. "01,
                // 02,01,99" gives [01, 02] when 99 is unknown.
                for (String g : r.p("ugroup").split(",")) if (st.ugroups.containsKey(g.trim()) && !set.contains(g.trim())) set.add(g.trim());
                // When no id is known the old list stays, so an unknown id cannot empty it.
                if (set.isEmpty()) return err("0101", "unknown group");
                mine.clear();
                mine.addAll(set);
                return ok();
            case "2":
                // Own group ids mapped to their catalogue names.
                for (Object g : mine) m.put(g.toString(), st.ugroups.get(g.toString()));
                return ok(m);
            default:
                // Any other marking returns a copy of the whole catalogue.
                return ok(new Rec(st.ugroups));
        }
    }

    // ---- B prices ------------------------------------------------------------------------

    private Object priceList(Req r) {
        // The same list is sent under "t" and "priceList".
        List<Rec> out = new ArrayList<>();
        if (!r.p("customized").isEmpty()) {
            // customized keeps the order the app gave; unknown keys are skipped.
            for (String k : r.p("customized").split(",")) { Rec p = st.product(k.trim()); if (p != null) out.add(st.quote(p, r.me)); }
        } else for (Rec p : st.products) if (r.p("type").isEmpty() || p.s("type").equals(r.p("type"))) out.add(st.quote(p, r.me));
        if (out.isEmpty()) return err("0101", "no quotes");
        // Without customized, all products are listed, or only those of type when it is sent.
        return ok(out).with("priceList", out).with("lastUpdateTime", st.lastUpdate);
    }

    /**
     * Products of type "forex" go to the forex list and all others to bullion.
     */
    private Object currentPrList(Req r) {
        List<Rec> fx = new ArrayList<>(), bu = new ArrayList<>();
        // Prices come from each product's live _price, formatted with st.fmt.
        for (Rec p : st.products)
            (p.s("type").equals("forex") ? fx : bu).add(new Rec().with("prodKey", p.s("prodKey")).with("prodName", p.s("name"))
                    .with("currentPrice", st.fmt(p, p.d("_price"))).with("hasPic", p.s("hasPic")));
        return ok().with("forex", fx).with("bullion", bu);
    }

    private Object getValue(Req r) {
        Rec p = st.product(r.p("prodKey"));
        if (p == null) return err("0101", "unknown product");
        return ok(st.fmt(p, p.d("_price"))).with("points", p.s("minPoints")).with("lastUpdateTime", st.lastUpdate);
    }

    /** m1 quote + forecasts on the product, m2 forecast distribution, m3 related news. */
    private Object details(Req r) {
        // Marking 2 gives the forecast spread, 3 news on the product, and anything else the
        // forecasts on it.
        Rec p = st.product(r.p("prodKey"));
        if (p == null) return err("0101", "unknown product");
        String key = p.s("prodKey");
        if (r.p("marking").equals("2")) return ok(trend(p));
        if (r.p("marking").equals("3")) return ok(page(newsViews(news(null, key, null), r.me), r));
        List<Rec> items = new ArrayList<>();
        // Only circle entries of srcType 1 count, the forecasts as first published, so forwards do
        // not show twice.
        for (Rec fc : newest(st.circle)) {
            Rec v = Store.byId(st.views, fc.get("srcId"));
            if (fc.i("srcType") == 1 && v != null && v.s("proName").equals(key)) items.add(st.circleItem(fc, r.me));
        }
        // allPredict counts the open forecasts from st.active, not the number of items on the
        // page.
        return ok(page(items, r)).with("price", st.quote(p, r.me)).with("allPredict", String.valueOf(st.active(key).size()));
    }

    /** TrendEntity: open forecasts by target price in five bands around the price, and long/short split. */
    private Rec trend(Rec p) {
        // Only open forecasts are counted.
        List<Rec> open = st.active(p.s("prodKey"));
        // One band is twice minPoints in price: minPoints 10 and a pip of 0.0001 give w = 0.002.
        double px = p.d("_price"), w = p.i("minPoints") * 2 * st.pip(p);
        int more = 0;
        for (Rec v : open) if (v.i("moreorless") == 1) more++;
        List<Rec> bands = new ArrayList<>();
        // The bands run from high to low and the middle one is centred on the price: band 0 starts
        // at px + 1.5w, band 2 spans px - 0.5w to px + 0.5w.
        for (int b = 0; b < 5; b++) {
            double hi = px + (2.5 - b) * w, lo = hi - w;
            int people = 0, up = 0;
            for (Rec v : open) {
                // A target-price forecast is placed by its target; a direction forecast by the
                // price when it was made.
                double t = v.s("type").equals("2") ? v.d("targetPrice") : v.d("currentPrice");
                // The top band has no upper limit and the bottom band no lower limit, so every
                // open forecast falls in one band.
                if ((b == 0 || t < hi) && (b == 4 || t >= lo)) { people++; if (v.i("moreorless") == 1) up++; }
            }
            String range = b == 0 ? ">" + st.fmt(p, lo) : b == 4 ? "<" + st.fmt(p, hi) : st.fmt(p, lo) + "-" + st.fmt(p, hi);
            // morepercent uses integer division: 2 rising of 3 people give 66, and an empty band
            // gives 0.
            bands.add(new Rec().with("range", range).with("people", String.valueOf(people)).with("morepercent", String.valueOf(people == 0 ? 0 : up * 100 / people)));
        }
        // The overall share is rounded: 2 of 3 gives 67, and 50 is used when there are no
        // forecasts.
        int all = open.size(), mp = all == 0 ? 50 : Math.round(more * 100f / all);
        // upDown is 1, 0 or -1 by the sign of the price minus the close.
        return new Rec().with("prodName", p.s("name")).with("currentPr", st.fmt(p, px)).with("trends", bands)
                .with("allPredict", String.valueOf(all)).with("allMorePercent", String.valueOf(mp)).with("allLessPercent", String.valueOf(100 - mp))
                .with("showMorePeople", String.valueOf(more)).with("showLessPeople", String.valueOf(all - more))
                .with("upDown", (int) Math.signum(px - p.d("_close"))).with("hasPic", p.s("hasPic"))
                .with("prodKeyImg1", p.get("prodKeyImg1")).with("prodKeyImg2", p.get("prodKeyImg2"));
    }

    /** marking 0 remove, 1 add (comma list), 2 own products (or those of user id), 5 addable products. */
    private Object concernProduct(Req r) {
        // Marking 2 with an id reads another user's list and needs no login.
        if (r.p("marking").equals("2") && !r.p("id").isEmpty()) {
            Rec u = st.user(r.p("id"));
            if (u == null) return err("0101", "user not found");
            Rec m = new Rec();
            for (String k : u.<String>list("_concern")) m.put(k, st.product(k).s("name"));
            return ok(m);
        }
        if (r.me == null) return noLogin();
        List<String> mine = r.me.list("_concern");
        Rec m = new Rec();
        switch (r.p("marking")) {
            case "0":
            case "1":
                // Each key is removed first, so adding a key already listed moves it to the end
                // without a duplicate; unknown keys are skipped.
                for (String k : r.p("prodKey").split(",")) {
                    if (st.product(k.trim()) == null) continue;
                    mine.remove(k.trim());
                    if (r.p("marking").equals("1")) mine.add(k.trim());
                }
                return ok();
            case "2":
                for (String k : mine) m.put(k, st.product(k).s("name"));
                return ok(m);
            default:
                // Marking 5, or any other, lists the products not yet in the user's list.
                for (Rec p : st.products) if (!mine.contains(p.s("prodKey"))) m.put(p.s("prodKey"), p.s("name"));
                return ok(m);
        }
    }

    // ---- C alerts, D converter -----------------------------------------------------------

    private Rec ownAlert(Req r) {
        // Null when the alert is unknown, no one is logged in, or it belongs to another user.
        Rec a = Store.byId(st.alerts, r.p("id"));
        return a != null && r.me != null && a.i("_uid") == r.me.i("ID") ? a : null;
    }

    private Object alertList(Req r) {
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        // For a type 2 alert, Volatility is its value as a whole number; for type 1 it is 0.
        for (Rec a : st.alerts)
            if (a.i("_uid") == r.me.i("ID")) l.add(new Rec(a).with("prodName", st.product(a.s("prodKey")).s("name"))
                    .with("Volatility", a.i("type") == 2 ? (int) a.d("value") : 0));
        return l.isEmpty() ? err("0101", "no alerts") : ok(l);
    }

    /** type 1 price alert (timeLimit T/W/M, prLevel H/L), type 2 volatility alert. */
    private Object saveAlert(Req r, Rec a) {
        // a is null to create an alert, or an own alert found by ownAlert to update it.
        if (r.me == null) return noLogin();
        Rec p = st.product(r.p("prodKey"));
        int type = r.n("type", 0);
        double value;
        // The value is parsed before the other checks, so a value that is not a number gives its
        // own message.
        try { value = Double.parseDouble(r.p("value")); } catch (NumberFormatException e) { return err("0101", "value must be a number"); }
        if (p == null || (type != 1 && type != 2) || value <= 0) return err("0101", "alert not valid");
        // A price alert needs timeLimit T, W or M and prLevel H or L.
        if (type == 1 && (!List.of("T", "W", "M").contains(r.p("timeLimit")) || !List.of("H", "L").contains(r.p("prLevel"))))
            return err("0101", "alert not valid");
        // ID, owner and time are set only on creation; an update keeps them.
        if (a == null) st.alerts.add(a = new Rec().with("ID", Store.nextId(st.alerts)).with("_uid", r.me.i("ID")).with("_t", now()));
        // The alert is enabled unless enable is exactly "false"; a type 2 alert has timeLimit and
        // prLevel set to null.
        a.with("prodKey", p.s("prodKey")).with("type", type).with("value", value).with("enable", !r.p("enable").equals("false"))
                .with("timeLimit", type == 1 ? r.p("timeLimit") : null).with("prLevel", type == 1 ? r.p("prLevel") : null);
        return ok(a);
    }

    /** For each listed currency, its rate to every other one; the pairs quoted here follow the live prices. */
    private Object converter(Req r) {
        // Values are taken as US dollars per unit of each currency; st.usd gives the base, then
        // every product with a ccy overrides it with its live price.
        Map<String, Double> usd = new LinkedHashMap<>(st.usd);
        // A product flagged inverse is quoted the other way round, so its price is inverted: a
        // price of 150 gives 1/150 per unit.
        for (Rec p : st.products)
            if (!p.s("ccy").isEmpty()) usd.put(p.s("ccy"), p.get("inverse") == Boolean.TRUE ? 1 / p.d("_price") : p.d("_price"));
        List<String> cur = new ArrayList<>();
        // Unknown codes and repeats are dropped and the order sent is kept.
        for (String c : r.p("currencyList").split(",")) if (usd.containsKey(c.trim()) && !cur.contains(c.trim())) cur.add(c.trim());
        if (cur.isEmpty()) return err("0101", "unknown currencies");
        Rec m = new Rec();
        for (String b : cur) {
            List<Rec> l = new ArrayList<>();
            // Rate from b to t is usd[b] / usd[t], rounded to six decimals: with 1.1 and 0.0067
            // this gives 164.179104.
            for (String t : cur)
                if (!t.equals(b)) l.add(new Rec().with("tgtCurrency", t).with("rate", Math.round(usd.get(b) / usd.get(t) * 1e6) / 1e6));
            m.put(b, l);
        }
        return new Rec().with("code", "00").with("converterMap", m);
    }

    // ---- E news, calendar ----------------------------------------------------------------

    /** newsType "0" market news, "1" news, "" both; prodKey and keyword optional. */
    private List<Rec> news(String newsType, String prodKey, String kw) {
        // A null prodKey or keyword means no filter; the keyword is sought in title plus content
        // ignoring case, newest first.
        List<Rec> out = new ArrayList<>();
        for (Rec n : newest(st.news))
            if ((newsType == null || newsType.isEmpty() || n.s("newsType").equals(newsType)) && (prodKey == null || n.s("relatedProdKey").equals(prodKey))
                    && (kw == null || (n.s("title") + n.s("content")).toLowerCase().contains(kw.toLowerCase()))) out.add(n);
        return out;
    }

    private Rec newsView(Rec n, Rec viewer) {
        // News comments and collects are stored under srcType 8 for newsType 0 and 7 otherwise,
        // the same mapping srcType(r) uses.
        int st8 = n.i("newsType") == 0 ? MARKET_NEWS : NEWS;
        return new Rec(n).with("pubTime", Store.time(n.l("_t"))).with("commentCount", st.acts("comment", st8, n.i("ID")).size())
                .with("forwardCount", 0).with("ifCollect", st.act("collect", st8, n.i("ID"), viewer) == null ? 0 : 1);
    }

    private List<Rec> newsViews(List<Rec> l, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec n : l) out.add(newsView(n, viewer));
        return out;
    }

    private Object newsDetail(Req r) {
        Rec n = Store.byId(st.news, r.p("id"));
        if (n == null) return err("0101", "this article no longer exists");
        // Each call counts a view.
        n.put("_pv", n.i("_pv") + 1);
        Rec v = newsView(n, r.me);
        // fontSize is clamped to 0..2 and gives 14, 16 or 18 px; the default 1 gives 16.
        int px = 14 + 2 * Math.max(0, Math.min(2, r.n("fontSize", 1)));
        // Each line break in the content starts a new paragraph.
        v.put("htmlStr", "<html><body style=\"font-size:" + px + "px\"><h3>" + n.s("title") + "</h3><p>" + Store.time(n.l("_t"))
                + "</p><p>" + n.s("content").replace("\n", "</p><p>") + "</p></body></html>");
        return ok(v);
    }

    private Object economicList(Req r) {
        // An empty list parameter splits to [""], so the isEmpty tests below are what let it match
        // everything.
        List<String> countries = Arrays.asList(r.p("countryList").split(",")), levels = Arrays.asList(r.p("levelList").split(","));
        List<Rec> l = new ArrayList<>();
        // date is a prefix of announceTime, so a day, or a shorter prefix such as a month, can be
        // asked for.
        for (Rec e : st.economics)
            if (e.s("announceTime").startsWith(r.p("date")) && (r.p("countryList").isEmpty() || countries.contains(e.s("country")))
                    && (r.p("levelList").isEmpty() || levels.contains(e.s("level")))) l.add(e);
        // Sorted by announceTime as text before paging.
        l.sort(Comparator.comparing(e -> e.s("announceTime")));
        l = page(l, r);
        return l.isEmpty() ? err("0101", "No events for this day") : ok(l);
    }

    private Object economicDates(Req r) {
        TreeSet<String> days = new TreeSet<>();
        for (Rec e : st.economics) {
            // The first 10 characters of announceTime are the day; the range test compares strings
            // and includes both ends, and the TreeSet sorts the days and drops repeats.
            String d = e.s("announceTime").substring(0, 10);
            if (d.compareTo(r.p("beginDate")) >= 0 && d.compareTo(r.p("endDate")) <= 0) days.add(d);
        }
        return days.isEmpty() ? err("0101", "no events") : ok(new ArrayList<>(days));
    }

    // ---- F find, view points -------------------------------------------------------------

    /** marking 1 trends, 2 forecasts, 3 news (newsType 1 unless sent), 4 ranking. */
    private Object found(Req r) {
        // Marking 1 trends, 2 forecasts, 3 news; any other value is the ranking.
        switch (r.p("marking")) {
            case "1": {
                Rec t = new Rec();
                for (Rec p : st.products) t.put(p.s("prodKey"), trend(p));
                boolean friends = false;
                // Follow keys are "follower>followed", so "3>" matches "3>7" but not "13>7".
                for (String f : st.follows) if (r.me != null && f.startsWith(r.me.i("ID") + ">")) friends = true;
                return ok(t).with("slides", st.banners).with("gaming", "0").with("keys", new ArrayList<>(t.keySet())).with("hasFriend", friends ? "1" : "0");
            }
            case "2": {
                List<Rec> items = new ArrayList<>();
                // Only first publications (srcType 1) count, newest first.
                for (Rec fc : newest(st.circle)) if (fc.i("srcType") == 1) items.add(st.circleItem(fc, r.me));
                String o = r.p("orderParam");
                if (!o.equals("0") && !o.isEmpty()) {
                    // orderParam 1 sorts by comment count, any other non-zero value by praise
                    // count, most first; the sort is stable, so ties stay newest first.
                    String k = o.equals("1") ? "commentCount" : "praiseCount";
                    items.sort((a, b) -> ((Rec) b.get("viewPointEntity")).i(k) - ((Rec) a.get("viewPointEntity")).i(k));
                }
                return ok(page(items, r));
            }
            case "3": {
                // newsType defaults to "1"; without newsType and prodKey, a user with a saved
                // _news choice sees only news on those products.
                List<Rec> l = news(r.p.containsKey("newsType") ? r.p("newsType") : "1", r.p.containsKey("prodKey") ? r.p("prodKey") : null, null);
                // the News page's list: only the products the user chose (news/newsCustom), once a choice is kept
                if (r.me != null && r.me.containsKey("_news") && !r.p.containsKey("newsType") && !r.p.containsKey("prodKey"))
                    l.removeIf(n -> !r.me.<String>list("_news").contains(n.s("relatedProdKey")));
                return ok(page(newsViews(l, r.me), r));
            }
            default:
                // Marking 4, and any value not handled above, gives the ranking.
                return ranking(r);
        }
    }

    /** orderParam 0 everybody by score, 1 oneself and followed users, 2 contest (game gold). */
    private Object ranking(Req r) {
        List<Rec> l = new ArrayList<>();
        // Only users with status 0 count; orderParam 1 keeps oneself and the users one follows.
        for (Rec u : st.users)
            if (u.i("status") == 0 && (!r.p("orderParam").equals("1") || u == r.me || st.follows(r.me, u))) l.add(u);
        // orderParam 2 ranks by gameGold, the others by score.
        String k = r.p("orderParam").equals("2") ? "gameGold" : "score";
        l.sort((a, b) -> b.i(k) - a.i(k));
        List<Rec> out = new ArrayList<>();
        // Ranks are numbered over the whole sorted list before paging, so page 2 with maxNum 20
        // starts at rank 21.
        for (int i = 0; i < l.size(); i++) out.add(st.master(l.get(i), r.me, i + 1));
        Rec res = ok(page(out, r));
        // myRank is taken from the full list, so it is sent even when the user is not on this
        // page.
        if (r.me != null && l.contains(r.me)) res.put("myRank", out.get(l.indexOf(r.me)));
        return res;
    }

    private List<Rec> masters(Rec viewer) {
        List<Rec> l = new ArrayList<>();
        // The viewer and users whose status is not 0 are left out; the list is offered as people
        // to follow.
        for (Rec u : st.users) if (u != viewer && u.i("status") == 0) l.add(u);
        l.sort((a, b) -> b.i("score") - a.i("score"));
        List<Rec> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) out.add(st.master(l.get(i), viewer, i + 1));
        return out;
    }

    private List<Rec> pcts() {
        List<Rec> out = new ArrayList<>();
        for (Rec p : st.products) {
            // The quote is built with no viewer, so only its price fields are used.
            Rec q = st.quote(p, null);
            out.add(new Rec().with("prodKey", p.s("prodKey")).with("prodName", p.s("name")).with("chgPct", q.s("chgPct"))
                    .with("currentPrice", q.s("currentPr")).with("hasPic", p.s("hasPic")));
        }
        return out;
    }

    private Object essence(Req r) {
        List<Rec> l = new ArrayList<>();
        // Posts of srcType 4 and below count: strategies, articles and questions; answers (6) do
        // not.
        for (Rec p : st.posts) if (p.i("srcType") <= 4) l.add(st.post(p, r.me));
        // Score is praises times 10 plus views: 3 praises and 5 views (35) come before 2 praises
        // and 14 views (34).
        l.sort((a, b) -> (b.i("praiseCount") * 10 + b.i("pvCount")) - (a.i("praiseCount") * 10 + a.i("pvCount")));
        if (l.isEmpty()) return err("0101", "nothing selected yet");
        // The ten best posts, with the first three products' changes.
        return ok(l.subList(0, Math.min(10, l.size()))).with("prodKeyModels", pcts().subList(0, Math.min(3, st.products.size())));
    }

    private Object marquee(Req r) {
        List<String> t = new ArrayList<>();
        // The three newest titles, of both news kinds, joined by four spaces.
        for (Rec n : news(null, null, null)) if (t.size() < 3) t.add(n.s("title"));
        return t.isEmpty() ? err("0101", "no headlines") : ok(String.join("    ", t));
    }

    /** Type 1 forecasts a direction, type 2 a target price at least minPoints away (over maxPoints asks to confirm). */
    private Object addView(Req r, boolean confirmed) {
        // price/addview calls this unconfirmed and price/affirmAdd confirmed; only the maxPoints
        // test depends on it.
        if (r.me == null) return noLogin();
        // proName carries the product key.
        Rec p = st.product(r.p("proName"));
        if (p == null) return err("0101", "unknown product");
        boolean up = r.p("moreorless").equals("1"), target = r.p("type").equals("2");
        double cur = p.d("_price");
        // The price the app showed is used when it parses; otherwise the live price stays.
        try { cur = Double.parseDouble(r.p("currentPrice")); } catch (NumberFormatException ignored) { }
        int points = r.n("points", 0);
        // minPoints is checked even when confirmed, so a target too close is always refused.
        if (target && points < p.i("minPoints")) return err("0109", "the target must be at least " + p.i("minPoints") + " points away");
        // Code 0100 asks the app to confirm; the confirmed call then skips this test.
        if (target && !confirmed && points > p.i("maxPoints")) return err("0100", "points out of range");
        // Without expireTime the forecast uses "5"; Store.duration turns it into milliseconds and
        // throws on values it does not know.
        String expire = r.p("expireTime").isEmpty() ? "5" : r.p("expireTime");
        long duration;
        try { duration = Store.duration(expire); } catch (NumberFormatException e) { return err("0101", "unknown expiry"); }
        // The target is cur plus or minus points pips: 1.1000 rising 30 points with a pip of
        // 0.0001 gives 1.1030; a confidence other than 10, 20 or 30 becomes 10.
        Rec v = new Rec().with("ID", Store.nextId(st.views)).with("userId", r.me.i("ID")).with("proName", p.s("prodKey"))
                .with("type", target ? "2" : "1").with("moreorless", up ? 1 : 0)
                .with("confidence", List.of("10", "20", "30").contains(r.p("confidence")) ? r.p("confidence") : "10")
                .with("currentPrice", st.fmt(p, cur)).with("targetPrice", target ? st.fmt(p, cur + (up ? points : -points) * st.pip(p)) : "")
                .with("points", target ? points : 0).with("summary", r.p("summary")).with("ifSuccess", 0).with("chargeFree", 0)
                .with("state", 1).with("verifyFlg", 1).with("expireTime", expire).with("_t", now()).with("_expire", now() + duration);
        // viewImg stays null when no image is sent.
        v.put("viewImg", image(r, "viewImg"));
        st.views.add(v);
        // Every forecast gets its own circle entry of srcType 1; forwards add entries of srcType
        // 2.
        st.circle.add(new Rec().with("ID", Store.nextId(st.circle)).with("_uid", r.me.i("ID")).with("srcId", v.i("ID"))
                .with("srcType", 1).with("addition", "").with("_t", now()));
        return ok().with("message", "forecast published");
    }

    private Rec actView(Rec a) {
        Rec u = st.user(a.get("userId"));
        // A user who no longer exists gives an empty name and no picture; the content is also sent
        // as addition.
        return new Rec().with("ID", a.i("ID")).with("userId", a.i("userId")).with("userName", u == null ? "" : u.s("name"))
                .with("userImg", u == null ? null : u.get("userImg")).with("content", a.s("content")).with("addition", a.s("content"))
                .with("regTime", Store.time(a.l("_t"))).with("commentImg", a.get("img"));
    }

    private List<Rec> actViews(List<Rec> l) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : newest(l)) out.add(actView(a));
        return out;
    }

    /** id = friendCircleId; marking 1 praises, 2 forwards, 3 comments. */
    private Object viewBody(Req r) {
        // id names the circle entry, whose srcId leads to the forecast.
        Rec fc = Store.byId(st.circle, r.p("id"));
        Rec v = fc == null ? null : Store.byId(st.views, fc.get("srcId"));
        if (v == null) return err("0101", "forecast not found");
        // A view is counted only on page 1 of the praise list, so paging does not count again.
        if (r.p("marking").equals("1") && r.n("page", 1) == 1) v.put("_pv", v.i("_pv") + 1);
        Rec item = st.circleItem(fc, r.me);
        // Marking 2 lists forwards, 3 comments, and anything else praises.
        String kind = r.p("marking").equals("2") ? "forward" : r.p("marking").equals("3") ? "comment" : "praise";
        return ok(page(actViews(st.acts(kind, VIEW, v.i("ID"))), r)).with("viewPointEntity", item.get("viewPointEntity"))
                .with("friendCircleEntity", item.get("friendCircleEntity"));
    }

    /**
     * Returns false when the act is already in the wanted state (adding a second praise, removing
     * a missing one), so callers can report it as an error or ignore it.
     */
    private boolean toggle(String kind, int srcType, Object id, Rec u, boolean on, String content) {
        Rec a = st.act(kind, srcType, id, u);
        if (on == (a != null)) return false;
        if (on) st.addAct(kind, srcType, id, u, content); else st.acts.remove(a);
        return true;
    }

    private Object praiseView(Req r) {
        if (r.me == null) return noLogin();
        Rec v = Store.byId(st.views, r.p("srcId"));
        if (v == null || !toggle("praise", VIEW, v.i("ID"), r.me, r.p("marking").equals("1"), "")) return err("0101", "praise failed");
        Rec a = st.user(v.get("userId"));
        // Only a new praise by someone else notifies the author.
        if (a != null && a != r.me && r.p("marking").equals("1")) st.notify(a, "6", "5", r.me.s("name"), " praised your forecast", VIEW, v.i("ID"));
        return ok();
    }

    /** Forward a forecast (friendCircleId or srcId) into one's own circle with an optional text; operationType 1 comments. */
    private Object forward(Req r) {
        if (r.me == null) return noLogin();
        Rec fc = Store.byId(st.circle, r.p("friendCircleId"));
        // friendCircleId wins over srcId when it names an entry.
        Rec v = Store.byId(st.views, fc != null ? fc.get("srcId") : r.p("srcId"));
        if (v == null) return err("0101", "forecast not found");
        // operationType 1 makes this call a comment instead of a forward.
        if (r.p("operationType").equals("1")) return commentView(r, v);
        String text = r.p("addition").isEmpty() ? r.p("content") : r.p("addition");
        // A user can forward a forecast only once; addition is the text, or content when addition
        // is empty.
        if (!toggle("forward", VIEW, v.i("ID"), r.me, true, text)) return err("0100", "already forwarded");
        // The forward shows in the user's circle as srcType 2, with the text.
        st.circle.add(new Rec().with("ID", Store.nextId(st.circle)).with("_uid", r.me.i("ID")).with("srcId", v.i("ID"))
                .with("srcType", 2).with("addition", text).with("_t", now()));
        return ok();
    }

    /** A comment on the forecast (srcType 3), or a reply (5 / 4) to the comment or praise whose id is vID. */
    private Object commentView(Req r, Rec v) {
        // A comment needs text; addition carries it.
        String text = r.p("addition");
        if (text.isEmpty()) return err("0116", "please write something");
        // srcType "3" is a comment on the forecast itself; any other value makes it a reply to the
        // act whose ID is vID.
        Rec to = r.p("srcType").equals("3") ? null : Store.byId(st.acts, r.p("vID"));
        // A reply starts with "@" and the name of the act's author.
        if (to != null) text = "@" + st.user(to.get("userId")).s("name") + " " + text;
        Rec c = st.addAct("comment", VIEW, v.i("ID"), r.me, text);
        c.put("img", image(r, "image"));
        Rec a = st.user(v.get("userId"));
        if (a != null && a != r.me) st.notify(a, "1", "5", r.me.s("name"), " commented: " + text, VIEW, v.i("ID"));
        return ok();
    }

    /**
     * The feed holds followed users and, once anyone is followed, oneself.
     */
    private Object friendCircle(Req r) {
        if (r.me == null) return noLogin();
        Set<Integer> ids = new HashSet<>();
        for (Rec u : st.users) if (st.follows(r.me, u)) ids.add(u.i("ID"));
        // A user who follows nobody gets code 0201 with people to follow, even when they have
        // posts of their own.
        if (ids.isEmpty()) return new Rec().with("code", "0201").with("message", "follow someone first").with("t", masters(r.me));
        ids.add(r.me.i("ID"));
        // Without marking 1, the feed lists strategies (posts of srcType 1); marking 1 lists
        // circle entries.
        if (!r.p("marking").equals("1")) {
            List<Rec> l = new ArrayList<>();
            for (Rec p : newest(st.posts)) if (p.i("srcType") == 1 && ids.contains(p.i("userId"))) l.add(st.post(p, r.me));
            return ok(page(l, r));
        }
        List<Rec> items = new ArrayList<>();
        for (Rec fc : newest(st.circle)) if (ids.contains(fc.i("_uid"))) items.add(st.circleItem(fc, r.me));
        return ok(page(items, r));
    }

    /** marking 1/0 collect a forecast, 2 list (srcType 1 forecasts, 0 everything, other posts), 3 search. */
    private Object mycollect(Req r) {
        // With an id, another user's collection is listed; without one, the logged-in user's.
        Rec u = r.p("id").isEmpty() ? r.me : st.user(r.p("id"));
        if (u == null) return noLogin();
        String m = r.p("marking");
        // Marking 1 collects a forecast and 0 removes it.
        if (m.equals("0") || m.equals("1")) {
            Rec v = Store.byId(st.views, r.p("srcId"));
            if (v == null || !toggle("collect", VIEW, v.i("ID"), r.me, m.equals("1"), "")) return err("0101", "collect failed");
            return ok();
        }
        List<Rec> mine = new ArrayList<>();
        for (Rec a : newest(st.acts)) if (a.s("kind").equals("collect") && a.i("userId") == u.i("ID")) mine.add(a);
        List<Rec> out = new ArrayList<>();
        // Marking 2 with srcType 1 lists collected forecasts as circle items.
        if (m.equals("2") && r.p("srcType").equals("1")) {
            // st.fcOf gives the circle entry of a forecast for circleItem.
            for (Rec a : mine) if (a.i("srcType") == VIEW) { Rec v = Store.byId(st.views, a.get("srcId")); if (v != null) out.add(st.circleItem(st.fcOf(v), r.me)); }
        } else if (m.equals("2") && !r.p("srcType").equals("0")) {
            // Marking 2 with any other srcType except 0 lists collected posts of srcType 4 and
            // below whose post still exists.
            for (Rec a : mine) if (a.i("srcType") <= 4) { Rec p = post(a.s("srcId")); if (p != null) out.add(st.post(p, r.me)); }
        } else {
            for (Rec a : mine) {
                int s = a.i("srcType");
                // Items deleted since they were collected are skipped.
                if (!exists(s, a.s("srcId"))) continue;
                Object data = s == VIEW ? st.circleItem(st.fcOf(Store.byId(st.views, a.get("srcId"))), r.me)
                        : s >= NEWS ? newsView(Store.byId(st.news, a.get("srcId")), r.me) : st.post(post(a.s("srcId")), r.me);
                // App category: forecast 4, news 5, market news 6, posts keep their own type (1
                // strategy, 2 article, 4 question).
                int kind = s == VIEW ? 4 : s == NEWS ? 5 : s == MARKET_NEWS ? 6 : s;
                // Each item is sent as JSON text, and marking 3 seeks the keyword in that text.
                String json = Json.write(data);
                // An empty category or "0" keeps every category.
                if (m.equals("3") && (!json.toLowerCase().contains(r.p("keyWord").toLowerCase())
                        || (!r.p("category").isEmpty() && !r.p("category").equals("0") && !r.p("category").equals(String.valueOf(kind))))) continue;
                out.add(new Rec().with("srcType", kind).with("data", json));
            }
        }
        out = page(out, r);
        // An empty result is an error only on page 1, so paging past the end returns an empty
        // list.
        return out.isEmpty() && r.n("page", 1) == 1 ? err("0101", "nothing collected yet") : ok(out);
    }

    /** Buying paid content: paypattern 1 pays from the balance; other channels are not confirmed here. */
    private Object buy(Req r, int srcType, int id, int price, Rec author) {
        // srcType and id name the item; price is in coins and author is who is paid, if known.
        if (r.me == null) return noLogin();
        // Content already bought, free content (price 0 or less) and one's own content answer ok
        // with the balance and charge nothing.
        if (st.act("pay", srcType, id, r.me) != null || price <= 0 || author == r.me)
            return ok().with("balanceAccount", r.me.s("balanceCount"));
        // An empty paypattern or "1" pays from the balance; every other channel is refused.
        if (!r.p("paypattern").isEmpty() && !r.p("paypattern").equals("1")) return err("0101", "payment not confirmed");
        // A balance of 50 and a price of 30 leave 20, and the author gains 30.
        if (r.me.i("balanceCount") < price) return err("0108", "balance too low");
        st.ledger(r.me, -price, "purchase", "content " + srcType + "/" + id);
        if (author != null) st.ledger(author, price, "income", "content " + srcType + "/" + id);
        // The pay act stores the price and makes later calls stop at the first test.
        st.addAct("pay", srcType, id, r.me, String.valueOf(price));
        if (author != null) st.notify(author, "2", "4", r.me.s("name"), " bought your content", srcType, id);
        return ok().with("balanceAccount", r.me.s("balanceCount"));
    }

    private Object payList(Req r) {
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        // Only purchases of forecasts (srcType 5) by the user.
        for (Rec a : newest(st.acts))
            if (a.s("kind").equals("pay") && a.i("srcType") == VIEW && a.i("userId") == r.me.i("ID")) l.add(st.viewPoint(Store.byId(st.views, a.get("srcId")), r.me));
        return l.isEmpty() ? err("0101", "no purchases") : ok(page(l, r));
    }

    // ---- G strategies, articles, questions -----------------------------------------------

    private Rec post(String id) { return Store.byId(st.posts, id); }

    private List<Rec> views(List<Rec> posts, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : posts) out.add(st.post(p, viewer));
        return out;
    }

    /**
     * Integer varargs make the list hold Integer values that contains can match; int varargs would
     * give a List<int[]> that never matches.
     */
    private List<Rec> search(String kw, Integer... types) {
        List<Rec> out = new ArrayList<>();
        // Keyword is sought in title, strategyTitle, content and summary together, ignoring case,
        // newest first.
        for (Rec p : newest(st.posts))
            if (Arrays.asList(types).contains(p.i("srcType")) && (p.s("title") + p.s("strategyTitle") + p.s("content") + p.s("summary")).toLowerCase().contains(kw.toLowerCase()))
                out.add(p);
        return out;
    }

    /**
     * The user's posts of one srcType, newest first.
     */
    private List<Rec> mine(Rec u, int srcType) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : newest(st.posts)) if (p.i("srcType") == srcType && p.i("userId") == u.i("ID")) out.add(p);
        return out;
    }

    /** marking 1 newest, 2 hot, 3 strategies, 4 strategies on prodKey. */
    private Object practiseArea(Req r) {
        // Marking 3 lists all strategies, 4 those on prodKey, and others strategies and articles
        // (srcType 2 and below).
        String m = r.p("marking");
        List<Rec> l = new ArrayList<>();
        for (Rec p : newest(st.posts))
            if (m.equals("3") || m.equals("4") ? p.i("srcType") == 1 && (m.equals("3") || p.s("proName").equals(r.p("prodKey"))) : p.i("srcType") <= 2) l.add(st.post(p, r.me));
        // Marking 2 ranks by praises times 10 plus views, as essence does; the others stay newest
        // first.
        if (m.equals("2")) l.sort((a, b) -> (b.i("praiseCount") * 10 + b.i("pvCount")) - (a.i("praiseCount") * 10 + a.i("pvCount")));
        return ok(page(l, r));
    }

    private Object content(Req r) {
        Rec p = post(r.p("srcId"));
        if (p == null) return err("0101", "this content no longer exists");
        // Each call counts a view.
        p.put("_pv", p.i("_pv") + 1);
        List<Rec> pct = new ArrayList<>();
        // Only the product the post's proName names, so an article without one gets an empty list.
        for (Rec x : pcts()) if (x.s("prodKey").equals(p.s("proName"))) pct.add(x);
        return ok(st.post(p, r.me)).with("prodKeyModels", pct);
    }

    private int srcType(Req r) {
        // srcType defaults to 1.
        int s = r.n("srcType", 1);
        // A newsType parameter wins: "0" gives 8 and any other value 7; otherwise the app's 3
        // means news (7) and other values stay. E.g. srcType 3 without newsType gives 7.
        return r.p.containsKey("newsType") ? (r.p("newsType").equals("0") ? MARKET_NEWS : NEWS) : s == 3 ? NEWS : s;
    }

    private boolean exists(int srcType, String id) {
        // Forecasts are found in views, news types (7 and 8) in news, and all other types among
        // posts by id.
        return srcType == VIEW ? Store.byId(st.views, id) != null : srcType >= NEWS ? Store.byId(st.news, id) != null : post(id) != null;
    }

    private Rec author(int srcType, String id) {
        // News has no author, so news items get no notifications and cannot be rewarded.
        Rec x = srcType == VIEW ? Store.byId(st.views, id) : srcType >= NEWS ? null : post(id);
        return x == null ? null : st.user(x.get("userId"));
    }

    /** marking 1 praises, 2 rewards, 3 comments. */
    private Object body(Req r) {
        // The same srcType mapping is used to store and to read acts, so news acts stay apart from
        // post acts.
        int s = srcType(r);
        if (!exists(s, r.p("srcId"))) return err("0101", "not found");
        // Marking 2 lists rewards, 3 comments, and any other value praises.
        String kind = r.p("marking").equals("2") ? "reward" : r.p("marking").equals("3") ? "comment" : "praise";
        return ok(page(actViews(st.acts(kind, s, r.p("srcId"))), r));
    }

    private Object doPraise(Req r) {
        if (r.me == null) return noLogin();
        int s = srcType(r);
        if (!exists(s, r.p("srcId"))) return err("0101", "not found");
        // Marking 0 removes the praise, any other value adds it; doing the same twice gives 0100.
        if (!toggle("praise", s, r.p("srcId"), r.me, !r.p("marking").equals("0"), "")) return err("0100", "already done");
        Rec a = author(s, r.p("srcId"));
        if (a != null && a != r.me && !r.p("marking").equals("0")) st.notify(a, "6", "5", r.me.s("name"), " praised your post", s, r.p("srcId"));
        // t is the new praise count as text.
        return ok(String.valueOf(st.acts("praise", s, r.p("srcId")).size()));
    }

    private Object doComment(Req r) {
        if (r.me == null) return noLogin();
        int s = srcType(r);
        if (!exists(s, r.p("srcId"))) return err("0101", "not found");
        String text = r.p("addition");
        if (text.isEmpty()) return err("0116", "please write something");
        // Marking 1 is a comment on the item; any other value is a reply to the act whose ID is
        // vID, which gets an "@name" prefix.
        Rec reply = r.p("marking").equals("1") ? null : Store.byId(st.acts, r.p("vID"));
        if (reply != null) text = "@" + st.user(reply.get("userId")).s("name") + " " + text;
        Rec c = st.addAct("comment", s, r.p("srcId"), r.me, text);
        c.put("img", image(r, "image"));
        Rec a = author(s, r.p("srcId"));
        if (a != null && a != r.me) st.notify(a, "1", "5", r.me.s("name"), " commented: " + text, s, r.p("srcId"));
        // Comments made here carry an optional image from the image field.
        return ok(String.valueOf(st.acts("comment", s, r.p("srcId")).size())).with("message", "published");   // t: the new comment count
    }

    private Object collect(Req r) {
        if (r.me == null) return noLogin();
        int s = srcType(r);
        if (!exists(s, r.p("srcId"))) return err("0301", "not found");
        // The result of toggle is ignored, so collecting twice or removing a missing collect still
        // answers ok.
        toggle("collect", s, r.p("srcId"), r.me, !r.p("marking").equals("0"), "");
        return ok();
    }

    private Object doReward(Req r) {
        if (r.me == null) return noLogin();
        int s = srcType(r), coins = r.n("reward", 0);
        Rec a = author(s, r.p("srcId"));
        // A reward needs an author who is not the giver and a positive number of coins.
        if (a == null || a == r.me || coins <= 0) return err("0101", "reward not possible");
        if (r.me.i("balanceCount") < coins) return err("0108", "balance too low");
        // The coins go from the giver to the author as two ledger entries; the reward act stores
        // the amount.
        st.ledger(r.me, -coins, "reward", "reward to " + a.s("name"));
        st.ledger(a, coins, "income", "reward from " + r.me.s("name"));
        st.addAct("reward", s, r.p("srcId"), r.me, String.valueOf(coins));
        st.notify(a, "2", "4", r.me.s("name"), " rewarded you " + coins, s, r.p("srcId"));
        return ok(String.valueOf(coins)).with("balanceAccount", r.me.s("balanceCount"));
    }

    /** marking 1 peeked questions, 2 bought strategies, 3 bought articles. */
    private Object payArea(Req r) {
        if (r.me == null) return noLogin();
        // Marking 1 selects questions (4), 3 articles (2), and any other value strategies (1).
        int want = r.p("marking").equals("1") ? 4 : r.p("marking").equals("3") ? 2 : 1;
        List<Rec> l = new ArrayList<>();
        // Only the user's own purchases whose post still exists are listed.
        for (Rec a : newest(st.acts))
            if (a.s("kind").equals("pay") && a.i("userId") == r.me.i("ID") && a.i("srcType") == want && post(a.s("srcId")) != null) l.add(st.post(post(a.s("srcId")), r.me));
        return ok(page(l, r));
    }

    private Rec newPost(Req r, int srcType) {
        // chargeFree below 0 is stored as 0; ID, author, time and lang are the same for every kind
        // of post.
        Rec p = new Rec().with("ID", Store.nextId(st.posts)).with("srcType", srcType).with("userId", r.me.i("ID"))
                .with("chargeFree", Math.max(0, r.n("chargeFree", 0))).with("_t", now()).with("lang", r.p("lang"));
        p.put("viewImg", image(r, "viewImg"));
        st.posts.add(p);
        return p;
    }

    private Object addArticle(Req r) {
        if (r.me == null) return noLogin();
        if (r.p("title").isEmpty() || r.p("content").isEmpty()) return err("0116", "title and text are needed");
        // The summary is the first 60 characters of the text.
        newPost(r, 2).with("title", r.p("title")).with("content", r.p("content")).with("summary", r.p("content").substring(0, Math.min(60, r.p("content").length())));
        return ok().with("message", "article published");
    }

    private Object addStrategy(Req r) {
        if (r.me == null) return noLogin();
        Rec p = st.product(r.p("prodName"));
        if (p == null) return err("0109", "unknown product");
        if (r.p("strategyTitle").isEmpty()) return err("0116", "a title is needed");
        // The three prices must parse as numbers but are stored as the strings sent.
        try { Double.parseDouble(r.p("entryPrice")); Double.parseDouble(r.p("targetPrice")); Double.parseDouble(r.p("lossPrice")); }
        catch (NumberFormatException e) { return err("0109", "entry, target and stop prices are needed"); }
        // The product key is stored as proName; summary is also used as content, and title repeats
        // strategyTitle.
        Rec s = newPost(r, 1).with("proName", p.s("prodKey")).with("strategyTitle", r.p("strategyTitle")).with("title", r.p("strategyTitle"))
                .with("summary", r.p("summary")).with("content", r.p("summary")).with("direction", r.n("direction", 1)).with("confidence", r.p("confidence"))
                .with("entryPrice", r.p("entryPrice")).with("entryDeadline", r.p("entryDeadline")).with("targetPrice", r.p("targetPrice"))
                .with("targetPoints", r.p("targetPoints")).with("lossPrice", r.p("lossPrice")).with("lossPoints", r.n("lossPoints", 0)).with("ifSuccess", 0);
        // The product's picture goes with the strategy.
        s.put("prodKeyImg1", p.get("prodKeyImg1"));
        return ok().with("message", "strategy published");
    }

    private Object ownPosts(Req r, int srcType) {
        // An id lists another user's posts; without it, the logged-in user's.
        Rec u = r.p("id").isEmpty() ? r.me : st.user(r.p("id"));
        if (u == null) return noLogin();
        List<Rec> l = page(views(mine(u, srcType), r.me), r);
        // An empty list is an error only on page 1.
        return l.isEmpty() && r.n("page", 1) == 1 ? err("0101", "nothing published yet") : ok(l);
    }

    /** Experts (seed flag) with a 7-day chart of their settled forecasts. */
    private Object experts(Req r) {
        // Each expert comes with a chart of their settled forecasts over the last seven days.
        List<Rec> l = new ArrayList<>();
        for (Rec u : st.users) {
            // Only users whose expert field is Boolean TRUE are listed.
            if (u.get("expert") != Boolean.TRUE) continue;
            List<String> days = new ArrayList<>();
            List<List<String>> volume = new ArrayList<>();
            int won = 0, all = 0, month = 0;
            // Days run from six days ago to today, oldest first.
            for (int d = 6; d >= 0; d--) {
                String day = Store.day(now() - d * 86400000L);
                int w = 0, n = 0;
                // A settled forecast has ifSuccess 1 (won) or another positive value (lost); it
                // counts on the day of _end, or of _expire when _end is 0.
                for (Rec v : st.views)
                    if (v.i("userId") == u.i("ID") && v.i("ifSuccess") > 0 && Store.day(v.l("_end") > 0 ? v.l("_end") : v.l("_expire")).equals(day)) { n++; if (v.i("ifSuccess") == 1) w++; }
                // The label drops the day string's first five characters.
                days.add(day.substring(5));
                volume.add(List.of(String.valueOf(w), String.valueOf(n - w)));
                // Each volume entry is [won, lost] for the day.
                won += w; all += n; month += w - (n - w);
            }
            // 5 won of 8 give successPer "62%" and yingKui 5 - 3 = 2; the colour flags are 1 when
            // the sum is not negative.
            Rec chart = new Rec().with("date", days).with("volume", volume).with("tradeTimes", all)
                    .with("successPer", (all == 0 ? 0 : won * 100 / all) + "%").with("yingKui", String.valueOf(2 * won - all))
                    .with("yingKuiColor", 2 * won >= all ? 1 : 0).with("monthYingKui", String.valueOf(month)).with("monthYingKuiColor", month >= 0 ? 1 : 0);
            l.add(new Rec().with("user", st.userView(u, r.me)).with("chart", chart));
        }
        l = page(l, r);
        return l.isEmpty() ? err("0101", "no experts") : ok(l);
    }

    /**
     * _signed holds the day of the user's last sign-in.
     */
    private boolean signedToday(Rec u) { return Store.day(now()).equals(u.s("_signed")); }

    private Object tasks(Req r) {
        List<Rec> l = new ArrayList<>();
        for (Rec t : st.tasks) {
            boolean done = false;
            // Only tasks 6, 2 and 5 are worked out; all others always show "open".
            if (r.me != null && t.s("taskID").equals("6")) done = signedToday(r.me);
            if (r.me != null && t.s("taskID").equals("2")) done = r.me.get("userImg") != null;
            // Task 5 is done when the user published a forecast today.
            if (r.me != null && t.s("taskID").equals("5"))
                for (Rec v : st.views) done |= v.i("userId") == r.me.i("ID") && Store.day(v.l("_t")).equals(Store.day(now()));
            l.add(new Rec(t).with("result", done ? "done" : "open"));
        }
        return ok(l);
    }

    /** Daily sign-in (task 6): the reward once a day, then the sign-in group. */
    private Object signIn(Req r) {
        // Signing in also joins the sign-in group, and the reply is that group.
        if (r.me == null) return noLogin();
        Rec g = null, task = null;
        // If several groups are flagged, the last one is used.
        for (Rec x : st.groups) if (x.get("signIn") == Boolean.TRUE) g = x;
        for (Rec t : st.tasks) if (t.s("taskID").equals("6")) task = t;
        if (g == null) return err("0101", "no sign-in group");
        // The task reward is paid once a day; calling again the same day only returns the group.
        if (!signedToday(r.me)) {
            r.me.put("_signed", Store.day(now()));
            if (task != null) st.ledger(r.me, task.i("reward"), "task", task.s("taskName"));
        }
        // Joining is skipped when the user is already a member, so no id is added twice.
        if (!g.list("_members").contains(r.me.i("ID"))) g.list("_members").add(r.me.i("ID"));
        return ok(groupView(g, r.me));
    }

    /** marking 1 newest, 2 highest reward, 3 accepted, 4 awaiting an answer. */
    private Object seekKnowledge(Req r) {
        // Only questions (srcType 4), newest first.
        List<Rec> l = new ArrayList<>();
        String m = r.p("marking");
        for (Rec p : newest(st.posts)) {
            if (p.i("srcType") != 4) continue;
            // A question is open while unaccepted and before its deadline.
            boolean open = p.i("resultStatus") == 0 && p.l("_deadline") > now();
            // && binds tighter than ||: marking 3 keeps accepted questions and marking 4 open
            // ones.
            if (m.equals("3") && p.i("resultStatus") != 1 || m.equals("4") && !open) continue;
            l.add(st.post(p, r.me));
        }
        // Marking 2 puts the highest reward first.
        if (m.equals("2")) l.sort((a, b) -> b.i("reward") - a.i("reward"));
        return ok(page(l, r));
    }

    /**
     * The reward is taken from the asker's balance at once and held; acceptAnswer pays it out and
     * delQuestion returns it.
     */
    private Object addQuestion(Req r) {
        if (r.me == null) return noLogin();
        int reward = r.n("reward", 0);
        long ms;
        // Store.duration turns the deadline text into milliseconds and throws on values it does
        // not know.
        try { ms = Store.duration(r.p("deadline")); }
        catch (NumberFormatException e) { return err("0116", "unknown deadline"); }
        // A negative reward is refused with the same message as an empty question.
        if (r.p("content").isEmpty() || reward < 0) return err("0116", "please write the question");
        if (r.me.i("balanceCount") < reward) return err("0108", "balance too low");
        if (reward > 0) st.ledger(r.me, -reward, "question", "reward held for a question");
        // A questionObj longer than one character is looked up as a user id; otherwise, or when no
        // user has that id, the text is stored as it came.
        Rec target = r.p("questionObj").length() > 1 ? st.user(r.p("questionObj")) : null;
        Rec q = newPost(r, 4).with("content", r.p("content")).with("reward", reward).with("resultStatus", 0)
                .with("answerStatus", r.n("answerStatus", 0)).with("questionObjStr", target != null ? target.s("name") : r.p("questionObj"))
                .with("deadline", r.p("deadline")).with("_deadline", now() + ms);
        if (target != null) st.notify(target, "4", "5", r.me.s("name"), " asked you a question", 4, q.i("ID"));
        return ok().with("message", "question published");
    }

    /**
     * Answers are posts of srcType 6 whose questionId is this question's ID.
     */
    private List<Rec> answers(Rec q) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : st.posts) if (p.i("srcType") == ANSWER && p.i("questionId") == q.i("ID")) out.add(p);
        return out;
    }

    /**
     * Each call counts a view of the question.
     */
    private Object questionDetails(Req r) {
        Rec q = post(r.p("questionId"));
        if (q == null || q.i("srcType") != 4) return err("0301", "question not found");
        q.put("_pv", q.i("_pv") + 1);
        boolean owner = r.me != null && r.me.i("ID") == q.i("userId");
        // Answers are visible when the question has answerStatus 0, to the asker, or after a peek
        // (a pay act on the question).
        boolean see = q.i("answerStatus") == 0 || owner || (r.me != null && st.act("pay", 4, q.i("ID"), r.me) != null);
        List<Rec> l = new ArrayList<>();
        for (Rec a : answers(q)) {
            Rec v = st.post(a, r.me).with("question", q.s("content"));
            // Hidden answers lose their content, except the viewer's own.
            if (!see && (r.me == null || a.i("userId") != r.me.i("ID"))) v.remove("content");
            l.add(v);
        }
        Rec qv = st.post(q, r.me);
        if (see && !owner) qv.put("answerStatus", 0);   // answers open to this user, as the app sets it after a peek
        // With no answers the code is "0101" but the question is still sent; ifDelete is 1 only
        // when delQuestion would allow deleting.
        return new Rec().with("code", l.isEmpty() ? "0101" : "00").with("jrdxQuestionEntity", qv).with("question", qv)
                .with("t", page(l, r)).with("ifDelete", owner && l.isEmpty() ? 1 : 0);
    }

    /**
     * A user may answer more than once.
     */
    private Object addAnswer(Req r) {
        if (r.me == null) return noLogin();
        Rec q = post(r.p("questionId"));
        if (q == null || q.i("srcType") != 4) return err("0301", "question not found");
        // The asker cannot answer, and no answers are taken after one is accepted or past the
        // deadline.
        if (q.i("userId") == r.me.i("ID") || q.i("resultStatus") != 0 || q.l("_deadline") < now()) return err("0116", "this question takes no more answers");
        if (r.p("content").isEmpty()) return err("0116", "please write an answer");
        newPost(r, ANSWER).with("questionId", q.i("ID")).with("content", r.p("content")).with("resultStatus", 0);
        st.notify(st.user(q.get("userId")), "4", "5", r.me.s("name"), " answered your question", 4, q.i("ID"));
        return ok().with("message", "Answered").with("message1", "Published");   // the app splits "message message1" at spaces
    }

    /** marking 1 accept (pays the held reward), 0 complain. */
    private Object acceptAnswer(Req r) {
        // answerId names the answer post; its questionId leads to the question.
        if (r.me == null) return noLogin();
        Rec a = post(r.p("answerId"));
        Rec q = a == null ? null : post(a.s("questionId"));
        if (q == null || a.i("srcType") != ANSWER) return err("0301", "answer not found");
        // Marking 0 files a complaint as a report act by any logged-in user, each time it is
        // called.
        if (r.p("marking").equals("0")) { st.addAct("report", ANSWER, a.i("ID"), r.me, "complaint"); return ok(); }
        // Only the asker can accept, and only once, since resultStatus becomes 1.
        if (q.i("userId") != r.me.i("ID") || q.i("resultStatus") != 0) return err("0301", "cannot accept");
        q.put("resultStatus", 1);
        q.put("result", a.s("content"));
        a.put("resultStatus", 1);
        Rec winner = st.user(a.get("userId"));
        // The reward held since addQuestion goes to the answer's author.
        if (q.i("reward") > 0) st.ledger(winner, q.i("reward"), "answer", "accepted answer");
        st.notify(winner, "4", "5", r.me.s("name"), " accepted your answer", 4, q.i("ID"));
        // Besides the notice, the answer's author gets a chat notice.
        st.chat.notice(winner, "sys04", r.me.s("name"), r.me.s("name") + " accepted your answer");
        return ok();
    }

    /**
     * Only the asker can delete, and only while the question has no answers.
     */
    private Object delQuestion(Req r) {
        if (r.me == null) return noLogin();
        Rec q = post(r.p("questionId"));
        if (q == null || q.i("userId") != r.me.i("ID")) return err("0301", "question not found");
        if (!answers(q).isEmpty()) return err("0113", "a question with answers cannot be deleted");
        st.posts.remove(q);
        // A held reward on an unaccepted question goes back to the asker.
        if (q.i("reward") > 0 && q.i("resultStatus") == 0) st.ledger(r.me, q.i("reward"), "refund", "question deleted");
        return ok();
    }

    /** Peeking at a private question's answers costs peekFee coins, paid to the asker. */
    private Object peek(Req r) {
        Rec q = post(r.p("questionId"));
        if (q == null) return err("0101", "question not found");
        // Setting paypattern to "1" makes buy always pay from the balance, whatever the app sent.
        r.p.put("paypattern", "1");
        // The fee is rules.peekFee and goes to the asker; the asker and those who already peeked
        // pay nothing.
        return buy(r, 4, q.i("ID"), st.rules.i("peekFee"), st.user(q.get("userId")));
    }

    /**
     * One row per own answer: its question, with the question's author as questionUserName and the
     * answer's text and state.
     */
    private Object myAnswer(Req r) {
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        for (Rec a : mine(r.me, ANSWER)) {   // a row per answer: its question with the answer's text and state
            Rec q = post(a.s("questionId"));
            if (q != null) { Rec row = st.post(q, r.me); l.add(row.with("questionUserName", row.s("userName")).with("content", a.s("content")).with("resultStatus", st.post(a, r.me).get("resultStatus"))); }
        }
        return ok(page(l, r));
    }

    // ---- H messages ----------------------------------------------------------------------

    private Object userMsg(Req r) {
        // Messages for the user, optionally of one whichMsg and one msgType; msgType empty or "0"
        // keeps all types.
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        for (Rec m : newest(st.msgs))
            if (m.s("receivedUserId").equals(r.me.s("ID")) && (r.p("whichMsg").isEmpty() || m.s("whichMsg").equals(r.p("whichMsg")))
                    && (r.p("msgType").isEmpty() || r.p("msgType").equals("0") || m.s("msgType").equals(r.p("msgType"))))
                l.add(grade(m, r.me));
        l = page(l, r);
        return l.isEmpty() ? err("0101", "no messages") : ok(l);
    }

    /** A notice as Grade: the app's srcType (1 forecast, 2 strategy, 3 article, 4 question, 5 answer) and the item it opens. */
    private Rec grade(Rec m, Rec viewer) {
        // uptTime is the notice's time as text.
        Rec g = new Rec(m).with("uptTime", Store.time(m.l("_t")));
        Rec v = m.i("srcType") == VIEW ? Store.byId(st.views, m.get("srcId")) : null, p = m.i("srcType") == VIEW ? null : post(m.s("srcId"));
        // A forecast notice becomes app srcType "1" and carries the forecast's circle item.
        if (v != null) g.with("srcType", "1").with("resourceEntity", st.circleItem(st.fcOf(v), viewer)).with("showProdKeyName", st.viewPoint(v, viewer).get("showProdKeyName"));
        else if (p != null && m.i("srcType") > 0) {
            // srcType 0, as in follow notices, gets no item.
            Rec item = st.post(p, viewer);
            // Post types map to the app's: strategy 1 to 2, article 2 to 3, question 4 to 4, and
            // any other (answers) to 5.
            g.with("srcType", String.valueOf(p.i("srcType") == 1 ? 2 : p.i("srcType") == 2 ? 3 : p.i("srcType") == 4 ? 4 : 5)).with("resourceEntity", item).with("showProdKeyName", item.get("showProdKeyName"));
        }
        return g;
    }

    private Object delMsg(Req r) {
        if (r.me == null) return err("0301", "please log in first");
        // whichMsg must match; msgType empty or "0" deletes all types.
        st.msgs.removeIf(m -> m.s("receivedUserId").equals(r.me.s("ID")) && m.s("whichMsg").equals(r.p("whichMsg"))
                && (r.p("msgType").isEmpty() || r.p("msgType").equals("0") || m.s("msgType").equals(r.p("msgType"))));   // 0: all kinds
        return ok();
    }

    /** marking 1 praised, 2 commented, 4 decided forecasts of the user. */
    private Object allMsgList(Req r) {
        if (r.me == null) return noLogin();
        // Marking 1 lists forecasts with praises, 2 those with comments, and any other value
        // settled forecasts (ifSuccess above 0).
        String kind = r.p("marking").equals("1") ? "praise" : r.p("marking").equals("2") ? "comment" : null;
        List<Rec> l = new ArrayList<>();
        for (Rec v : newest(st.views)) {
            if (v.i("userId") != r.me.i("ID")) continue;
            if (kind == null ? v.i("ifSuccess") > 0 : !st.acts(kind, VIEW, v.i("ID")).isEmpty()) l.add(st.circleItem(st.fcOf(v), r.me));
        }
        l = page(l, r);
        return l.isEmpty() ? err("0101", "no notices") : ok(l);
    }

    // ---- I friends and groups ------------------------------------------------------------

    private List<Rec> friendsOf(Rec u) {
        // Friendship is decided by st.isFriend for each user in turn.
        List<Rec> out = new ArrayList<>();
        for (Rec x : st.users) if (st.isFriend(u, x)) out.add(x);
        return out;
    }

    private Rec group(String groupId) {
        // groupId is compared as text; the first match wins.
        for (Rec g : st.groups) if (g.s("groupId").equals(groupId)) return g;
        return null;
    }

    /**
     * Groups whose _members list holds the user's ID.
     */
    private List<Rec> myGroups(Rec u) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : st.groups) if (g.list("_members").contains(u.i("ID"))) out.add(g);
        return out;
    }

    /**
     * Copies the group and adds owner details, counts and the viewer's role.
     */
    private Rec groupView(Rec g, Rec viewer) {
        Rec owner = st.user(g.get("owner"));
        List<Object> members = g.list("_members");
        List<Object> imgs = new ArrayList<>();
        // membersImg lists only members with a picture.
        for (Object id : members) { Rec m = st.user(id); if (m != null && m.get("userImg") != null) imgs.add(m.get("userImg")); }
        // identify is 2 for a chat room, 1 when the viewer owns the group, else 0; chatRole is 1
        // for the owner, 2 for an admin and 0 otherwise.
        return new Rec(g).with("ownerUserNick", owner == null ? "" : owner.s("userNick")).with("userName", owner == null ? "" : owner.s("name"))
                .with("userImg", owner == null ? null : owner.get("userImg")).with("groupPeople", String.valueOf(members.size()))
                .with("isJoined", viewer != null && members.contains(viewer.i("ID")) ? 1 : 0).with("membersImg", imgs)
                .with("identify", g.get("chatRoom") != null ? 2 : viewer != null && g.i("owner") == viewer.i("ID") ? 1 : 0).with("createDate", Store.time(g.l("_t")))
                .with("chatRole", viewer == null ? 0 : g.i("owner") == viewer.i("ID") ? 1 : g.list("_admins").contains(viewer.i("ID")) ? 2 : 0)
                .with("administrators", String.join(",", nicks(g.list("_admins"))));
    }

    /**
     * Ids with no user are skipped.
     */
    private List<String> nicks(List<Object> ids) {
        List<String> out = new ArrayList<>();
        for (Object id : ids) if (st.user(id) != null) out.add(st.user(id).s("userNick"));
        return out;
    }

    private List<Rec> groupViews(List<Rec> l, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : l) out.add(groupView(g, viewer));
        return out;
    }

    /** Friend requests to the user and join requests to groups the user owns. */
    private Object applyList(Req r) {
        // Lists friend requests to the user and join requests for groups the user owns.
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        for (Rec q : newest(st.requests)) {
            Rec g = q.s("groupId").isEmpty() ? null : group(q.s("groupId"));
            // A request counts when it is addressed to the user and, for a group, when the user
            // owns that group.
            if (q.i("_to") != r.me.i("ID") || (g != null && g.i("owner") != r.me.i("ID"))) continue;
            Rec from = st.user(q.get("_from"));
            // applyStyle is "0" for a friend request and "1" for a group request; groupApplyId is
            // what groupRelation takes to approve or refuse.
            l.add(st.userView(from, r.me).with("applyStyle", g == null ? "0" : "1").with("groupId", q.s("groupId"))
                    .with("groupApplyId", q.s("ID")).with("gname", g == null ? null : g.s("gname")));
        }
        return ok(page(l, r));
    }

    /** marking 1 accept, 2 refuse, 0 delete the friend. */
    private Object friendship(Req r) {
        // friendId is the other user.
        if (r.me == null) return noLogin();
        Rec f = st.user(r.p("friendId"));
        if (f == null) return err("0101", "user not found");
        String m = r.p("marking");
        // Marking 0 removes the friendship stored under either order of the two ids ("a~b" and
        // "b~a").
        if (m.equals("0")) { st.friends.remove(f.i("ID") + "~" + r.me.i("ID")); st.friends.remove(r.me.i("ID") + "~" + f.i("ID")); return ok(); }
        Rec q = null;
        // Only a pending friend request (no groupId) from that user to this one counts; the last
        // match is used.
        for (Rec x : st.requests) if (x.i("_from") == f.i("ID") && x.i("_to") == r.me.i("ID") && x.s("groupId").isEmpty()) q = x;
        if (q == null) return err("0101", "no request");
        // The request goes away on refusing too; only marking 1 makes them friends.
        st.requests.remove(q);
        if (m.equals("1")) st.befriend(f.i("ID"), r.me.i("ID"));
        return ok();
    }

    /** Friend request to owner, or (groupId, marking 1) a request to join a group. */
    private Object apply(Req r) {
        // With a groupId of a known group, the request goes to its owner; otherwise to the user
        // named by owner.
        if (r.me == null) return noLogin();
        Rec g = r.p("groupId").isEmpty() ? null : group(r.p("groupId"));
        // Requests to oneself, or to no one, are refused.
        Rec to = g != null ? st.user(g.get("owner")) : st.user(r.p("owner"));
        if (to == null || to == r.me) return err("0101", "cannot apply");
        // Friends, or members of the group, get 0100.
        if (g == null ? st.isFriend(r.me, to) : g.list("_members").contains(r.me.i("ID"))) return err("0100", "already joined");
        // A request with the same sender, receiver and groupId is sent only once.
        for (Rec q : st.requests)
            if (q.i("_from") == r.me.i("ID") && q.i("_to") == to.i("ID") && q.s("groupId").equals(r.p("groupId"))) return err("0100", "request already sent");
        st.requests.add(new Rec().with("ID", Store.nextId(st.requests)).with("_from", r.me.i("ID")).with("_to", to.i("ID"))
                .with("groupId", g == null ? "" : g.s("groupId")).with("_t", now()));
        return ok();
    }

    private Object isFriend(Req r) {
        // The other user is found by nick; t carries their ID, or "" when no one has that nick.
        Rec o = st.userBy("userNick", r.p("ownerUserNick"));
        boolean yes = r.me != null && st.isFriend(r.me, o);
        return new Rec().with("code", yes ? "00" : "0101").with("message", yes ? "friend" : "not a friend").with("t", o == null ? "" : o.s("ID"));
    }

    /**
     * t lists the members as user views and groupEntity the group itself.
     */
    private Object groupInfo(Req r) {
        Rec g = group(r.p("groupId"));
        if (g == null) return err("0101", "no such group");
        List<Rec> members = new ArrayList<>();
        for (Object id : g.list("_members")) { Rec m = st.user(id); if (m != null) members.add(st.userView(m, r.me)); }
        return ok(members).with("groupEntity", groupView(g, r.me));
    }

    private Object lookGroups(Req r) {
        List<Rec> l = new ArrayList<>();
        // An empty input matches every group.
        for (Rec g : st.groups) if (g.s("gname").toLowerCase().contains(r.p("input").toLowerCase())) l.add(groupView(g, r.me));
        return ok(page(l, r));
    }

    /** marking 1 join (public groups at once, else a request), 3 approve / 4 refuse groupApplyId, 0 remove userNick. */
    private Object groupRelation(Req r) {
        // Marking 1 joins, 3 approves and 4 refuses a request, and any other value removes a user.
        if (r.me == null) return noLogin();
        Rec g = group(r.p("groupId"));
        if (g == null) return err("0101", "no such group");
        List<Object> members = g.list("_members");
        switch (r.p("marking")) {
            case "1":
                if (members.contains(r.me.i("ID"))) return err("0100", "already a member");
                // A group with isPublic 0 is joined at once; any other value sends a join request
                // to the owner.
                if (g.i("isPublic") == 0) { members.add(r.me.i("ID")); return ok(); }
                // Sets the owner parameter before apply is called.
                r.p.put("owner", g.s("owner"));
                return apply(r);
            case "3":
            case "4": {
                // Only the group's owner may act on a request; the request is removed on refusing
                // too.
                Rec q = Store.byId(st.requests, r.p("groupApplyId"));
                if (q == null || g.i("owner") != r.me.i("ID")) return err("0101", "no such request");
                st.requests.remove(q);
                // Approving adds the requester once.
                if (r.p("marking").equals("3") && !members.contains(q.i("_from"))) members.add(q.i("_from"));
                return ok();
            }
            default: {
                Rec u = st.userBy("userNick", r.p("userNick"));
                // The owner may remove anyone by nick; others may remove only themselves.
                if (u == null || (g.i("owner") != r.me.i("ID") && u != r.me)) return err("0101", "not allowed");
                // The cast calls List.remove(Object), which removes the ID value; remove(int)
                // would take it as an index.
                members.remove((Object) u.i("ID"));
                return ok();
            }
        }
    }

    /**
     * Only the owner may change a field, and an empty value is refused.
     */
    private Rec editGroup(Req r, String field, String value) {
        if (r.me == null) return noLogin();
        Rec g = group(r.p("groupId"));
        if (g == null || g.i("owner") != r.me.i("ID")) return err("0101", "only the owner can change the group");
        if (value.isEmpty()) return err("0101", "please enter a value");
        g.put(field, value);
        return ok().with("message", "saved");
    }

    /**
     * Joins the first group whose owner is the given owner and returns its id and name.
     */
    private Object joinChat(Req r) {
        if (r.me == null) return noLogin();
        // owner is compared with the group's owner as text.
        for (Rec g : st.groups)
            if (g.s("owner").equals(r.p("owner"))) {
                if (!g.list("_members").contains(r.me.i("ID"))) g.list("_members").add(r.me.i("ID"));
                return ok(new Rec().with("groupId", g.s("groupId")).with("gname", g.s("gname")));
            }
        return err("0101", "this expert has no group");
    }

    // ---- J personal page, follow, funds --------------------------------------------------

    private List<Rec> circleOf(Rec u, Rec viewer) {
        // All circle entries of the user, forecasts and forwards, newest first.
        List<Rec> out = new ArrayList<>();
        for (Rec fc : newest(st.circle)) if (fc.i("_uid") == u.i("ID")) out.add(st.circleItem(fc, viewer));
        return out;
    }

    /**
     * Sending id or userName, even empty, asks for another user.
     */
    private Object myhome(Req r) {
        // When such a user is not found the code is 0404; without those parameters it is the
        // logged-in user, or a login error.
        boolean other = r.p.containsKey("id") || r.p.containsKey("userName");
        Rec u = !r.p("id").isEmpty() ? st.user(r.p("id")) : !r.p("userName").isEmpty() ? st.userBy("name", r.p("userName")) : other ? null : r.me;
        if (u == null) return other ? err("0404", "user not found") : noLogin();
        Rec out = ok(page(circleOf(u, r.me), r));
        // The profile is sent only with page 1.
        if (r.n("page", 1) == 1) out.put("user", st.userView(u, r.me));
        return out;
    }

    /** marking 1 follow / 0 unfollow owner; 2 (4) followed users / 3 (5) fans of id (default oneself). */
    private Object attention(Req r) {
        // Marking 1 follows and 0 unfollows owner; 2 and 4 list whom a user follows, 3 and 5 that
        // user's fans.
        String m = r.p("marking");
        if (m.equals("0") || m.equals("1")) {
            if (r.me == null) return noLogin();
            Rec o = st.user(r.p("owner"));
            if (o == null || o == r.me) return err("0301", "cannot follow");
            // A follow is the text "followerID>followedID" in st.follows.
            String k = r.me.i("ID") + ">" + o.i("ID");
            // Set.add is true only for a new follow, so following again sends no second notice.
            if (m.equals("1") && st.follows.add(k)) st.notify(o, "5", "5", r.me.s("name"), " follows you", 0, r.me.i("ID"));
            if (m.equals("0")) st.follows.remove(k);
            return ok();
        }
        Rec u = r.p("id").isEmpty() ? r.me : st.user(r.p("id"));
        if (u == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        // u is the id parameter's user, or oneself when it is empty.
        for (Rec x : st.users) if (m.equals("3") || m.equals("5") ? st.follows(x, u) : st.follows(u, x)) l.add(x);
        // Someone who follows nobody and asks for their own list (marking 2) gets 0201 with people
        // to follow.
        if (l.isEmpty() && m.equals("2") && u == r.me) return new Rec().with("code", "0201").with("t", masters(r.me));
        return ok(page(userViews(l, r.me), r));
    }

    /**
     * Only first publications (srcType 1), not forwards.
     */
    private Object myview(Req r) {
        Rec u = r.p("id").isEmpty() ? r.me : st.user(r.p("id"));
        if (u == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        for (Rec fc : newest(st.circle)) if (fc.i("_uid") == u.i("ID") && fc.i("srcType") == 1) l.add(st.circleItem(fc, r.me));
        l = page(l, r);
        return l.isEmpty() && r.n("page", 1) == 1 ? err("0101", "no forecasts yet") : ok(l);
    }

    /**
     * Rank is 1 plus the number of users with a higher score, so ties share a rank: scores 90, 80,
     * 80 rank 1, 2, 2.
     */
    private Object myrank(Req r) {
        if (r.me == null) return noLogin();
        Rec v = st.userView(r.me, r.me);
        int rank = 1;
        // All users count here, including those ranking leaves out for their status.
        for (Rec u : st.users) if (u.i("score") > r.me.i("score")) rank++;
        return ok(new Rec().with("ID", r.me.i("ID")).with("name", r.me.s("name")).with("userNick", r.me.s("userNick"))
                .with("userImg", r.me.get("userImg")).with("score", r.me.i("score")).with("rank", String.valueOf(rank))
                .with("success", v.s("success")).with("fail", v.s("fail")).with("pubView", v.s("pubView"))
                .with("successPercent", v.s("successPercent")).with("failPercent", v.s("failPercent"))
                .with("firstPercent", v.s("successFirstPercent")).with("secondPercent", v.s("successSecondPercent"))
                .with("thirdPercent", v.s("successThirdPercent")).with("attention", v.i("attention")).with("fans", v.i("fans"))
                .with("ugroup", v.s("ugroup")).with("regTime", v.s("regTime")).with("lastTime", r.me.s("lastTime")));
    }

    /**
     * Both time fields hold the same text.
     */
    private Rec trade(Rec t) { return new Rec(t).with("fixtureTime", Store.time(t.l("_t"))).with("fixtureTimeStr", Store.time(t.l("_t"))); }

    /** marking 1 income, 2 expense, 3 (or none) all. */
    private Object buyDetails(Req r) {
        // Marking 1 keeps income and 2 expense by dealMark; any other value keeps all.
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        // The balance is sent with the page.
        for (Rec t : newest(st.trades))
            if (t.i("_uid") == r.me.i("ID") && (!r.p("marking").matches("[12]") || t.s("dealMark").equals(r.p("marking")))) l.add(trade(t));
        l = page(l, r);
        return ok(l).with("balanceAccount", r.me.s("balanceCount"));
    }

    /**
     * Only one's own records can be read.
     */
    private Object tradeDetail(Req r) {
        if (r.me == null) return noLogin();
        Rec t = Store.byId(st.trades, r.p("id"));
        if (t == null || t.i("_uid") != r.me.i("ID")) return err("0101", "no such record");
        return ok(trade(t).with("userId", r.me.i("ID")).with("state", 1).with("dateLine", Store.time(t.l("_t")))
                .with("businessNumber", "T" + t.i("ID")).with("payPatternName", "balance").with("log", t.s("contractContent")));
    }

    /** Recharge needs a payment that is never confirmed here; withdrawal goes to one of the user's cards. */
    private Object fundHandle(Req r) {
        // Marking 1 is a recharge and is always refused; any other marking is a withdrawal.
        if (r.me == null) return noLogin();
        int amount = r.n("transactionAmount", 0);
        if (r.p("marking").equals("1")) return err("0101", "payment not confirmed");
        boolean card = false;
        for (Rec b : st.banks) if (b.i("_uid") == r.me.i("ID") && b.s("bankAccount").equals(r.p("bankAccount"))) card = true;
        // The card must be one of the user's, and the amount positive and within the balance.
        if (!card || amount <= 0 || r.me.i("balanceCount") < amount) return err("0101", "withdrawal not possible");
        st.ledger(r.me, -amount, "withdrawal", "to card " + r.p("bankAccount"));
        return ok();
    }

    /**
     * Cards are unique over all users, not per user.
     */
    private Object addBank(Req r) {
        if (r.me == null) return noLogin();
        // bankAccount must be 8 to 24 digits.
        if (!r.p("bankAccount").matches("\\d{8,24}") || r.p("bankName").isEmpty() || r.p("cardUserName").isEmpty()) return err("0101", "card details missing");
        for (Rec b : st.banks) if (b.s("bankAccount").equals(r.p("bankAccount"))) return err("0100", "card already added");
        // showBankName comes from st.bankNames, or is the given name when none is listed.
        st.banks.add(new Rec().with("ID", Store.nextId(st.banks)).with("_uid", r.me.i("ID")).with("bankAccount", r.p("bankAccount"))
                .with("bankName", r.p("bankName")).with("showBankName", st.bankNames.getOrDefault(r.p("bankName"), r.p("bankName"))).with("realName", r.p("cardUserName")));
        return ok();
    }

    /**
     * Prizes cost score (goldCoin), not balance.
     */
    private Object takeOrder(Req r) {
        if (r.me == null) return noLogin();
        Rec p = Store.byId(st.prizes, r.p("prizeId"));
        if (p == null || r.p("receivedPeople").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) return err("0101", "order details missing");
        // A score of 100 can buy a prize of 100 and is left with 0.
        if (r.me.i("score") < p.i("goldCoin")) return err("0108", "integral too low");
        // The score is written back as text, like the starting value.
        r.me.put("score", String.valueOf(r.me.i("score") - p.i("goldCoin")));
        Rec o = new Rec().with("ID", Store.nextId(st.orders)).with("_uid", r.me.i("ID")).with("name", p.s("name")).with("goldCoin", p.get("goldCoin"))
                .with("prizeImg", p.get("prizeImg")).with("status", "0").with("_t", now());
        st.orders.add(o);
        // t is the balance, which the order leaves unchanged; message1 and message2 name the prize
        // and the address.
        return ok(r.me.s("balanceCount")).with("message", "order placed").with("message1", p.s("name")).with("message2", r.p("address"));
    }

    /**
     * The user's prize orders, newest first, each with its time as regTime.
     */
    private Object prizeOrders(Req r) {
        if (r.me == null) return noLogin();
        List<Rec> l = new ArrayList<>();
        for (Rec o : newest(st.orders)) if (o.i("_uid") == r.me.i("ID")) l.add(new Rec(o).with("regTime", Store.time(o.l("_t"))));
        return l.isEmpty() ? err("0101", "no orders") : ok(page(l, r));
    }

    // ---- K search, L push, M share -------------------------------------------------------

    private Object search(Req r) {
        // A keyword is required.
        String kw = r.p("keyWord");
        if (kw.isEmpty()) return err("0101", "please enter a keyword");
        // With newsType only news is searched, and paged.
        if (r.p.containsKey("newsType")) {
            List<Rec> l = page(newsViews(news(r.p("newsType"), null, kw), r.me), r);
            return l.isEmpty() && r.n("page", 1) == 1 ? err("0101", "no news found") : ok(l);
        }
        // Users, forecasts and groups are always gathered; forecasts match by summary, product key
        // or author name.
        List<Rec> users = userViews(findUsers(kw), r.me), vps = new ArrayList<>(), groups = new ArrayList<>();
        // Only first publications of forecasts (srcType 1) are searched.
        for (Rec fc : newest(st.circle)) {
            Rec v = Store.byId(st.views, fc.get("srcId")), u = st.user(fc.get("_uid"));
            if (fc.i("srcType") == 1 && v != null && (v.s("summary") + v.s("proName") + (u == null ? "" : u.s("name"))).toLowerCase().contains(kw.toLowerCase()))
                vps.add(st.circleItem(fc, r.me));
        }
        for (Rec g : st.groups) if (g.s("gname").toLowerCase().contains(kw.toLowerCase())) groups.add(groupView(g, r.me));
        // Marking 2 answers with users only, under both "t" and "userLists".
        if (r.p("marking").equals("2")) return ok(page(users, r)).with("userLists", page(users, r));
        Map<String, List<Rec>> all = new LinkedHashMap<>();
        all.put("user", users);
        all.put("viewPoint", vps);
        all.put("news", newsViews(news(null, null, kw), r.me));
        all.put("strategy", views(search(kw, 1), r.me));
        all.put("article", views(search(kw, 2), r.me));
        all.put("question", views(search(kw, 4), r.me));
        all.put("group", groups);
        Rec out = ok();
        boolean any = false;
        // Each category goes under "<name>Lists" and a "<name>More" flag, "viewMore" for
        // viewPoint.
        for (Map.Entry<String, List<Rec>> e : all.entrySet()) {
            List<Rec> l = e.getValue();
            any |= !l.isEmpty();
            // With a page parameter the list is paged; without it, only the first three are sent.
            out.put(e.getKey() + "Lists", r.p.containsKey("page") ? page(l, r) : l.subList(0, Math.min(3, l.size())));
            // The flag is true when more than three were found: 5 users give three users and
            // userMore true.
            out.put((e.getKey().equals("viewPoint") ? "view" : e.getKey()) + "More", l.size() > 3);
        }
        // Only when every category is empty is this an error.
        return any ? out : err("0101", "nothing found");
    }

    /**
     * Types 1 to 6 map to "0" when the user switched them off with msgSetting, "1" otherwise.
     */
    private Object pushList(Req r) {
        if (r.me == null) return noLogin();
        Rec m = new Rec();
        for (int i = 1; i <= 6; i++) m.put(String.valueOf(i), r.me.list("_push").contains(String.valueOf(i)) ? "0" : "1");
        return ok().with("msgMap", m);
    }

    /** App share settings; a share reported with the user's token earns shareReward coins once a day. */
    private Object share(Req r) {
        // A copy of st.share, so the reply never changes the stored settings.
        Rec t = new Rec(st.share);
        if (r.me == null) return ok(t);
        // A second share on the same day gets 0110 and the settings, but no coins.
        if (Store.day(now()).equals(r.me.s("_shared"))) return err("0110", "today's share reward was already given").with("t", t);
        r.me.put("_shared", Store.day(now()));
        // The reward is rules.shareReward, booked through the ledger.
        st.ledger(r.me, st.rules.i("shareReward"), "share", "share reward");
        return ok(t);
    }

    /** type 0/1 news, 2 article, 3 forecast, 4 strategy. */
    private Object shareInfo(Req r) {
        // Type 0 or 1 is news, 3 a forecast, and any other value a post; a title of null means
        // nothing was found.
        String type = r.p("type"), id = r.p("srcId"), title = null, msg = "";
        if (type.equals("0") || type.equals("1")) { Rec n = Store.byId(st.news, id); if (n != null) { title = n.s("title"); msg = n.s("content"); } }
        else if (type.equals("3")) {
            Rec v = Store.byId(st.views, id);
            // A forecast's title is the product name, or the key when the product is gone, with "
            // up" or " down".
            if (v != null) { Rec p = st.product(v.s("proName")); title = (p == null ? v.s("proName") : p.s("name")) + (v.i("moreorless") == 1 ? " up" : " down"); msg = v.s("summary"); }
        } else { Rec p = post(id); if (p != null) { title = p.s("title").isEmpty() ? p.s("strategyTitle") : p.s("title"); msg = p.s("summary"); } }
        if (title == null) return err("0101", "not found");
        // The message is cut to 80 characters; the link adds type and id to shareUrl, and
        // cencerImg repeats the share image.
        return ok(new Rec().with("shareTitle", title).with("shareMsg", msg.substring(0, Math.min(80, msg.length())))
                .with("shareUrl", st.share.s("shareUrl") + "?type=" + type + "&id=" + id).with("shareImg", st.share.get("shareImg"))
                .with("cencerImg", st.share.get("shareImg")));
    }
}
