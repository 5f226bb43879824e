/*
 * Loads the user's paid questions page by page on the app thread pool and shows them in a
 * pull-to-refresh XListView. loadData submits a PayAnswerRunnable for the current page, and the
 * reply comes back to mHandler on the main thread. The handler stops the spinners, clears the rows
 * when page is 1, appends the new rows and lets initData decide whether load-more stays on. The
 * page field is shared state: onRefresh, the EventBus events and setQuestionList reset it to 1,
 * while onLoadMore raises it before requesting.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.adapter.message.AnswerAdapter;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.message.PayAnswerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Paid area, tab 0: the questions whose answers the user paid to peek at (payArea marking 1),
 * 20 per page. A row opens the question with its answers.
 */
public class AnswerFragment extends BaseFragment implements XListView.IXListViewListener {
    XListView xlvAnswer;
    TextView tv_empty;
    /**
     * Inflated once and reused on later onCreateView calls, so rows already loaded survive a new
     * view request.
     */
    private View rootView;
    /**
     * The 1-based page number sent with each request.
     */
    private int page = 1;
    private AnswerAdapter adapter;
    /**
     * The same list object is handed to AnswerAdapter when it is created and on each refresh, so
     * it is only ever changed in place.
     */
    private ArrayList<Studdy> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_answers, container, false);
        }
        // A reused rootView may still be attached to its previous container. It has to be detached
        // before it is returned, or adding it again fails because the view already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        xlvAnswer = (XListView) rootView.findViewById(R.id.xlv_answer);
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more starts off and is switched on only when initData sees a full page.
        xlvAnswer.setPullRefreshEnable(true);
        xlvAnswer.setPullLoadEnable(false);
        xlvAnswer.setXListViewListener(this);
        xlvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the list header, so row n shows list.get(n - 1).
                Intent intent = new Intent(getContext(), MySolutionActivity.class);
                // A tap on the header (position 0) would ask for index -1.
                intent.putExtra("study", list.get(position - 1));
                startActivity(intent);
            }
        });
        // The isRegistered guard is needed because onActivityCreated can run again while the
        // earlier registration is still active; unregistering happens only in onDestroy.
        loadData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this on the main thread for String events. Either of the two names reloads
     * from page 1, and any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("istoukan") || event.equals("guanzhu")) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; without it the bus would keep a reference
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * maxNum 20 is the page size that initData's has-more check assumes, so the two numbers must
     * change together.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("marking", "1");
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // The request runs off the main thread, and its result reaches this fragment only through
        // mHandler.
        MyApplication.getInstance().threadPool.submit(new PayAnswerRunnable(map, mHandler));
    }

    /**
     * A non-empty list replaces the rows and restarts paging; an empty one with isclear false lays
     * the empty view over the screen.
     */
    public void setQuestionList(ArrayList<Studdy> questions, boolean isclear) {
        // Rows given from outside reset paging, so the next load-more asks for page 2.
        if (questions.size() > 0) {
            page = 1;
            list.clear();
            list.addAll(questions);
            initData();
        } else if (!isclear) {
            View emView = LayoutInflater.from(getContext()).inflate(R.layout.huati_emp, null);
            getActivity().addContentView(emView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            xlvAnswer.setEmptyView(emView);
        }
    }

    /**
     * Example: on page 2, 40 rows gives 40 >= 40, so load-more stays on, while 33 rows turns it
     * off. The adapter is created on the first call and only notified after that.
     */
    private void initData() {
        // A page holds at most 20, so fewer than 20 on the last page means there is no more.
        xlvAnswer.setPullLoadEnable(list.size() >= page * 20);
        if (adapter == null) {
            adapter = new AnswerAdapter(getContext(), list);
            xlvAnswer.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(list);
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch the views. what 0
     * carries an ArrayList<Studdy>, and what 2 means no rows came back.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArrayList<Studdy> questions = (ArrayList<Studdy>) msg.obj;
                    xlvAnswer.stopRefresh();
                    xlvAnswer.stopLoadMore();
                    // Page 1 replaces the rows (refresh or reload), while later pages append to
                    // them.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(questions);
                    initData();
                    // Rows arrived, so any empty text left from an earlier empty reply is hidden.
                    tv_empty.setVisibility(View.GONE);
                    break;
                case 2:
                    // No rows: the empty text shows only for the first page; a later page keeps
                    // the rows already shown.
                    xlvAnswer.stopRefresh();
                    xlvAnswer.stopLoadMore();
                    // Nothing came back, so there is no further page to pull for.
                    xlvAnswer.setPullLoadEnable(false);
                    if (page <= 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page; the old rows are cleared only when the reply for
        // page 1 arrives.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that loadData sends the next page number, and the handler
        // appends because page is then above 1.
        page++;
        loadData();
    }
}
