/*
 * Holds one product quote entry: change percentage, current price, a has-picture flag, a product
 * key combined with a direction, and a display name. Every value is a String with a plain getter
 * and setter.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

public class Pct implements Serializable {
	
	/**
	 * The price and change values are text, so arithmetic needs parsing first; for example,
	 * Double.parseDouble("1.25") gives 1.25.
	 */
	private String chgPct;//涨跌幅
	private String currentPrice;//商品价格
	private String hasPic;//是否有图片
	private String prodKey;//品种加方向
	private String prodName;//品种名称
	public String getChgPct() {
		return chgPct;
	}
	public void setChgPct(String chgPct) {
		this.chgPct = chgPct;
	}
	public String getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	public String getHasPic() {
		return hasPic;
	}
	public void setHasPic(String hasPic) {
		this.hasPic = hasPic;
	}
	public String getProdKey() {
		return prodKey;
	}
	public void setProdKey(String prodKey) {
		this.prodKey = prodKey;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

}
