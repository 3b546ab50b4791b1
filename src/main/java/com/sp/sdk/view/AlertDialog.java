/*
 * A builder over the platform AlertDialog. It collects a title, message, optional message gravity
 * and a positive button with a callback. The positive button is wired and the dialog shown only in
 * show(). The dialog is created in the Builder constructor, so one Builder always yields the same
 * dialog object.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class AlertDialog extends android.app.AlertDialog {

    private AlertDialog(Context context) {
        super(context);
    }

    public enum DialogAction {
        POSITIVE
    }

    public interface SingleButtonCallback {
        void onClick(AlertDialog dialog, DialogAction which);
    }

    public static class Builder {
        private AlertDialog mDialog;
        private Integer mGravity;
        private String mPositiveText;
        private SingleButtonCallback mPositiveCallback;

        public Builder(Context context) {
            mDialog = new AlertDialog(context);
        }

        public Builder title(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder content(String content) {
            mDialog.setMessage(content);
            return this;
        }

        public Builder content(String content, int gravity) {
            mGravity = gravity;
            return content(content);
        }

        public Builder negativeText(String text) {
            // The null listener leaves a button that only dismisses the dialog.
            mDialog.setButton(BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
            return this;
        }

        public Builder positiveText(String text) {
            mPositiveText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mPositiveCallback = callback;
            return this;
        }

        public AlertDialog show() {
            // The button is set here rather than in positiveText, so positiveText and onPositive
            // may be called in either order before show; with no callback the click just
            // dismisses.
            mDialog.setButton(BUTTON_POSITIVE, mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPositiveCallback != null) {
                        mPositiveCallback.onClick(mDialog, DialogAction.POSITIVE);
                    }
                }
            });
            mDialog.show();
            // Gravity is applied after show because the message TextView is created when the
            // dialog first shows; findViewById before that would find nothing.
            if (mGravity != null) {
                ((TextView) mDialog.findViewById(android.R.id.message)).setGravity(mGravity);
            }
            return mDialog;
        }
    }
}
