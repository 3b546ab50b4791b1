/* Stand-in (stubs/) for DSBridge, which Maven Central lacks. */
package com.sp.sdk.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
