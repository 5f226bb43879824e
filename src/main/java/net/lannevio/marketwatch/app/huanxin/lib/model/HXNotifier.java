/*
 * Turns incoming chat messages into status-bar notifications plus vibration and sound. init must
 * run first: it caches the context, system services, package name and the localized strings that
 * the rest of the class reads. onNewMsg and onNewMesg skip silent messages, choose foreground or
 * background mode, pass the message to the three-argument sendNotification, and then call
 * viberateAndPlayTone. The counters notificationNum and fromUsers build up across calls to form
 * the "N contacts sent M messages" summary until reset clears them. An optional provider supplies
 * the tap intent, which is then redirected by sender id to a list screen or to the chat screen.
 */
package net.lannevio.marketwatch.app.huanxin.lib.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.ForecastListActivity;
import net.lannevio.marketwatch.app.activity.message.ShouYiActivity;
import net.lannevio.marketwatch.app.activity.message.PraiseListActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.lib.controller.HXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.utils.SmileUtils;

/**
 * 新消息提醒class
 */
public class HXNotifier {
	private final static String TAG = "notify";

	/**
	 * Indices 0 to 6 mean the same thing in all three tables. The Chinese tables carry two extra
	 * entries at 7 and 8 that the English table lacks. The code here reads only indices 1 to 6.
	 */
	protected static final String[] msg_eng = { "sent a message", "sent a picture",
			"sent a voice", "sent location message", "sent a video",
			"sent a file", "%1 contacts sent %2 messages" };
	protected static final String[] msg_ch = { "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息",
			"发来一个视频", "发来一个文件", "%1个联系人发来%2条消息", "亲，你的预测有人付费了", "亲，有人点赞了你的预测" };

	protected static final String[] msg_tw = { "發來一條消息", "發來一張圖片", "發來一段語音", "發來位置信息",
			"發來一個視頻", "發來一個文件", "%1個聯繫人發來%2條消息", "親，你的預測有人付費了", "親，有人點贊了你的預測" };

	/**
	 * notifyID is the persistent background notification and also the request code of every
	 * PendingIntent built here. The comment ids are used only for sys03 senders, and the two
	 * foreground ids are posted and cancelled straight away.
	 */
	protected static int notifyID = 341; // 聊天消息
	protected static int foregroundNotifyID = 365; // foregroundNotifyID
	protected static int commentforegroundNotifyID = 366; // comment Name
															// foregroundNotifyID
	protected static int commentNotifyID = 342; // comment Name Notify ID

	protected String packageName;
	protected String[] msgs;
	/**
	 * Time of the last vibrate or tone attempt in milliseconds. It starts at 0, so the first call
	 * is never throttled.
	 */
	protected long lastNotifiyTime;
	protected AudioManager audioManager;
	protected Vibrator vibrator;
	protected Context appContext;
	/**
	 * Created lazily on the first sound and then reused, so later calls can check whether it is
	 * still playing.
	 */
	Ringtone ringtone = null;

	protected HXNotificationInfoProvider notificationInfoProvider;

	protected NotificationManager notificationManager = null;

	/**
	 * Distinct sender names since the last reset. Duplicates collapse, so this counts people
	 * rather than messages, and its size fills %1 of the summary.
	 */
	protected HashSet<String> fromUsers = new HashSet<String>();
	/**
	 * Messages counted since the last reset; this fills %2 of the summary.
	 */
	protected int notificationNum = 0;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public HXNotifier init(Context context) {
		// The send and tone paths dereference the fields set here, so init has to run before them.
		appContext = context;

		notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		packageName = appContext.getApplicationInfo().packageName;
		// Language "zh" picks msg_ch unless the region is TW; "zh" with region TW or language "tw"
		// picks msg_tw, and every other language falls back to msg_eng.
		if (Locale.getDefault().getLanguage().equals("zh")
				&& !"TW".equals(Locale.getDefault().getCountry())) {
			msgs = msg_ch;
		} else if (Locale.getDefault().getLanguage().equals("tw")
				|| Locale.getDefault().getLanguage().equals("zh")) {
			msgs = msg_tw;
		} else {
			msgs = msg_eng;
		}

		audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Returns this so the call can be chained after construction.
		return this;
	}

