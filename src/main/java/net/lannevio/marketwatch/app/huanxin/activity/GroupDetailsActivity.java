/*
 * Shows and edits one group's or chat room's details. Runnables submitted to the application's
 * thread pool report back to two handlers. load() asks for the details, and mHandler's message 0
 * runs show(), which resets the group, the members, the administrator names and the
 * room/owner/admin flags that the click listeners read. For a chat room, show() also asks for the
 * chat service's record. Each change made here replies to mHandler, which reloads on success;
 * leave and dissolve reply to leaveHandler. Until the first details arrive, group is null and the
 * flags are false, so the owner- and admin-only listeners do nothing.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatRoom;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.huanxin.GroupInfo;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.ECMChatRoomRunnable;
import net.lannevio.marketwatch.app.runnable.RemoveChatRoomRunnable;
import net.lannevio.marketwatch.app.runnable.UploadImgGroupRunnable;
import net.lannevio.marketwatch.app.runnable.message.DelChatRoomRunnable;
import net.lannevio.marketwatch.app.runnable.message.GroupInfoRunnable;
import net.lannevio.marketwatch.app.runnable.message.IsPublicGroupsRunnable;
import net.lannevio.marketwatch.app.runnable.message.RemoveAdministratorsRunnable;
import net.lannevio.marketwatch.app.runnable.message.SetAdministratorsRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.ImageUtil;

/**
 * The details of a group or chat room ("groupId"), opened from its chat: picture, name, summary,
 * public state and members as private/groupInfo gives them (a chat room also as the chat service
 * knows it). Its owner renames it (EditActivity), edits the summary (UpdateGroupSummaryActivity),
 * makes it public or not and changes the picture; the owner or a chat-room administrator removes
 * members (GroupManagerActivity) and, in a chat room, taps a member to make or unmake an
 * administrator. A chat-room member leaves it, its owner dissolves it; both end with result 1.
 */
public class GroupDetailsActivity extends HuanXinBaseActivity {

