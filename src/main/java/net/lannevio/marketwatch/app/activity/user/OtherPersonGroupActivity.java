/*
 * Shows the groups of another user as a read-only list. onCreate sends one PersonalPageRunnable
 * request for that user's page, with marking "1", page "1", maxNum "1", the language and the
 * token. mHandler builds GroupEntity rows from the parallel id and name arrays of the returned
 * user entity. The loading dialog closes on any reply, but only a success sets an adapter.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.UserGroupAdapter;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.user.PersonalPageRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * The investor groups of another user (extra "userId"), read from that user's page (mine/myhome).
 */
public class OtherPersonGroupActivity extends BaseActivity {

    private ListView lvGroup;
    private MyDialog myDialog;
    private Map<String, String> map = new HashMap<>();

    /**
     * PersonalPageRunnable replies: 0 the page (its "userEntity"), 2 not found or failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myDialog.dismiss();
            if (msg.what == 0) {
                // The reply object is a map, and only its "userEntity" entry is used here.
                UserEntity userEntity = (UserEntity) ((Map<String, Object>) msg.obj).get("userEntity");
                String[] groupIdArray = userEntity.getUgroupId();
                String[] groupNameArray = userEntity.getUgroupName();
                List<GroupEntity> groupList = new ArrayList<>();
                // Id i is paired with name i, and the loop stops at the shorter array: 3 ids and 2
                // names give 2 groups. A null array gives an empty list, which is still set as the
                // adapter so no rows show.
                if (groupIdArray != null && groupNameArray != null) {
                    for (int i = 0; i < groupIdArray.length && i < groupNameArray.length; i++) {
                        // The GroupEntity constructor takes the name first, then the id.
                        groupList.add(new GroupEntity(groupNameArray[i], groupIdArray[i], false));
                    }
                }
                lvGroup.setAdapter(new UserGroupAdapter(groupList));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_person_group);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.focused_group));
        lvGroup = (ListView) findViewById(R.id.lv_group);
        myDialog = new MyDialog(this);
        myDialog.show();
        map.put("id", getIntent().getStringExtra("userId"));
        map.put("marking", "1");
        map.put("page", "1");
        map.put("maxNum", "1");
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new PersonalPageRunnable(map, mHandler));
    }
}
