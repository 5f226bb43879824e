// Backend replacement (a stand-in for the app's unavailable server), part of it for the settings area: the
// text pages the settings screens show in a web view (usage statement, about us, terms and conditions).
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;

import java.util.Map;
import java.util.function.Function;

final class SettingApi {
    SettingApi(Store st, Map<String, Function<Req, Object>> routes) {
        routes.put("common/userGuide", r -> page("Usage statement",
                "Quotes, forecasts and views in this app are for information only and are not investment advice.",
                "Trading foreign exchange and precious metals carries a high level of risk; you may lose more than you invest."));
        routes.put("common/aboutUs", r -> page("About us",
                "Market Watch brings live forex and bullion quotes, an economic calendar, news and a community of traders together.",
                "Version " + st.version.s("versionName") + "."));
        routes.put("common/terms", r -> page("Terms and conditions",
                "By registering you agree to use the service lawfully and to keep your account details private.",
                "Content you publish stays yours; you allow us to show it to other users of the service.",
                "We may suspend accounts that break these terms."));
    }

    /** An HTML page (a String answer goes out as text/html). */
    private static String page(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String p : paragraphs) b.append("<p>").append(p).append("</p>");
        return b.append("</body></html>").toString();
    }
}
