/*
 * Reads the Alipay answer string with one regex scan and keeps only the resultStatus and result
 * values, skipping other keys such as memo. A field stays null when its key is absent.
 */
package net.lannevio.marketwatch.app.util.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果: the string PayTask.pay answers, "resultStatus={9000};result={...};memo={...}".
 * resultStatus 9000 paid, 8000 being confirmed, anything else not paid.
 */
public class PayResult {

    /**
     * The lazy value ends only at a "}" followed by ";key={" or the end of input, so a value may
     * hold braces; e.g. "result={a}b};memo={}" gives result "a}b".
     */
    private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        Matcher m = ENTRY.matcher(rawResult);
        while (m.find()) {
            if (m.group(1).equals("resultStatus")) {
                // A repeated key overwrites the earlier value.
                resultStatus = m.group(2);
            } else if (m.group(1).equals("result")) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
