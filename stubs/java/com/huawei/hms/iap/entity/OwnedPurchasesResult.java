/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.iap.entity;

import java.util.List;

/** All owned purchases come in one page: the continuation token is null. */
public class OwnedPurchasesResult {
    private final List<String> mInAppPurchaseDataList;
    private final List<String> mInAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        mInAppPurchaseDataList = inAppPurchaseDataList;
        mInAppSignature = inAppSignature;
    }

    public List<String> getInAppPurchaseDataList() {
        return mInAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return mInAppSignature;
    }

    public String getContinuationToken() {
        return null;
    }
}
