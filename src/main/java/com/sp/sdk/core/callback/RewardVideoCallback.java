/*
 * A type with no methods, forwarded by MasterAPI.getRewardVideo to the channel unchanged.
 */
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
}
