/*
 * Chat screen built on the chat SDK. onCreate reads the extras to pick the chat type and the
 * conversation id (toChatUsername), sets the title and buttons, joins a chat room in the
 * background when needed and opens the SDK conversation. While resumed, the screen listens for new
 * and offline messages and is pushed on DemoHXSDKHelper, which holds back notifications; onPause
 * undoes both. refresh is the single redraw path: it marks the conversation read and copies its
 * messages into MessageAdapter. A sent message is added locally first and removed again if the SDK
 * reports an error.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.GroupChatName;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.lib.controller.HXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.utils.SmileUtils;
import net.lannevio.marketwatch.app.runnable.message.ApplyAddFriendRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.DateUtil;

/**
 * Chat with one user ("chatType" 1, the default: "userId", "friendName", "friendUrl", "isFriend",
 * "userAddId") or a group ("chatType" 2: "groupId", or "userId" when opened from a notification;
 * title from "gname", "chatName" or "groupListEntity"; "isexpert" "聊天室" or a groupListEntity of
 * identify 2 marks a chat room). Shows the conversation, marks it read, sends text and refreshes on
 * new messages; a group's details are a tap away, and leaving the group there closes the chat with
 * result 1.
 */
public class ChatActivity extends HuanXinBaseActivity implements EMEventListener {

