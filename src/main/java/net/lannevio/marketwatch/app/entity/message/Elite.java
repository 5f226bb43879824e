/*
 * Bundles a list of Pct price entries with a list of Strategy objects in field t; both are plain
 * Serializable fields, set and read as whole list references.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;
import java.util.ArrayList;

public class Elite implements Serializable {
	
	private ArrayList<Pct> prodKeyModels;//辅助投资品种
	private ArrayList<Strategy> t;//投资策略
	public ArrayList<Pct> getProdKeyModels() {
		return prodKeyModels;
	}
	public void setProdKeyModels(ArrayList<Pct> prodKeyModels) {
		this.prodKeyModels = prodKeyModels;
	}
	public ArrayList<Strategy> getT() {
		return t;
	}
	public void setT(ArrayList<Strategy> t) {
		this.t = t;
	}

}
