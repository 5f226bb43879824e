// Backend replacement (a stand-in for the app's unavailable server), part of it for the account area: the
// phone's SMS / mail box, where the verification codes of user/passcode arrive (the real server sends them).
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;
import marketwatch.backend.Store.Rec;

import java.util.Map;
import java.util.function.Function;

final class AccountApi {
    AccountApi(Store st, Map<String, Function<Req, Object>> routes) {
        // sms/inbox?acct=: the codes sent to acct and not used yet, by passcode type (0 register, 1 reset, 2 bind)
        routes.put("sms/inbox", r -> {
            Rec t = new Rec();
            st.codes.forEach((k, v) -> { if (k.startsWith(r.p("acct") + "|")) t.put(k.substring(k.indexOf('|') + 1), v); });
            return t.isEmpty() ? Api.err("0101", "nothing was sent to " + r.p("acct")) : Api.ok(t);
        });
    }
}
