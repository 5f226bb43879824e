/*
 * Fetches the friend list on the application thread pool behind a loading dialog. The handler
 * gives every UserEntity a one-letter header from its name, sorts by header with "#" last, then
 * binds a ContactAdapter, while the Sidebar is wired to the same ListView. A row tap passes that
 * contact's nickname, name, image and numeric ID to ChatActivity.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.AddContactActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.activity.HuanXinBaseActivity;
import net.lannevio.marketwatch.app.huanxin.adapter.ContactAdapter;
import net.lannevio.marketwatch.app.huanxin.widget.Sidebar;
import net.lannevio.marketwatch.app.runnable.message.ContactListRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 通讯录: the user's friends A-Z with the index bar; tapping one opens the chat, the title button
 * adds a friend.
 */
public class ContactListActivity extends HuanXinBaseActivity {
    private ListView listView;
    private ContactAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by the loaded list.
     */
    private List<UserEntity> contactList = new ArrayList<UserEntity>();
    private MyDialog myDialog;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every what, so a failed load also clears the dialog.
            myDialog.dismiss();
            if (msg.what == 0) {
                contactList = (List<UserEntity>) msg.obj;
                for (UserEntity user : contactList) {
                    // Headers must be set before sorting, since the comparator reads them.
                    user.setHeader(header(user.getName()));
                }
                Collections.sort(contactList, new Comparator<UserEntity>() {
                    @Override
                    public int compare(UserEntity a, UserEntity b) {
                        // Entries of the same kind (both letters or both "#") compare by header
                        // text; otherwise "#" sorts after. Headers B, #, A become A, B, #, and
                        // since Collections.sort is stable, contacts sharing a header keep the
                        // server's order.
                        return a.getHeader().equals("#") == b.getHeader().equals("#")
                                ? a.getHeader().compareTo(b.getHeader()) : (a.getHeader().equals("#") ? 1 : -1);
                    }
                });
                adapter = new ContactAdapter(ContactListActivity.this, R.layout.row_contact, contactList);
                // setAdapter replaces any earlier adapter, so each load rebuilds the whole list.
                listView.setAdapter(adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_contact_list);
        listView = (ListView) findViewById(R.id.list);
        ((Sidebar) findViewById(R.id.sidebar)).setListView(listView);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.chat_contacts));
        findViewById(R.id.tv_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactListActivity.this, AddContactActivity.class));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserEntity user = adapter.getItem(position);
                Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                // userId is filled from the nickname; userAddId carries the numeric ID as text.
                intent.putExtra("userId", user.getUserNick());
                intent.putExtra("friendName", user.getName());
                intent.putExtra("friendUrl", user.getUserImg());
                intent.putExtra("isFriend", true);
                intent.putExtra("userAddId", Integer.toString(user.getID()));
                startActivity(intent);
            }
        });
        // Shown before the request is submitted; the handler closes it.
        myDialog = new MyDialog(this);
        myDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new ContactListRunnable(map, mHandler));
    }

    /** Upper-case first letter of the name's pinyin, or "#". */
    private static String header(String name) {
        // Null or empty names go to "#" before substring could fail on them.
        if (TextUtils.isEmpty(name)) return "#";
        // Only the first character is converted, and the first pinyin token's target supplies the
        // letter, so 张 gives ZHANG and then Z.
        char c = Character.toUpperCase(HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.charAt(0));
        // Any first letter outside A-Z after upper-casing falls into "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
