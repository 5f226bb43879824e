package net.lannevio.marketwatch.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * 微信支付结果: WeChat starts this screen with its answer to a PayReq. Paid: a recharge
 * (operationIndex 0) posts "paySuccess" (RechargeActivity), a paid view point (operationIndex 1)
 * posts its ID payViewId (the view-point lists unlock it). Otherwise the payment is reported
 * cancelled or failed.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static int operationIndex;
    public static int payViewId;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (operationIndex == 0) {
                    EventBus.getDefault().post("paySuccess");
                } else {
                    EventBus.getDefault().post(payViewId);
                }
            } else {
                Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                        ? R.string.pay_cancel : R.string.pay_fail, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
