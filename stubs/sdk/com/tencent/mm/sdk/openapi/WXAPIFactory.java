// Stand-in for the WeChat SDK: makes the IWXAPI, which checks, keeps (sentRequests) and answers requests.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** Every request WeChat accepted, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored; in the WeChat SDK true makes it verify the installed WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Registers nothing and ignores the id, unlike the WeChat SDK, which registers the
                // app id with WeChat.
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !isWXAppInstalled() || !req.checkArgs()) {
                    return false;
                }
                // WeChat answers by starting <package>.wxapi.WXEntryActivity (pay: WXPayEntryActivity),
                // which hands its Intent to handleIntent: a share is sent, sign-in and pay are cancelled.
                String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + entry)
                        .putExtra(TYPE, req.getType()).putExtra(TRANSACTION, req.transaction)
                        .putExtra(ERR_CODE, req instanceof SendMessageToWX.Req
                                ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(STATE, ((SendAuth.Req) req).state);
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    // The answer comes from the app's own entry activity at once; in the WeChat
                    // SDK sendReq opens WeChat and the user decides the outcome.
                    context.startActivity(answer);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent == null ? 0 : intent.getIntExtra(TYPE, 0)) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        resp = new SendAuth.Resp();
                        ((SendAuth.Resp) resp).state = intent.getStringExtra(STATE);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
