package com.solmelin.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a modal progress dialog while a request runs, and hides it again.
 */
public class Common {

    private ProgressDialog progressDialog;

    public void ShowProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void HideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
