/*
 * Lets the user search for other users by keyword and page through the results in a
 * pull-to-refresh list. A tap picks a user, whose ID and name are posted on the EventBus when the
 * screen pauses. The keyboard's search action, a pull to refresh or a load-more request each set
 * page and call searchData, which hands the query to a pooled runnable. The runnable answers
 * through mHandler, which merges that page into listUser and refreshes the adapter via inintData.
 * keyWord and page are shared by these paths, so refresh and load-more reuse the last submitted
 * keyword.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.SearchUserObjAdapter;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.message.SearchObjectUserRunnable;
import net.lannevio.marketwatch.app.util.EventTemp;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchObjActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.rv_search)
    RelativeLayout rvSearch;
    @Bind(R.id.lv_search)
    XListView lvSearch;

    private MyDialog myDialog;
    /**
     * Request parameters, cleared and refilled for each search before being handed to the
     * runnable.
     */
    private Map<String, String> map = new HashMap<String, String>();
    //搜索的内容
    String keyWord;
    SearchUserObjAdapter adapter;
    /**
     * Holds all result pages loaded so far for the current keyword; the adapter and onPause both
     * index into it by position.
     */
    private ArrayList<UserEntity> listUser = new ArrayList<UserEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searcher_obj);
        ButterKnife.bind(this);
        etSearch.setHint(getResources().getString(R.string.sryhmc));

        initListener();
    }

    /**
     * Creates the adapter on the first result and attaches it to the list; later results only hand
     * the same list back to the existing adapter.
     */
    private void inintData() {
        if (adapter==null){
            adapter=new SearchUserObjAdapter(SearchObjActivity.this,listUser);
            lvSearch.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged(listUser);
        }
    }

    @Override
    protected void onPause() {
        // Posts at most one selection: the loop stops at the first selected flag, so the lowest
        // selected index wins. Nothing is posted if there is no adapter yet or nothing is
        // selected.
        super.onPause();
        if (adapter!=null){
            for (int i=0;i<adapter.isSelect.length;i++){
                if (adapter.isSelect[i]){
                    EventTemp eventTemp=new EventTemp();
                    eventTemp.setId(Integer.toString(listUser.get(i).getID()));
                    eventTemp.setContent(listUser.get(i).getName());
                    EventBus.getDefault().post(eventTemp);
                    break;
                }
            }
        }
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. A blank or whitespace-only
                // keyword is ignored, and a new keyword always restarts at page 1. Returning false
                // leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord=etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)){
                        page = 1;
                        searchData(keyWord);
                    }
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(this);
        lvSearch.setXListViewListener(this);

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter index is one below the list position, so tapping position 1 selects
                // adapter item 0.
                adapter.setSelectPosition(position-1);
            }
        });
    }

    /**
     * Asks for 20 results of the current page; mHandler uses the same 20 as its threshold for
     * deciding whether more pages may exist.
     */
    private void searchData(String keyWord) {
        myDialog = new MyDialog(SearchObjActivity.this);
        map.clear();
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("input",keyWord);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new SearchObjectUserRunnable(map, mHandler));

    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://搜索用户
                    ArrayList<UserEntity> listTemp= (ArrayList<UserEntity>) msg.obj;
                    // The first page replaces the previous list; later pages are added to it.
                    if (page == 1) {
                        listUser.clear();
                    }
                    listUser.addAll(listTemp);
                    // A page shorter than 20 entries is taken as the last one, so load-more is
                    // turned off. A full page of exactly 20 keeps it on, even if no further
                    // results follow.
                    if (listTemp.size()<20) {
                        lvSearch.setPullLoadEnable(false);
                    }else{
                        lvSearch.setPullLoadEnable(true);
                    }
                    Utility.onLoad(lvSearch, getResources());
                    inintData();
                    break;
            }
        }
    };
    public int page=1;

    @Override
    public void onRefresh() {
        page = 1;
        searchData(keyWord);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page; because page is no longer 1, the handler appends these
        // results instead of replacing the list.
        page++;
        searchData(keyWord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete:
                // Clears both the text and the shown results; the emptied text also hides the
                // clear icon through the text watcher.
                etSearch.setText("");
                listUser.clear();
                if (adapter!=null){
                    adapter.notifyDataSetChanged(listUser);
                }
                break;
        }

    }
}
