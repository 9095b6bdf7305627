// Stands in for the library's single app-wide progress dialog; callable from any thread.
package com.jruilibrary.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MyProgressDialog {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ProgressDialog dialog;

    public static void show(final Context context, final String msg, final boolean cancelable) {
        onMain(new Runnable() {
            @Override
            public void run() {
                close();
                dialog = new ProgressDialog(context);
                dialog.setMessage(msg);
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        });
    }

    public static void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private static void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
