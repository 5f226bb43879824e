package net.lannevio.marketwatch.app.entity.find;

import net.lannevio.marketwatch.app.entity.message.Pct;

/**
 * Product of price/getCurrentPrList (PublishProd forex/bullion lists). It has the same fields as
 * the quote row Pct (prodKey, prodName, currentPrice, hasPic, chgPct), so it is one.
 */
public class Forex extends Pct {
}
