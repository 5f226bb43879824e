/*
 * Checks SocketUtils under Robolectric against one price message: splitting it into forex and
 * bullion lists, merging both lists, finding one product by key, and getting null for malformed
 * input.
 */
package net.lannevio.marketwatch.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.entity.price.PriceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketUtilsTest {

    /**
     * EURUSD is in both lists: at 1.0801 in forexList, and in bullionList with only a sell price
     * of 9.9. This lets the tests tell which entry a lookup returns.
     */
    private static final String MESSAGE = "{\"code\":\"00\",\"t\":{\"lastUpdateTime\":\"10:00:00\","
            + "\"forexList\":[{\"prodKey\":\"EURUSD\",\"sellPr\":\"1.0801\",\"buyPr\":\"1.0803\"}],"
            + "\"bullionList\":[{\"prodKey\":\"XAUUSD\",\"sellPr\":\"2350.10\",\"buyPr\":\"2350.60\"},"
            + "{\"prodKey\":\"EURUSD\",\"sellPr\":\"9.9\"}]}}";

    @Test
    public void splitsThePriceMessageIntoForexAndBullion() {
        ArrayList<PriceEntity> forex = SocketUtils.getForexByJson(MESSAGE);
        ArrayList<PriceEntity> bullion = SocketUtils.getPriceByJson(MESSAGE);
        assertEquals(1, forex.size());
        assertEquals("1.0801", forex.get(0).getSellPr());
        assertEquals("XAUUSD", bullion.get(0).getProdKey());
        ArrayList<PriceEntity> all = SocketUtils.getAllForexByJson(MESSAGE);
        // EURUSD at index 0 means the bullion list does not come first in the merged list, because
        // its first entry is XAUUSD.
        assertEquals("EURUSD", all.get(0).getProdKey());
        assertEquals(3, all.size());
    }

    @Test
    public void findsOneProductWithBullionWinningARepeatedKey() {
        // Getting 9.9 rather than 1.0801 shows that when a key is in both lists, the bullion entry
        // is the one returned.
        assertEquals("9.9", SocketUtils.getAllForexByJson(MESSAGE, "EURUSD").getSellPr());
        assertNull(SocketUtils.getAllForexByJson(MESSAGE, "GBPUSD"));
    }

    @Test
    public void malformedMessageGivesNull() {
        assertNull(SocketUtils.getForexByJson("not json"));
        assertNull(SocketUtils.getAllForexByJson("{", "EURUSD"));
    }
}
