// Backend replacement (a stand-in for the app's unavailable server), part of it for the Q&A area: the rules
// page (GuiZeActivity) of topics ("huati": questions, strategies, articles) and of forecasts, stating the rules
// this server applies.
package marketwatch.backend;

import marketwatch.backend.BackendServer.Req;

import java.util.Map;
import java.util.function.Function;

final class QaApi {
    QaApi(Store st, Map<String, Function<Req, Object>> routes) {
        routes.put("common/rule", r -> r.p("type").equals("huati") ? page("Topic rules",
                "A question's reward in coins is held from your balance when you ask it and paid to the answer you accept.",
                "A question takes answers until its deadline; a question without answers can be deleted and its reward comes back.",
                "Peeking at the answers of a private question costs " + st.rules.i("peekFee") + " coins, paid to the asker.",
                "Paid strategies and articles open once bought; the price goes to the author. Rewards go to the author too.")
                : page("Forecast rules",
                "A target forecast succeeds when the price reaches its target before it expires; any other forecast is decided at expiry.",
                "A success adds the forecast's confidence to your score and a failure takes it away.",
                "Paid forecasts open once bought; the price in coins goes to the forecaster."));
    }

    /** An HTML page (a String answer goes out as text/html). */
    private static String page(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String p : paragraphs) b.append("<p>").append(p).append("</p>");
        return b.append("</body></html>").toString();
    }
}
