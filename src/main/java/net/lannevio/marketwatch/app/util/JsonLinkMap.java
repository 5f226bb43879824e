package net.lannevio.marketwatch.app.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JsonLinkMap extends JSONObject {
	public JsonLinkMap() {
		
	}
	
	/**
	 * 构造之
	 * @param m
	 */
	public JsonLinkMap(Map<String, Object> m) {
		super(m);
	}
	
	/**
	 * 构造之
	 * @param ordered 是否有序. 如果指定为有序，则按加入的顺序保存数据.
	 */
	public JsonLinkMap(boolean ordered) {
		super(ordered);
	}
	
	/**
	 * 构造之
	 * @param initialCapacity 指定顺序Map的大小
	 */
	public JsonLinkMap(int initialCapacity) {
		super(initialCapacity);
	}
	
	/**
	 * 构造之
	 * @param initialCapacity 指定顺序Map的大小
	 * @param ordered 是否有序. 如果指定为有序，则按加入的顺序保存数据.
	 */
	public JsonLinkMap(int initialCapacity, boolean ordered) {
		super(initialCapacity, ordered);
	}
	
	public JSONObject getJsonObject(String result) {
		JSONObject jso = JSONObject.parseObject(result);
		return jso;
	}
}
