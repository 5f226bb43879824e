/*
 * Shows the user's contacts so one can be chosen as the recipient of a shared message, and returns
 * that user to the calling activity. onCreate starts loadData, which shows a dialog and submits a
 * one-page contact request to the thread pool. The runnable replies through mHandler, which
 * dismisses the dialog and, on success, builds the list adapter in inintView. A tap on a row puts
 * the chosen user into the result and finishes the screen.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.HuanXinBaseActivity;
import net.lannevio.marketwatch.app.huanxin.adapter.ContactAdapter;
import net.lannevio.marketwatch.app.huanxin.widget.Sidebar;
import net.lannevio.marketwatch.app.runnable.message.ShareContactListRunnable;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

public class ShareContactListActivity extends HuanXinBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_set)
    ImageView btnSet;
    @Bind(R.id.iv_set)
    ImageView ivSet;
    @Bind(R.id.ll_set)
    LinearLayout llSet;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.tv_loaing)
    TextView tvLoaing;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.sidebar)
    Sidebar sidebar;
    @Bind(R.id.floating_header)
    TextView floatingHeader;
    @Bind(R.id.rl_list)
    RelativeLayout rlList;
    @Bind(R.id.progress_bar)
    LinearLayout progressBar;

    private ContactAdapter adapter;
    private List<UserEntity> contactList = new ArrayList<UserEntity>();
    private MyDialog myDaliog;
    /**
     * Request parameters, built fresh by loadData.
     */
    private HashMap<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_contactlist);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.share_msg));
        loadData();
        // The click listener reads from adapter, which exists only after the first successful
        // reply has reached inintView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ToastUtils.showToastString(ShareContactListActivity.this, getString(R.string.weibosdk_share_success));
                Intent mIntent = new Intent();
                UserEntity user = adapter.getItem(position);
                mIntent.putExtra("user", user);
                // The caller receives result code 10, with the user under the extra key "user".
                // The toast is shown before the result is set and the screen closes.
                ShareContactListActivity.this.setResult(10, mIntent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps a late reply from touching views or the dialog after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (myDaliog != null) {
            myDaliog.dismiss();
            myDaliog = null;
        }
        super.onDestroy();
    }


    private void inintView() {
        sidebar.setListView(listView);
        // A new adapter is built over contactList each time, so every successful reply replaces
        // the shown contacts instead of adding to them. The sidebar is linked to the same list
        // view.
        adapter = new ContactAdapter(listView.getContext(), R.layout.row_contact, contactList);
        listView.setAdapter(adapter);
    }


    private void loadData() {
        myDaliog = new MyDialog(ShareContactListActivity.this);
        myDaliog.show();
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", "1");
        // Only the first page, up to 50 contacts, is requested; no later page is ever fetched.
        map.put("maxNum", Integer.toString(50));
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new ShareContactListRunnable(map, mHandler));
    }


    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 carries the loaded contact list. Message 1 only closes the loading
                // dialog, so the list stays empty or unchanged.
                case 0:
                    if (myDaliog != null) {
                        myDaliog.dismiss();
                    }
                    contactList = (List<UserEntity>) msg.obj;
                    inintView();
                    break;
                case 1:
                    if (myDaliog != null) {
                        myDaliog.dismiss();
                    }
                    break;
            }
        }
    };
}
