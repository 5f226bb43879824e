/*
 * Downloads the file attached to a chat file message and opens it once the download finishes. The
 * local and remote paths and an optional secret come from the "msgbody" extra. The SDK callbacks
 * pass each step to the UI thread before they touch views or finish the activity. Progress fills
 * the bar. On success the file opens and the screen closes. On error the partial file is deleted
 * and a toast shows the failure.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.R;

public class ShowNormalFileActivity extends HuanXinBaseActivity {

	/**
	 * Download target at the message's local path, shared by the callbacks: opened on success,
	 * deleted on error.
	 */
	private File file;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		FileMessageBody messageBody = getIntent().getParcelableExtra("msgbody");

		file = new File(messageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		// The "share-secret" header is only sent when the message carries a non-empty secret, so
		// the map may go out empty.
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			maps.put("share-secret", messageBody.getSecret());
		}

		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),
				messageBody.getLocalUrl(), maps, new EMCallBack() {

					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								FileUtils.openFile(file,
										ShowNormalFileActivity.this);
								finish();
							}
						});

					}

					@Override
					public void onProgress(final int progress, String status) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}

					@Override
					public void onError(int error, final String msg) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Removes whatever reached the local path, but only when it is an
								// existing regular file.
								if (file != null && file.exists()
										&& file.isFile()) {
									file.delete();
								}
								String failedText = getResources()
										.getString(
												R.string.Failed_to_download_file);
								// Duration 0 is Toast.LENGTH_SHORT, and the text is the resource
								// string followed directly by the SDK's error message.
								Toast.makeText(ShowNormalFileActivity.this,
										failedText + msg, 0).show();
								finish();
							}
						});
					}
				});

	}
}
