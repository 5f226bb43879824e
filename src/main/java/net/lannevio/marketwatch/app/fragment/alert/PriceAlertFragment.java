/*
 * Screen for creating a price alert, where the user picks a contract, a price with a high or low
 * level, and a time limit, then submits them. On creation it binds the widgets, wires the clicks,
 * reads the product key from the arguments and requests current prices on the shared thread pool;
 * mHandler takes the reply and fills in the matching product's name and price. Each row opens a
 * picker activity, and onActivityResult writes the chosen value into both the shown text and the
 * code sent to the server. Submitting posts the fields through another runnable, whose outcome
 * also arrives on mHandler.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.activity.tool.ContractActivity;
import net.lannevio.marketwatch.app.activity.tool.PriceSetActivity;
import net.lannevio.marketwatch.app.activity.tool.TimeLimitActivity;
import net.lannevio.marketwatch.app.entity.ContractEntity;
import net.lannevio.marketwatch.app.entity.find.Forex;
import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.alert.AddPriceAlertRunnable;
import net.lannevio.marketwatch.app.runnable.alert.PriceValueRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 价格预警添加界面
 */
public class PriceAlertFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_contract_name)
    TextView tvContractName;
    @Bind(R.id.rv_contract)
    RelativeLayout rvContract;
    @Bind(R.id.tv_price_value)
    TextView tvPriceValue;
    @Bind(R.id.tvPrLevel)
    TextView tvPrLevel;
    @Bind(R.id.rv_price_level)
    RelativeLayout rvPriceLevel;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rv_time_level)
    RelativeLayout rvTimeLevel;

    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_sure)
    Button btnSure;

    private ContractEntity entity;
    private String proKey;
    private String prLevelValueText;
    private String timeLimitValueText;
    /**
     * Level code sent as prLevel, where H maps to the isHigh text and L to islow; reset restores
     * H.
     */
    private String prLevel = "H";
    /**
     * Time limit code: T, W or M for today, week or month; reset restores T.
     */
    private String timeLimit = "T";
    private Resources resources;
    private String contractName;
    private MyApplication myApp;
    private MyDialog myDialog;
    /**
     * Request code of the picker last opened: 0 for contract, 1 for price level, 2 for time limit.
     */
    int requsetCode = 0;
    private View rootView;
    //用于保存提交服务器的参数
    private Map<String, String> map = new HashMap();
    private ArrayList<Forex> forexes;
    /**
     * Price for the alert, written by the price reply and by the contract and price pickers, and
     * read back from the screen on submit.
     */
    private String setPriceValue;
    private Map<String, String> priceMap;

    /**
     * Runs on the thread that created the fragment. Message 0 means the alert was added, 1 means
     * the add failed, and 2 carries the loaded price list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A reply can arrive after the fragment has left its activity; with no host
                    // there is no context for the toast, so the message is dropped.
                    if (getActivity() == null) {
                        break;
                    }
                    Toast.makeText(getContext(), resources.getString(R.string.alert_add_success), Toast.LENGTH_SHORT).show();
                    // Dismisses the dialog created by the submit click. The host must be an
                    // AlertSetActivity for the cast that follows.
                    myDialog.dismiss();
                    ((AlertSetActivity) getActivity()).scrollToMySetting();
                    break;
                case 1:
                    if (getActivity() == null) {
                        break;
                    }
                    Toast.makeText(getContext(), resources.getString(R.string.alert_add_fail), Toast.LENGTH_SHORT).show();
                    myDialog.dismiss();
                    break;
                case 2:
                    PublishProd pub = (PublishProd) msg.obj;
                    // Forex and bullion products are merged into one list, which is also what the
                    // contract picker receives. The entry whose key equals proKey supplies the
                    // shown price and name, and with no match both keep their current text.
                    forexes = new ArrayList<>();
                    forexes.addAll(pub.getForex());
                    forexes.addAll(pub.getBullion());
                    for (int i = 0; i < forexes.size(); i++) {
                        if (forexes.get(i).getProdKey().equals(proKey)) {
                            tvPriceValue.setText(forexes.get(i).getCurrentPrice());
                            tvContractName.setText(forexes.get(i).getProdName());
                            setPriceValue = forexes.get(i).getCurrentPrice();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.price_alert_pager, container, false);
        // Fills the @Bind fields from the inflated view; initEvents and initDatas use them in
        // onActivityCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas sets proKey before loadPriceMap submits the request, so the key is in place
        // when the handler compares products against it.
        initEvents();
        initDatas();
        loadPriceMap();
    }

    private void initEvents() {
        rvContract.setOnClickListener(this);
        rvPriceLevel.setOnClickListener(this);
        rvTimeLevel.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void initDatas() {
        resources = getResources();
        myApp = MyApplication.getInstance();
        // Seeds the level text from what the layout shows, so it has a value before any picker
        // returns.
        prLevelValueText = tvPrLevel.getText().toString().trim();
        // The fragment must be created with arguments; without a bundle this line throws.
        proKey = getArguments().getString("proKey");
    }

    private void loadPriceMap() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getActivity()).getToken());
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        // mHandler expects the reply as message 2 with a PublishProd in obj.
        MyApplication.getInstance().threadPool.submit(new PriceValueRunnable(map, mHandler));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                // The price is re-read from the screen, so whatever the pickers or the reset last
                // showed is what gets submitted. An empty field or the exact text 0.0 is refused
                // with a toast.
                setPriceValue = tvPriceValue.getText().toString().trim();
                if (!TextUtils.isEmpty(setPriceValue) && !setPriceValue.equals("0.0")) {
                    // A logged-out user gets the login popup instead, and nothing is sent.
                    if (SystemTempData.getInstance(getContext()).getLoginState()) {
                        myDialog = new MyDialog(getActivity());
                        TextView message = (TextView) myDialog.findViewById(R.id.message);
                        message.setText(resources.getString(R.string.adding));
                        myDialog.show();
                        // The shared map is cleared and refilled with the alert fields, with type
                        // 1 and enable true fixed. The dialog is dismissed when mHandler gets
                        // message 0 or 1.
                        map.clear();
                        map.put("prodKey", proKey);
                        map.put("value", setPriceValue);
                        map.put("timeLimit", timeLimit);
                        map.put("prLevel", prLevel);
                        map.put("type", "1");
                        map.put("enable", "true");
                        map.put("token", SystemTempData.getInstance(getActivity()).getToken());
                        myApp.threadPool.submit(new AddPriceAlertRunnable(mHandler, map));
                    } else {
                        LoginPopupWindow.getInstance(getContext());
                    }
                } else {
                    Toast.makeText(getActivity(), resources.getString(R.string.correct_price), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btn_reset: {
                // The defaults are the EUR product name, the today text, the high text and price
                // 0.0, and if all four are already shown nothing changes. Otherwise level and time
                // go back to H and T, and the price comes from priceMap for proKey when that map
                // exists. The shown contract name is left alone, but the contractName field now
                // holds the default name.
                contractName = resources.getString(R.string.EURProduct);
                String defaultTimeLimit = resources.getString(R.string.today);
                String defaultPrLevel = resources.getString(R.string.isHigh);
                if (tvContractName.getText().toString().trim().equals(contractName)
                        && tvTime.getText().toString().trim().equals(defaultTimeLimit)
                        && tvPrLevel.getText().toString().trim().equals(defaultPrLevel)
                        && tvPriceValue.getText().toString().trim().equals("0.0")) {
                    Toast.makeText(getActivity(), resources.getString(R.string.already_default), Toast.LENGTH_LONG).show();
                } else {
                    tvTime.setText(defaultTimeLimit);
                    tvPrLevel.setText(defaultPrLevel);
                    timeLimit = "T";
                    prLevel = "H";
                    if (priceMap != null) {
                        tvPriceValue.setText(priceMap.get(proKey));
                    } else {
                        tvPriceValue.setText("0.0");
                    }
                    Toast.makeText(getActivity(), resources.getString(R.string.reset_default), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.rv_contract: {
                requsetCode = 0;
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra("proKey", proKey);
                // forexes is filled only when the price reply arrives, so a tap before then passes
                // a null list.
                intent.putExtra("forex", forexes);
                startActivityForResult(intent, requsetCode);
                break;
            }
            case R.id.rv_price_level: {
                requsetCode = 1;
                Intent priceLevelIntent = new Intent(getActivity(), PriceSetActivity.class);
                priceLevelIntent.putExtra("value", setPriceValue);
                priceLevelIntent.putExtra("prLevel", prLevel);
                startActivityForResult(priceLevelIntent, requsetCode);
                break;
            }
            case R.id.rv_time_level: {
                requsetCode = 2;
                Intent timeLevelIntent = new Intent(getActivity(), TimeLimitActivity.class);
                timeLevelIntent.putExtra("timeLimit", timeLimit);
                startActivityForResult(timeLevelIntent, requsetCode);
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch tests the requestCode argument, so a result still reaches the right branch
        // after the fragment is recreated. The contract branch returns.
        if (requestCode == 0 && resultCode == getActivity().RESULT_OK) {
            //获取从Contract界面返回的合同参数
            try {
                // An entity from the picker replaces the product key, price and name. A missing
                // entity leaves all three unchanged, and any exception is only logged.
                entity = (ContractEntity) data.getSerializableExtra("entity");
                if (entity != null) {
                    proKey = entity.getKey();
                    setPriceValue = entity.getContractPrice();
                    contractName = entity.getContractName();
                    tvContractName.setText(contractName);
                    tvPriceValue.setText(setPriceValue);
                }
            } catch (Exception e) {
                Log.e("error msg", e.getMessage());
            }
            return;
        }
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            //接收从pricesetactivity传递过来的数据，做相应的解析
            prLevel = data.getStringExtra("levelValue");
            setPriceValue = data.getStringExtra("priveValue");
            if (setPriceValue != null) {
                tvPriceValue.setText(setPriceValue);
            }
            // A code other than H or L is still stored in prLevel, while the text keeps its
            // previous value.
            if (prLevel != null) {
                if (prLevel.equals("H")) {
                    prLevelValueText = resources.getString(R.string.isHigh);
                } else if (prLevel.equals("L")) {
                    prLevelValueText = resources.getString(R.string.islow);
                }
                tvPrLevel.setText(prLevelValueText);
            }
            return;
        }

        if (requestCode == 2 && resultCode == getActivity().RESULT_OK) {
            //接收从TimeLimitActivity传递过来的数据，做相应的解析
            timeLimit = data.getStringExtra("timeValue");
            if (timeLimit != null) {
                if (timeLimit.equals("T")) {
                    timeLimitValueText = resources.getString(R.string.today);
                } else if (timeLimit.equals("W")) {
                    timeLimitValueText = resources.getString(R.string.week);
                } else if (timeLimit.equals("M")) {
                    timeLimitValueText = resources.getString(R.string.month);
                }
                tvTime.setText(timeLimitValueText);
            }
        }
    }

}
