/*
 * Keeps chat settings and the chat login in one private SharedPreferences file. Getters read
 * straight from the preferences with fixed defaults. Setters write through an editor with apply,
 * so a value that was set is seen by later getters at once and written to disk in the background.
 */
package net.lannevio.marketwatch.app.huanxin.lib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings and the chat login (user name, password), kept in SharedPreferences so that a
 * login survives a restart.
 */
public class HXSDKModel {
	private static final String PREF_NAME = "hx_sdk_model";
	private static final String KEY_HX_ID = "username";
	private static final String KEY_PASSWORD = "pwd";
	private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
	private static final String KEY_MSG_SOUND = "setting_msg_sound";
	private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";

	private SharedPreferences preferences;

	public HXSDKModel(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgNotification() {
		// Notification, sound and vibration all default to on when never set.
		return preferences.getBoolean(KEY_MSG_NOTIFICATION, true);
	}

	public void setSettingMsgNotification(boolean enabled) {
		preferences.edit().putBoolean(KEY_MSG_NOTIFICATION, enabled).apply();
	}

	public boolean getSettingMsgSound() {
		return preferences.getBoolean(KEY_MSG_SOUND, true);
	}

	public boolean getSettingMsgVibrate() {
		return preferences.getBoolean(KEY_MSG_VIBRATE, true);
	}

	public String getHXId() {
		// Returns null until a user name has been saved.
		return preferences.getString(KEY_HX_ID, null);
	}

	public void saveHXId(String hxId) {
		preferences.edit().putString(KEY_HX_ID, hxId).apply();
	}

	public String getPwd() {
		return preferences.getString(KEY_PASSWORD, null);
	}

	public void savePassword(String pwd) {
		// Passing null removes the key, so after savePassword(null) getPwd returns its default,
		// null.
		preferences.edit().putString(KEY_PASSWORD, pwd).apply();
	}
}
