/*
 * Shows one question's details above a paged list of its answers inside a pull-to-refresh scroll
 * view, and lets the user adopt an answer or complain about one. The first data comes from the
 * fragment arguments; later reloads and adopt/complain requests run on the application thread pool
 * and report back as messages to mHandler, whose what codes update the list, the footer and the
 * host activity. ininData renders the header and list from the shared state: listQuestion,
 * mQustion, answer and status. String events from EventBus trigger reloads, and the fragment posts
 * loaded solutions and the string "question" to other subscribers.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.adapter.message.SolutionAdapter;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.entity.message.Solution;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.message.CaiNaAnswerRunnable;
import net.lannevio.marketwatch.app.runnable.message.SolutionRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XScrollView;

/**
 * SolutionAdapter calls back through isCaiNa and isTouSu, and XScrollView calls back through
 * onRefresh and onLoadMore.
 */
public class SolutionFragment extends BaseFragment implements SolutionAdapter.SolutionInterface, XScrollView.IXScrollViewListener {

    private View rootView;
    /**
     * One-based page sent as "page". onRefresh and setFulsh reset it to 1, and onLoadMore
     * increments it.
     */
    private int page = 1;


    private boolean isMe = false;
    /**
     * Footer currently attached to lvSolution, kept so that ininData can remove it before adding a
     * new one.
     */
    View view = null;


    /**
     * Answers accumulated across pages, and the list the adapter is built from.
     */
    private ArrayList<Question> listQuestion = new ArrayList<>();
    /**
     * Set before a reload so that the next what 0 message posts the result to EventBus and clears
     * the list, then resets the flag.
     */
    private boolean isRefresh = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // On refresh the newly loaded solution from msg.obj is posted to subscribers.
                    if (isRefresh) {
                        EventBus.getDefault().post(msg.obj);
                        isRefresh = false;
                        listQuestion.clear();

                    }
                    solution = (Solution) msg.obj;
                    solutionDelBtn.setIfDel(solution.getIfDelete());
                    xsl_solution.stopRefresh();
                    // The list is replaced for page 1 and appended for later pages from onLoadMore.
                    if (page == 1) {
                        listQuestion.clear();
                    }
                    if (solution.getT() != null) {
                        listQuestion.addAll(solution.getT());
                    }
                    // maxNum is 10 in loadData, so a short page means no more pages. For example,
                    // page 2 returning 7 items is appended and load-more is turned off; 10 items
                    // keep it on.
                    if (solution.getT() == null || solution.getT().size() < 10) {
                        xsl_solution.setPullLoadEnable(false);
                    } else {
                        xsl_solution.setPullLoadEnable(true);
                    }

                    if (solution.getQuestion() != null) {
                        mQustion = solution.getQuestion();
                    }

                    // ButterKnife.unbind nulls tvEmpty in onDestroyView, so a reply that arrives
                    // after the view is destroyed updates state but skips rendering.
                    if (tvEmpty != null) {
                        ininData();
                    }

                    break;
                case 1:
                    xsl_solution.stopRefresh();
                    if (dialog.isShowing())
                        dialog.dismiss();

                    break;
                // After an adopt or complaint request, page 1 is reloaded and other subscribers
                // are told the question changed.
                case 10://采纳
                    xsl_solution.stopRefresh();
                    if (dialog.isShowing())
                        dialog.dismiss();
                    setFulsh();
                    EventBus.getDefault().post("question");
                    isRefresh = true;
                    break;
                case 11:
                    xsl_solution.stopRefresh();
                    if (dialog.isShowing())
                        dialog.dismiss();
                    break;
                // Reached from onActivityCreated when the initial solution has no answers. obj is
                // the solution's delete flag boxed as an Integer.
                case 15:
                    xsl_solution.stopRefresh();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    int temp = (int) msg.obj;
                    solutionDelBtn.setIfDel(temp);

