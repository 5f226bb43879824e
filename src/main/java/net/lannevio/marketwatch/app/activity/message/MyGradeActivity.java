/*
 * Shows grade messages under two tabs and opens a detail screen for a tapped row. A tab tap moves
 * the cursor, sets marking to "1" or "2" and calls loadData. loadData shows a dialog and submits a
 * MessageRunnable with whichMsg 3, msgType from marking, page, size 20, lang and token to the
 * shared thread pool. mHandler takes what 0 with a list of Grade rows, replacing the list and
 * setting a new MyGradeAdapter, or what 1, which empties the list. The item click handler reads
 * marking to choose how a row's resource entity is decoded. When isJpush is set, leaving the
 * screen also starts WelcomeActivity.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.message.MyGradeAdapter;
import net.lannevio.marketwatch.app.entity.message.Grade;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.runnable.message.MessageRunnable;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的成绩页面
 */
public class MyGradeActivity extends BaseActivity implements View.OnClickListener
{

	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.tv_ycjg) TextView tvYcjg;
	@Bind(R.id.tv_clcx) TextView tvClcx;
	@Bind(R.id.ll_sort) LinearLayout llSort;
	@Bind(R.id.cursor) ImageView cursor;// 指示标语
	@Bind(R.id.id_grade) XListView idGrade;
	@Bind(R.id.fl_cj) FrameLayout flCj;
	private LinearLayout.LayoutParams layoutParams;
	private Resources resource;
	/**
	 * Tab labels in index order, 0 for tvYcjg and 1 for tvClcx; moveIvIndicator indexes into this
	 * array.
	 */
	private TextView[] tvTitles;
	private EMConversation conversation;
	String toChatUsername;

	private ArrayList<EMMessage> gdList = new ArrayList<EMMessage>();
	private ArrayList<EMMessage> clList = new ArrayList<EMMessage>();

	private Map<String, String> map = new HashMap<String, String>();
	MyDialog dialog;
	MyGradeAdapter adapter;
	private ArrayList<Grade> list = new ArrayList<Grade>();
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 0:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				// Each result replaces the whole list and gets a fresh adapter, so no rows carry
				// over from the other tab.
				ArrayList<Grade> grade = (ArrayList<Grade>) msg.obj;
				list.clear();
				list.addAll(grade);
				adapter = new MyGradeAdapter(MyGradeActivity.this, list);
				idGrade.setAdapter(adapter);
				break;
			case 1:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				// Empties the rows and refreshes the adapter, which exists only if a what 0 result
				// created it earlier.
				list.clear();
				if (adapter != null)
				{
					adapter.notifyDataSetChanged(list);

				}

				break;

			default:
				break;
			}
		}
	};
	private boolean isJpush;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade);
		ButterKnife.bind(this);
		tvTitle.setText(getResources().getString(R.string.wdcj));
		tvClcx.setOnClickListener(this);
		tvYcjg.setOnClickListener(this);
		resource = getResources();
		tvTitles = new TextView[] { tvYcjg, tvClcx };
		idGrade.setPullRefreshEnable(false);
		idGrade.setPullLoadEnable(false);

		// Defaults to false when the extra is absent; back and onBackPressed read it.
		isJpush = getIntent().getBooleanExtra("isJpush", false);

		initCursorImageView();
		loadData();

		idGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Under marking "2" the row's entity is turned into JSON and back into a Strategy
				// for StrategyActivity; any other marking reads friendCircleEntity from the same
				// JSON.
				if (marking.equals("2"))
				{
					// Offsets the position by one: tapped position 1 reads list index 0.
					String json = JSONUtils.toJson(list.get(position - 1).getResourceEntity());
					Strategy strategy = JSONUtils.fromJson(json, Strategy.class);
					Intent intent = new Intent(MyGradeActivity.this, StrategyActivity.class);
					intent.putExtra("stategy", strategy);
					startActivity(intent);
				}
				else
				{
					String json = JSONUtils.toJson(list.get(position - 1).getResourceEntity());
					try
					{
						JSONObject jsonObject = new JSONObject(json);
						// Both keys must hold ints; otherwise a JSONException is only printed and
						// nothing opens.
						int friendCircleId = jsonObject.getJSONObject("friendCircleEntity").getInt("friendCircleId");
						int srcType = jsonObject.getJSONObject("friendCircleEntity").getInt("srcType");
						Intent mIntent = new Intent(MyGradeActivity.this, ViewPointDetailActivity.class);
						mIntent.putExtra("id", friendCircleId);
						// srcType 2 sends ifForward true; any other value sends false.
						if (srcType == 2)
						{
							mIntent.putExtra("ifForward", true);
						}
						else
						{
							mIntent.putExtra("ifForward", false);
						}
						mIntent.putExtra("comeForm", "viewPoint");
						// Passes the list index, not the raw tapped position, along with request
						// code 5.
						mIntent.putExtra("position", position - 1);
						startActivityForResult(mIntent, 5);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

			}
		});

	}

	/**
	 * page is never changed in this class, so every request asks for page 1.
	 */
	private int page = 1;
	/**
	 * msgType for the request: "1" for the tvYcjg tab, "2" for tvClcx; the screen starts on "1".
	 */
	private String marking = "1";

	private void loadData()
	{
		dialog = new MyDialog(this);

		dialog.show();
		// The same map is reused, so it is cleared before each request's parameters go in.
		map.clear();
		map.put("token", SystemTempData.getInstance(this).getToken());
		map.put("page", Integer.toString(page));
		map.put("maxNum", Integer.toString(20));
		map.put("lang", lang);

		map.put("whichMsg", "3");
		map.put("msgType", marking);

		Log.i("test", "page=" + page + ", msgType=" + marking);

		MyApplication.getInstance().threadPool.submit(new MessageRunnable(map, mHandler));

	}

	/**
	 * Marks the conversation with toChatUsername as read, then loads older messages from the
	 * database until 20 are in memory, if the conversation holds more; with 5 loaded of 30 total
	 * it loads 15 before the first loaded message.
	 */
	private void onConversationInit()
	{

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);

		// 设置为已读
		conversation.markAllMessagesAsRead();
		// 获取此会话的所有消息

		List<EMMessage> msgs = conversation.getAllMessages();
		// A null message list counts as zero.
		int msgCount = msgs != null ? msgs.size() : 0;

		if (msgCount < conversation.getAllMsgCount() && msgCount < 20)
		{
			// 获取已经在列表中的最上一条消息id

			String msgId = null;

			// With no messages loaded, msgId stays null.
			if (msgs != null && msgs.size() > 0)
			{
				msgId = msgs.get(0).getMsgId();
			}
			// 从DB里加载该消息之前的消息，补足20条
			conversation.loadMoreMsgFromDB(msgId, 20 - msgCount);

		}
	}

	/**
	 * init cursor imageview
	 */
	private void initCursorImageView()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screesW = metrics.widthPixels;
		layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// One slot per tab: the cursor spans half the screen width.
		layoutParams.width = screesW / 2;

		cursor.setLayoutParams(layoutParams);
	}

	/**
	 * move cursor imageview
	 * 
	 * @param currentShowIndex
	 *            current tab index
	 * 
	 */
	private void moveIvIndicator(int currentShowIndex)
	{

		for (TextView tvTitle : tvTitles)
		{

			// Compares references, so only the label at currentShowIndex gets the highlight
			// colour.
			if (tvTitle == tvTitles[currentShowIndex])
			{
				tvTitle.setTextColor(resource.getColor(R.color.red_font_color));
				tvTitle.setBackgroundColor(resource.getColor(R.color.white_color));
			}
			else
			{
				tvTitle.setTextColor(resource.getColor(R.color.light_black_font_color));
				tvTitle.setBackgroundColor(resource.getColor(R.color.white_color));
			}
		}

		layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// The margin is width times index: 0 for the first tab, one cursor width, half the screen,
		// for the second.
		layoutParams.leftMargin = cursor.getWidth() * currentShowIndex;
		cursor.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_ycjg:
			moveIvIndicator(0);
			marking = "1";
			loadData();
			break;
		case R.id.tv_clcx:
			moveIvIndicator(1);
			marking = "2";
			loadData();
			break;
		}
	}

	@Override
	public void back(View view)
	{
		super.back(view);
		// Runs after the parent's back handling; only an isJpush start also launches
		// WelcomeActivity.
		if (isJpush)
		{
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if (isJpush)
		{
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
	}
}
