/*
 * A type with no methods, passed unchanged through MasterAPI.extendMethod to the channel.
 */
package com.sp.sdk.core.callback;

public interface ExtendCallback {
}
