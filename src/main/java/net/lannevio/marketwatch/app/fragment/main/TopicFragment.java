/*
 * Drives a screen that lists the user's recent chats from the EMChatManager SDK, a list of friend
 * applications and a set of tiles that open other activities. Background work runs on
 * MyApplication's thread pool through runnables that reply to mHandler: what 0 carries friend
 * applications, what 7 the group list, and what 2 the friendship check that opens a single chat. A
 * what 7 reply rebuilds conversationList and builds a new ChatAllHistoryAdapter. A tap on a
 * single-chat row must store selectMessage and selelctUserName before checkIsFriend runs, because
 * the what 2 reply reads them. An EventBus string event updates the unread badge.
 */
package net.lannevio.marketwatch.app.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.find.NewsMessageActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.ContactListActivity;
import net.lannevio.marketwatch.app.activity.message.MyAnswerActivity;
import net.lannevio.marketwatch.app.activity.message.MyPagerActivity;
import net.lannevio.marketwatch.app.activity.message.MyQuestionActivity;
import net.lannevio.marketwatch.app.activity.message.MyStrategyActivity;
import net.lannevio.marketwatch.app.activity.message.PayActivity;
import net.lannevio.marketwatch.app.activity.message.StartPagerActivity;
import net.lannevio.marketwatch.app.activity.message.StartQustionActivity;
import net.lannevio.marketwatch.app.activity.message.StartStrategyActivitiy;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.activity.message.ZhuanJiaActivity;
import net.lannevio.marketwatch.app.adapter.message.ApplyFriendListAdapter;
import net.lannevio.marketwatch.app.entity.GroupChatName;
import net.lannevio.marketwatch.app.entity.MessageFriend;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupsActivity;
import net.lannevio.marketwatch.app.huanxin.adapter.ChatAllHistoryAdapter;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.ApplyFriendListRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetIsFriendRunnable;
import net.lannevio.marketwatch.app.runnable.message.GroupListTwoRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

/**
 * 主题
 */
