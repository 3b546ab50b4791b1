/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The cashier answers unpaid (60000) unless a test's own call to {@link #setPaid} says otherwise.
 * Paid purchases stay owned by the account that was signed in.
 */
public class IapClient {
    public static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
    public static final int CANCELLED = 60000;
    private static boolean sPaid;
    private static final Map<String, List<String>> sOwned = new HashMap<>();

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static List<String> owned() {
        String account = HuaweiIdAuthManager.getAuthResult() == null ? "" : HuaweiIdAuthManager.getAuthResult().getOpenId();
        if (!sOwned.containsKey(account)) {
            sOwned.put(account, new ArrayList<String>());
        }
        return sOwned.get(account);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (int i = 0; i < req.getProductIds().size(); i++) {
            products.add(new ProductInfo());
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> signatures = new ArrayList<>();
        for (String data : owned()) {
            signatures.add(Iap.sign(data));
        }
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(owned()), signatures), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(ACTION_CASHIER)
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, "success", cashier)), null);
    }

    /** Reads the cashier's answer: the intent that the cashier was started with. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!sPaid) {
            return new PurchaseResultInfo(CANCELLED, null, null);
        }
        try {
            String purchase = new JSONObject()
                    .put("productId", data.getStringExtra("productId"))
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseState", 0).toString();
            owned().add(purchase);
            return new PurchaseResultInfo(0, purchase, Iap.sign(purchase));
        } catch (JSONException e) {
            return new PurchaseResultInfo(-1, null, null);
        }
    }
}
