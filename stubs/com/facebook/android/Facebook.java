/*
 * Stand-in for the Facebook Android SDK's Facebook client (a sign-in and sharing service that is
 * not rebuilt here). It holds only the members this project calls: authorize opens the service's
 * login page in a browser, and dialog shows the post in a plain AlertDialog.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class Facebook {
    public static final int AUTHORIZE_REQUEST_CODE = 32665;

    String appId;
    DialogListener authorizeListener;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        authorizeListener = listener;
        Uri login = Uri.parse("https://www.facebook.com/dialog/oauth").buildUpon()
                .appendQueryParameter("client_id", appId)
                .appendQueryParameter("scope", TextUtils.join(",", permissions))
                .build();
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, login), AUTHORIZE_REQUEST_CODE);
    }

    // The activity forwards its onActivityResult arguments here.
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTHORIZE_REQUEST_CODE || authorizeListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The real SDK reads the access token from the result and stores it in its session.
            // This stub stores no token and passes the extras, or an empty Bundle, straight to
            // onComplete.
            authorizeListener.onComplete(data == null || data.getExtras() == null ? new Bundle() : data.getExtras());
        } else {
            authorizeListener.onCancel();
        }
    }

    public void dialog(Context context, String action, final Bundle parameters, final DialogListener listener) {
        StringBuilder fields = new StringBuilder();
        for (String key : parameters.keySet()) {
            fields.append(key).append(": ").append(parameters.get(key)).append('\n');
        }
        new AlertDialog.Builder(context)
                .setTitle(action)
                .setMessage(fields.toString().trim())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onComplete(parameters);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
