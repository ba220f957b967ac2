/*
 * Stand-in for the Alipay SDK's payment (com.alipay.sdk.app; the payment service is not rebuilt):
 * payV2 takes no money and answers that the user cancelled (resultStatus "6001"), as Alipay does
 * when a payment is left unpaid. Like the SDK's, it is called off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; the answer's resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户取消");
        return answer;
    }
}
