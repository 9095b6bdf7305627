// Stands in for the library's builder-style confirm dialog (title, message, two buttons).
package com.jruilibrary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class IOSAlertDialog {

    private final Context context;
    private AlertDialog.Builder builder;

    public IOSAlertDialog(Context context) {
        this.context = context;
    }

    public IOSAlertDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    // The dialog closes itself after either button; a null listener only closes it.
    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public void show() {
        builder.show();
    }
}