    /**
     * Read once from the launching intent; params() puts it into every request this screen sends.
     */
    private String groupId;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvSummary;
    private TextView tvMembers;
    private CheckBox cbPublic;
    private ImageView ivImg;
    /**
     * Null until the first message 0; code that reads it is reached only after show() has run,
     * either through the owner/admin flags or because the member list is filled.
     */
    private GroupInfo.GroupEntity group;
    /**
     * Replaced as a whole by each show(); the list rows are built in this order, so a row position
     * is also an index into it.
     */
    private List<UserEntity> members = new ArrayList<>();
    /**
     * User nicks parsed from the group's comma-separated administrators string; members are
     * matched against it by getUserNick(), not by name or ID.
     */
    private List<String> admins = new ArrayList<>();
    /**
     * True when the group's identify is "2"; this turns on leave/dissolve and administrator
     * changes.
     */
    private boolean room;
    /**
     * True for chatRole 1 only.
     */
    private boolean owner;
    /**
     * True for any chatRole above 0, so an owner is always an admin too.
     */
    private boolean admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_group_details);
        groupId = getIntent().getStringExtra("groupId");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_group_name);
        tvSummary = (TextView) findViewById(R.id.tv_group_summary);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        cbPublic = (CheckBox) findViewById(R.id.cb_public);
        ivImg = (ImageView) findViewById(R.id.iv_group_img);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner) {
                    // Request code 1; onActivityResult reloads for every code other than the
                    // picture pick, whatever the result.
                    startActivityForResult(new Intent(GroupDetailsActivity.this, EditActivity.class).putExtra("groupId", groupId)
                            .putExtra("title", getString(R.string.chat_group_name)).putExtra("data", group.getGname()), 1);
                }
            }
        });
        tvSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner) {
                    // The extra key "grupSummary" is spelled as the receiving screen reads it;
                    // request code 2.
                    startActivityForResult(new Intent(GroupDetailsActivity.this, UpdateGroupSummaryActivity.class)
                            .putExtra("groupId", groupId).putExtra("grupSummary", group.getSummary()), 2);
                }
            }
        });
        cbPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = params();
                // Reads the box after the click has toggled it: checked sends "0" (public),
                // unchecked sends "1". Reply 3 reloads, and reply 4 toggles the box back.
                map.put("isPublic", cbPublic.isChecked() ? "0" : "1");
                MyApplication.getInstance().threadPool.submit(new IsPublicGroupsRunnable(map, mHandler));
            }
        });
        findViewById(R.id.ll_group_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner) {
                    // Starts the picker with Crop.REQUEST_PICK, which onActivityResult treats as
                    // the picture upload path.
                    Crop.pickImage(GroupDetailsActivity.this);
                }
            }
        });
        tvMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // admin also covers the owner; the screen gets a copy of the members and isGroup,
                // which is the negation of room.
                if (admin) {
                    startActivityForResult(new Intent(GroupDetailsActivity.this, GroupManagerActivity.class).putExtra("groupId", groupId)
                            .putExtra("isGroup", !room).putExtra("groupUserList", new ArrayList<>(members)), 3);
                }
            }
        });
        ((ListView) findViewById(R.id.lv_members)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match the members list because show() builds the names in the same
                // order.
                UserEntity member = members.get(position);
                // Only in chat rooms, only for admins, and never on the owner's own row, found by
                // comparing the nick with the owner's nick.
                if (room && admin && !member.getUserNick().equals(group.getOwnerUserNick())) {
                    confirmAdmin(member);
                }
            }
        });
        findViewById(R.id.btn_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = params();
                // The leaving user is the signed-in user, taken from SystemTempData, not a chosen
                // member.
                map.put("userId", Integer.toString(SystemTempData.getInstance(GroupDetailsActivity.this).getID()));
                map.put("marking", "4");
                // Replies go to leaveHandler, which closes the screen on success.
                MyApplication.getInstance().threadPool.submit(new RemoveChatRoomRunnable(map, leaveHandler));
            }
        });
        findViewById(R.id.btn_dissolve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = params();
                map.put("marking", "2");
                // No userId is sent; the request names only the token, the group and marking "2".
                MyApplication.getInstance().threadPool.submit(new DelChatRoomRunnable(map, leaveHandler));
            }
        });
        load();
    }

    /**
     * Builds a new map on each call, so callers can add keys without one request's keys leaking
     * into another.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("groupId", groupId);
        return map;
    }

    private void load() {
        MyApplication.getInstance().threadPool.submit(new GroupInfoRunnable(params(), mHandler));
    }

    private void show(GroupInfo info) {
        group = info.getGroupEntity();
        // A null member list becomes empty, so the loop and the count below show zero members.
        members = info.getT() == null ? new ArrayList<UserEntity>() : info.getT();
        // For example, "a,b" gives [a, b]; Arrays.asList is fixed-size, which is enough here
        // because the list is only read.
        admins = TextUtils.isEmpty(group.getAdministrators()) ? new ArrayList<String>() : Arrays.asList(group.getAdministrators().split(","));
        room = "2".equals(group.getIdentify());
        owner = group.getChatRole() == 1;
        // For example, chatRole 2 makes the user an admin but not the owner, and chatRole 0 gives
        // neither role.
        admin = group.getChatRole() > 0;
        tvTitle.setText(group.getGname());
        tvName.setText(group.getGname());
        tvSummary.setText(group.getSummary());
        // "0" means public, the same mapping the checkbox listener sends.
        cbPublic.setChecked("0".equals(group.getIsPublic()));
        cbPublic.setEnabled(owner);
        // An empty picture URL leaves the current image, so a bitmap just picked and shown stays
        // in place after the reload.
        if (!TextUtils.isEmpty(group.getGroupImg())) {
            Picasso.with(this).load(group.getGroupImg()).placeholder(R.mipmap.group_icon).into(ivImg);
        }
        List<String> names = new ArrayList<>();
        for (UserEntity m : members) {
            // Admins get the chat_admin label appended after a space; everyone else shows just
            // their name.
            names.add(admins.contains(m.getUserNick()) ? m.getName() + " " + getString(R.string.chat_admin) : m.getName());
        }
        ((ListView) findViewById(R.id.lv_members)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        tvMembers.setText(getString(R.string.chengyuan) + "(" + members.size() + ")");
        // Leave is shown only to non-owners of a chat room, and dissolve only to its owner;
        // ordinary groups show neither button.
        findViewById(R.id.btn_leave).setVisibility(room && !owner ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_dissolve).setVisibility(room && owner ? View.VISIBLE : View.GONE);
        if (room) {
            // Reply 6 replaces the title with the name the chat service holds for the room.
            MyApplication.getInstance().threadPool.submit(new ECMChatRoomRunnable(params(), mHandler));
        }
    }

    private void confirmAdmin(final UserEntity member) {
        // The choice between removing and granting admin is fixed when the dialog opens, from the
        // admins list as loaded at that moment.
        final boolean isAdmin = admins.contains(member.getUserNick());
        new android.app.AlertDialog.Builder(this)
                .setTitle(member.getName())
                .setMessage(isAdmin ? R.string.chat_remove_admin : R.string.chat_set_admin)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = params();
                        // The server call uses the member's numeric ID, although admin status is
                        // tracked by nick.
                        map.put("userId", Integer.toString(member.getID()));
                        MyApplication.getInstance().threadPool.submit(isAdmin
                                ? new RemoveAdministratorsRunnable(map, mHandler) : new SetAdministratorsRunnable(map, mHandler));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A picked picture goes up as the group's picture; the name, summary and member screens bring
     * the details up to date.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name, summary and member screens (codes 1, 2 and 3) trigger a reload even when they
        // were cancelled.
        if (requestCode != Crop.REQUEST_PICK) {
            load();
        } else if (resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The picture is shown before it is uploaded; the upload runnable gets the
                // activity itself rather than mHandler.
                ivImg.setImageBitmap(bitmap);
                Map<String, String> map = params();
                // The whole bitmap is sent as a Base64 string in the request map.
                map.put("groupImg", ImageUtil.bitmapToBase64(bitmap));
                MyApplication.getInstance().threadPool.submit(new UploadImgGroupRunnable(map, this));
            } catch (IOException e) {
                // A failed read is only logged, and the shown picture is left unchanged.
                Log.e("GroupDetailsActivity", "picture: " + e.getMessage());
            }
        }
    }

    /** 0 the details, 1 not loaded, 3/4 public state saved or not, 6 the chat room, 7/8 administrator changed or not. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    show((GroupInfo) msg.obj);
                    break;
                case 3:
                case 7:
                    Toast.makeText(GroupDetailsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // A confirmed change reloads, so the public box and the admin labels come from
                    // the server.
                    load();
                    break;
                case 4:
                    Toast.makeText(GroupDetailsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Undoes the toggle the user's click made, because the server kept the old
                    // state.
                    cbPublic.setChecked(!cbPublic.isChecked());
                    break;
                case 6:
                    EMChatRoom chatRoom = (EMChatRoom) msg.obj;
                    tvTitle.setText(chatRoom.getName());
                    break;
                // A failed load (1) leaves whatever was shown before in place.
                case 1:
                case 8:
                    Toast.makeText(GroupDetailsActivity.this, R.string.system_error_waite, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /** 0: the member has left or the owner dissolved the chat room; 1: dissolving failed. */
    private Handler leaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any code other than 0 keeps the screen open with an error toast.
            if (msg.what != 0) {
                Toast.makeText(GroupDetailsActivity.this, R.string.system_error_waite, Toast.LENGTH_SHORT).show();
                return;
            }
            // The result is set before finish() so the caller receives code 1.
            setResult(1);
            finish();
        }
    };
}
