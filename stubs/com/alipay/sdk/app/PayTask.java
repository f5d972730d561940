// Stand-in for Alipay's PayTask (billing is not rebuilt): every payment answers unpaid, resultStatus
// "6001" (the user cancelled). The one switch answerPaid makes it answer "9000" (paid); only test
// code may set it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test code only: true answers every payment as paid. */
    public static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户取消");
        return result;
    }
}
