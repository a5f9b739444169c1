/*
 * Splits the raw string on semicolons and keeps only the text inside the resultStatus braces; memo
 * and result are ignored.
 */
package com.renvitro.mobileticket.common.alipay;

import android.text.TextUtils;

/**
 * Reads the raw result string of PayTask.pay: "resultStatus={9000};memo={...};result={...}".
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For resultStatus={9000} this returns 9000, the text between the brace after the key and
        // the last closing brace of that item.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
