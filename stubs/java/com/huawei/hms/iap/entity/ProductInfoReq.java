/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private List<String> mProductIds;

    /**
     * Ignored here, unlike HMS.
     */
    public void setPriceType(int priceType) {
    }

    public List<String> getProductIds() {
        return mProductIds;
    }

    public void setProductIds(List<String> productIds) {
        mProductIds = productIds;
    }
}
