/*
 * Shows the user's interested products in a swipe list where sliding a row reveals a delete
 * button, and lets the user add products through ChooseProActivity. Loading and deleting both fill
 * the shared map and submit a FocusProRunnable to the application thread pool, handing it
 * mHandler. Messages reaching mHandler are told apart by what: 0 carries the list, 1 confirms a
 * delete and 2 reports no data. A loading dialog is shown at start and before each delete, and
 * each handler case dismisses it. On leaving, the list size is returned under "proSize" when a
 * list exists.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.FocusProAdapter;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusProRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class PersonalFocusProActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_operation)
    TextView tvOperation;
    @Bind(R.id.lv_focus_pro)
    SwipeMenuListView lvFocusPro;

    /*侧滑菜单*/
    private FocusProAdapter focusProAdapter;
    private SwipeMenuCreator creator;
    /**
     * deleteGroup and loadData each clear and refill this map before passing it to a new runnable,
     * so the same Map instance goes to every request.
     */
    private Map<String, String> map = new HashMap<>();
    /*dialog*/
    private MyDialog myDialog;
    private TextView tvDialogMsg;
    private Resources resources;

    /**
     * onActivityResult compares against this code to recognise results coming back from
     * ChooseProActivity.
     */
    private final int ADD_PRO_REQUEST_CODE = 0;
    /**
     * Row index saved when delete is tapped, so handler case 1 removes that row once the deletion
     * is confirmed.
     */
    private int delPosition;

    private List<ProductEntity> productEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_focus_pro);

        resources = getResources();
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initViews, which uses tvTitle.
        ButterKnife.bind(this);
        initViews();
        initSwipeMenuCreator();
        onMenuItemClickListener();
        loadData();
    }

    private void initViews() {
        tvTitle.setText(resources.getString(R.string.intrested_pro));
        tvOperation.setText(resources.getString(R.string.add));

        myDialog = new MyDialog(this);
        tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
        // The dialog is shown at once to cover the initial load started in onCreate; handler case
        // 0 or 2 dismisses it.
        myDialog.show();
    }

    private void initSwipeMenuCreator() {
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Converts 90 dp to pixels for this screen's density.
                deleteItem.setWidth(ScreenUtils.dp2px(PersonalFocusProActivity.this, 90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        lvFocusPro.setMenuCreator(creator);
    }

    private void onMenuItemClickListener() {
        lvFocusPro.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The creator adds a single item, so index 0 is always the delete button.
                switch (index) {
                    case 0://删除

                        tvDialogMsg.setText(resources.getString(R.string.delete_in));
                        delPosition = position;
                        myDialog.show();
                        // The row is deleted by its product key, but the local list only changes
                        // when the handler receives what 1.
                        deleteGroup(productEntityList.get(position).getProKey());

                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_PRO_REQUEST_CODE && resultCode == RESULT_OK) {
            // If no list has loaded yet, the chosen products become the list and get a new
            // adapter; otherwise they are appended and the existing adapter is refreshed.
            List<ProductEntity> tempProList = (List<ProductEntity>) data.getSerializableExtra("addProList");
            if (productEntityList == null) {
                productEntityList = tempProList;
                focusProAdapter = new FocusProAdapter(this, productEntityList);
                lvFocusPro.setAdapter(focusProAdapter);
            } else {
                productEntityList.addAll(tempProList);
                focusProAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onBackPressed() {
        returnToBefore();
    }

    @Override
    public void back(View view) {
        returnToBefore();
    }

    private void returnToBefore() {
        // With no list loaded, finish runs without a result being set.
        if (productEntityList != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("proSize", productEntityList.size());
            setResult(RESULT_OK, mIntent);
        }

        finish();
    }

    /*删除感兴趣商品*/
    private void deleteGroup(String proKey) {

        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        // "marking" selects the request: "0" here for a delete, "2" in loadData to fetch the list.
        map.put("marking", "0");
        map.put("prodKey", proKey);
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));

    }

    //获取用户感兴趣商品列表
    private void loadData() {

        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "2");
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));

    }

    public void operation(View v) {
        //添加感兴趣商品
        if (!Utility.objectListEmpty(productEntityList) && productEntityList.size() == 21) {
            Toast.makeText(PersonalFocusProActivity.this, resources.getString(R.string.no_pro_to_add), Toast.LENGTH_SHORT).show();
        } else {
            Intent mIntent = new Intent(PersonalFocusProActivity.this, ChooseProActivity.class);
            startActivityForResult(mIntent, ADD_PRO_REQUEST_CODE);
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:

                    // The received list replaces the current one, and a fresh adapter is set
                    // rather than the old one being refreshed.
                    productEntityList = (List<ProductEntity>) msg.obj;
                    focusProAdapter = new FocusProAdapter(PersonalFocusProActivity.this, productEntityList);
                    lvFocusPro.setAdapter(focusProAdapter);

                    myDialog.dismiss();

                    break;
                case 1://删除成功

                    myDialog.dismiss();

                    Toast.makeText(PersonalFocusProActivity.this, resources.getString(R.string.del_success), Toast.LENGTH_SHORT).show();
                    // Removes the row recorded in delPosition, so this relies on the list not
                    // being reordered while the delete is pending.
                    productEntityList.remove(delPosition);
                    focusProAdapter.notifyDataSetChanged();

                    break;
                case 2://没有数据

                    // No list is stored here, so productEntityList stays null unless it was set
                    // earlier, and leaving the screen then sets no result.
                    myDialog.dismiss();
                    Toast.makeText(PersonalFocusProActivity.this, resources.getString(R.string.please_add_pro), Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

}
