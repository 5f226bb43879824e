/*
 * Shows the details of one public group and lets the user apply to join it. onCreate reads the
 * group id from the id extra and binds the views. It then submits GroupsRunnable, and mHandler
 * stores the returned entity and fills the views. The apply button sends ApplyGroupsRunnable using
 * the owner from that entity, and a success reply shows a toast.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.runnable.message.ApplyGroupsRunnable;
import net.lannevio.marketwatch.app.runnable.message.GroupsRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * 公共群播详情页
 */
public class GroupInfoActivity extends HuanXinBaseActivity {
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_summarys)
    TextView tv_summarys;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.iv_comment)
    CircleImageView iv_comment;
    @Bind(R.id.btn_sq)
    Button btn_sq;
    /**
     * Group id from the id extra; when it is null or empty, no details are requested.
     */
    private String Gid;
    private Map<String, String> map = new HashMap<>();
    /**
     * what 0 delivers the group details and fills the views; what 1 reports a successful join
     * application.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    groupListEntity = (GroupListEntity) msg.obj;
                    initView();
                    break;
                case 1:
                    ToastUtils.showToast(GroupInfoActivity.this, "申请成功");
                    break;
            }
        }
    };
    GroupListEntity groupListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_group_info);
        Gid = getIntent().getStringExtra("id");
        // Binding must come before ininListener, which sets a listener on btn_sq, a field that
        // only the binder assigns.
        ButterKnife.bind(this);
        ininData();
        ininListener();
        Log.i("test", String.valueOf(Gid));
    }

    public void ininListener() {
        btn_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The owner comes from the loaded group details, so the click does nothing until
                // the details request has returned.
                if (groupListEntity == null) {
                    return;
                }
                // Reuses the map from loadData: token and groupId are overwritten and owner and
                // marking are added.
                map.put("token", SystemTempData.getInstance(GroupInfoActivity.this).getToken());
                map.put("owner", Integer.toString(groupListEntity.getOwner()));
                map.put("marking", "1");
                map.put("groupId", Gid);
                MyApplication.getInstance().threadPool.submit(new ApplyGroupsRunnable(map, mHandler));
            }
        });
    }

    public void ininData() {
        loadData();
    }

    public void loadData() {
        // TextUtils.isEmpty also covers null, so without an id no request is sent and the views
        // keep their layout text.
        if (!TextUtils.isEmpty(Gid)) {
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("groupId", Gid);
            MyApplication.getInstance().threadPool.submit(new GroupsRunnable(map, mHandler));
        }
    }

    public void initView() {
        // Each text view is overwritten only when the matching value is non-empty.
        if (!TextUtils.isEmpty(groupListEntity.getUserName()))
            tv_comment.setText(groupListEntity.getUserName());
        if (!TextUtils.isEmpty(groupListEntity.getGname()))
            tv_author.setText(groupListEntity.getGname());
        if (!TextUtils.isEmpty(groupListEntity.getSummary()))
            tv_summarys.setText(groupListEntity.getSummary());
        if (!TextUtils.isEmpty(groupListEntity.getUserImg())) {
            // The default avatar is shown as the placeholder while loading, in both branches.
            Picasso.with(this).load(groupListEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(iv_comment);
        } else {
            Picasso.with(this).load("htpps").placeholder(R.mipmap.default_user_avatar).into(iv_comment);
        }
    }

    /**
     * Downloads each member avatar of the loaded group into a single inner list; it needs
     * groupListEntity to be set, and images that fail are only logged and skipped.
     */
    public class MyAsyTask extends AsyncTask<ArrayList<String>, Void, ArrayList<ArrayList<Bitmap>>> {

        @Override
        protected ArrayList<ArrayList<Bitmap>> doInBackground(ArrayList<String>... arrayLists) {
            ArrayList<String> list = arrayLists[0];
            //处理每个群成员头像
            ArrayList<ArrayList<Bitmap>> listMap = new ArrayList<ArrayList<Bitmap>>();

            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            for (int j = 0; j < groupListEntity.getMembersImg().size(); j++) {

                try {
                    Bitmap bitmap = Picasso.with(GroupInfoActivity.this).load(groupListEntity.getMembersImg().get(j)).get();
                    listBitmap.add(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            listMap.add(listBitmap);
            return listMap;
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<Bitmap>> bitmap) {
            super.onPostExecute(bitmap);
        }
    }
}
