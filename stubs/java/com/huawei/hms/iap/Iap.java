/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.iap;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Iap {
    private static final byte[] SIGN_KEY = "hms-stand-in-signing-key".getBytes(StandardCharsets.UTF_8);

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    /**
     * This uses an HMAC with a fixed key here, whereas HMS IAP data is RSA-signed by Huawei's
     * servers.
     */
    public static String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
