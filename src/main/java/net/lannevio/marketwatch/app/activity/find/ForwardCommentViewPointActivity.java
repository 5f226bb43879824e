/*
 * Sends a forward from a single text box. A tap on send builds the request from the intent extras
 * and the trimmed text, shows the progress dialog, and runs ForwardViewPointRunnable on the app
 * thread pool. mHandler then dismisses the dialog. On success it returns position with RESULT_OK
 * and finishes; otherwise it shows a toast and keeps the screen open.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.runnable.find.ForwardViewPointRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Forwards a view point (srcType "1", srcId, operationType "0") into the user's own friend circle
 * with an optional comment, through common/add. On success the result carries the caller's
 * ConstantStr.POSITION back, so the caller can mark that row forwarded.
 */
public class ForwardCommentViewPointActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private MyDialog myDialog;
    /**
     * The caller's row index, -1 if not given, passed back untouched so the caller knows which row
     * to update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_comment_view_point);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fmq_forward));
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(this);
        position = getIntent().getIntExtra(ConstantStr.POSITION, -1);
        myDialog = new MyDialog(this);
        ((TextView) myDialog.findViewById(R.id.message)).setText(getString(R.string.fmq_forwarding));
    }

    /**
     * tv_send is the only view with this listener, so any click here sends.
     */
    @Override
    public void onClick(View v) {
        // Extras are read again at each click instead of being stored in onCreate.
        Intent intent = getIntent();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("srcType", intent.getStringExtra("srcType"));
        map.put("srcId", intent.getStringExtra("srcId"));
        map.put("operationType", intent.getStringExtra("operationType"));
        // A missing friendCircleId is sent as "0", and a missing isFriendType as "false".
        map.put("friendCircleId", Integer.toString(intent.getIntExtra("friendCircleId", 0)));
        map.put("type", Boolean.toString(intent.getBooleanExtra("isFriendType", false)));
        // The text may be empty; unlike CommentReplyActivity, a forward without words is allowed.
        map.put("addition", etContent.getText().toString().trim());
        myDialog.show();
        MyApplication.getInstance().threadPool.submit(new ForwardViewPointRunnable(map, mHandler));
    }

    /**
     * what 0 forwarded, 1 already forwarded, 2 failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog.isShowing()) {
                myDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(ForwardCommentViewPointActivity.this, getString(R.string.fmq_forward_success), Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra(ConstantStr.POSITION, position);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // Already forwarded: the screen stays open and no result is set, so the caller's
                // row is unchanged.
                case 1:
                    Toast.makeText(ForwardCommentViewPointActivity.this, getString(R.string.viewpoint_forward_yet), Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(ForwardCommentViewPointActivity.this, getString(R.string.system_error_waite), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
