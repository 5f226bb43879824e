/*
 * Backs a ranked list of users, where each row shows an avatar, name, summary, product, group
 * badge, prediction count and rank badge, plus either grade details or a fixed icon depending on
 * orderParam. Tapping a row's rl_fsq area opens a group chat when the user is logged in and
 * ifConcern is 1; otherwise it shows a follow popup or the login popup. Confirming the follow
 * popup posts an EventBus notice and submits FocusFansRunnable to the application thread pool,
 * handing it mHandler. mHandler's case 11 opens the chat from a newline-joined group id and name.
 * The map field holds both the EventBus payload and the request parameters, and it is cleared
 * before each use.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.user.FocusFansRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class MasterAdapter extends BaseAdapter {

    private List<MasterEntity> masterList;


    private Context mContext;
    private Resources mResources;
    /**
     * getView overwrites userGroupId for each bound row, and the handler overwrites both fields on
     * message 11; only the handler reads them, to open the chat.
     */
    private String userName;
    private String userGroupId;

    /**
     * Compared with "2" in getView to choose between grade details and the fixed icon;
     * notifyDataSetChanged replaces it together with the list.
     */
    private String orderParam;

    /**
     * Holds the single-key payload posted to EventBus when the follow button is pressed, and later
     * the owner, marking and token parameters for FocusFansRunnable.
     */
    private Map<String,String> map = new HashMap<>();


    /**
     * The context is kept for inflating rows, loading images, reading colors and starting
     * ChatActivity.
     */
    public MasterAdapter(Context mContext, List<MasterEntity> masterList, String orderParam) {
        this.mContext = mContext;
        mResources = mContext.getResources();
        this.masterList = masterList;
        this.orderParam = orderParam;
    }

    @Override
    public int getCount() {
        return masterList.size();
    }

    @Override
    public MasterEntity getItem(int position) {
        return masterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Declared final so the click listener set below captures this row's entity.
        final MasterEntity masterEntity = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.master_order_item,parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            viewHolder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
            viewHolder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.ivBit = (ImageView) convertView.findViewById(R.id.iv_bit);
            viewHolder.tvStarSize = (TextView) convertView.findViewById(R.id.tv_grade_size);
            viewHolder.tvGradeName = (TextView) convertView.findViewById(R.id.tv_grade_name);
            viewHolder.tv_ycz = (TextView) convertView.findViewById(R.id.tv_ycz);
            viewHolder.rl_fsq = (RelativeLayout) convertView.findViewById(R.id.rl_fsq);
            viewHolder.ivGradeMetal = (ImageView) convertView.findViewById(R.id.iv_grade_metal);
            viewHolder.tv_pm = (TextView) convertView.findViewById(R.id.tv_pm);
            viewHolder.tv_pro = (TextView) convertView.findViewById(R.id.tv_pro);
            viewHolder.tv_pbmc = (TextView) convertView.findViewById(R.id.tv_pbmc);
            viewHolder.ll_ycz = (LinearLayout) convertView.findViewById(R.id.ll_ycz);
            viewHolder.iv_pm = (ImageView) convertView.findViewById(R.id.iv_pm);
            viewHolder.iv_pb = (ImageView) convertView.findViewById(R.id.iv_pb);
            viewHolder.iv_first_country = (ImageView) convertView.findViewById(R.id.iv_first_country);
            viewHolder.iv_second_country = (ImageView) convertView.findViewById(R.id.iv_second_country);
            viewHolder.iv_zhuang = (ImageView) convertView.findViewById(R.id.iv_zhuang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For an empty avatar link, any pending Picasso load on the recycled icon is cancelled
        // before the default is set, so an earlier row's image cannot arrive late and replace it.
        if (!TextUtils.isEmpty(masterEntity.getUserImg())) {
            Picasso.with(mContext).load(masterEntity.getUserImg())
                    .placeholder(R.mipmap.default_user_avatar).into(viewHolder.userIcon);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.userIcon);
            viewHolder.userIcon.setImageResource(R.mipmap.default_user_avatar);
        }
        String temp = mContext.getResources().getString(R.string.shangchang);
        // Cleared when the product name is empty, so a recycled row never keeps earlier text.
        if(!TextUtils.isEmpty(masterEntity.getProdName())){
            viewHolder.tv_pro.setText(temp + masterEntity.getProdName());
        } else {
            viewHolder.tv_pro.setText("");
        }
        userGroupId = masterEntity.getGroupId();
        // The first group id selects a small badge from DataUtil.getSmallGroupImg, and the first
        // group name labels it; the label is cleared when the name list is null.
        if (!TextUtils.isEmpty(masterEntity.getUgroupId()[0])) {
            viewHolder.iv_pb.setImageResource(DataUtil.getSmallGroupImg().get(masterEntity.getUgroupId()[0]));
            if (masterEntity.getUgroupName() != null) {
                viewHolder.tv_pbmc.setText(masterEntity.getUgroupName().get(0));
            } else {
                viewHolder.tv_pbmc.setText("");
            }
        } else {
            // Both are cleared so a recycled row does not keep a previous badge.
            viewHolder.iv_pb.setImageDrawable(null);
            viewHolder.tv_pbmc.setText("");
        }
        // Shown only when the prediction count parses to a positive integer; for example, "3"
        // shows the row with text "3", and "0" hides it.
        if (Integer.valueOf(masterEntity.getPredicting()) > 0) {
            viewHolder.ll_ycz.setVisibility(View.VISIBLE);
            viewHolder.tv_ycz.setText(masterEntity.getPredicting());
        } else {
            viewHolder.ll_ycz.setVisibility(View.GONE);
        }
        viewHolder.tvAuthor.setText(masterEntity.getName());
        viewHolder.tvSummary.setText(masterEntity.getSummary());

        // A new listener is set on every bind, replacing the one a recycled row carried, so a
        // click acts on the current entity.
        viewHolder.rl_fsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = SystemTempData.getInstance(mContext).getLoginState();
                if (isLogin) {
                    // A value of 1 opens the group chat directly with chatType 2; any other value
                    // shows the follow popup first.
                    if (masterEntity.getIfConcern() == 1) {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", masterEntity.getGroupId());
                        intent.putExtra("gname", masterEntity.getGname());
                        mContext.startActivity(intent);
                    } else {
                        showFansPopupWindow(masterEntity);
                    }
                } else {
                    LoginPopupWindow.getInstance(mContext);
                }
            }
        });
        // When the order number is empty, the rank views are hidden and the border is reset.
        if (!TextUtils.isEmpty(masterEntity.getOrderNum())) {
            // Any rank below 4 gets an image badge and a border width of 1. Rank 1 gets pm_one
            // with color dy, rank 2 gets pm_two with der, and other values below 4 get pm_three
            // with dsan. Higher ranks, such as "7", show the number as text with a white border.
            if (Integer.valueOf(masterEntity.getOrderNum()) < 4) {
                if (Integer.valueOf(masterEntity.getOrderNum()) == 1) {
                    viewHolder.tv_pm.setVisibility(View.GONE);
                    viewHolder.iv_pm.setVisibility(View.VISIBLE);
                    viewHolder.iv_pm.setBackground(null);
                    viewHolder.iv_pm.setBackgroundResource(R.mipmap.pm_one);
                    viewHolder.userIcon.setBorderColor(mContext.getResources().getColor(R.color.dy));
                    viewHolder.userIcon.setBorderWidth(1);
                } else if (Integer.valueOf(masterEntity.getOrderNum()) == 2) {
                    viewHolder.tv_pm.setVisibility(View.GONE);
                    viewHolder.iv_pm.setVisibility(View.VISIBLE);
                    viewHolder.iv_pm.setBackground(null);
                    viewHolder.iv_pm.setBackgroundResource(R.mipmap.pm_two);
                    viewHolder.userIcon.setBorderColor(mContext.getResources().getColor(R.color.der));
                    viewHolder.userIcon.setBorderWidth(1);
                } else {
                    viewHolder.tv_pm.setVisibility(View.GONE);
                    viewHolder.iv_pm.setVisibility(View.VISIBLE);
                    viewHolder.iv_pm.setBackground(null);
                    viewHolder.iv_pm.setBackgroundResource(R.mipmap.pm_three);
                    viewHolder.userIcon.setBorderColor(mContext.getResources().getColor(R.color.dsan));
                    viewHolder.userIcon.setBorderWidth(1);
                }
            } else {
                viewHolder.tv_pm.setVisibility(View.VISIBLE);
                viewHolder.iv_pm.setVisibility(View.GONE);
                viewHolder.tv_pm.setText(masterEntity.getOrderNum());
                viewHolder.userIcon.setBorderColor(mContext.getResources().getColor(R.color.white_color));
            }
        } else {
            viewHolder.tv_pm.setVisibility(View.GONE);
            viewHolder.iv_pm.setVisibility(View.GONE);
            viewHolder.userIcon.setBorderColor(mContext.getResources().getColor(R.color.white_color));
        }
        // Any orderParam other than "2" shows grade details; "2" shows the zhuang icon and the
        // star count instead.
        if (!orderParam.equals("2")) {
            viewHolder.iv_zhuang.setVisibility(View.GONE);
            // Entries whose division type equals "wudengji" hide the metal, bit and grade-name
            // views and put the division name in the star text. Other entries show the metal image
            // that Utility.getResId resolves from the type within R.mipmap, and star text such as
            // "X5" for a star value of 5.
            if (masterEntity.getDivisionType().equals("wudengji")) {
                viewHolder.ivGradeMetal.setVisibility(View.GONE);
                viewHolder.ivBit.setVisibility(View.GONE);
                viewHolder.tvGradeName.setVisibility(View.GONE);
                viewHolder.tvStarSize.setText(masterEntity.getDivisionName());
            } else {
                viewHolder.ivGradeMetal.setVisibility(View.VISIBLE);
                viewHolder.ivGradeMetal.setImageResource(Utility.getResId(masterEntity.getDivisionType(),
                        R.mipmap.class));
                viewHolder.ivBit.setVisibility(View.VISIBLE);
                viewHolder.tvStarSize.setText("X"+masterEntity.getStar());
                viewHolder.tvGradeName.setVisibility(View.VISIBLE);
                viewHolder.tvGradeName.setText(masterEntity.getDivisionName());
            }
        } else {
            viewHolder.iv_zhuang.setVisibility(View.VISIBLE);
            viewHolder.iv_zhuang.setImageResource(R.mipmap.zhuang);
            viewHolder.ivGradeMetal.setVisibility(View.GONE);
            viewHolder.tvGradeName.setVisibility(View.GONE);
            viewHolder.tvStarSize.setText("X"+masterEntity.getStar());
        }
        return convertView;
    }

    /**
     * 显示关注粉丝PopupWindow
     */
    private void showFansPopupWindow(final MasterEntity masterEntity) {
        // Inflated on each call, so every tap on an entry that is not followed builds a fresh
        // popup.
        View focusView = LayoutInflater.from(mContext).inflate(R.layout.alert_fans_dialog, null);
        final PopupWindow focusWindow = new PopupWindow(focusView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        focusWindow.setFocusable(true);
        focusWindow.setOutsideTouchable(true);
        focusWindow.setClippingEnabled(false);
        // An empty BitmapDrawable background is what lets a PopupWindow respond to outside touches
        // and the back key on older platform versions.
        focusWindow.setBackgroundDrawable(new BitmapDrawable());
        focusWindow.setAnimationStyle(R.style.windowAnimation);
        // Shown horizontally centered and offset vertically by the result of ScreenUtils.px2dp
        // applied to -440.
        focusWindow.showAtLocation(focusView, Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.px2dp(
                mContext, -440.0F));
        final Button btnFocus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) focusView.findViewById(R.id.btn_cancel);
        TextView titleView = (TextView) focusView.findViewById(R.id.tv_title);
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while ifConcern is 0. The popup closes, and the map is cleared and
                // refilled with the operation_focus_user key for the EventBus post; focusPerson
                // then clears the map again for the request.
                if (masterEntity.getIfConcern() == 0) {
                    focusWindow.dismiss();
                    map.clear();
                    map.put("operation_focus_user","operation_focus_user");
                    EventBus.getDefault().post(map);
                    focusPerson(masterEntity);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();
            }
        });
    }

    /**
     * 关注好友
     */
    private void focusPerson(MasterEntity mUserEntity) {
        // owner is the entity's numeric ID as text, marking is fixed at "1", and token comes from
        // SystemTempData; the group id and name are passed to the runnable separately, along with
        // mHandler.
        map.clear();
        map.put("owner", Integer.toString(mUserEntity.getID()));
        map.put("marking", Integer.toString(1));
        map.put("token", SystemTempData.getInstance(mContext).getToken());
        MyApplication.getInstance().threadPool.submit(new FocusFansRunnable(map, mHandler, mUserEntity.getGroupId(), mUserEntity.getGname()));
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the adapter; messages sent from the thread pool are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    // msg.obj holds "groupId\ngroupName"
                    String temp = (String) msg.obj;
                    // For example, obj "g7\nTraders" gives group id "g7" and name "Traders"; a
                    // chat opens only when the group id part is non-empty.
                    userGroupId = temp.split("\n")[0];
                    userName = temp.split("\n")[1];
                    if (!TextUtils.isEmpty(userGroupId)) {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", userGroupId);
                        intent.putExtra("gname", userName);
                        mContext.startActivity(intent);
                        Log.i("groupId", userGroupId + " " + userName);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    static class ViewHolder {
        TextView tvAuthor;
        TextView tvSummary;
        CircleImageView userIcon;
        ImageView ivBit;
        TextView tvStarSize;
        TextView tvGradeName;
        TextView tv_ycz;
        RelativeLayout rl_fsq;
        ImageView ivGradeMetal;
        TextView tv_pm;
        TextView tv_pro;
        TextView tv_pbmc;
        LinearLayout ll_ycz;
        ImageView iv_pm;
        ImageView iv_pb;
        ImageView iv_first_country;
        ImageView iv_second_country;
        ImageView iv_zhuang;
    }

    /**
     * Replaces both the list and orderParam before the refresh, so every row is rebound with the
     * new display mode.
     */
    public void notifyDataSetChanged(List<MasterEntity> masterList, String orderParam) {
        this.masterList = masterList;
        this.orderParam = orderParam;
        super.notifyDataSetChanged();
    }
}
