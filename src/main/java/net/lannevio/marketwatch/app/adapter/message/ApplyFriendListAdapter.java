/*
 * Lists pending friend and group-join requests, each with accept and reject buttons, and sends the
 * chosen decision to the server on a background thread. A click stores the row's entity in
 * operationUserEntity and sets marking (1 or 2) or groupMarking (3 or 4). It then shows the
 * loading dialog, fills the shared map and submits a FriendShipRunnable or ApplyGroupRunnable to
 * the application thread pool. The runnable answers through mHandler or groupHandler. The handler
 * shows a toast chosen by the marking value, dismisses the dialog and, on success, removes the
 * entity and refreshes. marking, groupMarking, map and operationUserEntity are shared by all rows,
 * so they reflect the most recent click.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.message.ApplyGroupRunnable;
import net.lannevio.marketwatch.app.runnable.message.FriendShipRunnable;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 好友申请适配器
 */
public class ApplyFriendListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference. A successful accept or reject removes the entry from
     * this list directly.
     */
    private List<UserEntity> friendList;
    private ArrayList<ArrayList<Bitmap>> listMap;
    /**
     * Set on every click; both result handlers remove whichever entry it
     * holds when a success arrives.
     */
    private UserEntity operationUserEntity;
    private MyDialog myDialog;//加载对话框
    private TextView loadTextView;
    private Resources resources;
    /**
     * The same map instance is cleared and refilled for each request, then handed to the runnable.
     */
    private Map<String, String> map = new HashMap<>();
    private int marking;//1 添加好友  2 拒绝添加好友
    private int groupMarking;//3 添加群成员 4 拒绝添加群成员

    public ApplyFriendListAdapter(List<UserEntity> friendList, Context context) {
        this.friendList = friendList;
        this.mContext = context;
        resources = mContext.getResources();
        // The dialog is built once here. Its message TextView is kept so each click can set the
        // loading text before the dialog is shown.
        myDialog = new MyDialog(mContext);
        loadTextView = (TextView) myDialog.findViewById(R.id.message);
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.row_invite_msg, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserEntity rowUserEntity = getItem(position);

        holder.name.setText(rowUserEntity.getName());
        // applyStyle "1" shows a group request. Any pending Picasso load for this recycled avatar
        // is cancelled before the default image is set, so a late load for a former row cannot
        // overwrite it.
        if (rowUserEntity.getApplyStyle().equals("1")) {//申请入群
            Picasso.with(mContext).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.default_user_avatar);
            holder.message.setText(mContext.getString(R.string.dfsqjrq));
        } else {//申请添加好友
            // Friend requests load the user image, with the default avatar shown while loading.
            Picasso.with(mContext).load(rowUserEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar
            ).into(holder.avatar);
            holder.message.setText(mContext.getString(R.string.dfqqtjhy));
        }
        // The entry is read again by position at click time into
        // operationUserEntity. Only style "0" goes to the friend call; any other value, not just
        // "1", goes to the group call.
        holder.userAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击同意时，如果是好友申请，调好友接口；如果是群申请，调群接口
                operationUserEntity = getItem(position);
                if (operationUserEntity.getApplyStyle().equals("0")) {
                    loadTextView.setText(resources.getString(R.string.adding));
                    myDialog.show();
                    // marking is set before operationFriendShip because that method writes it into
                    // the request. mHandler reads it later to pick the add or reject toast.
                    marking = 1;
                    operationFriendShip(operationUserEntity);
                } else {
                    loadTextView.setText(resources.getString(R.string.adding));
                    myDialog.show();
                    // groupMarking 3 means accept. applyGroup sends it, and groupHandler uses it
                    // to choose the add toasts.
                    groupMarking = 3;
                    applyGroup(operationUserEntity);
                }
            }
        });
        holder.userReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击拒绝时，如果是好友申请，调拒绝接口；如果是群申请，调群拒绝接口
                operationUserEntity = getItem(position);
                if (operationUserEntity.getApplyStyle().equals("0")) {
                    loadTextView.setText(resources.getString(R.string.refuse_now));
                    myDialog.show();
                    // 2 asks the friend call to reject. mHandler treats any marking other than 1
                    // as a rejection when picking its message.
                    marking = 2;
                    operationFriendShip(operationUserEntity);
                } else {
                    loadTextView.setText(resources.getString(R.string.refuse_now));
                    myDialog.show();
                    groupMarking = 4;
                    applyGroup(operationUserEntity);
                }
            }
        });
        return convertView;
    }

    /**
     * The constructor binds the views to the annotated ids, so the row layout must contain all
     * five ids.
     */
    static class ViewHolder {
        @Bind(R.id.avatar)
        CircleImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.user_reject)
        Button userReject;
        @Bind(R.id.user_add)
        Button userAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 用于接收好友申请列表添加好友或拒绝添加好友按钮的的结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 means failure. A toast is chosen by marking, the dialog is dismissed and
                // the entry stays in the list. Codes other than 0 and 1 match no case, so the
                // dialog is left showing.
                case 1:
                    if (marking == 1) {
                        Toast.makeText(mContext, resources.getString(R.string.add_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, resources.getString(R.string.refuse_fail), Toast.LENGTH_SHORT).show();
                    }
                    myDialog.dismiss();
                    break;
                case 0:
                    if (marking == 1) {
                        Toast.makeText(mContext, resources.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, resources.getString(R.string.refuse_success), Toast.LENGTH_SHORT).show();
                    }
                    myDialog.dismiss();
                    // Removes, by equality, the entity stored at click time rather than a
                    // position, so the removed row is whichever entity the last click recorded.
                    friendList.remove(operationUserEntity);
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 处理好友申请 添加好友或者拒绝
     */
    private void operationFriendShip(UserEntity userEntity) {
        // Cleared first so that groupId and groupApplyId from an earlier group request are not
        // sent with the friend call.
        map.clear();
        map.put("friendId", Integer.toString(userEntity.getID()));
        map.put("token", SystemTempData.getInstance(mContext).getToken());
        map.put("marking", Integer.toString(marking));
        Log.i("test", "friendId=" + map.get("friendId") + ", marking=" + map.get("marking"));
        // The runnable reports to mHandler, whose handleMessage runs on the Looper of the thread
        // that built this adapter.
        MyApplication.getInstance().threadPool.submit(new FriendShipRunnable(map, mHandler));
    }

    /**
     * 用于接收群申请列表添加群成员或群拒绝群成员
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success (0) removes the entry; any other code shows a failure toast. Both dismiss
            // the dialog.
            switch (msg.what) {
                // Although default is written first, it still matches only codes with no case of
                // their own. Code 0 reaches the success case below.
                default:
                    if (groupMarking == 3) {
                        Toast.makeText(mContext, resources.getString(R.string.add_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, resources.getString(R.string.refuse_fail), Toast.LENGTH_SHORT).show();
                    }
                    myDialog.dismiss();
                    break;
                case 0:
                    if (groupMarking == 3) {
                        Toast.makeText(mContext, resources.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, resources.getString(R.string.refuse_success), Toast.LENGTH_SHORT).show();
                    }
                    myDialog.dismiss();
                    friendList.remove(operationUserEntity);
                    notifyDataSetChanged();
                    break;
            }

        }
    };

    /**
     * 处理入群申请 同意或拒绝 对应3，4
     */
    private void applyGroup(UserEntity userEntity) {
        // Cleared first so that a friendId left over from a friend request is not sent along with
        // the group fields.
        map.clear();
        map.put("token", SystemTempData.getInstance(mContext).getToken());
        map.put("groupId", userEntity.getGroupId());
        map.put("marking", Integer.toString(groupMarking));
        map.put("groupApplyId", userEntity.getGroupApplyId());
        // The result goes to groupHandler rather than mHandler, so the group path's messages are
        // chosen by groupMarking, not marking.
        MyApplication.getInstance().threadPool.submit(new ApplyGroupRunnable(map, groupHandler));
    }
}
