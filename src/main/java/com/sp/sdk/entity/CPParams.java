/*
 * A string map of login fields plus a fixed cp name; platformLogin copies the map into the request
 * and puts the name in its path.
 */
package com.sp.sdk.entity;

import java.util.HashMap;

public class CPParams extends HashMap<String, String> {
    private String cpName;

    public CPParams(String cpName) {
        this.cpName = cpName;
    }

    public String getCpName() {
        return cpName;
    }
}
