/*
 * Shows two grids of products, the ones the user follows and the ones still available to add, and
 * lets the user move items between them before sending the followed set back. onCreate binds the
 * views and calls initData, which starts a query through FocusProRunnable and builds both
 * adapters. The reply reaches mHandler on the main thread and fills productEntityList and
 * addProductList. Taps in either grid move an item between those lists and their adapters at the
 * same index. onPause compares productEntityList with the proList baseline and, when they differ,
 * sends the keys with submitData; both requests share the map field and mHandler.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusProRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * @Description: 我的重点关注品种
 * @FileName: FocusProActivity.java
 */
public class FocusProActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_focus_pro)
    GridView gvFocusPro;
    @Bind(R.id.gv_add_pro)
    GridView gvAddPro;
    @Bind(R.id.tv_focus_msg)
    TextView tvFocusMsg;
    @Bind(R.id.tv_long_delete)
    TextView tvLongDelete;
    @Bind(R.id.tv_divider)
    TextView tvDivider;
    @Bind(R.id.tv_add_msg)
    TextView tvAddMsg;
    @Bind(R.id.tv_long_add)
    TextView tvLongAdd;
    @Bind(R.id.tv_second_divider)
    TextView tvSecondDivider;

    private Resources resources;
    private MyDialog myDialog;
    private Map<String, String> map = new HashMap<>();
    private ListViewAdapter<ProductEntity> focusProAdapter;
    private ListViewAdapter<ProductEntity> addProAdapter;
    private List<ProductEntity> addProductList = new ArrayList<>();
    private List<ProductEntity> productEntityList = new ArrayList<>();
    /**
     * Snapshot of the proKeys as last loaded or submitted, used by judgeFocusProductHasChange as the baseline.
     */
    private List<String> proList = new ArrayList<>();

    boolean hasChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.focus_pro_content);
        // Binding must come after setContentView and before initData, which writes to tvTitle
        // straight away.
        ButterKnife.bind(this);
        // resources must be set before initData, because initData compares the title with a string
        // resource.
        resources = getResources();
        initData();
        bindEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String title =getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // 实例化对话框
        myDialog = new MyDialog(this);
        myDialog.show();
        // The query reply cannot be handled before onCreate returns, because mHandler runs on the
        // main thread that is busy here. The adapters created below therefore already exist when
        // the reply arrives.
        loadData();
        // The three captions get their focus-product texts only when the title equals the
        // focus_product string; any other title keeps the layout's texts.
        if(title.equals(resources.getString(R.string.focus_product))){
            tvFocusMsg.setText(resources.getString(R.string.focus_pro));
            tvAddMsg.setText(resources.getString(R.string.add_pro));
            tvLongAdd.setText(resources.getString(R.string.click_add_pro));
        }

        //  已关注品种
        focusProAdapter = new ListViewAdapter<ProductEntity>(R.layout.pro_group_item) {

            @Override
            protected void onBindData(GodViewHolder viewHolder, final int position, ProductEntity item) {
                viewHolder.setText(R.id.btn_pro, item.getProName());
                // The delete badge shows only for an item whose isSelect flag is set, and the
                // gvFocusPro click handler keeps that to at most one item.
                RelativeLayout rvDelete = (RelativeLayout) viewHolder.findViewById(R.id.rv_delete);
                if (item.isSelect()) {
                    rvDelete.setVisibility(View.VISIBLE);
                } else {
                    rvDelete.setVisibility(View.GONE);
                }
                viewHolder.setOnClickListener(R.id.rv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The product is read from productEntityList before it is removed at the
                        // same position, so the adapter and the list must keep the same order.
                        // Removing from the list first would move the wrong product, or none.
                        focusProAdapter.remove(position);
                        // 放到未关注品种集合中
                        addProAdapter.addItem(productEntityList.get(position));
                        productEntityList.get(position).setIsSelect(false);
                        addProductList.add(productEntityList.get(position));
                        productEntityList.remove(position);
                        // Adding to addProductList just above means it is never empty here, so the
                        // add section is always shown again. The focus section hides once the last
                        // followed product leaves.
                        if (!addProductList.isEmpty()) {
                            tvAddMsg.setVisibility(View.VISIBLE);
                            tvLongAdd.setVisibility(View.VISIBLE);
                            tvSecondDivider.setVisibility(View.VISIBLE);
                        }
                        if (productEntityList.isEmpty()) {
                            tvFocusMsg.setVisibility(View.GONE);
                            tvLongDelete.setVisibility(View.GONE);
                            tvDivider.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        //  未关注品种
        addProAdapter = new ListViewAdapter<ProductEntity>(R.layout.pro_group_item) {

            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, ProductEntity item) {
                // Unfollowed items show only their name; they have no delete badge.
                viewHolder.setText(R.id.btn_pro, item.getProName());
            }
        };

        gvFocusPro.setAdapter(focusProAdapter);
        gvAddPro.setAdapter(addProAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the current focus list on pause only when it differs from the last loaded or sent list.
        if (judgeFocusProductHasChange()) {
            submitData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // map is shared with submitData, which clears it. marking 2 asks for the current lists.
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "2");//类型（1修改 2查询）
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Joins the keys with commas: keys A, B and C give "A,B,C,", and the substring then drops
        // the trailing comma to give "A,B,C".
        String proKey = "";
        // proList is rebuilt from the list being sent, so the next onPause submits again only if
        // the set changes afterwards.
        proList.clear();
        for (ProductEntity productEntity : productEntityList) {
            proKey += productEntity.getProKey() + ",";
            proList.add(productEntity.getProKey());
        }
        // Clearing drops the query's lang entry. With no followed products, prodKey is left out
        // and only token and marking 1 are sent.
        map.clear();
        if (!proKey.equals("")) {
            proKey = proKey.substring(0, proKey.length() - 1);
            map.put("prodKey", proKey);
        }
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "1");//类型（1修改 2查询）
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));
    }

    /**
     * Receives replies for both the query and the modification request, since both runnables get
     * this handler. It runs on the main thread, so it can touch the adapters and views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // what 0 carries a map with the followed list under myFocusPro and the addable
                    // list under addFocusPro. These lists replace the field lists, and their keys
                    // are appended to proList as the change baseline.
                    Map<String, List<ProductEntity>> proMap = (Map<String, List<ProductEntity>>) msg.obj;
                    productEntityList = proMap.get("myFocusPro");
                    for (ProductEntity productEntity : productEntityList) {
                        proList.add(productEntity.getProKey());
                    }
                    addProductList = proMap.get("addFocusPro");
                    focusProAdapter.addItems(productEntityList);
                    if (addProductList.isEmpty()) {
                        tvAddMsg.setVisibility(View.GONE);
                        tvLongAdd.setVisibility(View.GONE);
                        tvSecondDivider.setVisibility(View.GONE);
                    } else {
                        addProAdapter.addItems(addProductList);
                    }
                    myDialog.dismiss();
                    break;
                case 1:
                    // what 1 carries only the addable list, so the followed section is hidden.
                    // productEntityList is left as it was, which is empty on the first load, and
                    // so still matches the empty baseline.
                    tvFocusMsg.setVisibility(View.GONE);
                    tvLongDelete.setVisibility(View.GONE);
                    tvDivider.setVisibility(View.GONE);
                    addProductList = (List<ProductEntity>) msg.obj;
                    myDialog.dismiss();
                    addProAdapter.addItems(addProductList);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 判断重点品种是否修改
     *
     * @return
     */
    private boolean judgeFocusProductHasChange() {
        // A size difference alone counts as a change; with equal sizes, the set has changed if any
        // current key is absent from the baseline. Order is ignored: baseline [A, B] against
        // current [B, A] returns false, while against [A, C] it returns true.
        if (proList.size() != productEntityList.size()) {
            return true;
        }
        for (ProductEntity productEntity : productEntityList) {
            if (!proList.contains(productEntity.getProKey())) {
                return true;
            }
        }
        return false;
    }

    private void bindEvent() {
        // 添加重点品种
        gvAddPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the product from addProductList before removing it at the same position,
                // in the same way as the delete path in the focus adapter.
                addProAdapter.remove(position);
                focusProAdapter.addItem(addProductList.get(position));
                productEntityList.add(addProductList.get(position));
                addProductList.remove(position);
                if (addProductList.isEmpty()) {
                    tvAddMsg.setVisibility(View.GONE);
                    tvLongAdd.setVisibility(View.GONE);
                    tvSecondDivider.setVisibility(View.GONE);
                }
                if (!productEntityList.isEmpty()) {
                    tvFocusMsg.setVisibility(View.VISIBLE);
                    tvLongDelete.setVisibility(View.VISIBLE);
                    tvDivider.setVisibility(View.VISIBLE);
                }
            }
        });

        gvFocusPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item and clears every other item by reference, so at most one
                // badge shows, and tapping an item that is already selected hides its badge.
                // Example: with item 0 selected, tapping item 2 leaves only item 2 selected.
                productEntityList.get(position).setIsSelect(!productEntityList.get(position).isSelect());
                for (ProductEntity productEntity : productEntityList) {
                    if (productEntityList.get(position) != productEntity) {
                        productEntity.setIsSelect(false);
                    }
                }
                // Rebinding all cells lets onBindData update each badge's visibility.
                focusProAdapter.notifyDataSetChanged();
            }
        });
    }
}
