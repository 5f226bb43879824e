/*
 * Shows a ranked list of users in an XListView, with a row for the current user's own rank, and
 * switches between three orderings by tab clicks. A tab click, onLoadMore or onSetChanged calls
 * loadData, which fills the shared request map and submits a MasterOrderRunnable to the
 * application thread pool. Its reply reaches mHandler only if no newer request was issued, and
 * mHandler replaces or appends masterList and refreshes the adapter and the own-rank row. bindData
 * installs a supplied first page directly. onActivityCreated must run before clicks, replies or
 * bindData, since it creates resource and myDialog.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.MasterAdapter;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.MasterOrderRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 高手榜
 */
public class MasterOrderFragment extends LazyFragment implements XListView.IXListViewListener,View.OnClickListener {
    /**
     * Bound to the id_stickynavlayout_innerscrollview view. It is public and is read by mHandler,
     * which treats null as the views having been unbound.
     */
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    public XListView xlvMaster;
    public MasterAdapter masterAdapter;
    /**
     * Request parameters. Every loadData call overwrites the same map instead of building a new
     * one.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * A 1-based page of the ranking. Tabs reset it to 1 and onLoadMore increments it. A reply for
     * page 1 replaces the list, and a reply for a later page appends.
     */
    public int page = 1;
    private View rootView;
    private boolean isPrepare;
    private String TAG = "MasterOrderFragment";
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.tv_all_area)
    TextView tvAllArea;
    @Bind(R.id.tv_friend_area)
    TextView tvFriendArea;
    /**
     * Ordering sent with each request and passed to MasterAdapter. tvAllArea sets "0",
     * tvFriendArea sets "1" and tvDasai sets "2".
     */
    public String orderParam = "0";
    @Bind(R.id.tv_pm)
    TextView tv_pm;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_summary)
    TextView tvSummary;
    @Bind(R.id.tv_grade_name)
    TextView tv_grade_name;
    @Bind(R.id.tv_grade_size) TextView tv_grade_size;
    @Bind(R.id.user_icon) CircleImageView user_icon;
    @Bind(R.id.rl_me_phb) RelativeLayout rl_me_phb;
    @Bind(R.id.iv_grade_metal) ImageView iv_grade_metal;
    @Bind(R.id.iv_pm) ImageView iv_pm;
    @Bind(R.id.iv_bit) ImageView iv_bit;
    @Bind(R.id.rv_master_empty) RelativeLayout rvMasterEmpty;
    @Bind(R.id.fl_master) FrameLayout flMaster;
    @Bind(R.id.tv_dasai) TextView tvDasai;
    @Bind(R.id.fl_user) FrameLayout flUser;
    /**
     * Entry for the current user shown in rl_me_phb. bindData and each page reply replace it.
     */
    private MasterEntity mtey = new MasterEntity();
    private Resources resource;
    private MyDialog myDialog;

    /**
     * "0"/"1" flags set by bindData. gaming decides whether tvDasai is shown and restyled, and
     * hasFriend whether tvFriendArea is shown.
     */
    private String gaming="0";
    private String hasFriend ="0";
    /**
     * Counter of issued requests. A reply is handled only while its captured number still equals
     * this, so the last request issued wins.
     */
    private int requestSeq;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, so only the first call inflates.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.master_orde_content, container, false);
            isPrepare = true;
            Log.e(TAG, "onCreateView rootView==null");
        }
        Log.e(TAG, "onCreateView rootView!=null");

        // A kept rootView may still be attached to its previous container. Detaching it first
        // avoids the IllegalStateException Android throws when a view that already has a parent is
        // added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Installs a first page supplied by the caller instead of requesting one. It resets page to 1,
     * builds a new MasterAdapter and enables load-more only for a full page: 20 entries enable
     * pull-to-load, 12 do not. With a null masterList only the tab flags and styling change, and
     * mtey stays as it was.
     */
    public void bindData(List<MasterEntity> masterList,MasterEntity matey,String gaming,String hasFriend,boolean isloadRefresh) {
       this.gaming = gaming;
       this.hasFriend = hasFriend;
        if(this.hasFriend.equals("0")){
            tvFriendArea.setVisibility(View.GONE);
        }else{
            tvFriendArea.setVisibility(View.VISIBLE);
        }
        if(this.gaming.equals("0")){
            tvDasai.setVisibility(View.GONE);
            if(orderParam.equals("1")){
            }else if(orderParam.equals("0")){
            }
        }else {
            // Highlights tvDasai and greys the other two tabs only when this is not a refresh
            // bind. This step reads resource, so onActivityCreated must already have run.
            if(!isloadRefresh) {
                tvDasai.setVisibility(View.VISIBLE);
                tvDasai.setTextColor(getResources().getColor(R.color.kanduo));
                tvDasai.setBackgroundColor(getResources().getColor(R.color.item_pressed_color));
                tvAllArea.setBackgroundDrawable(null);
                tvAllArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
                tvFriendArea.setBackgroundDrawable(null);
                tvFriendArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
            }
        }
        page = 1;
        if (masterList != null) {
            this.masterList = masterList;
            Log.i("test", this.masterList.size()+ "  ");
            // A fresh adapter over the supplied list replaces any earlier one. Later replies then
            // clear or append to this same masterList.
            masterAdapter = new MasterAdapter(getActivity(), masterList,orderParam);
            xlvMaster.setAdapter(masterAdapter);
            xlvMaster.setVisibility(View.VISIBLE);
            if(masterList.size()<20){
                xlvMaster.setPullLoadEnable(false);
            }else {
                xlvMaster.setPullLoadEnable(true);
            }
            mtey = matey;
            setMeData();
            Log.i("time",System.currentTimeMillis()+"  显示时间");
        }
    }

    /**
     * Fills the current-user row from mtey. The rank comes from Integer.valueOf(getOrderNum()), so
     * a non-numeric value throws NumberFormatException. Ranks 1 to 3 get a medal image and a
     * coloured avatar border. Any higher rank is shown as text, for example "7" in tv_pm. A null
     * mtey hides the row and removes the list's bottom padding.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setMeData() {
       if(mtey!=null){
           if(!TextUtils.isEmpty(mtey.getName())) {
               rl_me_phb.setVisibility(View.VISIBLE);
               xlvMaster.setPadding(0,0,0,rl_me_phb.getHeight());
               if (Integer.valueOf(mtey.getOrderNum())<4){
                   if(Integer.valueOf(mtey.getOrderNum())==1) {
                       tv_pm.setVisibility(View.GONE);
                       iv_pm.setVisibility(View.VISIBLE);
                       iv_pm.setBackground(null);
                       iv_pm.setBackgroundResource(R.mipmap.pm_one);
                       user_icon.setBorderColor(getResources().getColor(R.color.dy));
                       user_icon.setBorderWidth(1);
                   }else if(Integer.valueOf(mtey.getOrderNum())==2) {
                       tv_pm.setVisibility(View.GONE);
                       iv_pm.setVisibility(View.VISIBLE);
                       iv_pm.setBackground(null);
                       iv_pm.setBackgroundResource(R.mipmap.pm_two);
                       user_icon.setBorderColor(getResources().getColor(R.color.der));
                       user_icon.setBorderWidth(1);
                   }else {
                       tv_pm.setVisibility(View.GONE);
                       iv_pm.setVisibility(View.VISIBLE);
                       iv_pm.setBackground(null);
                       iv_pm.setBackgroundResource(R.mipmap.pm_three);
                       user_icon.setBorderColor(getResources().getColor(R.color.dsan));
                       user_icon.setBorderWidth(1);
                   }
               }else {
                   tv_pm.setVisibility(View.VISIBLE);
                   iv_pm.setVisibility(View.GONE);
                   tv_pm.setText(mtey.getOrderNum());
               }
             tv_author.setText(mtey.getName());
             tvSummary.setText(mtey.getSummary());
               // With an image URL, Picasso loads it with the default avatar as the placeholder.
               // With an empty URL, the default avatar is set directly.
               if(!TextUtils.isEmpty(mtey.getUserImg())){
                   Picasso.with(getActivity()).load(mtey.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(user_icon);
               }else {
                   user_icon.setImageResource(R.mipmap.default_user_avatar);
               }

               // A division type of "wudengji" shows only the division name, in tv_grade_size. Any
               // other type shows the star count, such as "X3" for star 3, plus an icon looked up
               // by Utility.getResId from the type and R.mipmap.
               if(mtey.getDivisionType().equals("wudengji")){
                   tv_grade_size.setText(mtey.getDivisionName());
                   tv_grade_name.setVisibility(View.GONE);
                   iv_grade_metal.setVisibility(View.GONE);
                   iv_bit.setVisibility(View.GONE);
               }else {
                   tv_grade_size.setText("X"+mtey.getStar());
                   iv_grade_metal.setVisibility(View.VISIBLE);
                   iv_bit.setVisibility(View.VISIBLE);
                   iv_grade_metal.setImageResource(Utility.getResId(mtey.getDivisionType(), R.mipmap.class));
                   tv_grade_name.setVisibility(View.VISIBLE);
                   tv_grade_name.setText(mtey.getDivisionName());
               }
           }
       }else {
           rl_me_phb.setVisibility(View.GONE);
           xlvMaster.setPadding(0,0,0,0);
       }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds again against the kept rootView, then wires the listeners. resource and myDialog
        // are created here and used later by onClick, bindData and mHandler.
        ButterKnife.bind(this, rootView);
        resource = getResources();
        myDialog = new MyDialog(getActivity());
        // Pull-to-load stays off until a reply or bindData delivers a full page of 20.
        // Pull-to-refresh is never enabled in this class.
        xlvMaster.setPullLoadEnable(false);
        xlvMaster.setPullRefreshEnable(false);
        xlvMaster.setXListViewListener(this);
        tvAllArea.setOnClickListener(this);
        tvFriendArea.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        tvDasai.setOnClickListener(this);
        xlvMaster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position - 1 maps list position 1 to masterList entry 0, so the first list row
                // is not an entry. Tapping the current user's own entry, matched by ID against
                // SystemTempData, shows a toast instead of opening PersonalPageActivity.
                MasterEntity masterEntity = masterList.get(position-1);
                if(masterEntity.getID()== SystemTempData.getInstance(getContext()).getID()){
                    Toast.makeText(getContext(),resource.getString(R.string.can_not_in_self),Toast.LENGTH_SHORT).show();
                }else {
                    Intent mIntent = new Intent(getContext(), PersonalPageActivity.class);
                    mIntent.putExtra("userId", masterEntity.getID());
                    mIntent.putExtra("userName", masterEntity.getName());
                    getContext().startActivity(mIntent);
                }
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }
    public List<MasterEntity> masterList;
    private List<MasterEntity> currentMasterList;
    /**
     * Installs rv_master_empty as the list's empty view only when none is set. Later calls leave
     * the existing empty view in place.
     */
    public void setEmptyView() {
        View emptyView = xlvMaster.getEmptyView();
        if( emptyView ==null)
        {
            xlvMaster.setEmptyView(rootView.findViewById(R.id.rv_master_empty));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. A reply that arrives after this sees xlvMaster == null and is
        // dropped by mHandler.
        ButterKnife.unbind(this);
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired in onResume and onPause, so the analytics page
        // time covers only the period the page is visible.
        MobclickAgent.onPageStart("排行榜");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行榜");
    }
    @Override
    public void onLoadMore() {
        // Requests the next page with the current orderParam. Its reply is appended to masterList.
        page++;
        loadData();
    }

    public void onSetChanged() {
        loadData();
    }

    /**
     * maxNum 20 is the page size the handlers compare against: a reply shorter than 20 means no
     * further page. lang is read from the hosting MainActivity, so the cast requires that host,
     * and the token comes from SystemTempData.
     */
    private void loadData() {
        Log.i("time",System.currentTimeMillis()+"  请求时间");
        map.put("marking", "4");
        map.put("lang", ((MainActivity) getActivity()).lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("orderParam", orderParam);
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("newVersion", "3.0.19");
        // Each request captures its own number. Tapping all and then friends issues 1 and then 2,
        // and a reply for 1 that arrives afterwards is ignored. The wrapper Handler uses
        // mHandler's Looper, so the check and the delivery run on mHandler's thread.
        final int seq = ++requestSeq;
        MyApplication.getInstance().threadPool.submit(new MasterOrderRunnable(map, new Handler(mHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (seq == requestSeq) {
                    mHandler.handleMessage(msg);
                }
            }
        }));
    }
    /**
     * Built with the no-argument constructor, so it delivers on the Looper of the thread that
     * creates the fragment. The view updates below depend on that being the main thread.
     * MasterOrderRunnable results for the latest request are passed on here.
     */
    private Handler mHandler = new Handler() {
        // Both handled cases call Utility.onLoad and dismiss myDialog, so the dialog shown by a
        // tab click closes whichever case arrives.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (xlvMaster == null) {
                return;
            }
            switch (msg.what) {
                // Case 4 carries no list. On page 1 it empties an existing list and disables
                // load-more. On later pages the entries already loaded stay.
                case 4:
                    Utility.onLoad(xlvMaster,resource);
                    if(page==1&&masterList!=null) {
                        masterList.clear();
                        masterAdapter.notifyDataSetChanged();
                    }
                    xlvMaster.setPullLoadEnable(false);
                    myDialog.dismiss();
                    break;
                case 3:
                    Log.i("time",System.currentTimeMillis()+"  请求完毕时间 master");
                    // msg.obj holds the page's entries. The data Bundle may hold the current
                    // user's entry under "my", and when that entry is missing mate stays null,
                    // which hides the own-rank row.
                    currentMasterList = (List<MasterEntity>) msg.obj;
                    Bundle bundle = msg.getData();
                    MasterEntity mate = null;
                    if(bundle!=null){
                         mate = (MasterEntity) bundle.getSerializable("my");
                    }
                    // Page 1 replaces the list, creating it on first use, and later pages append.
                    // An existing adapter is given the new list, otherwise one is created and set.
                    if (page == 1) {
                        if (masterList != null) {
                            masterList.clear();
                        } else {
                            masterList = new ArrayList<MasterEntity>();
                        }
                    }
                    xlvMaster.setVisibility(View.VISIBLE);
                    masterList.addAll(currentMasterList);
                    if (masterAdapter != null) {
                        masterAdapter.notifyDataSetChanged(masterList,orderParam);
                    } else {
                        masterAdapter = new MasterAdapter(getActivity(),masterList,orderParam);
                        xlvMaster.setAdapter(masterAdapter);
                    }
                    mtey = mate;
                    setMeData();
                    Utility.onLoad(xlvMaster,resource);
                    myDialog.dismiss();
                    // Uses the size of this page alone, not the total. For example, page 3 with 20
                    // entries keeps load-more on, while 7 entries turn it off.
                    if (currentMasterList.size() < 20) {
                        xlvMaster.setPullLoadEnable(false);
                    } else {
                        xlvMaster.setPullLoadEnable(true);
                    }
                    Log.i("time",System.currentTimeMillis()+"  显示时间 master");
                    break;
                default:
                    break;
            }
        };
    };
    @Override
    public void onClick(View v) {
        // Each tab sets orderParam, restarts at page 1, shows the dialog and sends the request,
        // then highlights itself and greys the other tabs. tvDasai is restyled only when gaming is
        // "1".
        switch (v.getId()){
            case R.id.tv_dasai:
                orderParam = "2";
                page = 1;
                myDialog.show();
                loadData();
                tvAllArea.setBackgroundDrawable(null);
                tvAllArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
                tvFriendArea.setBackgroundDrawable(null);
                tvFriendArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
                tvDasai.setBackgroundColor(getResources().getColor(R.color.item_pressed_color));
                tvDasai.setTextColor(resource.getColor(R.color.kanduo));
                break;
            case R.id.tv_all_area:
                orderParam = "0";
                page = 1;
                myDialog.show();
                loadData();
                tvAllArea.setBackgroundColor(getResources().getColor(R.color.item_pressed_color));
                tvAllArea.setTextColor(resource.getColor(R.color.kanduo));
                tvFriendArea.setBackgroundDrawable(null);
                tvFriendArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
                if(gaming.equals("1")) {
                    tvDasai.setBackgroundDrawable(null);
                    tvDasai.setTextColor(resource.getColor(R.color.light_gray_font_color));
                }
                break;
            case R.id.tv_friend_area:
                orderParam = "1";
                page = 1;
                myDialog.show();
                loadData();
                tvAllArea.setBackgroundDrawable(null);
                tvAllArea.setTextColor(resource.getColor(R.color.light_gray_font_color));
                tvFriendArea.setBackgroundColor(getResources().getColor(R.color.item_pressed_color));
                tvFriendArea.setTextColor(resource.getColor(R.color.kanduo));
                if(gaming.equals("1")) {
                    tvDasai.setBackgroundDrawable(null);
                    tvDasai.setTextColor(resource.getColor(R.color.light_gray_font_color));
                }
                break;
            case R.id.btn_publish:
                // Publishing needs a logged-in user. Otherwise only LoginPopupWindow.getInstance
                // is called with the activity, and no activity is started here.
                if (SystemTempData.getInstance(getActivity()).getLoginState()) {
                   Intent mIntent = new Intent(getContext(),PublishViewPointActivity.class);
                    startActivity(mIntent);
                }else {

                    LoginPopupWindow.getInstance(getActivity());
                }
                break;
        }
    }
}
