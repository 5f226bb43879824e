/*
 * Pages through news articles matching a keyword and opens a tapped one in NewsDetailActivity.
 * loadData puts keyword, page, a page size of 20, language and token in the shared map and submits
 * SearchKeyNewsRunnable; mHandler sets new rows for page 1 and appends them otherwise. onRefresh
 * and onLoadMore only move the page field before calling loadData, which is how the handler knows
 * whether to replace or append. Loading more is switched off once a page comes back with fewer
 * than 20 rows.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.adapter.info.NewsAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.runnable.common.SearchKeyNewsRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * All news matching the keyword of SearchActivity ("more" of its news section), 20 a page.
 */
public class SearchNewsActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView lvNews;
    private MyDialog myDialog;
    private List<NewsEntity> newsList;
    private NewsAdapter newsAdapter;
    private Map<String, String> map = new HashMap<>();
    private String keyWord;
    /**
     * Starts at 1; the handler compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<NewsEntity> tempNewsList = (List<NewsEntity>) msg.obj;
                    // Page 1 gets a new adapter on a fresh list, so a pull-to-refresh discards all
                    // earlier pages.
                    if (page == 1) {
                        newsList = tempNewsList;
                        newsAdapter = new NewsAdapter(SearchNewsActivity.this, newsList);
                        lvNews.setAdapter(newsAdapter);
                    } else {
                        // Appending to the list the adapter already holds; notifyDataSetChanged
                        // then redraws it.
                        newsList.addAll(tempNewsList);
                        newsAdapter.notifyDataSetChanged();
                    }
                    // 20 rows keep loading more on; 12 rows, for instance, mean the last page was
                    // reached.
                    lvNews.setPullLoadEnable(tempNewsList.size() >= 20);
                    Utility.onLoad(lvNews, getResources());
                    myDialog.dismiss();
                    break;
                // Reply 1 brings no rows: loading more is switched off and the page count is not
                // reset.
                case 1:
                    // Both reply codes end the list's loading state and the dialog, whatever the
                    // outcome.
                    Utility.onLoad(lvNews, getResources());
                    lvNews.setPullLoadEnable(false);
                    myDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        lvNews = (XListView) findViewById(R.id.lv_search);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.user_search_result));
        keyWord = getIntent().getStringExtra("keyWord");
        myDialog = new MyDialog(this);
        myDialog.show();
        lvNews.setOnItemClickListener(this);
        lvNews.setXListViewListener(this);
        // On before the first reply; the handler then decides by the size of each page.
        lvNews.setPullLoadEnable(true);
        loadData();
    }

    private void loadData() {
        // Each request starts from an empty map, so nothing of the last request remains besides
        // what is set again.
        map.clear();
        map.put("keyWord", keyWord);
        map.put("page", Integer.toString(page));
        // The page size here and the 20 tested in the handler must stay equal.
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new SearchKeyNewsRunnable(map, mHandler));
    }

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

    /**
     * Opens the article as SearchActivity does: newsType 0 is market news (srcType 4), any other
     * type news (srcType 3). Row 0 is the list header.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the header, so row 1 maps to index 0 of newsList.
        NewsEntity newsEntity = newsList.get(position - 1);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole entity travels serialized inside a bundle under "detailBundler", not as
        // separate extras.
        bundle.putSerializable("newsEntity", newsEntity);
        intent.putExtra("detailBundler", bundle);
        if (newsEntity.getNewsType() == 0) {
            intent.putExtra("newsType", "0");
            intent.putExtra("srcType", "4");
        } else {
            intent.putExtra("newsType", "1");
            intent.putExtra("srcType", "3");
        }
        startActivity(intent);
    }
}
