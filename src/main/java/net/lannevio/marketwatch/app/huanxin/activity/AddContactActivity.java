/*
 * Searches for a user and sends them a friend request. searchContact sends the typed text and the
 * session token to SearchUserRunnable on the app thread pool. mHandler receives the result on the
 * main thread and either shows the found user or hides the result area. The add button checks
 * against the user's own name, the contact list and the blacklist. It then sends a chat-SDK
 * contact request on a new thread and a server application through ApplyAddFriendRunnable. The map
 * field is shared by both server requests and cleared before each one. userEntity is set only by a
 * successful search, so adding depends on a search first.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMContactManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.message.ApplyAddFriendRunnable;
import net.lannevio.marketwatch.app.runnable.message.SearchUserRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;

public class AddContactActivity extends HuanXinBaseActivity implements View.OnClickListener {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_summary)
    TextView tvSummary;
    @Bind(R.id.btn_add)
    Button btnAddFriends;
    private RelativeLayout searchedUserLayout;
    private EditText editText;
    private TextView tvTitle;
    private InputMethodManager inputMethodManager;
    private ImageView ivSearch;
    private Resources resources;
    private MyDialog myDialog;
    private TextView tvMessage;
    private UserEntity userEntity;
    private Map<String, String> map = new HashMap<>();
    /**
     * Holds the raw search input, which showAddContractDialog uses as the contact name; the add
     * button uses the found user's nick instead.
     */
    private String toAddUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_add_contact);
        // Must run before initView, because initView registers a listener on btnAddFriends.
        ButterKnife.bind(this);
        initView();
        // Stored during onCreate; no method in this class reads it.
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void initView() {
        resources = getResources();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        searchedUserLayout = (RelativeLayout) findViewById(R.id.rv_search_result);
        btnAddFriends.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        editText = (EditText) findViewById(R.id.edit_note);

        // tvMessage comes from inside the dialog's own layout, so its text can be changed before
        // the dialog is shown.
        myDialog = new MyDialog(this);
        tvMessage = (TextView) myDialog.findViewById(R.id.tv_message);



        tvTitle.setText(resources.getString(R.string.add_friend));
        // All three callbacks are empty, so typing starts no search; only searchContact does.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 搜索contact
     *
     * @param v
     */
    public void searchContact(View v) {
        final String name = editText.getText().toString();
        toAddUsername=name;
        if (TextUtils.isEmpty(toAddUsername)) {
            String enterUsernameMsg = getResources().getString(R.string.Please_enter_a_username);
            // Empty input opens this package's AlertDialog activity with a prompt, not the
            // framework dialog, and returns without sending a request.
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", enterUsernameMsg));
            return;
        }
        // The progress dialog stays up until mHandler dismisses it on either result code.
        myDialog.show();
        map.clear();
        map.put("input", toAddUsername);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The search runs off the main thread, and its outcome returns only through mHandler.
        MyApplication.getInstance().threadPool.submit(new SearchUserRunnable(map, mHandler));
    }

    /**
     * Created without a Looper argument while the activity is being constructed, so it is bound to
     * the main thread and can touch views directly. Result codes other than 0 and 1 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Kept for onClick, which reads the nick and ID of this user.
                    userEntity = (UserEntity) msg.obj;
                    bindData(userEntity);
                    searchedUserLayout.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    break;
                case 1:
                    myDialog.dismiss();
                    searchedUserLayout.setVisibility(View.GONE);
                    Toast.makeText(AddContactActivity.this, resources.getString(R.string.person_not_exists), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    private void bindData(UserEntity userEntity) {
        // An empty image URL shows the default avatar; otherwise Picasso loads the URL and shows
        // the same avatar as a placeholder while it loads.
        if (TextUtils.isEmpty(userEntity.getUserImg())) {
            userIcon.setImageResource(R.mipmap.default_user_avatar);
        } else {
            Picasso.with(this).load(userEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(userIcon);
        }
        tvAuthor.setText(userEntity.getName());
        tvSummary.setText(userEntity.getSummary());
    }


    private void showAddContractDialog() {

        final EditText edtInput = new EditText(this);
        // The height is converted from 18 dp to pixels and then back through px2dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.px2dp(this, ScreenUtils.dp2px(this, 18)));
        params.setMargins(ScreenUtils.px2dp(this, 8), 0, ScreenUtils.px2dp(this, 8), 0);
        edtInput.setLayoutParams(params);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setTitle(resources.getString(R.string.add_reason));
        builder.setView(edtInput);

        builder.setPositiveButton(resources.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                final String addFriendReason = edtInput.getText().toString().trim();

                // An empty reason after trimming sends nothing, and the dialog still closes as the
                // button dismisses it.
                if (!TextUtils.isEmpty(addFriendReason)) {
                    String sendingMsg = getResources().getString(R.string.Is_sending_a_request);
                    tvMessage.setText(sendingMsg);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();

                    // addContact blocks, so it runs on its own thread; both outcomes return to the
                    // UI thread through runOnUiThread to close the progress dialog and show a
                    // toast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMContactManager.getInstance().addContact(toAddUsername, addFriendReason);//需异步处理
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myDialog.dismiss();
                                        String sentMsg = getResources().getString(R.string.send_successful);
                                        Toast.makeText(getApplicationContext(), sentMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (final Exception e) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        myDialog.dismiss();
                                        String addFailedMsg = getResources().getString(R.string.Request_add_buddy_failure);
                                        // The failure toast adds the exception's message to the
                                        // generic text.
                                        Toast.makeText(getApplicationContext(), addFailedMsg + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
        // A null listener means Cancel just closes the dialog.
        builder.setNegativeButton(resources.getString(R.string.cancel), null);
        builder.show();
    }

    @Override
    public void back(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Needs userEntity from a successful search; a match with the current user's own
                // name shows a message and sends nothing.
                if (MyApplication.getInstance().getUserName().equals(userEntity.getUserNick())) {
                    String notAddSelfMsg = getString(R.string.not_add_myself);
                    startActivity(new Intent(this, AlertDialog.class).putExtra("msg", notAddSelfMsg));
                    return;
                }

                // A user already in the contact list gets one of two messages, depending on
                // whether the chat SDK blacklist holds them: one asks to remove them from the
                // blacklist, the other says they are already a friend.
                if (MyApplication.getInstance().getContactList().containsKey(userEntity.getUserNick())) {
                    //在环信黑名单中
                    if (EMContactManager.getInstance().getBlackListUsernames().contains(userEntity.getUserNick())) {
                        startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
                        return;
                    }
                    String alreadyFriendMsg = getString(R.string.This_user_is_already_your_friend);
                    startActivity(new Intent(this, AlertDialog.class).putExtra("msg", alreadyFriendMsg));
                    return;
                }

                // addContact blocks on network work, so it runs on a new thread. A failure there
                // is logged and shown as a toast.
                final String toAddNick = userEntity.getUserNick();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            //demo写死了个reason，实际应该让用户手动填入
                            String addReason = getResources().getString(R.string.Add_a_friend);
                            EMContactManager.getInstance().addContact(toAddNick, addReason);

                        } catch (Exception e) {
                            Log.e("AddContactError", "addContact failed", e);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    String addFailedMsg = getResources().getString(R.string.Request_add_buddy_failure);
                                    Toast.makeText(getApplicationContext(), addFailedMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();

                // The server application goes out right away, without waiting for the chat SDK
                // call. The success toast appears once both requests are dispatched, before either
                // reports back.
                map.clear();
                map.put("token", SystemTempData.getInstance(this).getToken());
                map.put("owner", Integer.toString(userEntity.getID()));
                // Replies come back to the same mHandler that handles search results, through
                // codes 0 and 1.
                MyApplication.getInstance().threadPool.submit(new ApplyAddFriendRunnable(map, mHandler));
                Toast.makeText(this, resources.getString(R.string.aply_send_succes), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }



}
