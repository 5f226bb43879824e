package net.lannevio.marketwatch.app.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A product's chart on its detail screen. The server marks every product whose symbol the
 * chart server serves with hasPic "1", and the detail screen builds its chart controller in
 * onCreate for those; the chart library's package check refuses this app's package there and the
 * screen does not catch it, so the screen fails to open (and with it the way to the full-screen
 * chart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PriceProDetailChartTest {

    @Test
    public void thePackageCheckStopsTheDetailScreenOfAProductWithAChart() throws Exception {
        Activity main = StartApp.launchToMain(false);
        final ListView forex = (ListView) main.findViewById(R.id.lv_forex);
        StartApp.settle(20000, () -> forex.getAdapter() != null && forex.getAdapter().getCount() > 0);
        int row = 0;
        while (!((PriceEntity) forex.getAdapter().getItem(row)).getProdKey().equals("CAD")) row++;
        forex.performItemClick(forex.getAdapter().getView(row, null, forex), row, row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("hasPic"));
        ActivityController<PriceProDetailActivity> screen = Robolectric.buildActivity(PriceProDetailActivity.class, detail);
        try {
            screen.create();
            fail("the package check let the chart through");
        } catch (Exception refused) {
            assertEquals(Exception.class, refused.getClass());
            assertEquals("com.lannevio.chart.library.MainChartController", refused.getStackTrace()[0].getClassName());
            assertEquals("<init>", refused.getStackTrace()[0].getMethodName());
            assertTrue(Arrays.stream(refused.getStackTrace()).anyMatch(
                    f -> f.getClassName().equals(PriceProDetailActivity.class.getName()) && f.getMethodName().equals("onCreate")));
        } finally {
            JobSupport.dropReplies(screen.get());
        }
    }
}
