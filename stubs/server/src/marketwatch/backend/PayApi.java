// Backend replacement (a stand-in for the app's unavailable server), part of it for the pay area: WeChat pay
// orders (fund/weChatPay). WeChat would confirm a payment at fund/wechatNotify; here none is ever paid.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Function;

final class PayApi {
    /** The merchant's WeChat app, merchant number and API key (placeholders, as the app's own app id). */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "YOUR_WECHAT_PARTNER_ID", KEY = "YOUR_WECHAT_API_KEY";

    private final Store st;
    private int orders;

    PayApi(Store st, Map<String, Function<Req, Object>> routes) {
        this.st = st;
        routes.put("fund/weChatPay", this::weChatPay);
    }

    /**
     * Places an order of total_fee fen, a recharge (rmb) or the purchase of a forecast (srcId), and answers the
     * signed fields the app hands to WeChat's pay sheet.
     */
    private Object weChatPay(Req r) {
        if (r.me == null) return Api.noLogin();
        int fee = GameApi.num(r.p("total_fee"));
        if (fee <= 0 || r.p("rmb").isEmpty() == r.p("srcId").isEmpty()) return Api.err("0101", "order details missing");
        if (!r.p("srcId").isEmpty() && Store.byId(st.views, r.p("srcId")) == null) return Api.err("0101", "no such forecast");
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", APP_ID);
        pay.put("partnerid", PARTNER_ID);
        pay.put("prepayid", "wx" + System.currentTimeMillis() + (++orders));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        pay.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        pay.put("sign", md5(s.append("key=").append(KEY).toString()));
        return Api.ok(new Rec(pay));
    }

    private static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02X", b));
            return h.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
