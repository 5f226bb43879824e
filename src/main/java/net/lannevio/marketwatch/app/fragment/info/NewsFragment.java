/*
 * Shows a paged news list with a keyword search header, pull-to-refresh and load-more. loadData or
 * seacherKeyWord builds the request, submits a runnable to the application thread pool, and the
 * answer comes back through mHandler, whose message code says whether the list is replaced,
 * appended to or the request failed. The fields page, isRefresh and isSeacher are shared between
 * the UI callbacks and the handler: page advances before each load-more and is rolled back when
 * one fails, and isSeacher picks which request load-more repeats. The search header only exists
 * after the first list arrives, so code touching et_search checks it for null.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.adapter.info.NewsAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.info.NewsListRunnable;
import net.lannevio.marketwatch.app.runnable.info.SeacherNewsListRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class NewsFragment extends LazyFragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	@Bind(R.id.lv_news)
	XListView lvNews;
	@Bind(R.id.swipe_layout)
	SwipeRefreshLayout mySwipeRefreshLayout;
	private List<NewsEntity> newsEntityList;
	private NewsAdapter newsAdapter;
	private TextView empTextView;
	private Map<String, String> map = new HashMap<String, String>();
	private int page = 1;
	private String TAG = "NewsFragment";
    EditText et_search;
	private View rootView;
	/**
	 * Message 0 is a first-page result that replaces the list, 1 is a further page to append, and
	 * 2 carries an error text.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lvNews.setVisibility(View.VISIBLE);
						}
					});
				}
				if (empTextView != null) {
					empTextView.setText("");
				}

				if (lvNews != null) {
					lvNews.setEmptyView(null);
					newsEntityList = (List<NewsEntity>) msg.obj;
					if (newsEntityList != null) {
                        // The header is inflated once and kept, so later first-page results reuse
                        // it and its listeners are attached only once.
                        if (headerView==null) {
                            headerView = LayoutInflater.from(getContext()).inflate(R.layout.seacher_news_header, null);
                            et_search = (EditText) headerView.findViewById(R.id.et_search);
                            et_search.setHint(getString(R.string.new_seacher_ss));
                            ll_header = (LinearLayout) headerView.findViewById(R.id.ll_header);
                            del_image = (ImageButton) headerView.findViewById(R.id.del_image);
                            ll_header.setBackgroundResource(R.color.crop__button_bar);
                            lvNews.addHeaderView(headerView);
                            inintViewHeader();
                        }
						// A new adapter per first-page result means a refresh or new search drops
						// every page loaded before it.
						newsAdapter = new NewsAdapter(getActivity(),newsEntityList);
						lvNews.setAdapter(newsAdapter);
						if (myDialog != null && myDialog.isShowing()) {
							myDialog.dismiss();
						}

						// Pages hold at most 20 items, so a shorter page is taken as the last one;
						// for example, 15 items turn load-more off, while exactly 20 keep it on.
						if(newsEntityList.size() < 20){
							lvNews.setPullLoadEnable(false);
						}else{
							lvNews.setPullLoadEnable(true);
						}
						// Only the refresh path started the swipe spinner, so only that path stops
						// it here.
						if (isRefresh) {
                            mySwipeRefreshLayout.setRefreshing(false);
						}
					}
				}
				break;
			case 1:
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						lvNews.setVisibility(View.VISIBLE);
					}
				});
				if (empTextView != null) {
					empTextView.setText("");
				}
				lvNews.setEmptyView(null);
				List<NewsEntity> tempNewsList = (List<NewsEntity>) msg.obj;
				// Appends to newsEntityList, the list case 0 gave the adapter, then asks the
				// adapter to redraw.
				newsEntityList.addAll(tempNewsList);
				newsAdapter.notifyDataSetChanged();

				if(tempNewsList.size() < 20){
					lvNews.setPullLoadEnable(false);
				}
				Utility.onLoad(lvNews, resources);
				break;
			case 2:
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				mySwipeRefreshLayout.setRefreshing(false);
				// A failed load-more has already advanced page, so it is stepped back; for
				// example, if loading page 3 fails, page returns to 2 and the next load-more asks
				// for 3 again.
				if (!isRefresh) {
					page--;
				}
				String messge = (String) msg.obj;
				Toast.makeText(getActivity(), messge, Toast.LENGTH_SHORT)
						.show();
				Utility.onLoad(lvNews, resources);
				break;
			}
		}
	};
	private boolean hasLoadedOnce, isPrepare, isRefresh;
	private MyDialog myDialog;
	private Resources resources;
	private ImageButton del_image;
	View headerView;
	private boolean isSeacher = false;
	private String keyWord;
    private LinearLayout ll_header;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused across view re-creation, and the first inflation
		// marks the fragment ready for lazyLoad.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.news_content, container,
					false);
			isPrepare = true;
			lazyLoad();
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// Runs once, and only after the view is inflated and the inherited isVisible flag is set.
		if (!isPrepare || !isVisible || hasLoadedOnce) {
			return;
		}
		isRefresh = true;
		// The dialog stays up until the handler dismisses it on a result or an error.
		myDialog = new MyDialog(getActivity());
		myDialog.show();
		hasLoadedOnce = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resources = getResources();
		initViews();
		// Guarded so the fragment is not registered twice with EventBus when the activity is
		// re-created.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void initViews() {
		ButterKnife.bind(this, rootView);
		lvNews.setOnItemClickListener(this);
		lvNews.setXListViewListener(this);
		// The list's own pull-to-refresh is off because the surrounding SwipeRefreshLayout handles
		// refresh.
		lvNews.setPullRefreshEnable(false);
		lvNews.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean enable = false;
				if(lvNews != null && lvNews.getChildCount() > 0){
					// check if the first item of the list is visible
					boolean firstItemVisible = lvNews.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible（第一条是否在顶部）
					boolean topOfFirstItemVisible = lvNews.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
                // The swipe gesture is enabled only when the list is scrolled fully to the top, so
                // pulling down mid-list scrolls the list instead of refreshing.
                mySwipeRefreshLayout.setEnabled(enable);
			}
		});
		mySwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mySwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A swipe reloads the unfiltered news list from page 1 and clears any
						// search text.
						isRefresh = true;
						page = 1;
						loadData();
						// the search header only exists once the first list has arrived
						if (et_search != null) {
                            et_search.setText("");
						}
					}
				});
	}

	public void inintViewHeader() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the search box has text.
				if (!TextUtils.isEmpty(s)) {
					del_image.setVisibility(View.VISIBLE);
				} else {
					del_image.setVisibility(View.GONE);
				}
			}
		});
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWord = et_search.getText().toString().trim();
                    // Only a keyword that is non-empty after trimming starts a search; it restarts
                    // from page 1 and sets isSeacher so load-more keeps paging the search.
                    if (!TextUtils.isEmpty(keyWord)&&keyWord!="") {
                        page = 1;
                        isRefresh = true;
                        isSeacher = true;
                        seacherKeyWord();
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        del_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box returns to the unfiltered list from page 1.
                et_search.setText("");
                isRefresh = true;
                page = 1;
                loadData();
            }
        });

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
				}
			}
		});
	}

	/**
	 * Only the "news" string triggers a reload, which starts again from the first page.
	 */
	public void onEventMainThread(String news) {
		// Clears the current items and the search text before reloading page 1.
		if (news.equals("news")) {
			if (newsEntityList != null) {
				newsEntityList.clear();
			}
			if (et_search != null) {
				et_search.setText("");
			}
			page = 1;
			isRefresh = true;
			loadData();
		}
	}
    @Override
    public void onResume() {
		super.onResume();
		// Page tracking for analytics; the start here is paired with the end in onPause.
		MobclickAgent.onPageStart("新闻");
    }

    @Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新闻");
    }
	private void loadData() {
		// Resetting isSeacher makes later load-more requests continue the plain news list rather
		// than the last search.
		isSeacher = false;
		map.clear();
		map.put("lang", MyApplication.getInstance().getLang());
		map.put("page", Integer.toString(page));
		map.put("marking", "3");
		map.put("maxNum", Integer.toString(20));
		// The type parameter tells the request whether this is a refresh (true) or a further page
		// (false).
		map.put("type", Boolean.toString(isRefresh));
		// logged before the token is added so it never reaches the log
		Log.i("test", map.toString());
		map.put("token", SystemTempData.getInstance(getContext()).getToken());
		MyApplication.getInstance().threadPool.submit(new NewsListRunnable(map,
				mHandler));
	}

	public void seacherKeyWord() {
		// Unlike loadData this sends the keyword and newsType and leaves isSeacher unchanged,
		// since the editor action sets it.
		map.clear();
		map.put("lang", MyApplication.getInstance().getLang());
		map.put("page", Integer.toString(page));
		map.put("maxNum", Integer.toString(20));
		map.put("newsType", "1");
		map.put("keyWord", keyWord);
		map.put("type", Boolean.toString(isRefresh));
		// logged before the token is added so it never reaches the log
		Log.i("test", map.toString());
		map.put("token", SystemTempData.getInstance(getContext()).getToken());
		MyApplication.getInstance().threadPool.submit(new SeacherNewsListRunnable(map, mHandler));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		// The adapter position also counts the header rows above the items, such as the search
		// header, so two is subtracted to get the index into newsEntityList.
		NewsEntity newsEntity = newsEntityList.get(position-2);
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsEntity", newsEntity);
		intent.putExtra("detailBundler", bundle);
		intent.putExtra("newsType", "1");
		intent.putExtra("srcType", "3");
		startActivity(intent);
	}

	/**
	 * Left empty because pull-refresh on the list is disabled and the swipe layout's listener does
	 * the reload.
	 */
	@Override
	public void onRefresh() {
	}
	/**
	 * Same reload as a swipe: page 1 of the plain list, with the search box cleared if it exists.
	 */
	public void onResherData(){
		page = 1;
		isRefresh = true;
		loadData();
		if(et_search !=null){
			et_search.setText("");
		}
	}
	@Override
	public void onLoadMore() {
		// Both branches advance page and mark the request as a further page; isSeacher picks
		// whether the plain list or the current search is continued.
		if (!isSeacher) {
			isRefresh = false;
			page++;
			loadData();
		} else {
			isRefresh = false;
			page++;
			seacherKeyWord();
		}
	}
}
