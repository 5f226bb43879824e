/*
 * Uploads the profile image through submitFile and, when the reply code is "00", stores the
 * returned "t" value as the user image in SystemTempData. There is no Handler, so callers see the
 * result only by reading SystemTempData afterwards. Failures and exceptions are only logged.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 个人头像上传
 *
 */
public class UploadImgRunnable  implements Runnable{
	/**
	 * The tag is taken from the runtime class name, so a subclass would log under its own name.
	 */
	private String TAG = getClass().getSimpleName();
	private Map<String, String> map;
	private Context mContext;

	public UploadImgRunnable(Map<String, String> map, Context context) {
		this.map = map;
		this.mContext = context;
	}

	@Override
	public void run() {
		try{
			//抛回URL
			String resultJson = OneInstanceOkHttpClientUtil.submitFile("http://api.service.example:8080/market-master-gateway/common/uploadImg", map);
			JSONObject jsonObject = new JSONObject(resultJson);
			if(jsonObject.optString("code").equals("00")){
				String userImg = jsonObject.optString("t");
				SystemTempData.getInstance(mContext).setUserImg(userImg);
				Log.e(TAG, "上传成功");
			} else {
				Log.e(TAG, "上传失败");
			}

		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
