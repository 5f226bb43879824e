/*
 * Shows the members of a group or chat room as a single-choice list and removes the chosen member
 * after a confirmation popup. The intent supplies the member list, the group ID and whether the
 * target is a group. The adapter is built on that same list object, so removing from it changes
 * what the list shows. A row tap toggles that row in the adapter's check array and clears the
 * rest, and the remove area copies the checked index into checkedPosition. The popup's OK button
 * then queues the removal request on the app thread pool, posts the removed UserEntity on EventBus
 * and refreshes the list and member count.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.message.AddChatRoomRunnable;
import net.lannevio.marketwatch.app.runnable.message.OperationGroupRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;

public class GroupManagerActivity extends BaseActivity {

    private PickContactAdapter contactAdapter;

    private String groupId;

    private TextView tvQzName;

    RelativeLayout containerRemove;

    /**
     * Index of the member chosen for removal, or -1 when none is chosen; set by the remove-area
     * click and read again by the popup's OK button.
     */
    private int checkedPosition = -1;

    private ImageView ivDelCy;

    /**
     * List read from the intent. The adapter holds this same object, so remove() here also shrinks
     * what getCount() reports.
     */
    List<UserEntity> groupList;
    /**
     * True for a group and false for a chat room, defaulting to true when the intent has no
     * isGroup extra; it picks which removal request the OK button sends.
     */
    private boolean isGroup;

    /**
     * Whether any row is checked after the latest row tap; it only decides which remove icon is
     * shown.
     */
    private boolean hasCheckedMember = false;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this,R.color.top_bar_color);
        setContentView(R.layout.activity_group);
        ListView lvGroupManager = (ListView) findViewById(R.id.lv_group_manager);
        containerRemove = (RelativeLayout) findViewById(R.id.container_remove);
        tvQzName = (TextView) findViewById(R.id.tv_qz_name);
        ivDelCy = (ImageView) findViewById(R.id.iv_del_cy);
        groupList = (List<UserEntity>) getIntent().getSerializableExtra("groupUserList");
        groupId = getIntent().getStringExtra("groupId");
        isGroup = getIntent().getBooleanExtra("isGroup",true);
        contactAdapter = new PickContactAdapter(groupList);
        lvGroupManager.setAdapter(contactAdapter);

        // The label is the member string followed by the count in parentheses, so a five-member
        // list ends in (5); it is rewritten after each removal.
        tvQzName.setText(getString(R.string.chengyuan)+"("+groupList.size()+")");

        lvGroupManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int i;
                // Single choice: the tapped row flips and every other row is cleared. With [false,
                // true, false], tapping row 1 gives all false, and tapping row 2 gives [false,
                // false, true].
                for (i=0;i<contactAdapter.isCheckedArray.length;i++) {
                    if (position==i) {
                        if (contactAdapter.isCheckedArray[position]) {
                            contactAdapter.isCheckedArray[i]=false;
                        } else {
                            contactAdapter.isCheckedArray[i]=true;
                        }
                    } else {
                        contactAdapter.isCheckedArray[i] = false;
                    }
                }
                contactAdapter.notifyDataSetChanged();
                // The scan breaks on the first checked row, so i only reaches the array length
                // when nothing is checked, which is the case handled just below.
                for (i=0;i<contactAdapter.isCheckedArray.length;i++){
                    if (contactAdapter.isCheckedArray[i]) {
                        hasCheckedMember = true;
                        break;
                    }
                }
                if(i==contactAdapter.isCheckedArray.length)
                    hasCheckedMember = false;
                Log.i("test",hasCheckedMember+"  hasCheckedMember ");
                if (hasCheckedMember){
                    ivDelCy.setImageResource(R.mipmap.mm_title_remove);
                } else {
                    ivDelCy.setImageResource(R.mipmap.delete_unselected);
                }
            }
        });

        containerRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before each scan so an index from an earlier tap is not reused; since row
                // taps keep at most one row checked, the first true entry is the selected member.
                checkedPosition = -1;
                for (int i=0;i<contactAdapter.isCheckedArray.length;i++) {
                    if (contactAdapter.isCheckedArray[i]) {
                        checkedPosition = i;
                        break;
                    }
                }
                if (checkedPosition!=-1) {
                    showtichu();
                } else {
                    Toast.makeText(GroupManagerActivity.this,getString(R.string.tstc),Toast.LENGTH_LONG).show();
                }
            }
        });




    }

    /**
     * Builds a full-screen confirmation popup from del_alert_dialog with its title hidden. The OK
     * button removes the member at checkedPosition.
     */
    private void showtichu() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.del_alert_dialog, null);

        // Full-screen focusable popup, shown centered and not clipped to the screen; the
        // background drawable is set next to outside-touchable, which older Android versions need
        // before an outside touch dismisses a popup.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

        EditText view3 = (EditText) popupView.findViewById(R.id.edit);

        // The title is hidden and only the message text is filled in; the image and edit views are
        // looked up but left as the layout defines them.
        mTextView.setVisibility(View.GONE);
        alert_message.setText(getString(R.string.qrtc));

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the member at checkedPosition is read for the request and for the
                // EventBus post before it is removed, because after remove() that index points at
                // the next member.
                if (checkedPosition!=-1) {
                    // Groups address the member by nick, both in the EaseMob call and in the
                    // server request.
                    if (isGroup) {
                        deleteMembersFromGroup(groupList.get(checkedPosition).getUserNick());
                        UserEntity userEntity = groupList.get(checkedPosition);
                        EventBus.getDefault().post(userEntity);
                        groupList.remove(checkedPosition);
                        // Clears every check so the row that moves into the removed index does not
                        // show as selected.
                        contactAdapter.setIscheckeFalse();
                        contactAdapter.notifyDataSetChanged(groupList);
                        tvQzName.setText(getString(R.string.chengyuan)+"("+groupList.size()+")");
                        popupWindow.dismiss();
                    } else {
                        //是否拉去出聊天室
                        int memberId = groupList.get(checkedPosition).getID();
                        // Chat rooms address the member by numeric ID sent as decimal text; an ID
                        // of 1024 goes out as "1024".
                        operationChatUser(Integer.toString(memberId), 0);
                        UserEntity userEntity = groupList.get(checkedPosition);
                        EventBus.getDefault().post(userEntity);
                        groupList.remove(checkedPosition);
                        contactAdapter.setIscheckeFalse();
                        contactAdapter.notifyDataSetChanged(groupList);
                        tvQzName.setText(getString(R.string.chengyuan)+"("+groupList.size()+")");
                        popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(GroupManagerActivity.this,getString(R.string.tstc),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Removes the member through the EaseMob SDK, whose blocking call runs on the app thread pool,
     * and reports the removal to the server. A failed SDK call is only printed, and the server call
     * still runs.
     */
    protected void deleteMembersFromGroup(final String userNicks) {
        MyApplication.getInstance().threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    EMChatManager.getInstance().removeUserFromGroup(groupId, userNicks);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        });
        // Queued from the calling thread right after the SDK task, not from inside it, so the
        // server request does not wait for the SDK call.
        operationGroupUser(userNicks,0);
    }

    /**
     * Builds the form for the server's group-member request (token from SystemTempData, groupId,
     * userNick and marking as decimal text) and runs OperationGroupRunnable on the pool with
     * mHandler; removals pass marking 0.
     */
    private void operationGroupUser(String userNicks,int marking){
        HashMap<String, String> map = new HashMap<>();
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("groupId",groupId);
        map.put("userNick",userNicks);
        map.put("marking",Integer.toString(marking));
        MyApplication.getInstance().threadPool.submit(new OperationGroupRunnable(map, mHandler));
    }

    /**
     * Same form as operationGroupUser, but the member goes under the userId key and the request
     * runs as AddChatRoomRunnable; the parameter named userNicks carries the member ID text, and
     * removals pass marking 0.
     */
    private void operationChatUser(String userNicks, int marking) {
        HashMap<String, String> map = new HashMap<>();
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("groupId",groupId);
        map.put("userId",userNicks);
        map.put("marking",Integer.toString(marking));
        MyApplication.getInstance().threadPool.submit(new AddChatRoomRunnable(map, mHandler));
    }

    /**
     * Adapter over the member list that keeps one check flag per row in isCheckedArray, indexed by
     * position; the flag array is sized from the list once, when the adapter is built.
     */
    private class PickContactAdapter extends BaseAdapter {


        private List<UserEntity> listUser;
        /**
         * Public so the activity's listeners read and write the flags directly.
         */
        public boolean[] isCheckedArray;

        public PickContactAdapter(List<UserEntity> listUser) {
            this.listUser = listUser;
            isCheckedArray = new boolean[listUser.size()];
            initcheck();
        }

        /**
         * Sets every flag to false, with the same effect as setIscheckeFalse.
         */
        public void initcheck() {
            for (int i = 0; i < isCheckedArray.length; i++) {
                isCheckedArray[i] = false;
            }
        }

        public void setIscheckeFalse() {
            for (int i = 0; i < isCheckedArray.length; i++) {
                isCheckedArray[i] = false;
            }
        }


        @Override
        public int getCount() {
            return listUser.size();
        }

        @Override
        public Object getItem(int i) {
            return listUser.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row IDs are plain positions, so they shift when a member is removed.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;

            // Rows are recycled: a row is inflated only when no convertView is passed, and its
            // child views are cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GroupManagerActivity.this).inflate(R.layout.group_contact_with_checkbox, null);

                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
                holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
                holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
                holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UserEntity user = (UserEntity) getItem(position);

            if (!TextUtils.isEmpty(user.getUserImg())) {

                Picasso.with(GroupManagerActivity.this)
                        .load(user.getUserImg())
                        .placeholder(R.mipmap.default_user_avatar)
                        .into(holder.avatar);
            } else {
                // Rows without an image URL still go through Picasso with the same placeholder, so
                // a recycled row does not keep the previous user's avatar.
                Picasso.with(GroupManagerActivity.this)
                        .load("ttt")
                        .placeholder(R.mipmap.default_user_avatar)
                        .into(holder.avatar);

            }


            holder.nameTextview.setText(user.getName());

            // The checkbox icon comes from this position's flag, so notifyDataSetChanged() after a
            // row tap redraws every row's checked state.
            if (isCheckedArray[position]) {
                holder.checkbox.setImageResource(R.mipmap.dx_checkbox_on);
            } else {
                holder.checkbox.setImageResource(R.mipmap.dx_checkbox_off);
            }

            return convertView;
        }

        /**
         * Replaces the flag array and redraws; the list is left as it is.
         */
        public void notifyDataSetChanged(boolean[] isCheckedArray) {
            this.isCheckedArray = isCheckedArray;
            notifyDataSetChanged();
        }

        /**
         * Swaps in the given list and redraws; the flag array keeps its current length.
         */
        public void notifyDataSetChanged(List<UserEntity> listUser) {
            this.listUser = listUser;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            ImageView avatar;
            TextView unreadMsgView;
            TextView nameTextview;
            TextView tvHeader;
            ImageView checkbox;
        }


    }

}
