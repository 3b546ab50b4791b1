/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** There is no update unless a test's own call to {@link #setUpdate} gives one. */
public class AppUpdateClient {
    private static ApkUpgradeInfo sUpdate;

    public static void setUpdate(ApkUpgradeInfo update) {
        sUpdate = update;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra("status", sUpdate == null ? 3 : 7).putExtra("updatesdk_update_info", sUpdate));
    }

    /** A forced update can't be dismissed. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        // A plain dialog whose button does nothing, unlike the HMS update dialog.
        new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton("立即更新", null).setCancelable(!isForce).show();
    }
}