                    ininData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sent as "marking" by loadCaina: isCaiNa sets 1 and isTouSu sets 0.
     */
    private int marking = 1;
    @Bind(R.id.ll_wt)
    LinearLayout llWt;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_solution)
    TextView tv_solution;
    @Bind(R.id.tv_times)
    TextView tv_times;
    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.tv_dj)
    TextView tv_dj;

    @Bind(R.id.tv_huida)
    TextView tv_huida;


    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.lv_solution)
    CustomScrollListView lvSolution;
    Solution solution;

    /**
     * Question shown in the header and used for ID checks. It is replaced only when a loaded
     * solution carries a question.
     */
    Studdy mQustion;

    private boolean isAnswer = false;

    ArrayList<Question> questions;
    private Studdy study;
    String answer;
    private boolean isCaiNa = false;
    private String answerId;
    private MyDialog dialog;


    /**
     * The host activity, which receives the delete flag of each handled solution.
     */
    SolutionDelBtn solutionDelBtn;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SolutionDelBtn, otherwise this cast throws
        // ClassCastException.
        solutionDelBtn = (SolutionDelBtn) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is reused across view recreations and detached from any old parent,
        // because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_scollview, container,
                    false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        xsl_solution = (XScrollView) rootView
                .findViewById(R.id.xsl_solution);

        // Load-more stays off until the handler sees a full page of 10 answers.
        xsl_solution.setPullLoadEnable(false);
        xsl_solution.setPullRefreshEnable(true);
        xsl_solution.setIXScrollViewListener(this);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fg_solution, null);
        xsl_solution.mFooterView.setVisibility(View.GONE);

        xsl_solution.setView(contentView);
        xsl_solution.scrollTo(0, 0);
        xsl_solution.smoothScrollTo(0, 0);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the full-size image for the current question's image path, passed as "imgUrl".
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ViewBigImageActivity.class);
                intent.putExtra("imgUrl", mQustion.getViewImg());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a non-null "solution", since its answers and question are read
        // right away.
        question = (Question) getArguments().getSerializable("question");
        study = (Studdy) getArguments().getSerializable("study");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLanguage();

        solution = (Solution) getArguments().getSerializable("solution");
        questions = solution.getT();

        mQustion = solution.getQuestion();


        // With answers the solution goes through the normal what 0 path; without them only the
        // delete flag is forwarded (what 15).
        if (questions != null && questions.size() > 0) {


            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = solution;
            mHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 15;
            msg.obj = solution.getIfDelete();
            mHandler.sendMessage(msg);
        }

        // The message above is queued rather than handled at once, so answer is already set when
        // ininData reads it.
        answer = getArguments().getString("answer");


    }

    /**
     * Any String event sets isRefresh, including the "question" this fragment posts itself; only
     * "guanzhu" or the UserLoginActivity class name triggers a reload.
     */
    public void onEventMainThread(String istoukan) {

        isRefresh = true;
        if (istoukan.equals("guanzhu")) {

            loadData();
        }
        if (istoukan.equals(UserLoginActivity.class.toString())) {
            loadData();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    /**
     * Sets mQustion's answer status to 0, so the next ininData builds the adapter with isGongKai
     * true.
     */
    public void settoukan() {
        Studdy temp = new Studdy();
        temp = mQustion;
        temp.setAnswerStatus(0);
        mQustion = temp;

        isRefresh = true;
        ininData();

    }


    /**
     * Used after adopt or complaint: it restarts from page 1 with a fresh list.
     */
    public void setFulsh() {
        page = 1;
        isRefresh = true;
        loadData();
    }

    /* 0 公开 1 不公开获取*/
    private void ininData() {
        if (listQuestion != null && listQuestion.size() > 0) {


            tvEmpty.setVisibility(View.GONE);
            lvSolution.setVisibility(View.VISIBLE);

            //判断是否属于该用户
            if (Integer.toString(mQustion.getUserId()).equals(Integer.toString(SystemTempData.getInstance(getContext()).getID()))) {//该用户

                isMe = true;
            } else {//其他用户
                isMe = false;
            }
            boolean isGongKai = true;
            //判断是否公开
            if (mQustion.getAnswerStatus() == 0) {//公开
                isGongKai = true;
            } else {
                isGongKai = false;//不公开
            }

            // Result status as a string: "1" selects the closed footer and is also passed to the
            // adapter.
            status = Integer.toString(mQustion.getResultStatus());

            if (answer != null)
            {
                isAnswer = true;
            }


            Log.i("path", lvSolution.getFooterViewsCount() + "  " + status + "s");
            // Any existing footer is removed first, so at most one footer from this method is
            // attached.
            if (lvSolution.getFooterViewsCount() > 0) {
                if (lvSolution.removeFooterView(view)) {

                }
                if (status.equals("1")) {//1问题关闭
                    view = LayoutInflater.from(getContext()).inflate(R.layout.foot_line_hui, null);
                } else {//0 问题打开
                    view = LayoutInflater.from(getContext()).inflate(R.layout.foot_line, null);
                }
                lvSolution.addFooterView(view);


            } else {
                if (status.equals("1")) {//1问题关闭
                    view = LayoutInflater.from(getContext()).inflate(R.layout.foot_line_hui, null);
                } else {//0 问题打开
                    view = LayoutInflater.from(getContext()).inflate(R.layout.foot_line, null);
                }
                lvSolution.addFooterView(view);
            }


            // A new adapter over the whole accumulated list is set on each render.
            adapter = new SolutionAdapter(this, getActivity(), listQuestion, isMe, status, isGongKai, isAnswer);
            lvSolution.setAdapter(adapter);


        } else {
            // Without question details nothing is rendered, including the header fields below.
            if (mQustion == null) {
                return;
            } else {
//回答数据为空
                if (mQustion.getResultStatus() == 0) {
                    tvEmpty.setText(getString(R.string.sxyd));
                } else {
                    tvEmpty.setText(getString(R.string.hmrhdy));
                }
                tvEmpty.setVisibility(View.VISIBLE);
                lvSolution.setVisibility(View.GONE);
            }
        }//数据为空


        // The header fields need a non-null mQustion; the empty branch returns early when it is
        // null.
        tv_huida.setText(Integer.toString(mQustion.getAnswerCount()));//回答数量
        tv_times.setText(mQustion.getRegTime());//时间
        tv_dj.setText(mQustion.getQuestionObjStr());//单号
        // The content goes through Utility.getMoneyString and is then rendered as HTML.
        StringBuffer temp = Utility.getMoneyString(getContext(), mQustion.getContent());
        tv_money.setText(Integer.toString(mQustion.getReward()));//赏金
        tv_solution.setText(Html.fromHtml(temp.toString()));//内容
        // The image is shown and loaded only when a path exists; otherwise it is hidden.
        if (!TextUtils.isEmpty(mQustion.getViewImg())) {
            iv_img.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(mQustion.getViewImg()).into(iv_img);
        } else {
            iv_img.setVisibility(View.GONE);
        }

    }

    private Question question;

    private HashMap<String, String> map;

    private String lang;

    /**
     * The current language is stored here and in the application; loadData sends it as "lang".
     */
    private void initLanguage() {
        lang = LanguageSettingUtil.getCurrentLang();
        net.lannevio.marketwatch.app.MyApplication.getInstance().setLang(lang);
    }

    /**
     * Shows a progress dialog and sends the page request. The runnable reports back through
     * mHandler, where case 0 applies the reply.
     */
    private void loadData() {

        dialog = new MyDialog(getContext());
        dialog.show();
        map = new HashMap<>();


        map.put("lang", lang);
        map.put("maxNum", Integer.toString(10));
        map.put("page", Integer.toString(page));
        map.put("questionId", Integer.toString(mQustion.getSrcId()));
        map.put("newVersion", "3.0.19");

        map.put("token", SystemTempData.getInstance(getContext()).getToken());

        net.lannevio.marketwatch.app.MyApplication.getInstance().threadPool.submit(new SolutionRunnable(map, mHandler));


    }

    /**
     * Sends the adopt/complaint request for answerId, with marking chosen by the last isCaiNa or
     * isTouSu call. The reply comes to mHandler.
     */
    private void loadCaina() {
        dialog = new MyDialog(getContext());
        dialog.show();

        map = new HashMap<>();
        map.put("marking", Integer.toString(marking));
        map.put("answerId", answerId);

        map.put("token", SystemTempData.getInstance(getContext()).getToken());


        net.lannevio.marketwatch.app.MyApplication.getInstance().threadPool.submit(new CaiNaAnswerRunnable(map, mHandler));
    }

    SolutionAdapter adapter;
    XScrollView xsl_solution;
    String status;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

//是否可以采纳

    @Override
    public void isCaiNa(boolean isCaina, String answerId) {
        if (isCaina) {
            showAdoptAnswerPopupWindow();
            this.answerId = answerId;
            marking = 1;
            isCaiNa = true;
            status = "1";
        } else {
            Toast.makeText(getContext(), "不能采纳自己", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void isTouSu(boolean isTousu, String answerId) {
        if (isTousu) {
            showTSdaPopupWindow();
            this.answerId = answerId;
            marking = 0;
        }

    }

    /**
     * 采纳
     */
    private void showAdoptAnswerPopupWindow() {

        // A full-screen, focusable popup. Confirming dismisses it and sends the adopt request;
        // cancelling only dismisses it.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.alert_solution_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);


        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadCaina();
            }
        });


    }

    /**
     * 是否投诉
     */
    private void showTSdaPopupWindow() {

        // The complaint confirmation; confirming sends the same request as adopt, distinguished by
        // marking 0.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.alert_ts_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);


        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadCaina();
            }
        });


    }


    @Override
    public void onRefresh() {
        // Resets to page 1; the handler then clears the list and posts the loaded solution.
        isRefresh = true;
        page = 1;
        loadData();

    }

    @Override
    public void onLoadMore() {
        // Requests the next page; the handler appends that page's items.
        page = page + 1;
        loadData();

    }

    /**
     * Implemented by the host activity, as enforced in onAttach. ifDel is the delete flag from
     * each solution handled in case 0 or case 15.
     */
    public interface SolutionDelBtn {
        void setIfDel(int ifDel);

    }


}
