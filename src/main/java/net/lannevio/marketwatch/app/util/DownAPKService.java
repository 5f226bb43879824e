/*
 * Downloads an APK from the URL in the start intent, shows progress in an ongoing status-bar
 * notification, and opens the package installer when the download ends. onStartCommand reads the
 * "url" and "apkName" extras and runs loadAPKFile on a new thread. That thread reports progress,
 * success or failure only through sendMsg, which posts a Holder to the handler, so notification
 * and toast work runs on the handler's thread. The notification id comes from the counter flag,
 * which is bumped once per start. On success, installApk starts the installer and then ends the
 * app process.
 */
package net.lannevio.marketwatch.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.lannevio.marketwatch.app.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 显示状态栏通知
 * 
 */
public class DownAPKService extends Service {

	private NotificationManager notificationMrg;
	private String url;
	private String apkName;
	private Holder holder;

	/**
	 * Per-start counter whose pre-incremented value becomes the notification id, so the first
	 * start uses id 1 and the next uses id 2.
	 */
	int flag = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationMrg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.url = intent.getStringExtra("url");
		this.apkName = intent.getStringExtra("apkName");

		// The runnable reads the url field when it runs, not a value captured here.
		new Thread(new Runnable() {
			public void run() {
				loadAPKFile(url, ++flag);
			}
		}).start();

		// Not restarted after the process is killed: a restart brings no intent, so no URL.
		return START_NOT_STICKY;
	}

	/**
	 * Builds the progress notification, streams the response body into a cache file in 1024-byte
	 * chunks, and reports progress through sendMsg at most about once per percent; flag is the
	 * notification id.
	 */
	public void loadAPKFile(String url, int flag) {
		Intent notificationIntent = new Intent(getApplicationContext(),
				this.getClass());
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_IMMUTABLE exists only from API 23, so older releases pass 0.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		Notification notification = new Notification(R.mipmap.app_icon,
				apkName, System.currentTimeMillis());
		// An ongoing notification cannot be swiped away while the download runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_version);
		contentView.setTextViewText(R.id.n_title, "下载:" + apkName);
		contentView.setTextViewText(R.id.n_text, "当前进度：" + 0 + "%");
		contentView.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;

		double startPos = 0;
		float readLength = 0;
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			// HttpEntity gives -1 when the server sends no length; the ratio below is then
			// negative, it never reaches startPos 0, and no progress message is sent.
			double length = (double) httpEntity.getContentLength();

			inputStream = httpEntity.getContent();
			File file = null;
			if (inputStream != null) {
				// The name is fixed, so each download overwrites the previous file in the cache
				// directory.
				file = new File(getCacheDir(), "Market_Master_Android.apk");
			}
			outputStream = new FileOutputStream(file);
			byte buf[] = new byte[1024];
			int ch = -1;
			while ((ch = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, ch);
				readLength += ch;
				// startPos moves up 0.01 each time the ratio passes it. Example with length
				// 200000: the first 1024 bytes give 0.00512 ≥ 0, which sends count 0 and sets
				// startPos to 0.01. At 2048 bytes the ratio is 0.01024, which sends count 1.
				if (readLength / length >= startPos) {// 每下载完成1%就通知任务栏进行修改下载进度
					startPos += 0.01;
					int count = (int) (readLength * 100 / length);
					sendMsg(1, count, url, notification, flag, null);

				}
			}

			Uri.fromFile(file);
			// Message 2 carries the file and id 0; the handler shows a toast and calls installApk.
			sendMsg(2, 0, url, notification, 0, file);

			outputStream.flush();
			if (outputStream != null) {
				outputStream.close();
			}

		} catch (Exception e) {
			// Any exception, from the request or from opening or writing the file, ends here with
			// the failure toast; the progress notification is left as last posted.
			sendMsg(-1, 0, url, notification, 0, null);
		}

	}

	/**
	 * Rewrites the percent text and the bar on the same RemoteViews, then reposts it under id
	 * flag, which replaces the earlier notification with that id.
	 */
	private Notification displayNotificationMessage(Notification notification,
			int count, int flag, String url) {// 显示通知内容
		RemoteViews cView = notification.contentView;
		cView.setTextViewText(R.id.n_text, "当前进度：" + count + "% ");
		cView.setProgressBar(R.id.n_progress, 100, count, false);
		notification.contentView = cView;
		notificationMrg.notify(flag, notification);
		return notification;
	}

	/**
	 * what is 1 for progress, 2 for done and -1 for failure. The holder field is overwritten on
	 * every call, but the handler reads the Holder from msg.obj.
	 */
	private void sendMsg(int what, int count, String url, Notification notification,
			int flag, File file) {
		Message msg = new Message();
		msg.what = what;
		holder = new Holder();
		holder.flag = flag;
		holder.count = count;
		holder.url = url;
		holder.notify = notification;
		holder.file = file;

		msg.obj = holder;
		this.handler.sendMessage(msg);
	}

	/**
	 * A Handler built with no looper argument binds to the thread that creates the service, which
	 * for a Service is the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Holder data = (DownAPKService.Holder) msg.obj;
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					// At 99 percent or more the notification is removed instead of updated, so the
					// bar never shows 100; for example, count 99 cancels id data.flag.
					if (data.count >= 99) {
						// 结束通知栏显示
						notificationMrg.cancel(data.flag);
					} else {
						Notification notification = data.notify;
						notification = displayNotificationMessage(notification,
								data.count, data.flag, data.url);
					}
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "下载成功",
							Toast.LENGTH_SHORT).show();
					installApk(data.file);
					break;
				case -1:
					Toast.makeText(getApplicationContext(), "下载失败",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	public void installApk(File file) {
		if (file.exists()) {
			Log.i("test", file.getName() + "  " + file.getAbsolutePath() + " "
					+ file.length());
			PathUtil.chmod("644", file.getPath());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Uri uri = null;

			//7.0以上拒绝主动获取被授权内存路径
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
				uri =FileProvider.getUriForFile(getApplicationContext(),"net.lannevio.marketwatch.app.provider",file);

			}else{
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(intent);
			// Ends the app process right after starting the installer, so nothing after this line
			// or still queued on the handler runs.
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returns null, so the service cannot be bound and works only when started.
		return null;
	}

	/**
	 * Payload posted with each message; its fields are copied from the sendMsg arguments.
	 */
	public class Holder {
		int count;
		Notification notify;
		int flag;
		String url;
		File file;
	}
}
