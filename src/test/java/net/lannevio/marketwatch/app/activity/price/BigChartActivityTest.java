package net.lannevio.marketwatch.app.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannevio.chart.library.ChartControllerBuilder;
import com.lannevio.chart.library.Plot;

import net.lannevio.marketwatch.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job C2, full-screen chart. The chart library's package check refuses this app's package, so the
 * controller is never made: the screen catches the refusal in onCreate and then fails in onResume,
 * before any plot, time scale, indicator or line can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BigChartActivityTest {

    @Test
    public void thePackageCheckRefusesTheChartAndTheScreenFailsOnResume() throws Exception {
        // as PriceProDetailActivity.skipToBigChart builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigChartActivity.class).putExtra("key", "EUR");
        ActivityController<BigChartActivity> controller = Robolectric.buildActivity(BigChartActivity.class, intent).create().start();
        BigChartActivity activity = controller.get();
        assertNull(activity.chartController);
        assertEquals(activity.getString(R.string.chart_no_data), ((TextView) activity.findViewById(R.id.txNoChart)).getText().toString());
        try {
            new ChartControllerBuilder(activity, R.id.chartView).setPlot(Plot.Line).setDomain("feed.example").setPort(8081).create();
            fail("the package check let the chart through");
        } catch (Exception refused) {
            assertEquals(Exception.class, refused.getClass());
            assertEquals("com.lannevio.chart.library.ChartView2", refused.getStackTrace()[0].getClassName());
        }
        try {
            controller.resume();
            fail("resumed without a chart controller");
        } catch (NullPointerException expected) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.txNoChart).getVisibility());
        }
    }
}
