/*
 * Polls the price list every 10 seconds on a java.util.Timer thread, starting with no delay. Each
 * parsed list is posted to the Handler as what 0, and code 0101 posts an empty what 1. startTimer
 * creates the timer and the task lazily. It schedules them only when the static checkTime flag is
 * true, and clears the flag when it does. stopTimer cancels both, nulls them and sets the flag
 * back to true, so a later startTimer schedules a fresh poll. Because checkTime is static, this
 * guard is shared by all instances.
 */
package net.lannevio.marketwatch.app.runnable.price;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 行情时间线程
 *
 */
public class PriceTimeTask {
	/**
	 * Shared by every instance. While it is false, startTimer schedules nothing.
	 */
	public static boolean checkTime = true;
	private Map<String, String> map;
	private Handler mHandler;
	public Timer mTimer;
	public TimerTask mTimerTask;
	
	public PriceTimeTask(Map<String, String> map, Handler mHandler,
			Timer timer, TimerTask timerTask) {
		this.map = map;
		this.mHandler = mHandler;
		this.mTimer = timer;
		this.mTimerTask = timerTask;
	}

	public void startTimer(){
		// A Timer passed to the constructor is reused. A cancelled Timer cannot accept new tasks,
		// which is why stopTimer nulls it so the next start creates a new one.
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					try {
						String jsonResult = OneInstanceOkHttpClientUtil
								.getJsonByGet(map,
										"http://gateway.example:8080/market-master-gateway/price/list");
						JSONObject jsonObject = new JSONObject(jsonResult);
						String code = jsonObject.optString("code");
						if (code.equals("00")) {
							String priceListJson = jsonObject.optString("t");
							List<PriceEntity> priceList = JSONUtils
									.fromJsonArray(priceListJson,
											PriceEntity.class);
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = priceList;
							mHandler.sendMessage(msg);
						} else if (code.equals("0101")) {
							mHandler.sendEmptyMessage(1);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}

		// Scheduling the same TimerTask twice throws IllegalStateException, and the flag blocks a
		// second schedule while one is active. The arguments are a 0 ms first delay and a 10000 ms
		// period.
		if (mTimer != null && mTimerTask != null && checkTime == true) {
			checkTime = false;
			mTimer.schedule(mTimerTask, 0, 10000);
		}
	}
	
	public void stopTimer(){
		if (mTimer != null) {
			// Timer.cancel does not interrupt a poll that is already running, so one more message
			// can still arrive after stopTimer.
			mTimer.cancel();
			mTimer = null;
		}
		if (checkTime == false) {
			checkTime = true;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			// A cancelled TimerTask cannot be scheduled again, so it is dropped and the next
			// startTimer builds a new one.
			mTimerTask = null;
		}
	}
}
