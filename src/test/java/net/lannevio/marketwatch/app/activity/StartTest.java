/*
 * Launches the app through its launcher entry and waits until the main screen's forex list fills.
 * It then fetches the same forex list directly from the gateway's price/list endpoint and checks
 * each shown row against it. Server prices are keyed by display product name, so each row can look
 * up its own quote. Shown prices only have to fall within one percent of the server's sell price.
 */
package net.lannevio.marketwatch.app.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Start: the manifest's launcher leads to the main screen, whose price tab lists the forex quotes
 * the server sends over the price socket (the same products as the server's price/list, at about
 * the same prices, each row showing its product and price).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherLeadsToMainScreenShowingServerQuotes() throws Exception {
        Activity main = StartApp.launchToMain(false);
        assertTrue(main instanceof MainActivity);
        final ListView lvForex = (ListView) main.findViewById(R.id.lv_forex);
        // Waits until the adapter exists and holds at least one row. settle returns either way, so
        // an empty result is caught by the assertions below rather than by a later
        // NullPointerException.
        StartApp.settle(20000, () -> lvForex.getAdapter() != null && lvForex.getAdapter().getCount() > 0);
        // Checked before the adapter, so a crash is reported as a crash rather than as missing
        // quotes.
        assertTrue("the app crashed: " + StartApp.crashes, StartApp.crashes.isEmpty());
        ListAdapter adapter = lvForex.getAdapter();
        assertNotNull("no quotes arrived", adapter);

        Map<String, String> params = new HashMap<>();
        params.put("type", "forex");
        JSONObject served = new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(params,
                "http://api.example:8080/market-master-gateway/price/list"));
        // The quotes arrive as a JSON array string under the response's "t" key.
        List<PriceEntity> serverQuotes = JSONUtils.fromJsonArray(served.getString("t"), PriceEntity.class);
        Map<String, Double> serverPrice = new HashMap<>();
        for (PriceEntity quote : serverQuotes) {
            // If a product name appears twice, only its last sell price is kept; the size check
            // below still compares against the full server list.
            serverPrice.put(quote.getShowProdKeyName(), Double.parseDouble(quote.getSellPr()));
        }

        assertEquals(serverQuotes.size(), adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            PriceEntity shown = (PriceEntity) adapter.getItem(i);
            Double price = serverPrice.get(shown.getShowProdKeyName());
            assertNotNull("not a product of the server: " + shown.getShowProdKeyName(), price);
            // The entity splits its sell price into a prefix and a big suffix, and joined they
            // must rebuild the full string: prefix "1.23" plus suffix "45" must equal "1.2345".
            String sell = shown.getPrefixSellPrice() + shown.getSuffixBigSellPrice();
            assertEquals(shown.getSellPr(), sell);
            // The tolerance is one percent of the server price, so a server price of 1.3000
            // accepts shown prices from 1.2870 to 1.3130.
            assertEquals(price, Double.parseDouble(sell), price * 0.01);
            // A fresh row view is built for item i; its price text view holds only the prefix
            // part.
            View row = adapter.getView(i, null, lvForex);
            assertEquals(shown.getShowProdKeyName(), ((TextView) row.findViewById(R.id.tv_pro)).getText().toString());
            assertEquals(shown.getPrefixSellPrice(), ((TextView) row.findViewById(R.id.tv_sell_price)).getText().toString());
        }
    }
}
