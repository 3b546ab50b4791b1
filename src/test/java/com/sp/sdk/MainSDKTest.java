package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Constant;

import org.junit.Test;

public class MainSDKTest extends SdkTestBase {

    @Test
    public void initRunsHmsInitAndUpdateCheckAndAnswersSuccess() {
        assertTrue(logged("showlog:", "init success"));
        assertTrue(logged(Constant.TAG, "onUpdateInfo status: 3"));
        assertEquals(1, initCode);
        assertEquals("初始化成功", initMsg);
        assertEquals("1001", MasterAPI.getInstance().getGameParams().getGameId());
    }
}
