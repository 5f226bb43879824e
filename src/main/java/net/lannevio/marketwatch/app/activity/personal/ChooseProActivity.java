/*
 * Lets the user tick products and submit them in one add request. loadData sends a
 * FocusProRunnable request with marking "5". The reply (what 0) builds the adapter and list. Row
 * taps toggle each product's selection flag. operation gathers the selected keys into a
 * comma-separated string and sends a second FocusProRunnable with marking "1". On what 1 the
 * chosen products go back to the caller, and on what 2 a toast reports that nothing was added.
 * Both requests share one map and one handler.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import net.lannevio.marketwatch.app.adapter.personal.FocusProAdapter;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusProRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class ChooseProActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_choose_pro)
    ListView lvChoosePro;
    @Bind(R.id.tv_operation)
    TextView tvOperation;
    private Resources resources;
    private List<ProductEntity> productEntityList;
    private FocusProAdapter focusProAdapter;
    private MyDialog myDialog;
    private TextView tvDialogMsg;
    private ArrayList<ProductEntity> tempAddProList;

    private Map<String, String> map = new HashMap<>();
    /**
     * Both requests reply to this handler, so the branch is chosen only by msg.what. Every branch
     * closes the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    productEntityList = (List<ProductEntity>) msg.obj;
                    // productEntityList and focusProAdapter stay null until this reply arrives.
                    // Row taps and operation both depend on them being set.
                    focusProAdapter = new FocusProAdapter(ChooseProActivity.this, productEntityList);
                    lvChoosePro.setAdapter(focusProAdapter);
                    myDialog.dismiss();
                    break;
                case 1:
                    myDialog.dismiss();
                    Intent mIntent = new Intent();
                    // tempAddProList holds the products gathered by the most recent operation
                    // call.
                    mIntent.putExtra("addProList", tempAddProList);
                    setResult(RESULT_OK, mIntent);
                    finish();
                    break;

                case 2:
                    myDialog.dismiss();
                    Toast.makeText(ChooseProActivity.this, resources.getString(R.string.no_pro_add), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pro);
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
        loadData();

    }

    private void initViews() {
        tvTitle.setText(resources.getString(R.string.choose_pro));
        tvOperation.setText(resources.getString(R.string.done));
        myDialog = new MyDialog(this);
        myDialog.show();
        // The dialog's message view is kept so operation can switch its text to the adding message
        // before showing it again.
        tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
        lvChoosePro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductEntity proEntity = productEntityList.get(position);
                proEntity.setIsSelect(!proEntity.isSelect());
                focusProAdapter.notifyDataSetChanged();
            }
        });
    }

    public void operation(View view) {
        // Each selected key is appended with a trailing comma, and that last comma is cut off
        // before sending. For example, keys A and B give "A,B," and then "A,B". Selection flags
        // are reset while collecting, so a later call starts with none ticked.
        String addProKeyStr = "";
        tempAddProList = new ArrayList<>();
        for (ProductEntity proEntity : productEntityList) {
            if (proEntity.isSelect()) {
                addProKeyStr += proEntity.getProKey() + ",";
                proEntity.setIsSelect(false);
                tempAddProList.add(proEntity);
            }
        }
        // An empty string means nothing was selected: no request is sent and a prompt is shown
        // instead.
        if (!TextUtils.isEmpty(addProKeyStr)) {
            tvDialogMsg.setText(resources.getString(R.string.adding));
            myDialog.show();
            addProKeyStr = addProKeyStr.substring(0, addProKeyStr.length() - 1);
            addPro(addProKeyStr);
        } else {
            Toast.makeText(ChooseProActivity.this, resources.getString(R.string.please_select_pro), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加自选产品
     *
     * @param proKeys 产品组合的Key
     */
    private void addPro(String proKeys) {
        // The shared map is cleared so the lang entry written by loadData is not sent with the add
        // request.
        map.clear();
        map.put("token", SystemTempData.getInstance(ChooseProActivity.this).getToken());
        map.put("marking", "1");
        map.put("prodKey", proKeys);
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));
    }

    /**
     * 可添加自选产品的详情
     */
    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(ChooseProActivity.this).getToken());
        map.put("marking", "5");
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));
    }
}