	/**
	 * 重置消息计数并取消状态栏通知
	 */
	public void reset() {
		// Only notifyID is cancelled, so a sys03 notification posted under commentNotifyID stays
		// until the user taps or clears it.
		resetNotificationCount();
		cancelNotificaton();
	}

	void resetNotificationCount() {
		notificationNum = 0;
		fromUsers.clear();
	}

	void cancelNotificaton() {
		// The null check lets this run before init without throwing.
		if (notificationManager != null)
			notificationManager.cancel(notifyID);
	}

	/**
	 * 新消息提示
	 * 
	 * @param message
	 */
	public synchronized void onNewMsg(EMMessage message) {
		// 判断是否是静音模式
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			// Background mode counts the message and leaves the notification in the bar.
			// Foreground mode posts it and withdraws it at once.
			if (!EasyUtils.isAppRunningForeground(appContext)) {
				EMLog.d(TAG, "app is running in backgroud");
				sendNotification(message, false);
			} else {
				sendNotification(message, true);

			}

			// Runs whether or not a notification was actually posted, since sendNotification can
			// skip posting when push is off or the message is filtered.
			viberateAndPlayTone(message);
		}
	}

	/**
	 * 新消息提示
	 * 
	 * @param messages
	 */
	public synchronized void onNewMesg(List<EMMessage> messages) {
		// 判断是否是静音模式

		if (!EMChatManager.getInstance().isSlientMessage(
				messages.get(messages.size() - 1))) {
			// The silence check above and the tone call below both read only the last element by
			// index, so an empty list throws IndexOutOfBoundsException before anything is posted.
			if (!EasyUtils.isAppRunningForeground(appContext)) {
				EMLog.d(TAG, "app is running in backgroud");
				sendNotification(messages, false);
			} else {
				sendNotification(messages, true);

			}
			viberateAndPlayTone(messages.get(messages.size() - 1));
		}
	}

	/**
	 * 发送通知栏提示
	 * 
	 * @param messages
	 * @param isForeground
	 */
	protected void sendNotification(List<EMMessage> messages,
			boolean isForeground) {
		// Sender ids of system notices. Messages from them are not counted toward the chat summary
		// in this loop.
		String[] opeStrArray = { "sys03", "sys04", "sys05", "sys06" };

		try {
			for (EMMessage message : messages) {
				if (!isForeground
						&& !Arrays.asList(opeStrArray).contains(
								message.getUserName())) {
					// Only background batches are counted. For example, messages from users named
					// A, A and B add 3 to notificationNum and at most 2 new entries to fromUsers.
					notificationNum++;
					fromUsers.add(message.getStringAttribute("name"));
				}
			}

			// numIncrease is false because the loop has already counted the whole batch, including
			// this last message; passing true would count it twice.
			sendNotification(messages.get(messages.size() - 1), isForeground,
					false);
		} catch (Exception e) {
			// A failure is printed and swallowed, so the batch posts nothing, but counts added
			// before the failure remain.
			e.printStackTrace();
		}
	}

	/**
	 * 发送通知栏提示
	 * 
	 * @param message
	 * @param isForeground
	 */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		// A single message counts itself, so numIncrease is true here.
		sendNotification(message, isForeground, true);
	}

	/**
	 * 发送通知栏提示
	 * 
	 * @param message
	 * @param isForeground
	 * @param numIncrease
	 *            是否增加消息数量
	 */
	protected void sendNotification(EMMessage message, boolean isForeground,
			boolean numIncrease) {
		// When push is off in SystemTempData nothing is posted, although onNewMsg and onNewMesg
		// still go on to call viberateAndPlayTone.
		if (SystemTempData.getInstance(appContext).getPushState()) {
			// Every non-Chat message takes this branch and is posted only when getGroupIds returns
			// true for the target id. The else branch handles one-to-one chats and uses different
			// counting and posting rules.
			if (message.getChatType() != ChatType.Chat) {
				boolean isPinBi = SystemTempData.getInstance(appContext)
						.getGroupIds(message.getTo());

				Log.i("group", isPinBi + "  ");

				if (isPinBi) {
					try {

						String username = message.getStringAttribute("name");

						// The sender name gets a trailing space, and text bodies add a colon. The
						// name Alice with the text hi gives "Alice :hi"; an image gives "Alice
						// sent a picture" with the English table.
						String notifyText = username + " ";
						String huanXinUserId = message.getUserName();

						switch (message.getType()) {
						case TXT:
							TextMessageBody txtBody = (TextMessageBody) message
									.getBody();
							// Only the plain string form of the returned span goes into the
							// ticker.
							Spannable span = SmileUtils.getSmiledText(
									appContext, txtBody.getMessage());

							notifyText += ":" + span.toString();

							break;
						case IMAGE:
							notifyText += msgs[1];
							break;
						case VOICE:
							notifyText += msgs[2];
							break;
						case LOCATION:
							notifyText += msgs[3];
							break;
						case VIDEO:
							notifyText += msgs[4];
							break;
						case FILE:
							notifyText += msgs[5];
							break;

						// Any other body type leaves just the name and its trailing space.
						default:
							break;
						}

						Log.i("msg", notifyText);

						PackageManager packageManager = appContext
								.getPackageManager();
						String appname = (String) packageManager
								.getApplicationLabel(appContext
										.getApplicationInfo());

						String contentTitle = appname;

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
								.setSmallIcon(
										appContext.getApplicationInfo().icon)

								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true);

						// Without a provider, the app's launch intent is used unchanged. With a
						// provider, its intent is reused and its target class is overwritten, so
						// getLaunchIntent must not return null.
						Intent msgIntent = appContext.getPackageManager()
								.getLaunchIntentForPackage(packageName);
						if (notificationInfoProvider != null) {
							// 可以自己设置跳转的页面
							msgIntent = notificationInfoProvider
									.getLaunchIntent(message);

							// sys03 and sys06 both open PraiseListActivity and are told apart by
							// msg_list_type. sys04 and sys05 each open their own screen, and every
							// other sender opens ChatActivity.
							if (message.getUserName().equals("sys03")) {
								msgIntent.putExtra("msg_list_type",
										"comment_list_type");
								msgIntent.setClass(appContext,
										PraiseListActivity.class);
							} else if (message.getUserName().equals("sys04")) {
								msgIntent.setClass(appContext,
										ShouYiActivity.class);
							} else if (message.getUserName().equals("sys05")) {
								msgIntent.setClass(appContext,
										ForecastListActivity.class);
							} else if (message.getUserName().equals("sys06")) {
								msgIntent.putExtra("msg_list_type",
										"praise_list_type");
								msgIntent.setClass(appContext,
										PraiseListActivity.class);
							} else {
								ChatType chatType = message.getChatType();

								if (chatType == ChatType.Chat) { // 单聊信息

									String userNickName = message
											.getStringAttribute("name");
									String otherName = message
											.getStringAttribute("other_name");
									String userPhotoUrl = message
											.getStringAttribute("img");
									String otherPhotoUrl = message
											.getStringAttribute("other_img");

									// When the message's name equals the locally stored user name
									// and other_name is non-empty, the other_ fields describe the
									// peer and are passed instead. Otherwise the sender's own name
									// and image are used.
									if (userNickName
											.equals(SystemTempData.getInstance(
													appContext).getName())
											&& !TextUtils.isEmpty(otherName)) {

										msgIntent.putExtra("friendName",
												otherName);
										msgIntent.putExtra("friendUrl",
												otherPhotoUrl);
									} else {
										msgIntent.putExtra("friendName",
												userNickName);
										msgIntent.putExtra("friendUrl",
												userPhotoUrl);

									}
									Log.e("user info noti", "otherName--->"
											+ otherName + "otherPhotoUrl--->"
											+ otherPhotoUrl
											+ "userNickName---->" + userNickName
											+ "userPhotoUrl--->" + userPhotoUrl);
									msgIntent.putExtra("userId",
											message.getFrom());
									// chatType 1 marks a one-to-one chat, whose userId is the
									// sender.
									msgIntent.putExtra("chatType", 1);
								} else { // 群聊信息
											// message.getTo()为群聊id
									msgIntent.putExtra("userId", message.getTo());
									Log.i("chat", message.getTo());
									// Only GroupChat gets chatType 2. Any other non-Chat type gets
									// a userId but no chatType extra.
									if (chatType == ChatType.GroupChat) {
										msgIntent.putExtra("chatType", 2);
									}
								}

								msgIntent.setClass(appContext,
										ChatActivity.class);

							}
						}
						// Every notification uses request code notifyID, and FLAG_CANCEL_CURRENT
						// cancels the earlier PendingIntent. As a result, only the newest extras
						// survive, and an older notification still on screen loses its tap action.
						PendingIntent pendingIntent = PendingIntent
								.getActivity(appContext, notifyID, msgIntent,
										PendingIntent.FLAG_CANCEL_CURRENT);

						// 发送通知
						if (numIncrease && !isForeground) {

							// Unlike the one-to-one branch, this group branch does not exclude
							// system senders, so their messages also add to the count.
							notificationNum++;
							fromUsers.add(message.getStringAttribute("name"));
						}

						String summaryBody = null;

						// For sys04 and sys06, both the ticker and the content text end up null,
						// leaving only the app name. sys03 shows its text body, and every other
						// sender, including sys05, shows the running summary.
						if (huanXinUserId.equals("sys04")) {
							notifyText = summaryBody;
						} else if (huanXinUserId.equals("sys06")) {
							notifyText = summaryBody;
						} else if (huanXinUserId.equals("sys03")) {
							// The cast assumes a text body; any other type throws, and the catch
							// below drops the notification.
							TextMessageBody txtBody = (TextMessageBody) message
									.getBody();
							Spannable span = SmileUtils.getSmiledText(
									appContext, txtBody.getMessage());

							summaryBody = span.toString();
						} else {
							// Worked example with the English table: 2 distinct names and 5
							// counted messages turn "%1 contacts sent %2 messages" into "2
							// contacts sent 5 messages".
							int fromUsersNum = fromUsers.size();
							summaryBody = msgs[6];
							summaryBody = summaryBody.replaceFirst("%1",
									Integer.toString(fromUsersNum));
							summaryBody = summaryBody.replaceFirst("%2",
									Integer.toString(notificationNum));
						}

						// The title is always the application label, never the sender.
						mBuilder.setContentTitle(contentTitle);
						mBuilder.setTicker(notifyText);
						mBuilder.setContentText(summaryBody);
						mBuilder.setContentIntent(pendingIntent);

						Notification notification = mBuilder.build();
						// A foreground notice is cancelled right after posting, so nothing stays
						// in the status bar. Background notices persist, and sys03 uses its own id
						// so it does not replace the chat notification.
						if (isForeground) {

							if (huanXinUserId.equals("sys03")) {
								notificationManager.notify(
										commentforegroundNotifyID, notification);
								notificationManager
										.cancel(commentforegroundNotifyID);
							} else {
								notificationManager.notify(
										foregroundNotifyID, notification);
								notificationManager.cancel(foregroundNotifyID);
							}
						} else {

							if (huanXinUserId.equals("sys03")) {
								notificationManager.notify(commentNotifyID,
										notification);
							} else {
								notificationManager.notify(notifyID,
										notification);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// One-to-one path. It builds the same text and intent as the group path but keeps
				// system senders out of the count and posts only under the conditions at the end.
				try {

					String username = message.getStringAttribute("name");

					String notifyText = username + " ";
					String huanXinUserId = message.getUserName();

					switch (message.getType()) {
					case TXT:
						TextMessageBody txtBody = (TextMessageBody) message
								.getBody();
						Spannable span = SmileUtils.getSmiledText(appContext,
								txtBody.getMessage());

						notifyText += ":" + span.toString();
						break;
					case IMAGE:
						notifyText += msgs[1];
						break;
					case VOICE:
						notifyText += msgs[2];
						break;
					case LOCATION:
						notifyText += msgs[3];
						break;
					case VIDEO:
						notifyText += msgs[4];
						break;
					case FILE:
						notifyText += msgs[5];
						break;

					default:
						break;
					}

					PackageManager packageManager = appContext
							.getPackageManager();
					String appname = (String) packageManager
							.getApplicationLabel(appContext
									.getApplicationInfo());

					String contentTitle = appname;

					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
							.setSmallIcon(appContext.getApplicationInfo().icon)

							.setWhen(System.currentTimeMillis())
							.setAutoCancel(true);

					Intent msgIntent = appContext.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					if (notificationInfoProvider != null) {
						// 可以自己设置跳转的页面
						msgIntent = notificationInfoProvider
								.getLaunchIntent(message);

						if (message.getUserName().equals("sys03")) {
							msgIntent.putExtra("msg_list_type",
									"comment_list_type");
							msgIntent.setClass(appContext,
									PraiseListActivity.class);
						} else if (message.getUserName().equals("sys04")) {
							msgIntent.setClass(appContext,
									ShouYiActivity.class);
						} else if (message.getUserName().equals("sys05")) {
							msgIntent.setClass(appContext,
									ForecastListActivity.class);
						} else if (message.getUserName().equals("sys06")) {
							msgIntent.putExtra("msg_list_type",
									"praise_list_type");
							msgIntent.setClass(appContext,
									PraiseListActivity.class);
						} else {
							ChatType chatType = message.getChatType();

							if (chatType == ChatType.Chat) { // 单聊信息

								String userNickName = message
										.getStringAttribute("name");
								String otherName = message
										.getStringAttribute("other_name");
								String userPhotoUrl = message
										.getStringAttribute("img");
								String otherPhotoUrl = message
										.getStringAttribute("other_img");

								if (userNickName.equals(SystemTempData
										.getInstance(appContext).getName())
										&& !TextUtils.isEmpty(otherName)) {

									msgIntent.putExtra("friendName", otherName);
									msgIntent.putExtra("friendUrl",
											otherPhotoUrl);
								} else {
									msgIntent.putExtra("friendName",
											userNickName);
									msgIntent.putExtra("friendUrl",
											userPhotoUrl);

								}
								Log.e("user info noti",
										"otherName--->" + otherName
												+ "otherPhotoUrl--->"
												+ otherPhotoUrl
												+ "userNickName---->"
												+ userNickName
												+ "userPhotoUrl--->"
												+ userPhotoUrl);
								msgIntent.putExtra("userId", message.getFrom());
								msgIntent.putExtra("chatType", 1);
							} else { // 群聊信息
										// message.getTo()为群聊id
								msgIntent.putExtra("userId", message.getTo());
								Log.i("chat", message.getTo());
								if (chatType == ChatType.GroupChat) {
									msgIntent.putExtra("chatType", 2);
								}
							}

							msgIntent.setClass(appContext, ChatActivity.class);

						}
					}
					PendingIntent pendingIntent = PendingIntent.getActivity(
							appContext, notifyID, msgIntent,
							PendingIntent.FLAG_CANCEL_CURRENT);

					// 发送通知
					if (numIncrease && !isForeground
							&& !Arrays.asList("sys03", "sys04", "sys05", "sys06")
									.contains(huanXinUserId)) {

						// sys03 to sys06 never raise the count here, so the summary reflects only
						// ordinary conversations.
						notificationNum++;
						fromUsers.add(message.getStringAttribute("name"));
					}

					String summaryBody = null;

					if (huanXinUserId.equals("sys04")) {
						notifyText = summaryBody;
					} else if (huanXinUserId.equals("sys06")) {
						notifyText = summaryBody;
					} else if (huanXinUserId.equals("sys03")) {
						TextMessageBody txtBody = (TextMessageBody) message
								.getBody();
						Spannable span = SmileUtils.getSmiledText(appContext,
								txtBody.getMessage());

						summaryBody = span.toString();
					} else {
						int fromUsersNum = fromUsers.size();
						summaryBody = msgs[6];
						summaryBody = summaryBody.replaceFirst("%1",
								Integer.toString(fromUsersNum));
						summaryBody = summaryBody.replaceFirst("%2",
								Integer.toString(notificationNum));
					}

					mBuilder.setContentTitle(contentTitle);
					mBuilder.setTicker(notifyText);

					mBuilder.setContentText(summaryBody);

					mBuilder.setContentIntent(pendingIntent);

					Notification notification = mBuilder.build();
					if (isForeground) {

						if (huanXinUserId.equals("sys03")) {
							notificationManager.notify(
									commentforegroundNotifyID, notification);
							notificationManager
									.cancel(commentforegroundNotifyID);
						} else if (notificationNum > 0) {
							// A foreground call never counts, so this post needs a positive count
							// left over from earlier background messages since the last reset.
							notificationManager.notify(foregroundNotifyID,
									notification);
							notificationManager.cancel(foregroundNotifyID);
						}
					} else {

						if (huanXinUserId.equals("sys03")) {
							notificationManager.notify(commentNotifyID,
									notification);
						} else if (notificationNum > 0
								|| Arrays.asList("sys04", "sys05", "sys06")
										.contains(huanXinUserId)) {
							// In the background, a post under notifyID needs either a positive
							// count or a sys04, sys05 or sys06 sender.
							notificationManager.notify(notifyID, notification);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 手机震动和声音提示
	 */
	public void viberateAndPlayTone(EMMessage message) {
		// A null message skips the silence check and the group lookup and is treated like a
		// one-to-one message.
		if (message == null
				|| !EMChatManager.getInstance().isSlientMessage(message)) {
			HXSDKModel model = HXSDKHelper.getInstance().getModel();

			// These branches write the notification switch into the shared HXSDKModel on every
			// call, so its stored value follows the latest message. It is off when getViodeState
			// is false, and also for a group message whose getGroupIds is false; it is on
			// otherwise.
			if (!SystemTempData.getInstance(appContext).getViodeState()) {
				model.setSettingMsgNotification(false);
			} else {
				if (message != null
						&& message.getChatType() == ChatType.GroupChat) {
					boolean isPinBi = SystemTempData.getInstance(appContext)
							.getGroupIds(message.getTo());
					if (!isPinBi) {
						model.setSettingMsgNotification(false);
					} else {
						model.setSettingMsgNotification(true);
					}

				} else {
					model.setSettingMsgNotification(true);
				}
			}

			if (model.getSettingMsgNotification()) {
				// Alerts less than 1000 ms apart are dropped. Calls at t=0 and t=600 give one
				// alert; a third call at t=1200 alerts again, because the time stored was t=0.
				if (System.currentTimeMillis() - lastNotifiyTime < 1000) {

					return;
				}
				try {
					// This is stored before the ringer check, so a call made in silent mode still
					// starts a new one-second window.
					lastNotifiyTime = System.currentTimeMillis();

					// 判断是否处于静音模式
					if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
						EMLog.e(TAG, "in slient mode now");
						return;
					}
					if (model.getSettingMsgVibrate()) {
						// The values are milliseconds: no delay, vibrate 180, pause 80, vibrate
						// 120. Repeat index -1 plays the pattern once.
						long[] pattern = new long[] { 0, 180, 80, 120 };
						vibrator.vibrate(pattern, -1);
					}

					if (model.getSettingMsgSound()) {
						// If no ringtone is found the method returns, and the field stays null, so
						// the next call tries the lookup again.
						if (ringtone == null) {
							Uri notificationUri = RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							ringtone = RingtoneManager.getRingtone(appContext,
									notificationUri);
							if (ringtone == null) {
								EMLog.d(TAG, "cant find ringtone at:"
										+ notificationUri.getPath());
								return;
							}
						}

						// A tone that is still playing is not restarted.
						if (!ringtone.isPlaying()) {
							String vendor = Build.MANUFACTURER;

							ringtone.play();
							// 三星手机上开一个线程，3秒后关闭铃声
							if (vendor != null
									&& vendor.toLowerCase().contains("samsung")) {
								// On devices whose manufacturer name contains samsung, a helper
								// thread stops the tone after 3000 ms if it is still playing;
								// errors in that thread are ignored.
								Thread ctlThread = new Thread() {
									public void run() {
										try {
											Thread.sleep(3000);
											if (ringtone.isPlaying()) {
												ringtone.stop();
											}
										} catch (Exception e) {
										}
									}
								};
								ctlThread.start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 提供一些信息来提供显示通知消息
	 */
	public static interface HXNotificationInfoProvider {
		/**
		 * 向通知添加起始文字
		 * 
		 * @param message
		 *            EMMessage
		 */
		String getDisplayedText(EMMessage message);

		/**
		 * 
		 * @param message
		 * @param fromUsersNum
		 *            通知中有几个联系人发了消息
		 * @param messageNum
		 *            多个联系人总共的发消息的数量
		 * @return 显示的文字 比如可以是：“3个联系人发来5条消息”
		 */
		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		/**
		 * 通知栏的标题显示内容
		 * 
		 * @param message
		 */
		String getTitle(EMMessage message);

		/**
		 * 获取小图标，比如App头像
		 * 
		 * @param message
		 */
		int getSmallIcon(EMMessage message);

		/**
		 * 设置点击通知栏时的跳转intent
		 * 
		 * @param message
		 */
		Intent getLaunchIntent(EMMessage message);
	}

	/**
	 * 设置通知信息提供者
	 * 
	 * @param provider
	 */
	public void setNotificationInfoProvider(
			HXNotificationInfoProvider provider) {
		// Passing null returns to the plain launch intent with no per-sender routing.
		notificationInfoProvider = provider;
	}
}
