/* Stand-in for DSBridge (stubs/). */
package com.sp.sdk.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
