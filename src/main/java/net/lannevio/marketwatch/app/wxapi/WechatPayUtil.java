package net.lannevio.marketwatch.app.wxapi;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

/**
 * 微信支付: the PayReq that opens WeChat's pay sheet, made from the unified order that
 * GetPrepayIdTask got from the backend (which also signed it, so no key is kept in the app).
 */
public class WechatPayUtil {

    public static PayReq genPayReq(Map<String, String> resultunifiedorder) {
        PayReq req = new PayReq();
        req.appId = resultunifiedorder.get("appid");
        req.partnerId = resultunifiedorder.get("partnerid");
        req.prepayId = resultunifiedorder.get("prepayid");
        req.packageValue = resultunifiedorder.get("package");
        req.nonceStr = resultunifiedorder.get("noncestr");
        req.timeStamp = resultunifiedorder.get("timestamp");
        req.sign = resultunifiedorder.get("sign");
        return req;
    }
}
