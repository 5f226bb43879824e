/*
 * Shows a paged list of users matching a keyword passed in the launching intent, pulling twenty
 * results per page from a background search task. Each request is built in loadData and submitted
 * to the application's thread pool, and the result comes back through mHandler on the main thread,
 * which fills or extends the list and ends the loading states. Pull-to-refresh resets page to one,
 * and load-more increments it before the same request is sent again. Tapping a row opens that
 * user's personal page.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.SearchUserAdapter;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.common.SearchKeyUserRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchUserActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	@Bind(R.id.lv_search)
	XListView lvUser;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	
	/**
	 * The filter map is reused: each request clears it and fills it again.
	 */
	private Resources resources;
	private MyDialog myDialog;
	private List<UserEntity> userList;
	private Map<String, String> map = new HashMap<>();
	
	private String keyWord;
	/**
	 * Page counter sent with each request; 1 means a fresh result set.
	 */
	private int page = 1;
	private SearchUserAdapter searchUserAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		// Binding must run before init, because init writes to tvTitle.
		ButterKnife.bind(this);
		
		init();
		initEvents();
		loadData() ;
	}
	
	/**
	 * 功能描述：初始化。
	 */
	private void init() {
		resources = getResources();
		
		tvTitle.setText(resources.getString(R.string.user_search_result));
		
		keyWord = getIntent().getStringExtra("keyWord");
		
		myDialog = new MyDialog(this);
		// The progress dialog stays up until mHandler receives either a result or a failure
		// message.
		myDialog.show();
	}
	
	/**
	 * 功能描述：为控件添加事件。
	 */
	private void initEvents() {
		lvUser.setOnItemClickListener(this);
		lvUser.setXListViewListener(this);
		lvUser.setPullLoadEnable(true);
	}
	
	/**
	 * 功能描述：从服务器加载数据。
	 */
	private void loadData() {
		map.clear();
		map.put("page", Integer.toString(page));
		map.put("marking", "2");
		map.put("keyWord", keyWord);
		// The page size of 20 must match the threshold checked in mHandler, which uses it to
		// decide whether another page can exist.
		map.put("maxNum", Integer.toString(20));
		map.put("token", SystemTempData.getInstance(this).getToken());
		
		MyApplication.getInstance().threadPool.submit(new SearchKeyUserRunnable(map, mHandler));
	}
	
	/**
	 * 功能描述：消息处理器。
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		// what 0 carries a List of UserEntity in obj; what 1 signals failure and carries no list.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				List<UserEntity> tempUserList = (List<UserEntity>) msg.obj;
				// The first page replaces the list and creates a new adapter around it. Later
				// pages append to that same list, so the adapter only needs notifying.
				if (page == 1) {
					userList = tempUserList;
					searchUserAdapter = new SearchUserAdapter(SearchUserActivity.this, tempUserList);
					lvUser.setAdapter(searchUserAdapter);
				} else {
					userList.addAll(tempUserList);
					searchUserAdapter.notifyDataSetChanged();
				}
				// A short page means there is nothing left to load. For example, 7 results turns
				// load-more off, while exactly 20 keeps it on.
				if (tempUserList.size() < 20) {
					lvUser.setPullLoadEnable(false);
				} else {
					lvUser.setPullLoadEnable(true);
				}
				Utility.onLoad(lvUser, getResources());
				myDialog.dismiss();
				break;
			case 1:
				Utility.onLoad(lvUser, getResources());
				lvUser.setPullLoadEnable(false);
				myDialog.dismiss();
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Adapter positions are shifted by one from userList indexes, so row position 1 maps
			// to the first user.
			UserEntity userEntity = userList.get(position - 1);
			Intent mIntent = new Intent(this,PersonalPageActivity.class);
			mIntent.putExtra("userId", userEntity.getID());
			mIntent.putExtra("userName", userEntity.getName());
			startActivity(mIntent);
	}
	
}
