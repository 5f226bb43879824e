package net.lannevio.marketwatch.app.util.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import net.lannevio.marketwatch.app.common.LinkConstant;

/**
 * 支付宝支付: builds the order for PayTask.pay (AlipayRunnable): the order fields, signed RSA
 * (SHA1) with the merchant's private key. Alipay reports the payment to ALIPAY_NOTIFY_URL.
 */
public class AliPayUtil {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

    /** price in yuan; subject and body describe the goods. */
    public static String aliPay(String price, String subject, String body) {
        String orderInfo = "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo() + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + LinkConstant.ALIPAY_NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        return orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
    }

    /** Time to the second plus a random part, so two orders never share a number. */
    private static String outTradeNo() {
        return new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date()) + new Random().nextInt(100000);
    }

    /** URL-encoded signature; empty when the key can't be used (Alipay then refuses the order). */
    private static String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT))));
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
