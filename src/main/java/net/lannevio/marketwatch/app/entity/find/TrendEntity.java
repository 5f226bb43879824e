/*
 * Serializable bean for one product's trend snapshot: product name and two images, a currentPr
 * string and a list of TrendModel entries. It also holds a String-to-Object country map, the
 * overall prediction, less and more percentages and head counts, an int upDown value and a hasPic
 * string. Accessors store and return values unchanged, and the list and map are shared by
 * reference.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TrendEntity implements Serializable {
	private String prodKeyImg1;
	private String prodKeyImg2;
	private String prodName;
	private String currentPr;
	private List<TrendModel> trends;
	/**
	 * Values are typed Object, so readers must cast each entry; a cast to the wrong type fails
	 * with ClassCastException.
	 */
	private Map<String,Object> countryMap;
	private String allPredict;
	/**
	 * Percentages and people counts are Strings, so compare them only after parsing: as text, "9"
	 * sorts after "10".
	 */
	private String allLessPercent;
	private String allMorePercent;
	private String showLessPeople;
	private String showMorePeople;
	/**
	 * upDown is an int and reads 0 until set.
	 */
	private int upDown;

	/**
	 * hasPic is a String, not a boolean, so it is tested by comparing its text.
	 */
	private String hasPic;

    public void setCurrentPr(String currentPr) {
        this.currentPr = currentPr;
    }

    public String getCurrentPr() {
        return currentPr;
    }

	public List<TrendModel> getTrends() {
		return trends;
	}

	public void setTrends(List<TrendModel> trends) {
		this.trends = trends;
	}

	public Map<String, Object> getCountryMap() {
		return countryMap;
	}

	public void setCountryMap(Map<String, Object> countryMap) {
		this.countryMap = countryMap;
	}

	public String getAllPredict() {
		return allPredict;
	}

	public void setAllPredict(String allPredict) {
		this.allPredict = allPredict;
	}

	public String getAllLessPercent() {
		return allLessPercent;
	}

	public void setAllLessPercent(String allLessPercent) {
		this.allLessPercent = allLessPercent;
	}

	public String getAllMorePercent() {
		return allMorePercent;
	}

	public void setAllMorePercent(String allMorePercent) {
		this.allMorePercent = allMorePercent;
	}

	public String getShowLessPeople() {
		return showLessPeople;
	}

	public void setShowLessPeople(String showLessPeople) {
		this.showLessPeople = showLessPeople;
	}

	public String getShowMorePeople() {
		return showMorePeople;
	}

	public void setShowMorePeople(String showMorePeople) {
		this.showMorePeople = showMorePeople;
	}

	public int getUpDown() {
		return upDown;
	}

	public void setUpDown(int upDown) {
		this.upDown = upDown;
	}

	public String getProdKeyImg1() {
		return prodKeyImg1;
	}

	public void setProdKeyImg1(String prodKeyImg1) {
		this.prodKeyImg1 = prodKeyImg1;
	}

	public String getProdKeyImg2() {
		return prodKeyImg2;
	}

	public void setProdKeyImg2(String prodKeyImg2) {
		this.prodKeyImg2 = prodKeyImg2;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getHasPic() {
		return hasPic;
	}

	public void setHasPic(String hasPic) {
		this.hasPic = hasPic;
	}
}
