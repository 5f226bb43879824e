package net.lannevio.marketwatch.app.huanxin.lib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import net.lannevio.marketwatch.app.huanxin.lib.model.HXNotifier;
import net.lannevio.marketwatch.app.huanxin.lib.model.HXSDKModel;

/**
 * Holds the chat state of the app: settings model, notifier and the chat login. The one instance
 * is the subclass object MyApplication creates; getInstance returns it.
 */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	protected HXSDKModel hxModel;
	protected HXNotifier notifier;
	private String hxId;
	private String password;
	private boolean sdkInited;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		if (sdkInited) {
			return true;
		}
		appContext = context;
		hxModel = new HXSDKModel(context);
		notifier = new HXNotifier().init(context);
		initEventListener();
		sdkInited = true;
		return true;
	}

	/**
	 * Registers the app-wide listener of chat events.
	 */
	protected abstract void initEventListener();

	public HXNotifier getNotifier() {
		return notifier;
	}

	public HXSDKModel getModel() {
		return hxModel;
	}

	public String getHXId() {
		if (hxId == null) {
			hxId = hxModel.getHXId();
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		hxModel.saveHXId(hxId);
		this.hxId = hxId;
	}

	public String getPassword() {
		if (password == null) {
			password = hxModel.getPwd();
		}
		return password;
	}

	public void setPassword(String password) {
		hxModel.savePassword(password);
		this.password = password;
	}

	/**
	 * Logged in to chat once and not logged out since.
	 */
	public boolean isLogined() {
		return getHXId() != null && getPassword() != null;
	}

	/**
	 * Logs out of chat and forgets the password; callback may be null.
	 */
	public void logout(final EMCallBack callback) {
		setPassword(null);
		notifier.reset();
		EMChatManager.getInstance().logout(callback);
	}
}
