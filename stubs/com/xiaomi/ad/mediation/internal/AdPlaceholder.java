// Stand-in for the ad mediation SDK (an ad service, not rebuilt): what every stand-in ad shows, a
// solid colour with the word AD that a person can tap.
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdPlaceholder {

    public static TextView view(Context context, int color, final Runnable onTap) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(64, 32, 64, 32);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap.run();
            }
        });
        return view;
    }

    /**
     * Shows the placeholder in a dialog over the activity; closing the dialog runs onClose.
     */
    public static Dialog dialog(Activity activity, int color, Runnable onTap, final Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity, color, onTap), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
