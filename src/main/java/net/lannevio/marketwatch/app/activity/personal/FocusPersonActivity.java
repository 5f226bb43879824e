/*
 * Shows a paged list of followed users or followers, either for the signed-in user or for another
 * user given by id, and switches to a list of recommended people when a code-3 result arrives.
 * onCreate binds the views, reads the intent extras, sends the first request and registers with
 * EventBus. Each request runs FocusFansRunnable on the app thread pool, and its result comes back
 * to mHandler on the main thread. The fields page, type, userList, currentUser and currentPosition
 * are shared by the request builder, the handler, the click listener and the EventBus callbacks.
 * Refresh resets page to 1, load-more increments it, and leaving returns the list size to the
 * caller.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.find.RecommedFriendAdapter;
import net.lannevio.marketwatch.app.adapter.personal.FocusPersonAdapter;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusFansRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 显示关注列表,粉丝列表
 */
public class FocusPersonActivity extends BaseActivity implements
        XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ts)
    TextView tv_ts;
    @Bind(R.id.xlv_focus)
    XListView xlvFocus;

    private MyDialog myDialog;
    /**
     * 0 is own follows, 1 own followers, 2 another user's follows, and any other value another
     * user's followers; it is also sent to the server as marking = type + 2.
     */
    private int type;

    private FocusPersonAdapter focusPersonAdapter;

    /**
     * One map is reused for every request, so each loadData call overwrites the same keys rather
     * than building new parameters.
     */
    private Map<String, String> map = new HashMap<>();
    private List<UserEntity> userList;
    /**
     * Set by the item click listener and later removed or re-added by the EventBus map callback.
     */
    private UserEntity currentUser;// 当前点击的UserEntity
    private int currentPosition;// 当前的position
    private Resources resources;

    /**
     * Starts at 1; the handler treats page 1 as a full replace and later pages as appends.
     */
    private int page = 1;// 当前页数
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Set to true after a "guanzhu" event, so that a page-1 failure on the reload shows no
     * empty-list toast.
     */
    private boolean isHuiDiao = false;
    private boolean isOtherPerson;
    /**
     * When null or empty, the request identifies the user by token, meaning the signed-in user's
     * own lists.
     */
    private String masterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_focus_person);
        ButterKnife.bind(this);
        bindData();
        initEvent();
        EventBus.getDefault().register(this);
    }

    private void bindData() {
        resources = getResources();
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, which falls into the last branch (another
        // user's followers) and sends marking "1".
        type = intent.getIntExtra("type", -1);
        isOtherPerson = intent.getBooleanExtra("isOther", false);
        masterId = intent.getStringExtra("id");
        if (type == 0) {
            tvTitle.setText(resources.getString(R.string.my_focus));
        } //看我的关注
        else if (type == 1) {
            tvTitle.setText(resources.getString(R.string.my_followers));
        } //看我的粉丝
        else if (type == 2) {
            tvTitle.setText(resources.getString(R.string.other_focus));
        } //看别人的关注
        else {
            tvTitle.setText(resources.getString(R.string.other_followers));
        } //看别人的粉丝
        xlvFocus.setXListViewListener(this);
        myDialog = new MyDialog(this);
        //设置颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        // The request is only submitted here; the dialog shown next is dismissed by the handler
        // when a result arrives.
        loadData();
        myDialog.show();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // For example, type 0 sends "2" and type 1 sends "3".
        map.put("marking", Integer.toString(type + 2));
        if (TextUtils.isEmpty(masterId)) {
            map.put("token", SystemTempData.getInstance(this).getToken()); //填写你自己
        } else {
            map.put("id", masterId);  //填写你想查看信息的人的id
        }
        // Page size 20; the handler compares each result against this same 20 to decide whether
        // more pages may exist.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page)); //第1页开始
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusFansRunnable(map, mHandler));
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://数据获取成功
                    List<UserEntity> tempUserList = (List<UserEntity>) msg.obj;
                    // Page 1 builds a new adapter over the new list; later pages append to the
                    // existing list, which needs an adapter from an earlier page-1 success.
                    if (page == 1) {
                        userList = tempUserList;
                        myDialog.dismiss();
                        focusPersonAdapter = new FocusPersonAdapter(userList);
                        xlvFocus.setAdapter(focusPersonAdapter);
                        swipeLayout.setRefreshing(false);
                    } else {
                        userList.addAll(tempUserList);
                        focusPersonAdapter.notifyDataSetChanged(userList);
                    }

                    // A short page means the end has been reached: 13 rows disables load-more,
                    // while exactly 20 keeps it enabled, and the next page may then return code 2.
                    if (tempUserList.size()<20){
                        xlvFocus.setPullLoadEnable(false);
                    }else {
                        xlvFocus.setPullLoadEnable(true);
                    }
                    tv_ts.setVisibility(View.GONE);
                    Utility.onLoad(xlvFocus, resources);
                    break;
                case 1://获取数据失败
                    tv_ts.setVisibility(View.GONE);
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);

                    xlvFocus.setPullLoadEnable(false);
                    Utility.onLoad(xlvFocus, resources);
                    // On page 1 the list is emptied only if an adapter already exists, so the
                    // visible rows are cleared on a failed refresh.
                    if (page == 1) {
                        if (focusPersonAdapter != null) {
                            userList = new ArrayList<>();
                            focusPersonAdapter.notifyDataSetChanged(userList);
                        }
                    } else {
                        // A failed later page also turns off pull-to-refresh.
                        xlvFocus.stopRefresh();
                        xlvFocus.setPullRefreshEnable(false);
                    }
                    // The toast text depends on type and matches the four titles chosen in
                    // bindData.
                    if (!isHuiDiao && page == 1) {
                        if (type == 0) {
                            Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.not_focus_everyone), Toast.LENGTH_SHORT).show();
                        } else if (type == 1) {
                            Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.not_exists_fans), Toast.LENGTH_SHORT).show();
                        } else if (type == 2) {
                            Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.he_not_focus_everyone), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.he_do_not_have_fans), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2://没有更多的数据
                    tv_ts.setVisibility(View.GONE);
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);
                    Utility.onLoad(xlvFocus, resources);
                    // An empty later page shows no toast, so load-more ends silently.
                    if (page == 1) {
                        Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.get_no_data),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 3:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Emptying userList makes the click bounds check reject every row, so taps on
                    // recommended people do nothing here.
                    if (userList != null) {
                        userList.clear();
                    }

                    tv_ts.setVisibility(View.VISIBLE);

                    List<MasterEntity> tempMasterList = (List<MasterEntity>) msg.obj;
                    RecommedFriendAdapter recommedFriendAdapter = new RecommedFriendAdapter(
                            FocusPersonActivity.this, tempMasterList);
                    xlvFocus.setAdapter(recommedFriendAdapter);
                    swipeLayout.setRefreshing(false);

                    // The recommended list offers neither load-more nor refresh, so page no longer
                    // changes after this.
                    xlvFocus.setPullLoadEnable(false);
                    xlvFocus.setPullRefreshEnable(false);
                    break;
            }
        }
    };

    private void initEvent() {
        xlvFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one before indexing, so position 1 maps to element
                // 0; the check below drops position 0 and anything past the list.
                FocusPersonActivity.this.currentPosition = position - 1;
                if (userList == null || currentPosition < 0 || currentPosition >= userList.size()) {
                    return;
                }
                currentUser = userList.get(currentPosition);
                // Tapping your own entry shows a toast instead of opening your personal page.
                if (currentUser.getID() == SystemTempData.getInstance(FocusPersonActivity.this).getID()) {
                    Toast.makeText(FocusPersonActivity.this, resources.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(FocusPersonActivity.this, PersonalPageActivity.class);
                    mIntent.putExtra("userId", currentUser.getID());
                    mIntent.putExtra("userName", currentUser.getName());
                    startActivity(mIntent);
                }

            }
        });
    }

    /**
     * Acts only on your own follow list. If the map's value equals "operation_focus_user", the
     * user last clicked is removed at currentPosition; otherwise currentUser is appended at the
     * end.
     */
    public void onEventMainThread(Map<String, String> operation) {
        if (type == 0) {//是我的关注
            if (operation.get("operation_focus_user").equals("operation_focus_user")) {
                userList.remove(currentPosition);
                focusPersonAdapter.notifyDataSetChanged(userList);
            } else {
                userList.add(currentUser);
                focusPersonAdapter.notifyDataSetChanged(userList);
            }
        }
    }

    /**
     * A "guanzhu" event switches to type 0 and reloads from page 1, with the empty-list toast
     * suppressed.
     */
    public void onEventMainThread(String guanzhu) {
        if (guanzhu.equals("guanzhu")) {
            //关注
            type = 0;
            isHuiDiao = true;
            page = 1;
            loadData();
        }
    }

    /**
     * 将关注的数量,粉丝的数量返回给上一个界面
     */
    private void returnToBefore() {
        // A result is set only once a list exists, under "focusSize" for type 0 and "fans" for any
        // other type.
        if (userList != null) {
            Intent mIntent = new Intent();
            if (type == 0) {
                mIntent.putExtra("focusSize", userList.size());
            } else {
                mIntent.putExtra("fans", userList.size());
            }
            setResult(RESULT_OK, mIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish so that the calling screen receives it.
        returnToBefore();
        finish();
    }

    @Override
    public void back(View view) {
        returnToBefore();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 makes the handler replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Advancing first makes the request fetch the next page, for example page 2 after the
        // first 20 rows.
        page++;
        loadData();
    }
}
