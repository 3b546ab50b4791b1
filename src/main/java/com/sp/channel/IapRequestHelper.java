/*
 * A thin static bridge from the HMS IAP client to IapApiCallback. Each request method fills the
 * matching request object, starts the call and passes the returned Task to listen. listen sends
 * the task's success to onSuccess and its failure to onFail. No state is kept, so the caller owns
 * the IapClient and supplies the Activity that receives any resolution result.
 */
package com.sp.channel;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

public class IapRequestHelper {
    public static void isEnvReady(IapClient client, IapApiCallback<IsEnvReadyResult> callback) {
        listen(client.isEnvReady(), callback);
    }

    public static void obtainProductInfo(IapClient client, List<String> productIds, int priceType, IapApiCallback<ProductInfoResult> callback) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIds);
        listen(client.obtainProductInfo(req), callback);
    }

    /**
     * The continuation token is passed on as given, so a caller can continue a listing with the
     * token from an earlier result.
     */
    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        req.setContinuationToken(continuationToken);
        listen(client.obtainOwnedPurchases(req), callback);
    }

    /**
     * Builds a purchase request for one product and price type, with the developer payload
     * attached as given.
     */
    public static void createPurchaseIntent(IapClient client, String productId, int priceType, String developerPayload, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload(developerPayload);
        listen(client.createPurchaseIntent(req), callback);
    }

    /**
     * Launches the resolution only when the status carries one; otherwise nothing happens and no
     * callback fires. The outcome arrives in the activity's onActivityResult under requestCode. A
     * failure to send the intent is only logged.
     */
    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        try {
            if (status.hasResolution()) {
                status.startResolutionForResult(activity, requestCode);
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e("hwsdk", "startResolutionForResult: " + e.getMessage());
        }
    }

    /**
     * Each task completion calls exactly one of the two callback methods, and these listeners add
     * no thread switching of their own.
     */
    private static <T> void listen(Task<T> task, final IapApiCallback<T> callback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
