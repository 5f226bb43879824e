/*
 * Shows the user's answers in a paged list and opens MySolutionActivity for a tapped row. onCreate
 * binds the views, sets the request language and calls loadData. loadData shows a dialog and
 * submits a MyAnswerRunnable with lang, page, page size 20 and token to the shared thread pool,
 * passing mHandler. On the main thread mHandler takes what 0 with a list of Studdy rows, what 1 to
 * close the dialog, and what 2 to add an empty-state view. The page field is shared: onLoadMore
 * advances it, the EventBus handler resets it to 1, and the handler clears the rows only when it
 * is 1.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.MyAnswerAdapter;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.runnable.message.MyAnswerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 我的回答
 */
public class MyAnswerActivity extends BaseActivity implements XListView.IXListViewListener
{

	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.top_head) RelativeLayout topHead;
	@Bind(R.id.lv_question) XListView lvQuestion;
	private MyDialog dialog;
	private HashMap<String, String> map;
	public int page = 1; // 页数
	private MyAnswerAdapter adapter;

	/**
	 * Handed to MyAnswerAdapter on the first result and then filled in place, so the adapter and
	 * the click handler read this same list.
	 */
	private ArrayList<Studdy> listAnswer = new ArrayList<Studdy>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question);
		ButterKnife.bind(this);
		tvTitle.setText(getResources().getString(R.string.wdhd));
		// Both pull gestures start off; mHandler turns load-more on once a full page of 20 rows
		// arrives.
		lvQuestion.setPullLoadEnable(false);
		lvQuestion.setPullRefreshEnable(false);
		initLanguage();// 设置语言
		loadData();// 加载数据

		// 监听ListView集合单击事件
		lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(MyAnswerActivity.this, MySolutionActivity.class);
				// Offsets the position by one: tapped position 1 reads listAnswer index 0.
				intent.putExtra("study", (Serializable) listAnswer.get(position - 1));
				intent.putExtra("answer", "answer");
				startActivity(intent);
			}
		});

		lvQuestion.setXListViewListener(this);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives posts only
		// in between.
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化数据
	 */
	private void ininData()
	{
		// The first result creates and sets the adapter; later results only tell that adapter to
		// refresh from listAnswer.
		if (adapter == null)
		{
			adapter = new MyAnswerAdapter(MyAnswerActivity.this, listAnswer);
			lvQuestion.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged(listAnswer);
		}
	}

	/**
	 * 初始化json请求语言
	 */
	private void initLanguage()
	{
		lang = LanguageSettingUtil.getCurrentLang();
		MyApplication.getInstance().setLang(lang);
	}

	private void loadData()
	{
		// 请求数据
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("lang", lang);
		// The page size must agree with the list.size() < 20 test in mHandler, which decides
		// whether load-more stays on.
		map.put("maxNum", Integer.toString(20));
		map.put("page", Integer.toString(page));
		map.put("token", SystemTempData.getInstance(this).getToken());
		MyApplication.getInstance().threadPool.submit(new MyAnswerRunnable(map, mHandler));
	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{
		// Advances before loading, so the handler appends rather than replaces; page 1 to 2
		// appends rows 21 to 40.
		page++;
		loadData();
	}

	/**
	 * EventBus delivers each posted String here on the main thread.
	 */
	public void onEventMainThread(String istoukan)
	{
		// Only the "istoukan" event reloads, and it starts again from the first page.
		if (istoukan.equals("istoukan"))
		{
			page = 1;
			loadData();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 从Activity中解注册
	}

	// 我的回答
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
				ArrayList<Studdy> list = (ArrayList<Studdy>) msg.obj;
				// Page 1 replaces the old rows, which covers the reset done by onEventMainThread;
				// any later page appends.
				if (page == 1)
				{
					listAnswer.clear();
				}
				listAnswer.addAll(list);
				// This checks the last page, not the accumulated list: a page shorter than 20 rows
				// turns load-more off.
				if (list.size() < 20)
				{
					lvQuestion.setPullLoadEnable(false);

				}
				else
				{
					lvQuestion.setPullLoadEnable(true);
				}

				ininData();
				break;
			case 1:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				break;
			case 2:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				// Inflates the empty-state layout over the whole content area and makes it the
				// list's empty view.
				View view = LayoutInflater.from(MyAnswerActivity.this).inflate(R.layout.huati_emp, null);
				addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				lvQuestion.setEmptyView(view);
				break;
			default:
				break;
			}
		}
	};

}
