/*
 * Serializable response bean holding a code string, a map t from String keys to TrendEntity, a
 * list of AdEntity slides, a gaming string, a keys list and a hasFriend string. Each is set and
 * read through plain accessors.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrendListEntity implements Serializable {
	private String code;
	/**
	 * For a key in keys that is missing from t, t.get returns null, so check the result before
	 * use.
	 */
	private Map<String,TrendEntity> t;
	private List<AdEntity> slides;
	private String gaming;
	/**
	 * keys is declared as an ArrayList, so setKeys accepts only that class and not any List.
	 */
	private ArrayList<String> keys;
	private String hasFriend;
	public void setCode(String code) {
		this.code = code;
	}

	public void setT(Map<String, TrendEntity> t) {
		this.t = t;
	}

	public void setSlides(List<AdEntity> slides) {
		this.slides = slides;
	}

	public String getCode() {
		return code;
	}

	public Map<String, TrendEntity> getT() {
		return t;
	}

	public List<AdEntity> getSlides() {
		return slides;
	}

	public String getGaming() {
		return gaming;
	}

	public void setGaming(String gaming) {
		this.gaming = gaming;
	}

	public ArrayList<String> getKeys() {
		return keys;
	}

	public void setKeys(ArrayList<String> keys) {
		this.keys = keys;
	}

	public String getHasFriend() {
		return hasFriend;
	}

	public void setHasFriend(String hasFriend) {
		this.hasFriend = hasFriend;
	}
}
