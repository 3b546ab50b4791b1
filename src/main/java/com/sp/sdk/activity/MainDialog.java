/*
 * An AlertDialog whose button texts and click listeners are collected by setters and attached only
 * when show runs, while the message text is applied at once. A button is added only if its text is
 * non-null. The negative button is also skipped after setCancelIsGone(true). For these reasons
 * every button setter must be called before show.
 */
package com.sp.sdk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MainDialog extends AlertDialog {
    private String mConfirmText;
    private String mCancelText;
    private String mOtherText;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mOtherListener;
    private boolean mCancelIsGone;

    public MainDialog(Context context) {
        super(context);
    }

    public void setTipText(String tipText) {
        setMessage(tipText);
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setOtherText(String otherText) {
        mOtherText = otherText;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setOnOtherListener(View.OnClickListener listener) {
        mOtherListener = listener;
    }

    public void setCancelIsGone(boolean cancelIsGone) {
        mCancelIsGone = cancelIsGone;
    }

    @Override
    public void show() {
        addButton(BUTTON_POSITIVE, mConfirmText, mConfirmListener);
        if (!mCancelIsGone) {
            addButton(BUTTON_NEGATIVE, mCancelText, mCancelListener);
        }
        addButton(BUTTON_NEUTRAL, mOtherText, mOtherListener);
        super.show();
    }

    /**
     * Wraps the View listener in a DialogInterface listener, and the wrapped listener receives the
     * Button view itself from getButton(which). A null listener leaves a button that only closes
     * the dialog, as AlertDialog buttons do by default.
     */
    private void addButton(final int which, String text, final View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (listener != null) {
                    listener.onClick(getButton(which));
                }
            }
        });
    }
}
