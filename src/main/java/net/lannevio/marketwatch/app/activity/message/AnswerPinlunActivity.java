/*
 * Shows one Question taken from the launching Intent: its author, division, time, text, optional
 * image and its praise, DaShang and comment counts, above a three-page pager listing praises (page
 * 0), DaShang entries (page 1) and comments (page 2). onCreate binds views, reads the Question,
 * builds the pager before filling the header, then registers on EventBus for count updates.
 * currentShowIndex, the indicator image and the tab colours are kept in step by hand whenever a
 * tab is clicked or a praise, DaShang or comment completes. Praising runs on the application
 * thread pool and reports back through mHandler, while DaShang and commenting open other
 * activities and react in onActivityResult.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.fragment.message.ViewDaShangFragment;
import net.lannevio.marketwatch.app.fragment.message.ViewHuaTiPraiseFragment;
import net.lannevio.marketwatch.app.fragment.message.ViewPointCommentCombatFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.PraiseViewHuatiRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;

/**
 * Acts as its own click listener for the three tab headers and the bottom praise, DaShang and
 * comment buttons, and as the pager's page-change listener.
 */
public class AnswerPinlunActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.civ_user)
    CircleImageView civUser;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_dengji)
    ImageView ivDengji;
    @Bind(R.id.tv_dengji)
    TextView tvDengji;
    @Bind(R.id.fl_mc)
    FrameLayout flMc;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.stickLayout)
    OldStickyNavLayout stickLayout;

    @Bind(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;

    @Bind(R.id.tv_contents)
    TextView tvContents;
    @Bind(R.id.iv_contents)
    ImageView ivContents;

    @Bind(R.id.lv_contents)
    LinearLayout lvContents;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.tv_pl)
    TextView tvPl;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.rv_pl)
    RelativeLayout rvPl;

    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.tv_zan_size)
    TextView tvZanSize;
    @Bind(R.id.rv_zan)
    RelativeLayout rvZan;

    @Bind(R.id.tv_ds)
    TextView tvDs;
    @Bind(R.id.tv_ds_size)
    TextView tvDsSize;
    @Bind(R.id.rv_ds)
    RelativeLayout rvDs;

    @Bind(R.id.iv_current_indicator)
    ImageView ivCurrentIndicator;
    @Bind(R.id.id_stickynavlayout_indicator)
    RelativeLayout idStickynavlayoutIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager customViewPager;

    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.tv_praise_size)
    TextView tvPraiseSize;
    @Bind(R.id.ll_praise)
    LinearLayout llPraise;
    @Bind(R.id.ll_ds)
    LinearLayout llDs;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_fufei)
    TextView tvFufei;

    @Bind(R.id.ll_bottoms)
    LinearLayout llBottoms;
    /**
     * Created fresh on each praise click and shown until mHandler receives a result; the handler
     * dereferences it, so messages must only arrive after a praise request has been started.
     */
    private MyDialog myDialog;

    private HashMap<String, String> map;

    /**
     * Read once in onCreate from the "quesition" extra; every setup step dereferences it, so the
     * activity needs that extra to be present.
     */
    Question question;
    /**
     * Value sent as the praise request's marking: "1" while the question is shown as not praised,
     * "0" once it is. It starts from getIfPraise and flips after each successful request.
     */
    private String marking = "1";
    /**
     * Index of the tab shown, 0 praise, 1 DaShang, 2 comment, matching the pager order; it starts
     * at 2 because inintFragment opens the comment page.
     */
    private int currentShowIndex = 2;


    /**
     * One-shot flags for pages 0, 1 and 2, so onPageSelected loads each page's data only the first
     * time that page is selected.
     */
    private boolean isPraiseFlag = true;
    private boolean isCommentFlag = true;
    private boolean isForwardFlag = true;

    private ViewPointCommentCombatFragment viewPointCommentFragment;
    private ViewHuaTiPraiseFragment viewPointPraiseFragment;

    private ViewDaShangFragment viewDaShangFragment;

    /**
     * Parallel arrays indexed like the pager: tvOperationArray holds the count views and
     * tvOperationSizeArray the label views, the reverse of what their names suggest.
     */
    TextView[] tvOperationArray;
    TextView[] tvOperationSizeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_pinlun);
        ButterKnife.bind(this);

        question = (Question) getIntent().getSerializableExtra("quesition");

        // inintFragment runs before inintView, and both run after bind, because they read the
        // bound views and question. The EventBus registration comes last and is undone in
        // onDestroy.
        inintFragment();
        inintView();
        EventBus.getDefault().register(this);

    }

    /**
     * Receives String events on the main thread and splits them on spaces. A "danshang" event
     * needs at least three parts and updates the DaShang count only when its third part names this
     * class; for example, "danshang 12 AnswerPinlunActivity" sets tvDsSize to 12. A "pinglun"
     * event takes its second part as the comment count. Other tags, such as the "guanzhu" this
     * class posts itself, fall through both branches. The matching class name is the one passed as
     * the "name" extra to DaShangActivity.
     */
    public void onEventMainThread(String dashang) {
        Log.i("test", dashang + "  打赏");
        String[] ds = dashang.split(" ");
        if (ds[0].equals("danshang")) {
            if (ds[2].equals(AnswerPinlunActivity.class.getSimpleName())) {
                tvDsSize.setText(ds[1]);
            }
        } else if (ds[0].equals("pinglun")) {
            tvLikeNum.setText(ds[1]);
        }
    }


    private void inintView() {
        // The title is the author's name followed by the dehd string resource.
        tvTitle.setText(question.getUserName() + getString(R.string.dehd));

        // Picasso shows the default avatar while loading and on failure. The content image is
        // loaded only when a URL is present; otherwise its view is set to GONE and takes no space.
        Picasso.with(this).load(question.getUserImg()).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(civUser);
        tvUser.setText(question.getUserName());
        if (!TextUtils.isEmpty(question.getViewImg())) {
            Picasso.with(this).load(question.getViewImg()).into(ivContents);
            ivContents.setVisibility(View.VISIBLE);
        } else {
            ivContents.setVisibility(View.GONE);
        }

        // getDivisionType must be non-null here. For "wudengji" only the division name is shown;
        // otherwise the icon is resolved from the type string through Utility.getResId against
        // R.mipmap.
        if (question.getDivisionType().equals("wudengji")) {
            tvDengji.setText(question.getDivisionName());
            ivDengji.setVisibility(View.GONE);
        } else {
            ivDengji.setVisibility(View.VISIBLE);
            ivDengji.setVisibility(View.VISIBLE);
            ivDengji.setImageResource(Utility.getResId(question.getDivisionType(), R.mipmap.class));
            tvDengji.setText(question.getDivisionName());
        }


        // Sets the initial praise state. An ifPraise of "0" shows the htlike icon and sets marking
        // to "1", so the first click sends "1"; any other value shows likered and sets marking to
        // "0".
        if (question.getIfPraise().equals("0")) {
            tvPraiseSize.setText(getResources().getString(R.string.praise));
            tvPraiseSize.setTextColor(getResources().getColor(R.color.black_font));
            ivPraise.setBackgroundResource(R.mipmap.htlike);
            marking = "1";
        } else {
            ivPraise.setBackgroundResource(R.mipmap.likered);
            marking = "0";
        }

        // Counts are shown as the strings the Question holds, with no formatting.
        tvZanSize.setText(question.getPraiseCount());
        tvDsSize.setText(question.getRewardCount());
        tvLikeNum.setText(question.getCommentCount());
        tvTime.setText(question.getRegTime());
        tvContents.setText(question.getContent());


        llPraise.setOnClickListener(this);
        llDs.setOnClickListener(this);
        llComment.setOnClickListener(this);
        civUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the author id, parsed as an integer, with the logged-in user's ID so
                // users cannot open their own personal page; a non-numeric author id throws here.
                if (Integer.valueOf(question.getUserId()) == SystemTempData.getInstance(AnswerPinlunActivity.this).getID()) {
                    Toast.makeText(AnswerPinlunActivity.this, getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(AnswerPinlunActivity.this, PersonalPageActivity.class);
                    mIntent.putExtra("userId", Integer.valueOf(question.getUserId()));
                    mIntent.putExtra("userName", question.getUserName());
                    startActivity(mIntent);
                }
            }
        });

    }

    private void inintFragment() {
        // Both arrays follow the pager order 0 praise, 1 DaShang, 2 comment, which
        // updateOperationTextColor and changeIndicator rely on.
        tvOperationSizeArray = new TextView[]{tvZan, tvDs, tvPl};
        tvOperationArray = new TextView[]{tvZanSize, tvDsSize, tvLikeNum};

        FragmentManager fragmentManager = getSupportFragmentManager();

        viewPointPraiseFragment = new ViewHuaTiPraiseFragment();
        viewDaShangFragment = new ViewDaShangFragment();
        viewPointCommentFragment = new ViewPointCommentCombatFragment();

        // One Bundle instance is shared by all three fragments. It carries the question id as an
        // int, so getID must parse as a number, and type "4", the same code sent as srcType by the
        // praise, DaShang and comment requests.
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(question.getID()));
        bundle.putString("type", "4");
        viewPointPraiseFragment.setArguments(bundle);
        viewPointCommentFragment.setArguments(bundle);
        viewDaShangFragment.setArguments(bundle);


        // List order fixes the page positions used everywhere else in this class.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(viewPointPraiseFragment);
        fragmentArrayList.add(viewDaShangFragment);
        fragmentArrayList.add(viewPointCommentFragment);

        customViewPager.setAdapter(new MyFragmentpagerAdapter(fragmentManager, fragmentArrayList));
        // The listener is attached before setCurrentItem(2), so the change to page 2 can reach
        // onPageSelected, which loads the comment list once.
        customViewPager.setOnPageChangeListener(this);

        changeIndicator(2);
        updateOperationTextColor(2);
        customViewPager.setCurrentItem(2);
        // With three pages, a limit of 2 keeps every page alive, so each fragment keeps the data
        // it has loaded.
        customViewPager.setOffscreenPageLimit(2);

        rvZan.setOnClickListener(this);
        rvDs.setOnClickListener(this);
        rvPl.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Indices outside 0 to 2 leave the indicator image unchanged.
     */
    private void changeIndicator(int showIndex) {
        if (showIndex == 0) {
            ivCurrentIndicator.setImageResource(R.mipmap.like_seperator);
        } else if (showIndex == 1) {
            ivCurrentIndicator.setImageResource(R.mipmap.forward_seperator);
        } else if (showIndex == 2) {
            ivCurrentIndicator.setImageResource(R.mipmap.comment_seperator);
        }
    }

    /**
     * Loops over exactly three entries, so both arrays must hold three views. For example, index 1
     * darkens tvDsSize and tvDs and greys the other four views.
     */
    private void updateOperationTextColor(int currentShowIndex) {
        for (int i = 0; i < 3; i++) {
            if (i == currentShowIndex) {
                tvOperationArray[currentShowIndex].setTextColor(getResources().getColor(R.color.black_font_color));
                tvOperationSizeArray[currentShowIndex].setTextColor(getResources().getColor(R.color.black_font_color));

            } else {
                tvOperationArray[i].setTextColor(getResources().getColor(R.color.light_hint_font));
                tvOperationSizeArray[i].setTextColor(getResources().getColor(R.color.light_hint_font));
            }
        }
    }

    private int mapIndex;
    /**
     * Created on the main thread, so messages are handled there. Its only sender is the praise
     * runnable it is handed to: what 3 carries the new praise count in obj, and the other codes
     * only close the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 3://点赞成功，更新点赞数
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // msg.obj must be a String holding the updated praise count.
                    String number = (String) msg.obj;
                    tvZanSize.setText(number);

                    if (marking == "1") {
                        marking = "0";
                        ivPraise.setBackgroundResource(R.mipmap.likered);
                    } else {
                        marking = "1";
                        tvPraiseSize.setText(getResources().getString(R.string.praise));
                        tvPraiseSize.setTextColor(getResources().getColor(R.color.black_font));
                        ivPraise.setBackgroundResource(R.mipmap.htlike);
                    }
                    // After toggling marking and the icon, this posts "guanzhu", which this
                    // class's own onEventMainThread ignores. It then reloads the praise page and
                    // switches to it, setting mapIndex alongside currentShowIndex as the tab
                    // clicks do.
                    EventBus.getDefault().post("guanzhu");
                    viewPointPraiseFragment.loadPraiseData();
                    //切换到点赞页
                    if (currentShowIndex != 0) {
                        currentShowIndex = 0;
                        mapIndex = 1;

                        changeIndicator(currentShowIndex);
                        updateOperationTextColor(currentShowIndex);
                        customViewPager.setCurrentItem(0);

                    }
                    break;

                case 4:

                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The three tab headers switch pages only when a different tab is picked, keeping
        // currentShowIndex, the indicator, the colours and the pager aligned. Each also sets
        // mapIndex: 0 for comments, 1 for praise and 2 for DaShang.
        switch (view.getId()) {
            case R.id.rv_pl:
                if (currentShowIndex != 2) {
                    currentShowIndex = 2;
                    mapIndex = 0;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(2);
                }
                break;
            case R.id.rv_ds:
                if (currentShowIndex != 1) {
                    currentShowIndex = 1;
                    mapIndex = 2;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(1);
                }
                break;
            case R.id.rv_zan:
                if (currentShowIndex != 0) {
                    currentShowIndex = 0;
                    mapIndex = 1;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_praise:
                // Without a stored token, the user gets the login popup and no request is sent.
                if (TextUtils.isEmpty(SystemTempData.getInstance(this).getToken())) {
                    LoginPopupWindow.getInstance(this);
                } else {
                    myDialog = new MyDialog(this);
                    myDialog.show();

                    // A new map is built for each click and carries the current marking; srcType
                    // "4" matches the type given to the fragments.
                    map = new HashMap<>();
                    map.put("lang", lang);
                    map.put("srcId", question.getID());
                    map.put("srcType", "4");
                    map.put("marking", marking);
                    map.put("token", SystemTempData.getInstance(this).getToken());
                    MyApplication.getInstance().threadPool.submit(new PraiseViewHuatiRunnable(map, mHandler));

                }
                break;
            case R.id.ll_ds:
                // DaShang is refused when the author id is missing or equals the current user's ID
                // compared as strings. Otherwise DaShangActivity opens with request code 2, the
                // code onActivityResult checks.
                if (question != null) {
                    if (question.getUserId() != null) {
                        if (question.getUserId().equals(Integer.toString(SystemTempData.getInstance(this).getID()))) {
                            Toast.makeText(this, getResources().getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intents = new Intent(this, DaShangActivity.class);
                            intents.putExtra("srcType", "4");
                            intents.putExtra("srcId", question.getID());
                            intents.putExtra("name", AnswerPinlunActivity.class.getSimpleName());
                            startActivityForResult(intents, 2);
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_comment:
                // Opens the comment screen with request code 1; only a result code of 2 coming
                // back from it reloads the comment page.
                Intent intent = new Intent(this, CommentHuaTiActivity.class);
                intent.putExtra("srcType", "4");
                intent.putExtra("srcId", question.getID());
                intent.putExtra("marking", "1");
                intent.putExtra("isHuiFu", false);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs resultCode 2. Request 1 reloads comments and shows page 2; request 2
        // reloads the DaShang list and shows page 1. The reload happens even if that page was
        // already shown.
        super.onActivityResult(requestCode, resultCode, data);
        //评论回复成功
        if (requestCode == 1 && resultCode == 2) {
            //inner Viewpager数据的加载
            viewPointCommentFragment.loadCommentData();
            //切换到评论页
            if (currentShowIndex != 2) {
                currentShowIndex = 2;
                mapIndex = 0;
                changeIndicator(currentShowIndex);
                updateOperationTextColor(currentShowIndex);
                customViewPager.setCurrentItem(2);

            }

        }
        if (requestCode == 2 && resultCode == 2) {
            //inner Viewpager数据的加载
            viewDaShangFragment.loadPraiseData();
            //切换到打赏页
            if (currentShowIndex != 1) {
                currentShowIndex = 1;
                mapIndex = 2;
                changeIndicator(currentShowIndex);
                updateOperationTextColor(currentShowIndex);
                customViewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only performs the first-time load for the selected page; it leaves currentShowIndex, the
     * indicator and the colours to the click and result paths. Position 1 uses isCommentFlag to
     * guard the DaShang page.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (isPraiseFlag) {
                    viewPointPraiseFragment.loadPraiseData();
                    isPraiseFlag = false;
                }
                break;
            case 1:
                if (isCommentFlag) {
                    viewDaShangFragment.loadPraiseData();
                    isCommentFlag = false;
                }
                break;
            case 2:
                if (isForwardFlag) {
                    viewPointCommentFragment.loadCommentData();
                    isForwardFlag = false;
                }
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