public class TopicFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.rv_find_top)
    RelativeLayout rvFindTop;
    @Bind(R.id.rl_buy_wt)
    RelativeLayout rlBuyWt;
    @Bind(R.id.rl_hd)
    RelativeLayout rlHd;
    @Bind(R.id.rl_cl)
    RelativeLayout rlCl;
    @Bind(R.id.rl_wz)
    RelativeLayout rlWz;
    @Bind(R.id.rl_zj)
    RelativeLayout rlZj;
    @Bind(R.id.rl_gs)
    RelativeLayout rlGs;
    /**
     * Chat conversation list; it takes the ChatAllHistoryAdapter built on each what 7 reply.
     */
    @Bind(R.id.list_chat)
    CustomScrollListView listView;
    /**
     * Friend application list, filled with a new adapter on each what 0 reply.
     */
    @Bind(R.id.list_add)
    ListView lvAddFriends;
    @Bind(R.id.ll_message)
    RelativeLayout llMessage;
    @Bind(R.id.rl_txl)
    RelativeLayout rlTxl;
    @Bind(R.id.fl_add)
    FrameLayout flAdd;
    @Bind(R.id.iv_add_pub)
    ImageView ivAddPub;
    @Bind(R.id.rl_combat)
    RelativeLayout rl_combat;
    @Bind(R.id.rl_qzq)
    RelativeLayout rl_qzq;
    @Bind(R.id.rl_qliao)
    RelativeLayout rl_qliao;

    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Last value passed to onHiddenChanged; onResume skips reloading while it is true. It starts
     * false, so the first resume loads.
     */
    private boolean hidden;

    private Resources resources;
    private InputMethodManager inputMethodManager;

    /**
     * Inflated once and reused across view recreations; onCreateView detaches it from any previous
     * parent before returning it.
     */
    private View rootView;
    @Bind(R.id.unread_msg_number)
    TextView unreadLabel;
    private ChatAllHistoryAdapter adapter;

    /**
     * The rows of the chat list. refreshTwo and revokeMessage refill this same object in place
     * rather than replacing it, and the item click and delete handlers index it by row position.
     */
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();

    private List<UserEntity> userList;
    private ApplyFriendListAdapter applyFriendListAdapter;
    /**
     * Request parameters shared by loadGroupData and loadApplyFriends. loadApplyFriends clears it
     * before refilling, while loadGroupData only overwrites the token.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Last message and user name of the single chat that was tapped, kept until the what 2 reply
     * arrives so it can fill the chat intent.
     */
    EMMessage selectMessage;
    String selelctUserName;
    /**
     * Groups from the latest what 7 reply. groupListEntities holds one GroupChatName per group
     * conversation that matched one of them, and the item click reads it to fill the group extras.
     */
    List<GroupListEntity> groupList;
    List<GroupChatName> groupListEntities = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so replies run on the looper of the thread that
     * constructs the fragment. The view updates in these cases need that to be the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The list is stored even when the view is gone, but the adapter is built only
                    // if the list view is still bound. After onDestroyView the field is null and
                    // the reply is dropped.
                    userList = (List<UserEntity>) msg.obj;
                    if (lvAddFriends == null) {
                        break;
                    }
                    applyFriendListAdapter = new ApplyFriendListAdapter(userList, getContext());
                    lvAddFriends.setAdapter(applyFriendListAdapter);
                    break;
                case 2:
                    try {
                        // Opens the single chat for the row stored by the item click. If the last
                        // message carries the current user's own name, the friend is the other
                        // side: other_name and other_img are used unless other_name is empty, in
                        // which case the own values are used. Example: name equals the own name
                        // and other_name is B, so friendName is B; name is C from someone else, so
                        // friendName is C.
                        Intent intent = new Intent(getActivity(), ChatActivity.class);// 进入聊天页面


                        String userNickName = selectMessage.getStringAttribute("name");
                        String otherName = selectMessage.getStringAttribute("other_name");
                        String userPhotoUrl = selectMessage.getStringAttribute("img");
                        String otherPhotoUrl = selectMessage.getStringAttribute("other_img");
                        if (userNickName.equals(SystemTempData.getInstance(getContext()).getName())) {
                            if (!TextUtils.isEmpty(otherName)) {
                                intent.putExtra("friendName", otherName);
                                intent.putExtra("friendUrl", otherPhotoUrl);
                            } else {
                                intent.putExtra("friendName", userNickName);
                                intent.putExtra("friendUrl", userPhotoUrl);
                            }
                        } else {
                            intent.putExtra("friendName", userNickName);
                            intent.putExtra("friendUrl", userPhotoUrl);
                        }
                        // The runnable's MessageFriend result. Code 00 marks the user as a friend
                        // and any other code as not; its friend id goes on as userAddId.
                        MessageFriend messageFriend = (MessageFriend) msg.obj;
                        if(messageFriend.getCode().equals("00")){
                            intent.putExtra("isFriend",true);
                        }else{
                            intent.putExtra("isFriend",false);
                        }
                        intent.putExtra("userAddId",messageFriend.getFriendId());
                        intent.putExtra("userId", selelctUserName);
                        startActivity(intent);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    // Replaces the group list and starts a fresh groupListEntities.
                    // conversationList is reloaded through refreshTwo before matching, so the
                    // match sees the current conversations.
                    groupList = (List<GroupListEntity>) msg.obj;
                    groupListEntities = new ArrayList<>();
                    groupListEntities.clear();
                    refreshTwo();


                    // For each group conversation, takes the first group whose id equals the
                    // conversation's user name and copies its name, identify, administrators and
                    // image into a GroupChatName; the break stops at that first match. Single
                    // chats and unmatched groups add nothing, so groupListEntities can be shorter
                    // than conversationList and does not line up with it by index.
                    for (int i = 0; i < conversationList.size(); i++) {
                        for (int j = 0; j < groupList.size(); j++) {
                            if (conversationList.get(i).isGroup()) {
                                if (conversationList.get(i).
                                        getUserName().
                                        equals(groupList.get(j).
                                                getGroupId())) {
                                    GroupChatName groupChatName = new GroupChatName(conversationList.get(i).
                                            getUserName(),
                                            groupList.get(j).
                                                    getGname());
                                    Log.i("group", groupList.get(j).
                                            getGname());
                                    groupChatName.setIdentify(groupList.get(j).getIdentify());
                                    groupChatName.setAdmin(groupList.get(j).getAdministrators());
                                    groupChatName.setGroupImg(groupList.get(j).getGroupImg());
                                    groupListEntities.add(groupChatName);
                                    break;
                                }
                            }

                        }
                    }
                    // A new adapter is built on every reply, over conversationList and the freshly
                    // built groupListEntities; this step is skipped when the view has been
                    // unbound.
                    if (listView == null) {
                        break;
                    }
                    adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, groupListEntities);

                    listView.setAdapter(adapter);
                    break;
            }
        }
    };
    /**
     * Set by revokeMessage and read by loadConversationsWithRecentChat. They stay set for every
     * later reload until revokeMessage is called again.
     */
    private String msgId = null;
    private boolean isRevoke = false;
    private int localWigth =0;
    private int localHeigth =0;
    /**
     * Reuses rootView when the fragment's view is recreated. Removing it from its old parent is
     * needed because a View can have only one parent, and adding it to a second one throws.
     * ButterKnife.bind runs every time because onDestroyView unbinds the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_topic, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        resources = getResources();

        return rootView;
    }

    /**
     * Sets up click handling first, then returns early when the saved state flags isConflict. In
     * that case no group data is loaded and the list gets no click, long-click or touch listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When arguments are given, adv must be a number string: 1 shows rlZj and any other value
        // hides it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String adv = bundle.getString("adv");
            if (Integer.valueOf(adv) == 1) {
                rlZj.setVisibility(View.VISIBLE);
            } else {
                rlZj.setVisibility(View.GONE);
            }
        }
        inintData();
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadGroupData();


        // 创建滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(110));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
       // A long press opens the delete popup for that row. Returning true marks the press handled,
       // so the context menu registered below is not shown for it.
       listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

               showtichu(position);
               return true;
           }
       });


        // 点击聊天Item
        final String cantChatWithSelfMsg = getResources().getString(R.string.Cant_chat_with_yourself);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter.getItem and conversationList.get are indexed by the same position, so
                // the adapter's rows have to line up with conversationList. Tapping one's own
                // conversation only shows a toast.
                try {
                    EMConversation conversation = null;
                    String username = null;
                    conversation = adapter.getItem(position);
                    username = conversation.getUserName();
                    if (username.equals(MyApplication.getInstance().getUserName()))
                        Toast.makeText(getActivity(), cantChatWithSelfMsg, Toast.LENGTH_SHORT).show();
                    else {
                        EMMessage message =  conversationList.get(position).getLastMessage();
                        // 进入聊天页面
                        Intent intent = new Intent(getActivity(), ChatActivity.class);

                        // Group chats open directly. The loop scans every GroupChatName whose
                        // getGName equals the conversation name. When more than one matches, the
                        // last one's values win, and identify 2 replaces the isexpert extra. With
                        // no match, the gname, chatName and admin extras are null.
                        if (conversation.isGroup()) {
                            intent.putExtra("chatType", 2);
                            String isexpert = message.getStringAttribute("isExpert", "");
                            String admins = null;
                            try {
                                intent.putExtra("isexpert", isexpert);
                                String chatRoomName = null;
                                GroupChatName chatName = null;
                                for (int j = 0; j < groupListEntities.size(); j++) {
                                    if (username.equals(groupListEntities.get(j).getGName())) {
                                        chatName = groupListEntities.get(j);
                                        chatRoomName = groupListEntities.get(j).getChatName();
                                        admins = groupListEntities.get(j).getAdmin();
                                        if(groupListEntities.get(j).getIdentify() ==2){
                                            intent.putExtra("isexpert","聊天室");
                                        }
                                    }
                                }
                                intent.putExtra("gname", chatRoomName);
                                intent.putExtra("chatName", chatName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("admin", admins);

                            intent.putExtra("groupId", username);
                            startActivity(intent);
                        } else {
                            // Single chats first ask the server whether the user is a friend.
                            // These two fields must be set before the request because the what 2
                            // reply reads them.
                            selectMessage = message;
                            selelctUserName = username;
                            checkIsFriend();

                        }



                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

//注册上下文菜单
        registerForContextMenu(listView);
        // Hides the keyboard on any touch of the list and returns false, so the list still
        // receives the event for scrolling and clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });


        // Shows the badge from the stored message count alone.
        refresh(0);

    }

    /**
     * Starts the group list request. Its reply arrives as what 7 and drives the whole conversation
     * list rebuild.
     */
    public void loadGroupData() {
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new GroupListTwoRunnable(map, mHandler));
    }
   /**
    * Asks whether selelctUserName is a friend, using a local map so the shared field is left
    * untouched. The reply arrives as what 2.
    */
   public void  checkIsFriend(){

       HashMap<String,String> map = new HashMap<>();
       map.put("token",SystemTempData.getInstance(getContext()).getToken());
       map.put("ownerUserNick",selelctUserName);
        MyApplication.getInstance().threadPool.submit(new GetIsFriendRunnable(map, mHandler));
   }

    /**
     * Shows a full-screen confirmation popup for deleting the conversation at position. Cancel
     * only dismisses; OK clears the conversation in the SDK, drops the row and redraws the
     * adapter. The position is captured when the popup opens, so it must still point at the same
     * row when OK is pressed.
     */
    private void showtichu(final int position) {
        final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.del_alert_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        TextView mTextView = (TextView) popupView.findViewById(R.id.title);
        TextView alert_message = (TextView) popupView.findViewById(R.id.alert_message);

        Button mButton = (Button) popupView.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) popupView.findViewById(R.id.btn_ok);
        ImageView view1 = (ImageView) popupView.findViewById(R.id.image);
        EditText text = (EditText) popupView.findViewById(R.id.edit);
        mTextView.setVisibility(View.GONE);
        alert_message.setText(getString(R.string.qdschh));



        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both SDK calls read the row, so the row is removed only after
                // them.
                conversationList.get(position).markAllMessagesAsRead();
                EMChatManager.getInstance().clearConversation(conversationList.get(position).getUserName());
                conversationList.remove(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Converts density-independent pixels to pixels for this display and truncates the fraction;
     * for example, 110 dp at density 2.0 gives 220.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view has
     * focus, since hiding needs that view's window token. inputMethodManager is set in
     * onActivityCreated before the touch listener that calls this is installed.
     */
    void hideSoftKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Registers with EventBus for the fragment's whole life, not just while its view exists;
     * onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers String events to this method on the main thread because of its name. Only
     * upate_msg, spelled exactly as here, updates the badge; other strings are ignored.
     */
    public void onEventMainThread(String result) {
        if (result.equals("upate_msg")) {
            refresh(0);
        }

    }

    /**
     * Adds nubmer to the stored message count and shows the sum on the badge. Example: nubmer 2
     * and a stored count of 3 show 5; a sum of 0 or less hides the badge.
     */
    public void refresh(int nubmer) {
        int unreadTotal = nubmer + SystemTempData.getInstance(getContext()).getMsg();
        if (unreadTotal > 0) {
            Log.i("number", unreadTotal + " number");
            unreadLabel.setVisibility(View.VISIBLE);
            unreadLabel.setText(Integer.toString(unreadTotal));
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads groups and friend applications only when the fragment is not hidden, and shows the
     * chat list only to a logged-in user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            loadGroupData();
            loadApplyFriends();
        }
        if (SystemTempData.getInstance(getContext()).getLoginState()) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads through the group request; conversationList is rebuilt when its reply arrives, not
     * here.
     */
    public void refresh() {

        loadGroupData();

    }

    /**
     * Refills conversationList in place. While the SDK reports a login, it then removes five fixed
     * system conversations by object; when logged out, nothing is removed. An existing adapter is
     * told to redraw.
     */
    public void refreshTwo() {
        conversationList.clear();
        conversationList.addAll(loadConversationsWithRecentChat());
        EMConversation inComeConversation = null;
        EMConversation commentConversation = null;
        EMConversation forecastConversation = null;
        EMConversation praiseConversation = null;
        EMConversation yjfkConversation = null;
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            inComeConversation = EMChatManager.getInstance().getConversation("sys04");
            commentConversation = EMChatManager.getInstance().getConversation("sys03");
            forecastConversation = EMChatManager.getInstance().getConversation("sys05");
            praiseConversation = EMChatManager.getInstance().getConversation("sys06");
            yjfkConversation = EMChatManager.getInstance().getConversation("sys07");
            //去掉系统消息;
            conversationList.remove(inComeConversation);
            conversationList.remove(commentConversation);
            conversationList.remove(forecastConversation);
            conversationList.remove(praiseConversation);
            conversationList.remove(yjfkConversation);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild as refreshTwo, but first records the message id and flag that
     * loadConversationsWithRecentChat uses to hide a revoked single-chat conversation. Both must
     * be set before the load.
     */
    public void revokeMessage(String msgId, boolean isRevoke) {
        conversationList.clear();
        this.msgId = msgId;
        this.isRevoke = isRevoke;
        conversationList.addAll(loadConversationsWithRecentChat());
        EMConversation inComeConversation = null;
        EMConversation commentConversation = null;
        EMConversation forecastConversation = null;
        EMConversation praiseConversation = null;
        EMConversation yjfkConversation = null;
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            inComeConversation = EMChatManager.getInstance().getConversation("sys04");
            commentConversation = EMChatManager.getInstance().getConversation("sys03");
            forecastConversation = EMChatManager.getInstance().getConversation("sys05");
            praiseConversation = EMChatManager.getInstance().getConversation("sys06");
            yjfkConversation = EMChatManager.getInstance().getConversation("sys07");
            //去掉系统消息;
            conversationList.remove(inComeConversation);
            conversationList.remove(commentConversation);
            conversationList.remove(forecastConversation);
            conversationList.remove(praiseConversation);
            conversationList.remove(yjfkConversation);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Requests the first page of up to 20 friend applications; the reply arrives as what 0.
     * Clearing the shared map first drops any keys left by an earlier call.
     */
    public void loadApplyFriends() {
        map.clear();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("page", "1");
        map.put("maxNum", "20");
        MyApplication.getInstance().threadPool.submit(new ApplyFriendListRunnable(map, mHandler));
    }

    /**
     * 获取所有会话
     *
     * @return
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation
        /**
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterating a Hashtable's values is not synchronized by the Hashtable itself, so the loop
        // holds its lock, and the Hashtable's own methods wait meanwhile. Conversations with no
        // messages are skipped, so every kept one has a last message.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A failure while sorting is only logged, and the conversations go on in whatever order
        // the list then has.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        List<EMConversation> listMesage = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        //过滤掉聊聊系统消息
        for (int i = 0; i < list.size(); i++) {

            // Filters by the sender of each conversation's last message and keeps the sorted
            // order.
            EMConversation conversation = list.get(i);
            EMMessage message = conversation.getLastMessage();

            // Conversations whose last message comes from this fixed sender are kept only when its
            // groupMsg attribute is msgNotify. A throw while reading the attribute drops the
            // conversation.
            if (message.getFrom().equals("mf06030533256")) {
                try {
                    if (message.getStringAttribute("groupMsg") != null &&
                            message.getStringAttribute("groupMsg").equals("msgNotify")) {
                        listMesage.add(conversation);
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            } else if (!message.getFrom().equals("sys04") && !message.getFrom().equals("sys04")) {
                // Messages from sys04 are dropped. A last message matching the revoked id while
                // isRevoke is set keeps its conversation only if it is not a single chat;
                // everything else is kept. Example: revoking the last message of a single chat
                // hides that conversation on every reload until revokeMessage changes the id or
                // flag.
                if (message.getMsgId().equals(msgId) && isRevoke) {
                    if (!message.getChatType().equals(EMMessage.ChatType.Chat)) {
                        listMesage.add(conversation);
                    }
                } else {
                    listMesage.add(conversation);
                }
            }
        }
        return listMesage;
    }

    private void initOperationSize() {
    }

    /**
     * 根据消息的id来获取未读消息的条数
     *
     * @param huanXinId
     * @param tvText
     */
    private void setTextSizeByConversation(String huanXinId, TextView tvText) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(huanXinId);
        if (conversation != null) {
            int unReadCommentSize = conversation.getUnreadMsgCount();
            if (unReadCommentSize > 0) {
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(Integer.toString(unReadCommentSize));
            }
        }
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by last message time, newest first: for times 100 and 200, compare returns 1, so
        // 200 comes first. Equal times return 0, and Collections.sort keeps those in their
        // incoming order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Sets the title and routes clicks: most tiles go to onClick, while rlTxl and llMessage get
     * their own listeners. rlZj gets its listener even when adv hides it.
     */
    private void inintData() {
        tvTitle.setText(resources.getString(R.string.huati));
        flAdd.setOnClickListener(this);
        rlBuyWt.setOnClickListener(this);
        rlHd.setOnClickListener(this);
        rlCl.setOnClickListener(this);
        rlWz.setOnClickListener(this);
        rlGs.setOnClickListener(this);
        rl_combat.setOnClickListener(this);
        rl_qzq.setOnClickListener(this);
        rl_qliao.setOnClickListener(this);
        rlZj.setOnClickListener(this);
        rlTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact list needs a login; otherwise the login popup helper is called with
                // the activity.
                if (SystemTempData.getInstance(getContext()).getLoginState()) {
                    getActivity().startActivity(new Intent(getActivity(), ContactListActivity.class));
                } else {
                    LoginPopupWindow.getInstance(getActivity());
                }
            }
        });
        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NewsMessageActivity.class));
            }
        });

    }


    /**
     * Unbinding nulls every bound view field. The handler's null checks on lvAddFriends and
     * listView rely on this when a reply arrives after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called when the fragment is shown or hidden without being destroyed. The flag is kept for
     * onResume, and becoming visible reloads groups and friend applications.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
            loadApplyFriends();
        }
    }

    /**
     * Opens a dropdown under flAdd with four entries. Each entry first dismisses the popup, then
     * opens its screen for a logged-in user or calls the login popup helper otherwise.
     */
    private void showMorePopupWindow() {

        View filterView = LayoutInflater.from(getContext()).inflate(R.layout.pp_publish_item, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAsDropDown(flAdd, ScreenUtils.px2dp(getContext(),-300), -20);
        LinearLayout li_wt = (LinearLayout) filterView.findViewById(R.id.li_wt);
        LinearLayout li_wz = (LinearLayout) filterView.findViewById(R.id.li_wz);
        LinearLayout li_cl = (LinearLayout) filterView.findViewById(R.id.li_cl);
        LinearLayout li_bz = (LinearLayout) filterView.findViewById(R.id.li_bz);
        li_wt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(getContext()).getLoginState()) {
                    startActivity(new Intent(getActivity(), StartQustionActivity.class));
                } else {
                    LoginPopupWindow.getInstance(getContext());
                }
            }
        });
        li_wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(getContext()).getLoginState()) {
                    startActivity(new Intent(getActivity(), StartPagerActivity.class));
                } else {
                    LoginPopupWindow.getInstance(getContext());
                }
            }
        });
        li_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(getContext()).getLoginState()) {
                    startActivity(new Intent(getActivity(), StartStrategyActivitiy.class));
                } else {
                    LoginPopupWindow.getInstance(getContext());
                }
            }
        });
        li_bz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(getContext()).getLoginState()) {
                    Intent intent = new Intent(getContext(), GuiZeActivity.class);
                    intent.putExtra("name", "huati");
                    startActivity(intent);
                } else {
                    LoginPopupWindow.getInstance(getContext());
                }
            }
        });
    }

    /**
     * Dispatches the tiles registered in inintData by view id; ids not listed do nothing. rl_txl
     * and ll_message are absent because they have their own listeners. Unlike rlTxl, these tiles
     * open their screens without a login check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_add:
                showMorePopupWindow();
                break;
            case R.id.rl_qzq:
                startActivity(new Intent(getActivity(), StudyActivity.class));
                break;
            case R.id.rl_combat:
               startActivity(new Intent(getActivity(),CombatActivity.class));
                break;
            case R.id.rl_zj:
                startActivity(new Intent(getActivity(), ZhuanJiaActivity.class));
                break;
            case R.id.rl_buy_wt:
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                break;
            case R.id.rl_hd:
                startActivity(new Intent(getActivity(), MyAnswerActivity.class));
                break;
            case R.id.rl_cl:
                Intent intents = new Intent(getActivity(), MyStrategyActivity.class);
                startActivity(intents);
                break;
            case R.id.rl_wz:
                Intent intent = new Intent(getActivity(), MyPagerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_gs:
                startActivity(new Intent(getActivity(), PayActivity.class));
                break;
            case R.id.rl_qliao:
                startActivity(new Intent(getActivity(), GroupsActivity.class));
                break;




        }
    }


}
