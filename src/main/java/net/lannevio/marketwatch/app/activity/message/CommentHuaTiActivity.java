/*
 * A screen where the user writes a comment or a reply, can attach one image, and sends both to a
 * background task. Intent extras fill the request fields, and the "marking" extra chooses which
 * labels are shown. An image from the gallery or the camera first goes through ViewImgActivity,
 * and the bitmap it returns is held for sending. Sending fills a parameter map and submits a
 * ForwardViewHuatiRunnable to the shared thread pool. That runnable reports back through
 * MyHandler, which shows the result, posts EventBus strings and, on success, finishes the screen.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewImgActivity;
import net.lannevio.marketwatch.app.runnable.find.ForwardViewHuatiRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.PathUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 评论回复或者转发
 */
public class CommentHuaTiActivity extends BaseActivity implements OnClickListener {

	/**
	 * These bound fields are filled by ButterKnife.bind in onCreate through the generated view
	 * binder.
	 */
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.et_content)
	EditText etContent;
	@Bind(R.id.iv_img)
	ImageView ivImg;
	@Bind(R.id.iv_camera)
	ImageView ivCamera;
	@Bind(R.id.iv_delete)
	ImageView ivDelete;
	/**
	 * Holds the camera output location set in takePhoto and passed to the camera app as
	 * EXTRA_OUTPUT.
	 */
	private Uri uri;

	private String commentType;
	private String comeFrom;
	private String forwardType;

	private MyDialog myDialog;
	private Resources resources;
	private boolean isFriendType;
	private int friendCircleId, position;

	/**
	 * The one map instance reused for every send; sendForwardContent clears it before filling it
	 * again.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	String reusltImgPath;
	/**
	 * The attached image, or null when none; only a non-null bitmap is sent, as base64.
	 */
	private Bitmap resultBitmap;
	private TextView tvSend;

	/**
	 * The three request codes are told apart in onActivityResult; both the gallery path and the
	 * camera path end in a VIEW_IMG request.
	 */
	private final int RESULT_LOAD_IMG = 1;// 相册选取照片
	private final int VIEW_IMG = 2;
	private final int SELECT_PIC_BY_TACK_PHOTO = 3;// 拍照选取
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so the path survives if the activity
	 * is recreated while the camera app is open.
	 */
	String capturePath;// 调用照相机拍照路径
	private TextView tvMessage;
	/**
	 * A value of "1" selects the comment labels, and any other value selects the reply labels; the
	 * value is also sent to the server as a parameter.
	 */
	private String marking;
	private String srcId;
	private String srcType;
	private boolean isHuiFu;
	/**
	 * Defaults to 0 when the extra is absent; 0 means the parameter is left out of the request.
	 */
	private int vID;
	private String titleType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera path before anything else, because a camera result can arrive after
		// the activity has been recreated.
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath");
		}
		setContentView(R.layout.reply_comment_viewpoint);
		ButterKnife.bind(this);
		// Must run before initView, which calls marking.equals; a missing "marking" extra would
		// throw NullPointerException there.
		initIntentData();
		initView();
	}

	private void initView() {
		myDialog = new MyDialog(this);
		tvMessage = (TextView) myDialog.findViewById(R.id.message);
		resources = getResources();
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvSend = (TextView) findViewById(R.id.tv_send);
		etContent = (EditText) findViewById(R.id.et_content);
		tvSend.setOnClickListener(this);
		ivCamera.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		ivImg.setOnClickListener(this);
		// Turns the send label white while the field has any text and pale when it is empty.
		// Whitespace alone still turns it white, but onClick rejects that text after trimming.
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					tvSend.setTextColor(Color.parseColor("#ffffff"));
				} else {
					tvSend.setTextColor(Color.parseColor("#e09d9d"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The dialog text set here is the one myDialog shows while a send is in progress.
		if(marking.equals("1")){
			tvTitle.setText(resources.getString(R.string.comment_only));
			etContent.setHint(resources.getString(R.string.comment_one));
			etContent.setHint(resources.getString(R.string.please_comment));
			tvMessage.setText(resources.getString(R.string.commenting));
		}else{
			tvTitle.setText(resources.getString(R.string.reply));
			etContent.setHint(resources.getString(R.string.say_something));
			tvMessage.setText(resources.getString(R.string.replying));
		}
		
	}

	private void initIntentData() {
		Intent mIntent = getIntent();
		srcType = mIntent.getStringExtra("srcType");
		srcId = mIntent.getStringExtra("srcId");
		marking = mIntent.getStringExtra("marking");
		isHuiFu = mIntent.getBooleanExtra("isHuiFu", false);
		vID = mIntent.getIntExtra("vID", 0);
		
	}

	/**
	 * Example: with content "hi", no image and vID 0, the map holds addition, marking, token,
	 * srcId and srcType, and has no image or vID keys.
	 */
	private void sendForwardContent(String content) {
		map.clear();
		map.put("addition", content);
		map.put("marking", marking);
		map.put("token", SystemTempData.getInstance(this).getToken());
		map.put("srcId", srcId);
		// 图片（非必传）
		if(resultBitmap!=null){
			map.put("image",ImageUtil.bitmapToBase64(resultBitmap));
		}
		// 只有存在原评论vID时才传
		if(vID!=0){
			map.put("vID", Integer.toString(vID));
		}
		map.put("srcType", srcType);
		
		// 日志中不输出token
		Map<String, String> logMap = new HashMap<String, String>(map);
		logMap.remove("token");
		Log.i("test", logMap.toString());
		// The dialog shown in onClick stays up until mHandler receives a result message and
		// dismisses it.
		MyApplication.getInstance().threadPool.submit(new ForwardViewHuatiRunnable(map, mHandler));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			// Once the bitmap is set to null, sendForwardContent leaves the image parameter out.
			resultBitmap = null;
			ivImg.setVisibility(View.GONE);
			ivDelete.setVisibility(View.GONE);
			break;
		case R.id.iv_camera:
			// Closes the keyboard first so it does not cover the popup that opens from the bottom.
			Utility.closeKeybord(etContent, this);
			selectUploadPhoto();
			break;
		case R.id.tv_send:
			// Trimmed text is checked, so input of "   " becomes empty and shows the toast instead
			// of sending.
			String content = etContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, resources.getString(R.string.say_words), Toast.LENGTH_SHORT).show();
			} else {
				myDialog.show();
				sendForwardContent(content);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery result: PathUtil turns the content uri into a file path, and ViewImgActivity
		// opens on it; its result returns as VIEW_IMG.
		if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
			Uri selectedImg = data.getData();
			Intent mIntent = new Intent(this, ViewImgActivity.class);
			mIntent.putExtra("imgPath", PathUtil.getPath(this, selectedImg));
			startActivityForResult(mIntent, VIEW_IMG);
		} else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {
			// When ImageUtil.getImageSize reports more than 1024, the bitmap is read again with
			// ImageUtil.getBitmapFromFile instead of being kept as decoded.
			reusltImgPath = data.getStringExtra("resultImgPath");
			resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
			if (ImageUtil.getImageSize(resultBitmap) > 1024) {
				File imgFile = new File(reusltImgPath);
				resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
			}
			ivImg.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.VISIBLE);
			ivImg.setImageBitmap(resultBitmap);
		} else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
			Intent mIntent = new Intent(this, ViewImgActivity.class);
			mIntent.putExtra("imgPath", capturePath);
			startActivityForResult(mIntent, VIEW_IMG);
		}
	}

	private void selectUploadPhoto() {
		View view = LayoutInflater.from(this).inflate(R.layout.pp_set_photo, null);
		// A full-screen focusable popup; the background drawable lets outside touches and the back
		// key dismiss it on older platform versions.
		final PopupWindow pUploadPhotoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pUploadPhotoWindow.setFocusable(true);
		pUploadPhotoWindow.setOutsideTouchable(true);
		pUploadPhotoWindow.setBackgroundDrawable(new BitmapDrawable());
		pUploadPhotoWindow.setAnimationStyle(R.style.AnimBottomPopup);
		pUploadPhotoWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
		LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		// Consuming touches on the content area keeps taps on the buttons' panel from reaching the
		// root listener below, which would dismiss the popup.
		llContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// A touch anywhere else in the root dismisses the popup; returning false leaves the event
		// unconsumed.
		llRoot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				pUploadPhotoWindow.dismiss();

				return false;
			}
		});

		TextView tvTakePic = (TextView) view.findViewById(R.id.tv_take_pic);
		TextView tvTakeCamera = (TextView) view.findViewById(R.id.tv_camera);

		tvTakePic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gallery intent is started first, then the popup is dismissed; the camera
				// option does the same.
				pickImagePhoto();
				pUploadPhotoWindow.dismiss();
			}
		});

		tvTakeCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				pUploadPhotoWindow.dismiss();
			}
		});

	}

	/**
	 * 相册选取照片
	 */
	private void pickImagePhoto() {
		Intent picImgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
	}

	/**
	 * 拍照选取照片
	 */
	private void takePhoto() {
		// Without mounted external storage the camera has nowhere to save, so a toast asks for a
		// card instead.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			String saveDir = Environment.getExternalStorageDirectory() + "/temple";
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs(); // 创建文件夹
			}
			// 用时间做文件名
			capturePath = saveDir + "/" + System.currentTimeMillis() + ".jpg";
			// 7.0 通过fileprovider获取uri
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(CommentHuaTiActivity.this, "net.lannevio.marketwatch.app.provider", new File(capturePath));
			} else {
				uri = Uri.fromFile(new File(capturePath));
			}

			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(), resources.getString(R.string.sure_insert_card), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The handler holds the activity through a WeakReference, so a pending message does not keep a
	 * closed screen in memory.
	 */
	private MyHandler mHandler = new MyHandler(this);

	private class MyHandler extends Handler {
		private WeakReference<CommentHuaTiActivity> mActivity;

		public MyHandler(CommentHuaTiActivity commentReplyActivity) {
			mActivity = new WeakReference<CommentHuaTiActivity>(commentReplyActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommentHuaTiActivity commentReplyActivity = mActivity.get();
			// Code 0 means success, and obj is split on spaces. Example: "12 Sent" gives the event
			// "pinglun 12" and the toast "Sent"; with any text after a second space, only the
			// second word is shown.
			switch (msg.what) {
			case 0:
				// 发送成功
				String[] message = ((String) msg.obj).split(" ");
				// The two branches differ only in that a non-reply also posts "mycolloct".
				if (!isHuiFu) {
					Toast.makeText(commentReplyActivity, message[1], Toast.LENGTH_SHORT).show();
					String ds = "pinglun " + message[0];
					EventBus.getDefault().post(ds);
					// Result code 2 tells the caller that the post succeeded before finish runs.
					commentReplyActivity.setResult(2);
					EventBus.getDefault().post("istoukan");
					EventBus.getDefault().post("mycolloct");
				} else {
					Toast.makeText(commentReplyActivity, message[1], Toast.LENGTH_SHORT).show();
					String ds = "pinglun " + message[0];
					EventBus.getDefault().post(ds);
					commentReplyActivity.setResult(2);
					EventBus.getDefault().post("istoukan");
				}
				// 当评论或者回复成功之后
				commentReplyActivity.myDialog.dismiss();
				// The image view is cleared before the bitmap is recycled, so the view never draws
				// a recycled bitmap.
				if (commentReplyActivity.resultBitmap != null && !commentReplyActivity.resultBitmap.isRecycled()) {
					commentReplyActivity.ivImg.setImageBitmap(null);
					commentReplyActivity.resultBitmap.recycle();
					commentReplyActivity.resultBitmap = null;
				}
				commentReplyActivity.finish();
				break;
			// Code 100 carries text to show as it is; the dialog is dismissed only if it is still
			// showing.
			case 100:
				// 显示返回的提示信息
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
				Toast.makeText(CommentHuaTiActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			// Code 1 shows the viewpoint_forward_yet string.
			case 1:
				myDialog.dismiss();
				Toast.makeText(commentReplyActivity, commentReplyActivity.resources.getString(R.string.viewpoint_forward_yet), Toast.LENGTH_LONG).show();
				break;
			// Code 2 shows a generic "system error, try later" message.
			case 2:
				commentReplyActivity.myDialog.dismiss();
				//系统异常稍后再试
				Toast.makeText(commentReplyActivity, commentReplyActivity.resources.getString(R.string.system_error_waite), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the pending camera path for onCreate to restore if the activity is recreated.
		outState.putString("capturePath", capturePath);
	}
}
