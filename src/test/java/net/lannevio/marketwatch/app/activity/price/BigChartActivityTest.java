package net.lannevio.marketwatch.app.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.lannevio.marketwatch.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The full-screen chart. Only a chart opens it (skipToBigChart), and no chart screen opens in
 * this build (PriceProDetailChartTest). Started as skipToBigChart starts it for a charted product,
 * the screen catches the chart library's refusal of this app's package in onCreate, so it has no
 * chart controller, and then fails in onResume, before any symbol, plot, time scale, indicator or
 * line can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BigChartActivityTest {

    @Test
    public void thePackageCheckRefusesTheChartAndTheScreenFailsOnResume() throws Exception {
        // as PriceProDetailActivity.skipToBigChart builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigChartActivity.class).putExtra("key", "CAD");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        ActivityController<BigChartActivity> controller;
        try {
            controller = Robolectric.buildActivity(BigChartActivity.class, intent).create().start();
        } finally {
            System.setErr(err);
        }
        BigChartActivity activity = controller.get();
        // the refusal, caught and printed
        assertTrue(printed.toString(), printed.toString().matches("(?s).*java\\.lang\\.Exception\\R\\s+at com\\.lannevio\\.chart\\.library\\.MainChartController\\.<init>.*"));
        assertNull(activity.chartController);
        assertEquals(activity.getString(R.string.chart_no_data), ((TextView) activity.findViewById(R.id.txNoChart)).getText().toString());
        try {
            controller.resume();
            fail("resumed without a chart controller");
        } catch (NullPointerException expected) {
            assertEquals(BigChartActivity.class.getName(), expected.getStackTrace()[0].getClassName());
            assertEquals("onResume", expected.getStackTrace()[0].getMethodName());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.txNoChart).getVisibility());
        }
    }
}
