/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.jos.product;

public class ProductClient {
}
