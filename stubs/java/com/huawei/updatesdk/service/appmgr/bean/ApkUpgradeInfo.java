/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
