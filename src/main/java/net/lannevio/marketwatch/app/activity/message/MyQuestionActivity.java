/*
 * Lists the user's Question items twenty per page and opens MySolutionActivity for a tapped row.
 * loadData sends lang, page size, page and token to MyQuestionRunnable on the application thread
 * pool, and mHandler merges the reply into listQuestion or shows an empty state. Paging forward
 * comes from load-more, while a "question" String posted on EventBus restarts from page 1. The
 * activity stays registered on the bus from onCreate until onDestroy.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.MyQuestionAdapter;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.runnable.message.MyQuestionRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class MyQuestionActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.lv_question)
    XListView lvQuestion;
    private HashMap<String, String> map;
    /**
     * 1-based page of the current request; the handler uses it to choose between replacing and
     * appending.
     */
    public int page = 1;
    MyQuestionAdapter adapter;
    private ArrayList<Question> listQuestion = new ArrayList<Question>();
    private MyDialog dialog;
    /**
     * Kept so that the empty-state layout is added to the content at most once, however many empty
     * replies arrive.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);
        lvQuestion.setPullLoadEnable(false);
        // Pull refresh is off and onRefresh does nothing; reloads come through the EventBus method
        // instead.
        lvQuestion.setPullRefreshEnable(false);
        lvQuestion.setXListViewListener(this);
        initLanguage();
        loadData();

        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyQuestionActivity.this, MySolutionActivity.class);
                // Row positions run one ahead of listQuestion, so position 1 opens index 0.
                intent.putExtra("question", listQuestion.get(position - 1));
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);

    }

    /**
     * The first call creates and attaches the adapter; later calls hand the same list back so the
     * rows refresh.
     */
    private void ininData() {
        if (adapter == null) {
            adapter = new MyQuestionAdapter(this, listQuestion);
            lvQuestion.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(listQuestion);
        }
    }

    private void initLanguage() {
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    private void loadData() {
        // The dialog is reused across loads, and show is skipped while it is still visible, so a
        // reload during a pending one does not stack dialogs.
        if (dialog == null) {
            dialog = new MyDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        map = new HashMap<>();
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new MyQuestionRunnable(map, mHandler));
    }

    /**
     * Handles replies on the main thread; only code 0 reads msg.obj, as an ArrayList of Question.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Question> list = (ArrayList<Question>) msg.obj;
                    // Page 1 replaces the list, so an EventBus reload drops old rows; later pages
                    // append.
                    if (page == 1) {
                        listQuestion.clear();
                    }
                    listQuestion.addAll(list);
                    // Counts only this page: fewer than 20 rows means the last page.
                    if (list.size() < 20) {
                        lvQuestion.setPullLoadEnable(false);
                    } else {
                        lvQuestion.setPullLoadEnable(true);
                    }
                    ininData();
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 1 on the first page empties the list and shows the empty view; on later
                    // pages it ends paging by turning load-more off, and page keeps its advanced
                    // value.
                    if (page <= 1) {
                        listQuestion.clear();
                        ininData();
                        if (emptyView == null) {
                            emptyView = LayoutInflater.from(MyQuestionActivity.this).inflate(R.layout.huati_emp, null);
                            addContentView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            lvQuestion.setEmptyView(emptyView);
                        }
                    } else {
                        lvQuestion.setPullLoadEnable(false);
                        lvQuestion.stopLoadMore();
                    }

                    break;
            }
        }
    };


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; only an EventBus reload sets it back to 1.
        page++;
        loadData();

    }


    /**
     * EventBus delivers posted String events here on the main thread because of the method name;
     * any string other than "question" is ignored.
     */
    public void onEventMainThread(String question) {
        if (question.equals("question")) {
            page=1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(MyQuestionActivity.this);
    }
}
