/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    /**
     * Ignored here, unlike HMS.
     */
    public void setPriceType(int priceType) {
    }

    public void setContinuationToken(String continuationToken) {
    }
}
