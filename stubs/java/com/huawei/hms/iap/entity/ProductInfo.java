/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.iap.entity;

public class ProductInfo {
}
