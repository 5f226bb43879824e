/*
 * Has the same shape as Elite, except that t holds one Strategy instead of a list, while the Pct
 * entries stay a list.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;
import java.util.ArrayList;

public class EliteDetail implements Serializable {
	
	private ArrayList<Pct> prodKeyModels;//辅助投资品种
	private Strategy t;//投资策略
	public ArrayList<Pct> getProdKeyModels() {
		return prodKeyModels;
	}
	public void setProdKeyModels(ArrayList<Pct> prodKeyModels) {
		this.prodKeyModels = prodKeyModels;
	}
	public Strategy getT() {
		return t;
	}
	public void setT(Strategy t) {
		this.t = t;
	}

}
