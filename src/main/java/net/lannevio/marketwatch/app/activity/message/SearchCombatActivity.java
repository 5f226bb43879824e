/*
 * Searches strategies or questions by keyword and shows the results in a paged list. onCreate
 * fixes the mode once from the intent. searchData or searchQusitionData then fill the shared map
 * with keyword, page and token and submit a runnable, handed mHandler, to the app thread pool.
 * mHandler takes the results list from msg.obj under what 0: it replaces the list on page 1,
 * appends on later pages, and turns load-more on only when a full page of 20 arrived. onLoadMore
 * raises page and repeats the last keyword, and item clicks open a detail screen for the tapped
 * row.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.adapter.message.StudyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.runnable.message.SearcherCombatRunnable;
import net.lannevio.marketwatch.app.runnable.message.SearcherQusitionRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchCombatActivity  extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    @Bind(R.id.iv_search)          ImageView ivSearch;
    @Bind(R.id.et_search)          EditText etSearch;
    @Bind(R.id.iv_delete)          ImageView ivDelete;
    @Bind(R.id.rv_search)          RelativeLayout rvSearch;
    @Bind(R.id.lv_search)          XListView lvSearch;
    StrategyAdapter adapter;
    StudyAdapter qusitonadapter;
    private MyDialog dialog;

    private ArrayList<Strategy> list=new ArrayList<>();
    private ArrayList<Studdy> questionList=new ArrayList<>();
    /**
     * One map serves every request: it is cleared and refilled before each submit.
     */
    private Map<String,String> map=new HashMap<>();
    /**
     * Set once from the "isCombat" extra (without it, from "marking"). It picks the request, the
     * list and the adapter used.
     */
    private boolean isCombat=true;//true搜索策略,false搜索问题
    /**
     * From SearchActivity's "more" links: 5 questions, 6 strategies, 7 articles; 0 when absent.
     */
    private int marking;
    String keyWord;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread creating the
     * activity, the main thread, and list and adapter changes happen on the UI thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (isCombat){
                        ArrayList<Strategy> strategies= (ArrayList<Strategy>) msg.obj;
                        // page is read when the reply is handled, not when the request was sent. A
                        // page of 1 means a fresh search, so earlier results are dropped before
                        // the new ones are added.
                        if (page==1){
                            list.clear();
                        }
                        // Fewer items than the 20 sent as maxNum means there is no further page.
                        // For example, 20 items keeps load-more on, and 13 turns it off.
                        if (strategies.size()<20){
                            lvSearch.setPullLoadEnable(false);
                        }else {
                            lvSearch.setPullLoadEnable(true);

                        }
                        list.addAll(strategies);
                        inintData();

                    }else {
                        // This local list shadows the strategy field; the questions go into
                        // questionList.
                        ArrayList<Studdy> list = (ArrayList<Studdy>) msg.obj;
                        if (page==1){
                            questionList.clear();
                        }
                        questionList.addAll(list);
                        if (list.size()<20){
                            lvSearch.setPullLoadEnable(false);
                        }else {
                            lvSearch.setPullLoadEnable(true);

                        }
                        lvSearch.stopRefresh();
                        inintQuestionData();
                    }
                    break;
                // what 2 empties the strategy list, and only once a strategy adapter exists.
                case 2:
                    if (adapter!=null){
                        list.clear();
                        adapter.notifyDataSetChanged(list);
                    }
                    break;
            }
        }
    };
    /**
     * 1-based page number sent with each request. It is reset to 1 on a new keyboard search and
     * raised by onLoadMore.
     */
    public int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searcher_combat);
        ButterKnife.bind(this);
        // Without the isCombat extra, marking 5 selects question mode, and any other marking,
        // including the default 0, selects strategy mode.
        marking=getIntent().getIntExtra("marking",0);
        isCombat=getIntent().getBooleanExtra("isCombat",marking!=5);
        if (isCombat){
            etSearch.setHint(getResources().getString(R.string.ssts));
        }else {
            etSearch.setHint(getResources().getString(R.string.wtss));
        }
        // Pull-to-refresh stays off; load-more stays off until a reply of 20 items turns it on.
        lvSearch.setPullLoadEnable(false);
        lvSearch.setPullRefreshEnable(false);
        lvSearch.setXListViewListener(this);
        initListener();
        // SearchActivity passes its keyword, which is searched at once.
        keyWord=getIntent().getStringExtra("keyWord");
        if(!TextUtils.isEmpty(keyWord)){
            etSearch.setText(keyWord);
            if (isCombat){
                searchData(keyWord);
            }else {
                searchQusitionData(keyWord);
            }
        }
    }

    /**
     * The first reply creates the adapter over questionList. Later replies pass the same list to
     * notifyDataSetChanged instead of replacing the adapter.
     */
    private void inintQuestionData(){
        if (qusitonadapter==null){
            qusitonadapter=new StudyAdapter(this,questionList);
            lvSearch.setAdapter(qusitonadapter);
        }else {
            qusitonadapter.notifyDataSetChanged(questionList);
        }

    }

    /**
     * Same pattern as inintQuestionData, for the strategy list and StrategyAdapter.
     */
    private void inintData() {
        if (adapter==null){
            adapter=new StrategyAdapter(this,list);
            lvSearch.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged(list);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    private void initListener(){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field holds text.
                if (!TextUtils.isEmpty(editable)){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivDelete.setVisibility(View.GONE);
                }            
            }
        });

        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action key starts a request, and only for text that is non-empty
                // after trim. page goes back to 1 so the handler replaces the results rather than
                // appending. Returning false leaves the default handling of the action in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = etSearch.getText().toString().trim();
                   
                    if(!TextUtils.isEmpty(keyWord)){
                        page=1;
                        //获取到输入的内容,并根据业务需求发送请求
                        if (isCombat){
                            searchData(keyWord);
                        }else {
                            searchQusitionData(keyWord);
                        }

                    }
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(this);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isCombat){
                    // List view position i maps to item i-1. A type of 1 opens StrategyActivity;
                    // any other type opens AnalysisActivity with isMypager false. Both receive the
                    // item under the "stategy" key.
                    if (list.get(i-1).getType()==1){
                        Intent intent=new Intent(SearchCombatActivity.this,StrategyActivity.class);
                        intent.putExtra("stategy",list.get(i-1));
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(SearchCombatActivity.this,AnalysisActivity.class);
                        intent.putExtra("isMypager",false);
                        intent.putExtra("stategy",list.get(i-1));
                        startActivity(intent);
                    }
                }else {
                    // In question mode the tapped question goes to MySolutionActivity under the
                    // "study" key.
                    Intent intent=new Intent(SearchCombatActivity.this,MySolutionActivity.class);
                    intent.putExtra("study",questionList.get(i-1));
                    startActivity(intent);
                }
            }
        });
    }


    private void searchData(String keyWord) {
        map.clear();
        map.put("lang",lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("keyWord",keyWord);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // marking is sent only when the screen was opened with a non-zero marking, so a plain
        // search leaves it out.
        if (marking!=0){
            map.put("marking", Integer.toString(marking));
        }
        MyApplication.getInstance().threadPool.submit(new SearcherCombatRunnable(map,mHandler));
    }
    /**
     * Sends the same fields as searchData but never marking, and hands the map to
     * SearcherQusitionRunnable.
     */
    private void searchQusitionData(String keyWord) {
        map.clear();
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("keyWord", keyWord);
        map.put("token",  SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new SearcherQusitionRunnable(map,mHandler));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                etSearch.setText("");
                // The results are emptied only in strategy mode; in question mode only the text is
                // cleared.
                if (isCombat){
                    if (adapter != null) {
                        list.clear();
                        adapter.notifyDataSetChanged(list);
                    }
                }

                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so a reply for page 2 is appended. The request reuses
        // keyWord, the last searched or passed-in text, not what is currently typed.
        page++;
        if (isCombat){
            searchData(keyWord);
        }else {
            searchQusitionData(keyWord);
        }
    }
}
