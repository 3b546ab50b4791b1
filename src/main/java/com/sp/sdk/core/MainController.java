/*
 * An eagerly created singleton that stores the account-logout and personal callbacks so code
 * outside MasterAPI can look them up. Both stay null until their setters run.
 * MasterAPI.setAccLogoutListener writes the logout listener here as well as passing it to the
 * channel.
 */
package com.sp.sdk.core;

import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.PersonalCallback;

public class MainController {
    private static final MainController sInstance = new MainController();
    private AccLogoutCallback mAccLogoutListener;
    private PersonalCallback mPersonalCallback;

    public static MainController getInstance() {
        return sInstance;
    }

    public AccLogoutCallback getAccLogoutListener() {
        return mAccLogoutListener;
    }

    public void setAccLogoutListener(AccLogoutCallback accLogoutListener) {
        mAccLogoutListener = accLogoutListener;
    }

    public PersonalCallback getPersonalCallback() {
        return mPersonalCallback;
    }

    public void setPersonalCallback(PersonalCallback personalCallback) {
        mPersonalCallback = personalCallback;
    }
}
