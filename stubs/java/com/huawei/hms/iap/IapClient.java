/* Stand-in for the HMS SDK (stubs/). */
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
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The cashier answers unpaid unless a test's own call sets paid; purchases stay owned by the signed-in account. */
public class IapClient {
    private static boolean sPaid;
    private static final Map<String, List<String>> sOwned = new HashMap<>();

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static List<String> owned() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        String key = account == null ? "" : account.getOpenId();
        sOwned.putIfAbsent(key, new ArrayList<String>());
        return sOwned.get(key);
    }

    /**
     * Always succeeds here; HMS fails it when the account isn't signed in or can't use IAP.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        // Each id gets an empty ProductInfo, unlike HMS, which returns each product's details.
        for (int i = 0; i < req.getProductIds().size(); i++) {
            products.add(new ProductInfo());
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    /**
     * Ignores the request and returns all of the account's purchases in one page.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> signatures = new ArrayList<>();
        for (String data : owned()) {
            signatures.add(Iap.sign(data));
        }
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(owned()), signatures), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER").putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
    }

    /**
     * The outcome rests on setPaid rather than on the returned intent, which HMS parses for it.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!sPaid) {
            return new PurchaseResultInfo(60000, null, null);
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
