/*
 * Shows the user's saved bank cards, lets one be picked and returned to the caller, and lets cards
 * be deleted by swiping. onCreate shows a progress dialog and submits a BankListRunnable. Its
 * reply reaches mHandler on the main thread, which fills the adapter. Swipe deletes submit a
 * DelBankRunnable and update the list locally. Cards posted on EventBus, for example from
 * AddBankActivity, are appended while the activity is registered. bankList and the adapter must
 * hold the same items in the same order, because clicks and deletes index both with one position.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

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
import net.lannevio.marketwatch.app.entity.user.BankEntity;
import net.lannevio.marketwatch.app.runnable.user.BankListRunnable;
import net.lannevio.marketwatch.app.runnable.user.DelBankRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class BankCardActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_bank)
    SwipeMenuListView lvBank;
    @Bind(R.id.btn_add_card)
    Button btnAddCard;
    //银行卡List
    private List<BankEntity> bankList;
    private MyDialog myDialog;
    private Resources resources;
    private ListViewAdapter<BankEntity> bankListAdapter;
    private SwipeMenuCreator creator;

    /**
     * One request map is reused by every request. Deletes clear it first; the initial load writes
     * into it without clearing.
     */
    private Map<String, String> map = new HashMap<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 carries the card list in msg.obj. what 1 only closes the dialog, so a failed
            // load leaves the list empty.
            switch (msg.what) {
                case 0:
                    bankList = (List<BankEntity>) msg.obj;
                    // The same list object becomes bankList and feeds the adapter, which keeps the
                    // two aligned by position. The list height is then recomputed from its rows.
                    bankListAdapter.addItems(bankList);
                    bankListAdapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(lvBank);
                    myDialog.dismiss();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData sets the title. The adapter and swipe menu are
        // attached after the load request is submitted, which works because the reply arrives
        // later through the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list);
        ButterKnife.bind(this);
        resources = getResources();
        initData();
        initAdapter();
        initSwipeMenuCreator();
        onMenuItemClickListener();
        // Registration here is paired with unregister in onDestroy. Without it, onEventMainThread
        // would never be called.
        EventBus.getDefault().register(this);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        tvTitle.setText(resources.getString(R.string.bank_card));
        myDialog = new MyDialog(this);
        myDialog.show();
        loadBankCard();
    }

    private void initAdapter() {
        bankListAdapter = new ListViewAdapter<BankEntity>(R.layout.bank_list_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, BankEntity item) {
                // The icon is found by name: the bank code is lower-cased and "_bank" is appended,
                // then looked up among the mipmap resources. For example, "ICBC" gives icbc_bank.
                viewHolder.setImageResource(R.id.iv_bank, Utility.getResId(item.getBankName().toLowerCase() + "_bank", R.mipmap.class));
                viewHolder.setText(R.id.tv_bank_name, item.getShowBankName());
                String bankAccount = item.getBankAccount();
                // Only the last four digits are shown. The account must be at least four
                // characters long, or substring throws. For example, "6222020200112233" is
                // displayed as "**** **** **** 2233".
                String lastBankAccount = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                viewHolder.setText(R.id.tv_card_num, "**** **** **** " + lastBankAccount);
            }
        };
        lvBank.setAdapter(bankListAdapter);
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.iv_bank_select).setVisibility(View.VISIBLE);
                // The result carries the bank code, the full account number and the display name.
                // The picked row's check mark is made visible just before the activity finishes.
                BankEntity currentBankModel = bankList.get(position);
                Intent mIntent = new Intent();
                mIntent.putExtra("bankCode", currentBankModel.getBankName());
                mIntent.putExtra("bankNumber", currentBankModel.getBankAccount());
                mIntent.putExtra("bankName", currentBankModel.getShowBankName());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

    }

    private void initSwipeMenuCreator() {
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // Each row gets a single red delete button 90 dp wide. So the only menu index the
                // click listener sees is 0.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(ScreenUtils.dp2px(BankCardActivity.this, 90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        lvBank.setMenuCreator(creator);
    }

    /**
     * SwipeMenuCreator item监听回调
     */
    private void onMenuItemClickListener() {
        lvBank.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The delete request is submitted with no handler, so the server's answer
                        // is not observed here. The card is removed from bankList and the adapter
                        // right away. The entity is read before removal so its account can be
                        // compared with the stored one afterward.
                        map.clear();
                        map.put("bankAccount", bankListAdapter.getItem(position).getBankAccount());
                        map.put("token", SystemTempData.getInstance(BankCardActivity.this).getToken());
                        MyApplication.getInstance().threadPool.submit(new DelBankRunnable(map));
                        BankEntity bankEntity = bankList.get(position);
                        bankList.remove(position);
                        bankListAdapter.remove(position);
                        Utility.setListViewHeightBasedOnChildren(lvBank);
                        // When the removed card's account matches the stored one, the stored
                        // account, code and display name are all cleared.
                        if (bankEntity.getBankAccount().equals(SystemTempData.getInstance(BankCardActivity.this).getBankAccount())) {
                            SystemTempData.getInstance(BankCardActivity.this).setBankAccount("");
                            SystemTempData.getInstance(BankCardActivity.this).setBankName("");
                            SystemTempData.getInstance(BankCardActivity.this).setShowBankName("");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 前往添加银行卡
     */
    @OnClick(R.id.btn_add_card)
    void skipToAddCard() {
        startActivity(new Intent(BankCardActivity.this, AddBankActivity.class));
    }

    /**
     * EventBus calls this on the main thread for each posted BankEntity. The list is created if no
     * load reply has arrived yet, so the card is added to bankList and the adapter together.
     */
    public void onEventMainThread(BankEntity event) {
        if (bankList == null) {
            bankList = new ArrayList<>();
        }
        bankList.add(event);
        bankListAdapter.addItem(event);
        Utility.setListViewHeightBasedOnChildren(lvBank);
    }

    /**
     * 加载银行卡
     */
    private void loadBankCard() {
        // The request sends the session token and the language code inherited from BaseActivity.
        // The reply is delivered to mHandler.
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new BankListRunnable(map, mHandler));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