    private ListView listView;
    private EditText etMessage;
    /**
     * Holds a copy of the conversation's messages, replaced on each refresh.
     */
    private MessageAdapter adapter;
    private EMMessage.ChatType chatType;
    /**
     * Id of the user, group or chat room; both the conversation and every sent message are
     * addressed to it.
     */
    private String toChatUsername;
    private String friendName;
    /**
     * Picture of the other user, attached to each sent message as other_img; null when the caller
     * gives none.
     */
    private String friendUrl;
    /**
     * Opened in onCreate; refresh, onEvent and sendText all assume it is set.
     */
    private EMConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_chat);
        listView = (ListView) findViewById(R.id.list);
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvAddFriend = (TextView) findViewById(R.id.tv_add_friend);

        Intent intent = getIntent();
        friendName = intent.getStringExtra("friendName");
        friendUrl = intent.getStringExtra("friendUrl");
        // A missing chatType counts as 1, and any value other than 1 takes the group path.
        if (intent.getIntExtra("chatType", 1) == 1) {
            chatType = EMMessage.ChatType.Chat;
            toChatUsername = intent.getStringExtra("userId");
            tvTitle.setText(TextUtils.isEmpty(friendName) ? toChatUsername : friendName);
            // A missing isFriend counts as already a friend, so the add button shows only when the
            // caller passes false.
            if (!intent.getBooleanExtra("isFriend", true)) {
                tvAddFriend.setVisibility(View.VISIBLE);
            }
        } else {
            GroupListEntity groupListEntity = (GroupListEntity) intent.getSerializableExtra("groupListEntity");
            // Either marker makes this a chat room; otherwise it is a group chat.
            chatType = "聊天室".equals(intent.getStringExtra("isexpert")) || (groupListEntity != null && groupListEntity.getIdentify() == 2)
                    ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.GroupChat;
            // groupId is used when present, with userId as the fallback for chats opened from a
            // notification.
            toChatUsername = intent.getStringExtra("groupId") != null ? intent.getStringExtra("groupId") : intent.getStringExtra("userId");
            String title = intent.getStringExtra("gname");
            GroupChatName chatName = (GroupChatName) intent.getSerializableExtra("chatName");
            // The title is tried in order from gname, chatName and the entity's gname, and falls
            // back to the raw id.
            if (TextUtils.isEmpty(title) && chatName != null) title = chatName.getChatName();
            if (TextUtils.isEmpty(title) && groupListEntity != null) title = groupListEntity.getGname();
            tvTitle.setText(TextUtils.isEmpty(title) ? toChatUsername : title);
            View tvDetails = findViewById(R.id.tv_group_details);
            tvDetails.setVisibility(View.VISIBLE);
            tvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 pairs with onActivityResult, where result 1 closes this chat
                    // as well.
                    startActivityForResult(new Intent(ChatActivity.this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername), 1);
                }
            });
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            // Joining is a blocking SDK call, so it runs on the pool. A failure is only logged,
            // and the screen stays open.
            MyApplication.getInstance().threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMChatManager.getInstance().joinChatRoom(toChatUsername);
                    } catch (EaseMobException e) {
                        Log.e("ChatActivity", "join chat room: " + e.getMessage());
                    }
                }
            });
        }
        // The same lookup by id is used for every chat type.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only file messages react to a tap; other messages are ignored.
                EMMessage message = adapter.getItem(position);
                if (message.getBody() instanceof FileMessageBody) {
                    startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class)
                            .putExtra("msgbody", (FileMessageBody) message.getBody()));
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etMessage.getText().toString().trim();
                // Input made only of whitespace trims to empty and is not sent.
                if (content.length() > 0) {
                    sendText(content);
                }
            }
        });
        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        // pushActivity above tells DemoHXSDKHelper that this screen shows messages itself, so its
        // own listener stays quiet until popActivity in onPause. This listener is likewise
        // registered only while the screen is in front.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        // Catches up on messages that arrived while the screen was paused.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from GroupDetailsActivity is passed on to this screen's caller, and the chat
        // closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Messages of this conversation refresh the list; a message of another conversation gets the
     * usual notification, which DemoHXSDKHelper holds back while this screen is open.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            EMMessage message = (EMMessage) event.getData();
            // While this screen is pushed, DemoHXSDKHelper's listener returns early, so a message
            // for another conversation has to be handed to the notifier here.
            if (!toChatUsername.equals(message.getUserName())) {
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                return;
            }
        }
        // Offline-message batches always reach this point, whatever conversation they belong to.
        // The adapter must be changed on the UI thread, so refresh is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Marking messages read on every redraw keeps this conversation's unread count at zero
        // while it is open.
        conversation.markAllMessagesAsRead();
        // A fresh ArrayList copy, so changes to the conversation reach the list only on the next
        // refresh.
        adapter.messages = new ArrayList<EMMessage>(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Scrolls to the last, newest row.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * The attributes carry both users' names and pictures, which the conversation list and the
     * notifications read back.
     */
    private void sendText(String content) {
        SystemTempData me = SystemTempData.getInstance(this);
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        // Null names and pictures are sent as empty strings, so each sent message carries all four
        // attributes.
        message.setAttribute("name", me.getName() == null ? "" : me.getName());
        message.setAttribute("img", me.getUserImg() == null ? "" : me.getUserImg());
        message.setAttribute("other_name", friendName == null ? "" : friendName);
        message.setAttribute("other_img", friendUrl == null ? "" : friendUrl);
        // Added to the conversation before sending so that it shows at once; onError removes it
        // again by its id.
        conversation.addMessage(message);
        etMessage.setText("");
        refresh();
        // Success needs no change because the message is already shown. onError posts its work to
        // the UI thread because it changes the list.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conversation.removeMessage(message.getMsgId());
                        refresh();
                        Toast.makeText(ChatActivity.this, getString(R.string.chat_send_failed) + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Friend request to a user who is not a friend yet: to the chat service and, when the caller
     * gave the user's id ("userAddId"), to the app server.
     */
    private void addFriend(final View view) {
        // Hidden at once so the request cannot be sent twice; it is shown again only if the
        // chat-service request fails.
        view.setVisibility(View.GONE);
        MyApplication.getInstance().threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking SDK call run on the pool, with the Add_a_friend string as the
                    // request's reason text.
                    EMContactManager.getInstance().addContact(toChatUsername, getString(R.string.Add_a_friend));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChatActivity.this, getString(R.string.aply_send_succes), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (EaseMobException e) {
                    Log.e("ChatActivity", "add contact: " + e.getMessage());
                    final String error = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                            Toast.makeText(ChatActivity.this, getString(R.string.Request_add_buddy_failure) + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // The server request is sent whatever the chat-service result, and with a null handler, so
        // its outcome is not shown.
        String userAddId = getIntent().getStringExtra("userAddId");
        if (userAddId != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("owner", userAddId);
            MyApplication.getInstance().threadPool.submit(new ApplyAddFriendRunnable(map, null));
        }
    }

    /**
     * Reads only the messages list, which refresh replaces as a whole.
     */
    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.row_chat_message, parent, false);
            }
            // The name shown is the sender's name attribute, or the sender id when that attribute
            // is missing.
            EMMessage message = getItem(position);
            // mine is true when the sender is the logged-in chat user; it decides the row side,
            // the avatar position and which picture loads.
            boolean mine = TextUtils.equals(message.getFrom(), EMChatManager.getInstance().getCurrentUser());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.getStringDate(message.getMsgTime()));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(message.getStringAttribute("name", message.getFrom()));

            String content;
            if (message.getBody() instanceof TextMessageBody) {
                // Text goes through SmileUtils, but toString keeps only the characters and drops
                // any spans.
                content = SmileUtils.getSmiledText(ChatActivity.this, ((TextMessageBody) message.getBody()).getMessage()).toString();
                String shareContent = message.getStringAttribute("message_share_content", "");
                // The text of a shared item follows on a new line.
                if (shareContent.length() > 0) content += "\n" + shareContent;
            } else if (message.getBody() instanceof FileMessageBody) {
                // File rows show the message type and the local file's name.
                content = "[" + message.getType() + "] " + new File(((FileMessageBody) message.getBody()).getLocalUrl()).getName();
            } else {
                content = "[" + message.getType() + "]";
            }
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(content);

            // Own messages on the right with the picture after the text, others on the left.
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            LinearLayout llMessage = (LinearLayout) convertView.findViewById(R.id.ll_message);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            // Rows are recycled across both sides, so the avatar is moved on every bind: index 0
            // puts it before the text, and the child count puts it last.
            llMessage.removeView(avatar);
            llMessage.addView(avatar, mine ? llMessage.getChildCount() : 0);
            // Your own picture comes from the local profile; anyone else's comes from the img
            // attribute of their message.
            String img = mine ? SystemTempData.getInstance(ChatActivity.this).getUserImg() : message.getStringAttribute("img", "");
            // Cancels any load still pending from the row's previous use, so an old picture cannot
            // land in this row.
            Picasso.with(ChatActivity.this).cancelRequest(avatar);
            if (TextUtils.isEmpty(img)) {
                avatar.setImageResource(R.mipmap.default_user_avatar);
            } else {
                Picasso.with(ChatActivity.this).load(img).placeholder(R.mipmap.default_user_avatar).into(avatar);
            }
            return convertView;
        }
    }
}
