/*
 * Builds one exit-confirmation dialog with a banner ad and three actions: leave the app, open this
 * app's store page, or close the dialog. createExitDialog stores the dialog in a static field, and
 * showExitDialog only shows that stored dialog. showExitDialog therefore does nothing until
 * createExitDialog has run, and each new call to createExitDialog replaces the earlier dialog.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dg.mecca.clock.islamic.livewallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ExitDialogHelper {
    static Dialog exitDialog;

    public static void createExitDialog(final Activity activity) {
        exitDialog = new Dialog(activity);
        // The title feature has to be requested before setContentView at the end of this method,
        // or the window raises an error.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.my_exit_dialog, null);
        TextView exitTextView  = view.findViewById(R.id.exit_dialog_exitTextView);
        TextView rateTextView  = view.findViewById(R.id.exit_dialog_rateTextView);
        TextView noTextView  = view.findViewById(R.id.exit_dialog_noTextView);
        final TextView sponTextView  = view.findViewById(R.id.exit_dialog_sponTextView);
        final AdView adView  = view.findViewById(R.id.exit_dialog_adView);

        // The ad starts loading when the dialog is built, not when it is shown. The sponsored
        // label appears only after a load succeeds, and a failed load hides both the ad and the
        // label.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                sponTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                sponTextView.setVisibility(View.GONE);
            }
        });

        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                activity.finishAffinity();
            }
        });

        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        rateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app handles the market: link, startActivity throws and the catch shows
                    // a short toast instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(activity, "Operation Not Supported", Toast.LENGTH_SHORT).show();
                }

            }
        });
        exitDialog.setContentView(view);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void showExitDialog(final Activity activity) {
        if (exitDialog != null) {
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }
}
