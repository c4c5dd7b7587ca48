// Stand-in for the payment SDK (a billing service, not rebuilt): no payment is made, and every
// order comes back unpaid, as the user cancelled it (resultStatus 6001; 9000 would be paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

  public PayTask(Activity activity) {
  }

  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "6001");
    result.put("memo", "Payment cancelled: no payment service here");
    result.put("result", "");
    return result;
  }
}
