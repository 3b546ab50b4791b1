/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.product;

public class ProductClient {
}
