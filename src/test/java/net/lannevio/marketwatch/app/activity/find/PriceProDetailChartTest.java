package net.lannevio.marketwatch.app.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import net.lannevio.marketwatch.app.entity.price.PriceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C1, a product's chart on its detail screen. The detail screen builds its chart controller in
 * onCreate for a product that has a chart; the chart library's package check refuses this app's
 * package there and the screen does not catch it, so the screen fails to open.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceProDetailChartTest {

    @Test
    public void thePackageCheckStopsTheDetailScreenOfAProductWithAChart() {
        // as PriceProFragment.onItemClick builds it for a quote that has a chart
        PriceEntity price = new PriceEntity();
        price.setProdKey("EUR");
        price.setShowProdKeyName("EUR/USD");
        price.setHasPic("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceProDetailActivity.class)
                .putExtra("price", price).putExtra("proKey", price.getProdKey())
                .putExtra("proName", price.getShowProdKeyName()).putExtra("hasPic", price.getHasPic());
        try {
            Robolectric.buildActivity(PriceProDetailActivity.class, intent).create();
            fail("the package check let the chart through");
        } catch (Exception refused) {
            assertEquals(Exception.class, refused.getClass());
            assertEquals("com.lannevio.chart.library.ChartView2", refused.getStackTrace()[0].getClassName());
        }
    }
}
