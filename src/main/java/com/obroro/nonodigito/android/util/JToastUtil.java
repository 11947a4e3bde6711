/*
 * Static helpers for three kinds of user message: a centered toast with a styled text view, an
 * alert dialog with a single OK button, and a long toast showing the dialog_deny layout. None of
 * them keeps state, and each call builds and shows a new view.
 */
package com.obroro.nonodigito.android.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.nonodigito.android.R;

public class JToastUtil {

    /**
     * duration goes straight to Toast, so callers pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     * The padding of 30 is in pixels.
     */
    public static void show(Context context, String text, int duration){
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.background_toast);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(30, 30, 30, 30);
        textView.setText(text);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(textView);
        toast.show();
    }

    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog. As a
     * support-library AlertDialog, it needs a context with an AppCompat theme.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNeutralButton(context.getString(android.R.string.ok), null)
                .create()
                .show();
    }

    public static void showDenyInfo(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the layout params on its root element are
        // not applied.
        View toastLayout = inflater.inflate(R.layout.dialog_deny, null);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);

        toast.show();
    }
}
