/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** There is no update unless a test's own call to {@link #setUpdate} gives one. */
public class AppUpdateClient {
    public static final int NO_UPGRADE_INFO = 3;
    public static final int HAS_UPGRADE_INFO = 7;
    private static ApkUpgradeInfo sUpdate;

    public static void setUpdate(ApkUpgradeInfo update) {
        sUpdate = update;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        intent.putExtra("status", sUpdate == null ? NO_UPGRADE_INFO : HAS_UPGRADE_INFO);
        if (sUpdate != null) {
            intent.putExtra("updatesdk_update_info", sUpdate);
        }
        callBack.onUpdateInfo(intent);
    }

    /** A forced update can't be dismissed. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton("立即更新", null).setCancelable(!isForce);
        if (!isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
