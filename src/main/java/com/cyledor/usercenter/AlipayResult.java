/*
 * Checks an Alipay payment result string. verifyResult cuts the signed part out of the "result"
 * field and checks its RSA signature. isSuccess reads the four-digit status code near the start of
 * the text. AlipayResultHandler calls verifyResult first and asks isSuccess only when the
 * signature passes.
 */
package com.cyledor.usercenter;

import android.util.Log;

import org.json.JSONObject;

public final class AlipayResult {
    private String payResult;

    public AlipayResult(String payResult) {
        this.payResult = payResult;
    }

    /**
     * verifyResult 支付结果验证
     * 
     * @return int 0异常 1验签失败 2验签通过
     */
    public final int verifyResult() {
        try {
            JSONObject jsonObj = SdkUtils.parseResult(payResult, ";");
            String result = jsonObj.getString("result");
            // Drops the first and last characters of the result value, its wrapping characters,
            // before the signed text is cut from it.
            String Remain = result.substring(1, result.length() - 1);
            // The signed content is everything before "&sign_type=", so a result without that
            // marker throws here and the method returns 0.
            String signContent = Remain.substring(0, Remain.indexOf("&sign_type="));
            jsonObj = SdkUtils.parseResult(Remain, "&");
            String signType = jsonObj.getString("sign_type").replace("\"", "");
            String sign = jsonObj.getString("sign").replace("\"", "");    
            if (signType.equalsIgnoreCase("RSA")
                    && SdkUtils.verifySign(signContent, sign, "")) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final boolean isSuccess() {
        boolean isSuccess = false;
        try {
            // Skips the key plus one more character, so for "resultStatus={9000};..." the slice is
            // indices 14 to 18, giving "9000"; any other code, or a slice that is not a number,
            // leaves the result false.
            String tmpStatus = payResult.substring("resultStatus=".length() + 1, "resultStatus=".length() + 1
                    + 4);
            int status = Integer.parseInt(tmpStatus);
            Log.d("test", new StringBuilder(String.valueOf(status)).toString());
            if (status == 9000) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
