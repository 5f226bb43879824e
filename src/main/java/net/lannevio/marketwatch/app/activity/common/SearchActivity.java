/*
 * Runs one keyword search and shows the results in seven sections (users, viewpoints, news,
 * strategies, articles, questions, chat groups), each with a list and, for most, a "more" link
 * that opens a fuller search screen with the same keyword. Searches and payments are submitted to
 * the application's thread pool together with a single Handler, which receives the outcome by
 * message code: 0 and 1 for search results or none, 5 to 10 for the stages of paying for a
 * viewpoint. Tapping a paid viewpoint opens a confirmation popup and then a popup for choosing a
 * payment method; the chosen index, the tapped viewpoint and the shared parameter map are fields
 * that later handler cases read back. When a payment finishes, the viewpoint's charge is set to
 * zero, and an EventBus post of its id reaches this activity's own onEventMainThread (and any
 * other subscriber), which clears the charge on the matching list rows.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.SearchCombatActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.adapter.find.SearchUserAdapter;
import net.lannevio.marketwatch.app.adapter.info.NewsAdapter;
import net.lannevio.marketwatch.app.adapter.message.EliteAdapter;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupInfoActivity;
import net.lannevio.marketwatch.app.huanxin.adapter.GroupAdapter;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.common.SearchRunnable;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

/**
 * 功能：搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.slv_user)
    ListView slvUser;
    @Bind(R.id.tv_more_user)
    TextView tvMoreUser;
    @Bind(R.id.tv_view_point)
    TextView tvViewPoint;
    @Bind(R.id.slv_view_point)
    ListView slvViewPoint;
    @Bind(R.id.tv_more_view_point)
    TextView tvMoreViewPoint;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.slv_info)
    ListView slvInfo;
    @Bind(R.id.slv_stategy)
    ListView slvStategy;
    @Bind(R.id.slv_pager)
    ListView slvPager;
    @Bind(R.id.slv_question)
    ListView slvQuestion;
    @Bind(R.id.tv_more_info)
    TextView tvMoreInfo;
    @Bind(R.id.tv_more_stategy)
    TextView tvMoreStategy;
    @Bind(R.id.tv_more_pager)
    TextView tvMorePager;
    @Bind(R.id.tv_more_question)
    TextView tvMoreQuestion;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.slv_price)
    ListView slvPrice;
    @Bind(R.id.tv_more_price)
    TextView tvMorePrice;
    @Bind(R.id.li_pager)
    LinearLayout liPager;
    @Bind(R.id.li_question)
    LinearLayout liQuestion;
    @Bind(R.id.li_user)
    LinearLayout liUser;
    @Bind(R.id.li_view_point)
    LinearLayout liViewPoint;
    @Bind(R.id.li_info)
    LinearLayout liInfo;
    @Bind(R.id.li_group)
    LinearLayout liGroup;
    @Bind(R.id.li_stategy)
    LinearLayout liStategy;
    @Bind(R.id.li_price)
    LinearLayout liPrice;
    @Bind(R.id.li_msg)
    LinearLayout liMsg;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.slv_group)
    ListView slvGroup;
    @Bind(R.id.slv_msg)
    ListView slvMsg;
    @Bind(R.id.tv_more_group)
    TextView tvMoreGroup;
    @Bind(R.id.tv_more_msg)
    TextView tvMoreMsg;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.rv_search_result)
    RelativeLayout rvSearchResult;
    /**
     * Cached in onCreate before any handler message or popup can be processed; every toast, label
     * and popup title reads its strings through it.
     */
    private Resources resources;
    private SystemTempData systemTempData;
    /**
     * Recreated whenever a search returns viewpoints; payment completion and onEventMainThread
     * call notifyDataSetChanged on it, so it must be non-null by the time a paid viewpoint was
     * tapped.
     */
    private FriendMomentAdapter friendMomentAdapter;
    // 问题列表
    private ArrayList<Strategy> questionList;
    // 策略列表
    private ArrayList<Strategy> strategyList;
    // 文章列表
    private ArrayList<Strategy> pagerList;
    /**
     * Backs the viewpoint list; click positions index into it, and onEventMainThread scans it to
     * clear the charge of a paid viewpoint.
     */
    private List<FriendCircleListEntity> friendCircleList;
    private GroupAdapter groupAdapter;
    private ArrayList<GroupListEntity> groupList;
    private List<NewsEntity> newsList;
    /**
     * Replaced only when the result map holds a non-null user list, so a search without users
     * keeps the earlier list while its section is hidden.
     */
    private List<UserEntity> userList;
    // 搜索关键词
    String keyWord;
    /**
     * The last successful result map; showHideWhich reads section keys and "more" flags from it,
     * so it must be assigned before that call.
     */
    private Map<String, Object> searchMap;
    /**
     * One loading dialog serves both searching and paying; every result handler case dismisses it,
     * except case 5 and case 7.
     */
    private MyDialog myDialog;
    /**
     * Set together with mViewPointEntity when a viewpoint row is tapped; the WeChat branch reads
     * its source id for the prepay request.
     */
    private FriendCircleEntity mFriendCircleEntity;
    /**
     * The viewpoint currently being paid for; its charge, id and author name feed the popups, the
     * payment requests and cases 5, 7 and 8.
     */
    private ViewPointEntity mViewPointEntity;
    /**
     * Shared parameter map for both searchData and payView, and each clears it first. After a new
     * search, the "paypattern" key is gone, so payView also keeps it in payPattern for case 8.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Holds "1", "2" or "3" for balance, Alipay and WeChat, derived from currentPayIndex in
     * payView.
     */
    private String payPattern;
    /**
     * Built from the unified-order map in case 7 and sent through msgApi.
     */
    PayReq req;
    Map<String, String> resultunifiedorder;
    /**
     * Created in init with no app id and registered with one just before the WeChat request is
     * sent.
     */
    IWXAPI msgApi = null;
    /**
     * Created on the main thread as a field, so it is bound to the main looper and every case
     * below may touch views even though the messages come from pool threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 and 1 carry search outcomes; 5 to 10 carry the stages of a viewpoint
            // payment; any other code is ignored.
            switch (msg.what) {
                // 查询成功
                case 0:
                    // The result map must come as msg.obj; each section is refreshed only if its
                    // key is present, so sections absent from this result keep their old adapter
                    // but are hidden by showHideWhich.
                    searchMap = (Map<String, Object>) msg.obj;
                    if(searchMap.containsKey("userLists")){
                        List<UserEntity> users = (List<UserEntity>) searchMap.get("userLists");
                        // Only the user list is null-checked; the other sections cast and use
                        // their value directly.
                        if(users != null){
                            userList = users;
                            slvUser.setAdapter(new SearchUserAdapter(SearchActivity.this, userList));
                            // The "more" label wraps the keyword in an orange font tag between two
                            // localized strings, rendered through Html.fromHtml; e.g. keyword
                            // "gold" appears orange inside the prefix and suffix text.
                            tvMoreUser.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.of_user)));
                        }
                    }

                    // A fresh adapter is created with the flag true, and the field is replaced so
                    // later payment refreshes notify the adapter that is on screen.
                    if (searchMap.containsKey("viewPointLists")) {
                        friendCircleList = (List<FriendCircleListEntity>) searchMap.get("viewPointLists");
                        friendMomentAdapter = new FriendMomentAdapter(SearchActivity.this, friendCircleList, true);
                        slvViewPoint.setAdapter(friendMomentAdapter);
                        tvMoreViewPoint.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.of_viewpoint)));
                    }
                    if (searchMap.containsKey("newsLists")){
                        newsList = (List<NewsEntity>) searchMap.get("newsLists");
                        slvInfo.setAdapter(new NewsAdapter(SearchActivity.this,newsList));
                        tvMoreInfo.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.of_news)));
                    }

                    // Strategies, articles and questions all share EliteAdapter over lists of
                    // Strategy, and the row-click handlers index these same lists by position.
                    if (searchMap.containsKey("strategyLists")) {
                        strategyList = (ArrayList<Strategy>) searchMap.get("strategyLists");
                        slvStategy.setAdapter(new EliteAdapter(SearchActivity.this, strategyList));
                        tvMoreStategy.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.decelv)));
                    }
                    if (searchMap.containsKey("articleLists")) {
                        pagerList = (ArrayList<Strategy>) searchMap.get("articleLists");
                        slvPager.setAdapter(new EliteAdapter(SearchActivity.this, pagerList));
                        tvMorePager.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.dewenz)));
                    }
                    if (searchMap.containsKey("questionLists")) {
                        questionList = (ArrayList<Strategy>) searchMap.get("questionLists");
                        slvQuestion.setAdapter(new EliteAdapter(SearchActivity.this, questionList));
                        tvMoreQuestion.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.dewenti)));
                    }
                    // GroupAdapter gets the row_group layout and the new list; the group click
                    // handler reads isJoined and ids from groupList by position.
                    if (searchMap.containsKey("groupLists")) {
                        groupList = (ArrayList<GroupListEntity>) searchMap.get("groupLists");
                        groupAdapter = new GroupAdapter(SearchActivity.this, R.layout.row_group, groupList);
                        slvGroup.setAdapter(groupAdapter);
                        tvMoreGroup.setText(Html.fromHtml(resources.getString(R.string.more_include) + "<font color='#ff8f66'>" + keyWord + "</font>" + resources.getString(R.string.degroup)));
                    }
                    // 显示隐藏
                    showHideWhich();
                    // Visibility is applied after all adapters are set, then the search dialog
                    // shown by the editor action is closed.
                    myDialog.dismiss();
                    break;
                // 无搜索结果
                case 1:
                    // No results hides the sections but keeps the previous lists and adapters in
                    // memory.
                    showEmptyView();
                    myDialog.dismiss();
                    Toast.makeText(SearchActivity.this, resources.getString(R.string.search_no_data), Toast.LENGTH_LONG).show();
                    break;
                // 检查账户余额
                case 5:
                    // msg.obj must be a Boolean; unboxing a null here throws.
                    boolean checkFlag = (boolean) msg.obj;
                    if (checkFlag) {
                        // 查看观点收费观看查看详情
                        String payInfo = AliPayUtil.aliPay(Integer.toString(mViewPointEntity.getChargeFree()), resources.getString(R.string.watch_viewPoint), resources.getString(R.string.pay) + mViewPointEntity.getUserName() + resources.getString(R.string.viewPoint_watch_cost));
                        // Inside the Handler, this is the Handler itself, so AlipayRunnable
                        // reports its result back to this same switch, where case 6 parses it.
                        MyApplication.getInstance().threadPool.submit(new AlipayRunnable(payInfo, this, SearchActivity.this));
                    } else {
                        Toast.makeText(SearchActivity.this, resources.getString(R.string.check_account_pay), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 支付宝付款返回结果
                case 6:
                    // The raw Alipay result text is parsed into a status; only "9000" goes on to
                    // payView, which registers the purchase through PayViewRunnable.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The viewpoint and currentPayIndex set earlier are read again here, so
                        // tapping another viewpoint meanwhile would change what payView charges
                        // for.
                        payView();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SearchActivity.this, resources.getString(R.string.pay_confirm), Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(SearchActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // 生成微信订单
                case 7:
                    // msg.obj must be the unified-order map of strings, from which WechatPayUtil
                    // builds the pay request.
                    resultunifiedorder = (Map<String, String>) msg.obj;
                    Log.e("result unifiedorder", resultunifiedorder.toString());
                    req = WechatPayUtil.genPayReq(resultunifiedorder);
                    // The API object from init is registered right before each send.
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    // Static fields tell the WeChat result activity which operation and which
                    // viewpoint id the coming payment belongs to; they are set before sendReq so
                    // they are ready when that activity runs.
                    WXPayEntryActivity.operationIndex=1;
                    WXPayEntryActivity.payViewId=mViewPointEntity.getID();
                    msgApi.sendReq(req);
                    break;
                // 支付成功取消弹框
                case 8:
                    // Confirms a paid viewpoint: the local entity's charge becomes 0 so its row
                    // and later taps treat it as free.
                    myDialog.dismiss();
                    mViewPointEntity.setChargeFree(0);
                    // payPattern holds the paypattern that payView sent, even if a search in
                    // between has cleared map.
                    if(!"3".equals(payPattern)){
                        // The posted Integer id is also delivered to this activity's own
                        // onEventMainThread, since it is registered for Integer events, and clears
                        // the charge on every row with that id.
                        EventBus.getDefault().post(mViewPointEntity.getID());
                    }
                    // Refreshes the list even on the WeChat path, where no event is posted here.
                    friendMomentAdapter.notifyDataSetChanged();
                    break;
                // 余额不足
                case 9:
                    // Cases 9 and 10 only close the dialog and inform the user; the charge and the
                    // list are left as they were.
                    myDialog.dismiss();
                    Toast.makeText(SearchActivity.this, resources.getString(R.string.balance_not_engough), Toast.LENGTH_SHORT).show();
                    break;
                // 支付失败
                case 10:
                    myDialog.dismiss();
                    Toast.makeText(SearchActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the three checkmark views of the most recent payment-method popup; switchImageView
     * needs all three slots filled, which only showPayWayWindow does.
     */
    ImageView[] ivCorrectArray = new ImageView[3];
    /**
     * Kept across popups, so the method chosen last is checked again when the popup reopens; it
     * starts at 0, the balance option.
     */
    int currentPayIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before binding, binding before init and the
        // listener setup that use bound views, and resources before any string lookup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serarch_view);
        ButterKnife.bind(this);
        resources = getResources();
        systemTempData = SystemTempData.getInstance(this);
        init();
        initListener();
        initEvents();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives payment ids
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The dialog's message view is looked up by id inside the dialog and set once to the
        // "searching" text, which then also shows during payments.
        myDialog = new MyDialog(this);
        TextView message = (TextView) myDialog.findViewById(R.id.message);
        message.setText(resources.getString(R.string.search_now));
        // Passing null defers app registration to case 7.
        msgApi = WXAPIFactory.createWXAPI(this, null);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon follows the text: visible for any non-empty text, gone when
                // cleared, including when iv_delete sets the text to "".
                if (!TextUtils.isEmpty(s)) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击键盘搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // keyWord is stored before the emptiness check, so the "more" links use this
                    // trimmed text even if no search runs.
                    keyWord = etSearch.getText().toString().trim();
                    // Whitespace-only input such as "   " trims to "" and starts no search and no
                    // dialog.
                    if (!TextUtils.isEmpty(keyWord)) {
                        myDialog.show();
                        searchData(keyWord);
                    }
                }
                // Returning false lets the editor continue its default handling of the action.
                return false;
            }
        });
        // 删除editText文字
        ivDelete.setOnClickListener(this);
    }

    /**
     * EventBus delivers Integer events here on the main thread; every row whose viewpoint id
     * equals payId gets charge 0, and the adapter refreshes after each match.
     */
    public void onEventMainThread(Integer payId) {
        // Before any search has returned viewpoints the list is null and the event is ignored.
        if (friendCircleList != null) {
            for (FriendCircleListEntity friendCircleListEntity : friendCircleList) {
                if (friendCircleListEntity.getViewPointEntity().getID() == payId) {
                    friendCircleListEntity.getViewPointEntity().setChargeFree(0);
                    friendMomentAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * 初始化事件
     */
    private void initEvents() {
        slvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userList directly, matching the adapter set in case 0.
                UserEntity userEntity = userList.get(position);
                Intent mIntent = new Intent(SearchActivity.this, PersonalPageActivity.class);
                mIntent.putExtra("userId", userEntity.getID());
                mIntent.putExtra("userName", userEntity.getName());
                startActivity(mIntent);
            }
        });
        // 资讯列表
        slvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                NewsEntity newsEntity = newsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newsEntity", newsEntity);
                intent.putExtra("detailBundler", bundle);
                // News type 0 sends newsType "0" and srcType "4"; any other type sends "1" and
                // "3".
                if (newsEntity.getNewsType() == 0) {
                    intent.putExtra("newsType", "0");
                    intent.putExtra("srcType", "4");
                } else {
                    intent.putExtra("newsType", "1");
                    intent.putExtra("srcType", "3");
                }
                startActivity(intent);
            }
        });
        // 观点列表
        slvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing both entities here is what the popups, the payment requests and handler
                // cases 5, 7 and 8 later read.
                mViewPointEntity = friendCircleList.get(position).getViewPointEntity();
                mFriendCircleEntity = friendCircleList.get(position).getFriendCircleEntity();
                int friendCircleId = mFriendCircleEntity.getFriendCircleId();
                // A non-zero charge starts the payment flow if logged in, or shows the login popup
                // otherwise; a charge of 0 opens the detail screen.
                if (mViewPointEntity.getChargeFree() != 0) {
                    if (systemTempData.getLoginState()) {
                        showPayPopupWindow(mViewPointEntity.getUserName(), mViewPointEntity.getChargeFree());
                    } else {
                        LoginPopupWindow.getInstance(SearchActivity.this);
                    }
                } else {
                    Intent mIntent = new Intent(SearchActivity.this, ViewPointDetailActivity.class);
                    mIntent.putExtra("id", friendCircleId);
                    mIntent.putExtra("hasImg", !TextUtils.isEmpty(mViewPointEntity.getViewImg()));
                    mIntent.putExtra("comeForm", "comefrom_no_bottom");
                    // The detail screen receives the position minus one, e.g. the row at position
                    // 3 is sent as 2.
                    mIntent.putExtra("position", position - 1);
                    // A source type of 2 marks the item as forwarded for the detail screen; any
                    // other value sends false.
                    if (mFriendCircleEntity.getSrcType() == 2) {
                        mIntent.putExtra("ifForward", true);
                    } else {
                        mIntent.putExtra("ifForward", false);
                    }
                    startActivity(mIntent);
                }
            }
        });
        // 文章列表
        slvPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, AnalysisActivity.class);
                intent.putExtra("isMypager", false);
                // The Strategy item is cast to Serializable to go into the intent; the strategy
                // and question handlers below use the same position-to-list indexing.
                intent.putExtra("stategy", (Serializable) pagerList.get(position));
                startActivity(intent);
            }
        });
        // 策略列表
        slvStategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, StrategyActivity.class);
                intent.putExtra("stategy", (Serializable) strategyList.get(position));
                startActivity(intent);
            }
        });
        // 实战问题
        slvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The question screen takes a Studdy, so the fields are copied one by one from the
                // Strategy row; both ID and srcId receive the row's source id.
                Studdy studdy = new Studdy();
                Strategy strategy = questionList.get(position);
                studdy.setID(strategy.getSrcId());
                studdy.setAnswerCount(Integer.valueOf(strategy.getAnswerCount()));
                studdy.setAnswerStatus(strategy.getAnswerStatus());
                studdy.setCommentCount(strategy.getCommentCount());
                studdy.setContent(strategy.getContent());
                studdy.setDivisionType(strategy.getDivisionType());
                studdy.setDivisionName(strategy.getDivisionName());
                studdy.setPeepCount(Integer.valueOf(strategy.getPeepCount()));
                studdy.setSrcId(strategy.getSrcId());
                studdy.setUserId(Integer.valueOf(strategy.getUserId()));
                studdy.setUserImg(strategy.getUserImg());
                studdy.setUserName(strategy.getUserName());
                studdy.setRegTime(strategy.getRegTime());
                studdy.setResultStatus(strategy.getResultStatus());
                studdy.setReward(Integer.valueOf(strategy.getReward()));
                studdy.setViewImg(strategy.getViewImg());
                studdy.setIfCanAnswer(strategy.getIfCanAnswer());
                studdy.setQuestionObjStr(strategy.getQuestionObjStr());
                Intent intent = new Intent(SearchActivity.this, MySolutionActivity.class);
                intent.putExtra("study", studdy);
                SearchActivity.this.startActivity(intent);
            }
        });
        // 聊天组
        slvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否已加入群组
                if (groupList.get(position).getIsJoined() == 1) {
                    /*进入聊天界面*/
                    Intent intent = new Intent(SearchActivity.this, ChatActivity.class);
                    // Joined groups (isJoined 1) open the chat with chatType 2, the group id and
                    // its administrators; others open the group info screen with the group id.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", groupList.get(position).getGroupId());
                    intent.putExtra("admin", groupList.get(position).getAdministrators());
                    SearchActivity.this.startActivity(intent);
                } else {
                    /*进入群组详情*/
                    Intent intent = new Intent(SearchActivity.this, GroupInfoActivity.class);
                    intent.putExtra("id", groupList.get(position).getGroupId());
                    SearchActivity.this.startActivity(intent);
                }
            }
        });
        // Each "more" link is routed to onClick; the price and message sections get no listener
        // here.
        tvMoreUser.setOnClickListener(this);
        tvMoreViewPoint.setOnClickListener(this);
        tvMoreInfo.setOnClickListener(this);
        tvMorePager.setOnClickListener(this);
        tvMoreStategy.setOnClickListener(this);
        tvMoreQuestion.setOnClickListener(this);
        tvMoreGroup.setOnClickListener(this);
    }

    /**
     * 搜索内容
     *
     * @param keyWord 搜索关键词
     */
    private void searchData(String keyWord) {
        // Clearing first drops any payment keys left by payView, so the search request carries
        // only these four keys.
        map.clear();
        map.put("keyWord", keyWord);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // lang is not declared in this class; it is inherited.
        map.put("lang", lang);
        map.put("newVersion", "3.0.24");
        Log.i("test", "keyWord=" + keyWord);
        // The runnable runs on the pool and reports back through mHandler with code 0 or 1.
        MyApplication.getInstance().threadPool.submit(new SearchRunnable(map, mHandler));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空editText的输入内容
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides the delete icon.
                etSearch.setText("");
                break;
            case R.id.tv_more_user:
                Intent mIntent = new Intent(SearchActivity.this,SearchUserActivity.class);
                // Each "more" screen gets the keyWord field as last set by the editor action.
                mIntent.putExtra("keyWord",keyWord);
                SearchActivity.this.startActivity(mIntent);
                break;
             // 点击跳转更多聊天组结果界面
           case R.id.tv_more_group:
                Intent groupIntent = new Intent(SearchActivity.this, SearchGroupActivity.class);
                groupIntent.putExtra("keyWord", keyWord);
                SearchActivity.this.startActivity(groupIntent);
                break;
            // 点击更多观点结果界面
            case R.id.tv_more_view_point:
                Intent viewPointIntent = new Intent(SearchActivity.this, SearchViewPointActivity.class);
                viewPointIntent.putExtra("keyWord", keyWord);
                SearchActivity.this.startActivity(viewPointIntent);
                break;
            case R.id.tv_more_info:
                Intent newsIntent = new Intent(SearchActivity.this, SearchNewsActivity.class);
                newsIntent.putExtra("keyWord", keyWord);
                SearchActivity.this.startActivity(newsIntent);
                break;
            // 点击跳转到更多文章，策略，问答结果界面
            case R.id.tv_more_stategy:
                Intent stategyIntent = new Intent(SearchActivity.this, SearchCombatActivity.class);
                stategyIntent.putExtra("keyWord", keyWord);
                // All three combat searches open the same screen and differ only in marking: 6 for
                // strategies, 7 for articles, 5 for questions.
                stategyIntent.putExtra("marking", 6);
                SearchActivity.this.startActivity(stategyIntent);
                break;
            case R.id.tv_more_pager:
                Intent pagerIntent = new Intent(SearchActivity.this, SearchCombatActivity.class);
                pagerIntent.putExtra("keyWord", keyWord);
                pagerIntent.putExtra("marking", 7);
                SearchActivity.this.startActivity(pagerIntent);
                break;
            case R.id.tv_more_question:
                Intent questionIntent = new Intent(SearchActivity.this, SearchCombatActivity.class);
                questionIntent.putExtra("keyWord", keyWord);
                questionIntent.putExtra("marking", 5);
                SearchActivity.this.startActivity(questionIntent);
                break;
            default:
                break;
        }
    }

    /*************************************************************************
     * 函数名：showPayPopupWindow 功能说明：弹出是否付费查看观点的弹窗
     *************************************************************************/
    private void showPayPopupWindow(String userName, int price) {
        // Builds a full-screen popup asking whether to pay price to userName; confirming opens the
        // payment-method popup.
        View payAnswerView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payAnswerWindow.setFocusable(true);
        payAnswerWindow.setOutsideTouchable(true);
        payAnswerWindow.setClippingEnabled(false);
        // A background drawable is set together with focusable and outside-touchable, which lets
        // the window handle outside touches and the back key.
        payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
        payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
        payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) payAnswerView.findViewById(R.id.tv_title);
        Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) payAnswerView.findViewById(R.id.btn_cancel);
        LinearLayout llContent = (LinearLayout) payAnswerView.findViewById(R.id.ll_content);
        LinearLayout llRoot = (LinearLayout) payAnswerView.findViewById(R.id.ll_root);
        // The title joins localized strings with the author name and price, e.g. price 5 appears
        // between the pay text and the currency text.
        tvTitle.setText(resources.getString(R.string.sure_to) + userName + resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
                showPayWayWindow();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
            }
        });
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches on the content box keeps taps inside the dialog from reaching
                // the root listener below.
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                payAnswerWindow.dismiss();
                // Touches that reach the root dismiss the popup; returning false does not consume
                // the event.
                return false;
            }
        });
    }

    /*************************************************************************
     * 函数名：showPayWayWindow 功能说明：用户选择支付方式
     *************************************************************************/
    private void showPayWayWindow() {
        View payWayView = LayoutInflater.from(this).inflate(R.layout.pp_pay_way, null);
        final PopupWindow payWindow = new PopupWindow(payWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(true);
        payWindow.setClippingEnabled(false);
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setAnimationStyle(R.style.windowAnimation);
        payWindow.showAtLocation(payWayView, Gravity.CENTER, 0, 0);
        RelativeLayout liAccount = (RelativeLayout) payWayView.findViewById(R.id.li_account);
        RelativeLayout liAlipay = (RelativeLayout) payWayView.findViewById(R.id.li_alipay);
        RelativeLayout liWechat = (RelativeLayout) payWayView.findViewById(R.id.li_wechat);
        ImageView ivAccountCorrect = (ImageView) payWayView.findViewById(R.id.iv_account);
        ImageView ivAliCorrect = (ImageView) payWayView.findViewById(R.id.iv_alipay_correct);
        ImageView ivWechatCorrect = (ImageView) payWayView.findViewById(R.id.iv_wechat_pay);
        TextView tvAccount = (TextView) payWayView.findViewById(R.id.tv_account);
        // The balance is shown as the stored text; the balance option parses that same text with
        // parseDouble, so it must be numeric.
        tvAccount.setText(resources.getString(R.string.balance_account) + SystemTempData.getInstance(this).getBalanceCount() + resources.getString(R.string.rmb));
        LinearLayout llRoot = (LinearLayout) payWayView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) payWayView.findViewById(R.id.ll_content);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                payWindow.dismiss();
                return false;
            }
        });
        // Each popup inflates new checkmark views, so the shared array is refilled before
        // switchImageView marks currentPayIndex.
        ivCorrectArray[0] = ivAccountCorrect;
        ivCorrectArray[1] = ivAliCorrect;
        ivCorrectArray[2]=ivWechatCorrect;
        switchImageView(ivCorrectArray, currentPayIndex);
        // 点击付款方式
        liAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option records its index before dismissing, since payView later turns
                // currentPayIndex into the paypattern.
                currentPayIndex = 0;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // 余额付款
                Double balanceAccount = Double.parseDouble(SystemTempData.getInstance(SearchActivity.this).getBalanceCount());
                if (balanceAccount < mViewPointEntity.getChargeFree()) {
                    Toast.makeText(SearchActivity.this, resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
                } else {
                    payView();
                }
            }
        });
        liAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 1;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // CheckPayRunnable answers through mHandler; case 5 then starts Alipay or shows
                // the account notice.
                MyApplication.getInstance().threadPool.submit(new CheckPayRunnable(SearchActivity.this, mHandler));
            }
        });
        liWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex=2;
                switchImageView(ivCorrectArray, currentPayIndex);
                // The prepay task gets the charge in yuan as text and, in execute, the charge
                // times 100 in fen, e.g. a charge of 5 becomes 500.0 before Utility.formatDouble.
                payWindow.dismiss();
                // 微信支付
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(SearchActivity.this, mHandler, resources.getString(R.string.charge_views), Integer.toString(mViewPointEntity.getChargeFree()), Integer.toString(mFriendCircleEntity.getSrcId()));
                // 金额以分为单位
                getPrepayId.execute(Utility.formatDouble(Double.parseDouble(Integer.toString(mViewPointEntity.getChargeFree())) * 100));
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops delivering to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /*************************************************************************
     * 函数名：switchImageView 功能说明：切换当前选中支付方式的支付
     *************************************************************************/
    private void switchImageView(ImageView[] ivCorrectArray, int index) {
        // All three marks are hidden first so exactly one stays visible; index must be 0, 1 or 2
        // and every slot must be filled.
        for (ImageView view : ivCorrectArray) {
            view.setVisibility(View.GONE);
        }
        ivCorrectArray[index].setVisibility(View.VISIBLE);
    }

    /****************************************************************************
     * 函数名：payView 功能说明：查看观点收费观看查看详情
     ****************************************************************************/
    private void payView() {
        // Clearing also removes the search keys; case 8 later reads the paypattern kept in
        // payPattern.
        map.clear();
        // The loading dialog stays up until case 8, 9 or 10 dismisses it.
        myDialog.show();
        // The amount is the viewpoint's integer charge as text, the same value used by the balance
        // check and the Alipay order.
        map.put("transactionAmount", Integer.toString(mViewPointEntity.getChargeFree()));
        map.put("token", SystemTempData.getInstance(this).getToken());
        // currentPayIndex 0, 1, 2 becomes paypattern "1", "2", "3"; case 8 skips the EventBus post
        // for "3".
        payPattern = Integer.toString(currentPayIndex + 1);
        map.put("paypattern", payPattern);
        map.put("srcId", Integer.toString(mViewPointEntity.getID()));
        // PayViewRunnable reports through mHandler, expected with code 8, 9 or 10.
        MyApplication.getInstance().threadPool.submit(new PayViewRunnable(map, mHandler, this));
    }

    /**
     * 根据搜索结果显示或隐藏各分类及更多按钮
     */
    private void showHideWhich() {
        // Each section container is shown exactly when its key is in the result map, including an
        // empty list under that key.
        if(searchMap.containsKey("userLists")){
            liUser.setVisibility(View.VISIBLE);
        }else{
            liUser.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("viewPointLists")) {
            liViewPoint.setVisibility(View.VISIBLE);
        } else {
            liViewPoint.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("newsLists")) {
            liInfo.setVisibility(View.VISIBLE);
        } else {
            liInfo.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("strategyLists")) {
            liStategy.setVisibility(View.VISIBLE);
        } else {
            liStategy.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("articleLists")) {
            liPager.setVisibility(View.VISIBLE);
        } else {
            liPager.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("questionLists")) {
            liQuestion.setVisibility(View.VISIBLE);
        } else {
            liQuestion.setVisibility(View.GONE);
        }
        if (searchMap.containsKey("groupLists")) {
            liGroup.setVisibility(View.VISIBLE);
        } else {
            liGroup.setVisibility(View.GONE);
        }

        // The six "more" flags are unboxed directly, so the result map must hold all of them; a
        // missing flag throws NullPointerException here. The group and message links are not
        // changed here.
        boolean isUserMore = (boolean) searchMap.get("userMore");
        boolean viewPointMore = (boolean) searchMap.get("viewMore");
        boolean newsMore = (boolean) searchMap.get("newsMore");
        boolean strategyMore = (boolean) searchMap.get("strategyMore");
        boolean articleMore = (boolean) searchMap.get("articleMore");
        boolean questionMore = (boolean) searchMap.get("questionMore");
        // A false flag hides the link and true shows it, e.g. userMore true keeps the "more users"
        // link visible.
        if (!isUserMore) {
            tvMoreUser.setVisibility(View.GONE);
        } else {
            tvMoreUser.setVisibility(View.VISIBLE);
        }
        if (!viewPointMore) {
            tvMoreViewPoint.setVisibility(View.GONE);
        } else {
            tvMoreViewPoint.setVisibility(View.VISIBLE);
        }
        if (!newsMore) {
            tvMoreInfo.setVisibility(View.GONE);
        } else {
            tvMoreInfo.setVisibility(View.VISIBLE);
        }
        if (!strategyMore) {
            tvMoreStategy.setVisibility(View.GONE);
        } else {
            tvMoreStategy.setVisibility(View.VISIBLE);
        }
        if (!articleMore) {
            tvMorePager.setVisibility(View.GONE);
        } else {
            tvMorePager.setVisibility(View.VISIBLE);
        }
        if (!questionMore) {
            tvMoreQuestion.setVisibility(View.GONE);
        } else {
            tvMoreQuestion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏用户、观点、资讯、策略、文章、问题、聊天组列表及其更多按钮
     */
    private void showEmptyView() {
        // All seven section containers are hidden; the price and message sections are not changed.
        liUser.setVisibility(View.GONE);
        liViewPoint.setVisibility(View.GONE);
        liInfo.setVisibility(View.GONE);
        liStategy.setVisibility(View.GONE);
        liPager.setVisibility(View.GONE);
        liQuestion.setVisibility(View.GONE);
        liGroup.setVisibility(View.GONE);
        // Only the user, viewpoint and news "more" links are hidden here; the other links keep
        // their visibility.
        tvMoreUser.setVisibility(View.GONE);
        tvMoreViewPoint.setVisibility(View.GONE);
        tvMoreInfo.setVisibility(View.GONE);
    }
}
