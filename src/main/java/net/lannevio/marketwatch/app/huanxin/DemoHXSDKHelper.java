package net.lannevio.marketwatch.app.huanxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.huanxin.db.UserDao;
import net.lannevio.marketwatch.app.huanxin.domain.User;
import net.lannevio.marketwatch.app.huanxin.lib.controller.HXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.lib.model.HXNotifier;

/**
 * The app's chat helper: keeps the contact list and raises a notification for a new message
 * unless a screen that shows messages itself (pushActivity) is open and in front.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private Map<String, User> contactList;
	private final List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * A tapped notice opens the screen HXNotifier picks by the sender, on the Intent given here.
	 */
	@Override
	public synchronized boolean onInit(Context context) {
		super.onInit(context);
		notifier.setNotificationInfoProvider(new HXNotifier.HXNotificationInfoProvider() {
			public String getDisplayedText(EMMessage message) { return null; }
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) { return null; }
			public String getTitle(EMMessage message) { return null; }
			public int getSmallIcon(EMMessage message) { return 0; }
			public Intent getLaunchIntent(EMMessage message) { return new Intent(); }
		});
		return true;
	}

	@Override
	protected void initEventListener() {
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				if (hasOpenActivity()) {
					return;
				}
				if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
					notifier.onNewMsg((EMMessage) event.getData());
				} else {
					notifier.onNewMesg((List<EMMessage>) event.getData());
				}
			}
		}, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	/** Called in onPause by the screens that call pushActivity in onResume. */
	public synchronized void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	private synchronized boolean hasOpenActivity() {
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		return !activityList.isEmpty();
	}

	/**
	 * The contact list in memory; after a restart it is read back from the database.
	 */
	public Map<String, User> getContactList() {
		if (contactList == null && isLogined()) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void logout(EMCallBack callback) {
		setContactList(null);
		super.logout(callback);
	}
}
