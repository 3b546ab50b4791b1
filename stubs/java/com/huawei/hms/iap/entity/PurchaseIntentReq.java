/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String mProductId;
    private String mDeveloperPayload;

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    /**
     * Ignored here, unlike HMS.
     */
    public void setPriceType(int priceType) {
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        mDeveloperPayload = developerPayload;
    }
}
