/*
 * Static builders for the app's dialogs: a full-screen progress dialog with a rotated image,
 * yes/no alert dialogs with optional actions, and a large countdown dialog. confirmDelete and
 * confirmSave go through showDialog into showDialogWithPositiveLabel with fixed title and message
 * strings. That method shows its dialog itself. The create methods return their dialog unshown.
 * createCountdownDialog starts its countdown before it returns, so the count runs from creation,
 * not from when the dialog appears.
 */
package com.dalremex.kojicam.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.BaseAdActivity;

public class DialogHelper {
    public static Dialog createProgressDialog(Activity context, Integer rotation) {
        // The fullscreen no-title theme combined with MATCH_PARENT makes the progress dialog cover
        // the whole screen.
        final Dialog imgDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imgDialog.setContentView(R.layout.dialog_progress);
        if (imgDialog.getWindow() != null)
            imgDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null rotation means no rotation, so the image is drawn upright.
        rotation = rotation == null ? 0 : rotation;
        // dialog_progress must contain a view with id image; otherwise findViewById returns null
        // and setRotation throws.
        View cameraImage = imgDialog.findViewById(R.id.image);
        cameraImage.setRotation(rotation);
        return imgDialog;
    }

    /**
     * Uses the default yes label by passing a null positiveLabel.
     */
    public static void showDialog(Context context, Runnable positiveAction, Runnable negAction, int title, int text) {
        showDialogWithPositiveLabel(context, positiveAction, negAction, title, text, null);
    }

    /**
     * positiveAction must be non-null because the positive button runs it unconditionally. negAction
     * may be null. A null positiveLabel falls back to R.string.yes.
     */
    public static void showDialogWithPositiveLabel(Context context, Runnable positiveAction, Runnable negAction, int title, int text, Integer positiveLabel) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling with back or an outside touch does not fire this click listener, so
                // neither action runs.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        positiveAction.run();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (negAction != null)
                            negAction.run();
                        break;
                }
            }
        };
        positiveLabel = positiveLabel == null ? R.string.yes : positiveLabel;
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton(positiveLabel, listener).setNegativeButton(R.string.no, listener)
                .show();
    }

    public static Dialog createCountdownDialog(final BaseAdActivity context, final Runnable onFinish, Integer seconds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final TextView textView = new TextView(context);
        builder.setView(textView);
        // seconds must be non-null, because unboxing null throws. Single digits are zero-padded: 5
        // shows as 00:05 and 12 as 00:12.
        String time = seconds < 10 ? "0" + seconds : "" + seconds;
        textView.setText("00:" + time);
        textView.setGravity(4);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setTextSize(140);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the large white digits visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The controller gets the same text view and starting seconds shown above; setSeconds is
        // called again before start.
        final CountdownController countdownController = new CountdownController(textView, seconds);
        // When the count ends by itself, the dialog is dismissed first and then onFinish runs if
        // one was given.
        countdownController.setOnFinishListener(new CountdownController.OnFinishListener() {
            @Override
            public void onFinish(CountdownController sender) {
                dialog.dismiss();
                if (onFinish != null)
                    onFinish.run();
            }
        });
        countdownController.setSeconds(seconds);
        countdownController.start();

        // Tapping the digits dismisses the dialog and stops the count; this path never calls
        // onFinish. dismiss does not fire the cancel listener, so stop must be called here as
        // well.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdownController.stop();
            }
        });
        // The back-press cancel path also stops the count, so it does not keep going after the
        // dialog is gone.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countdownController.stop();
            }
        });

        return dialog;
    }

    /**
     * Delete confirmation; onNo may be null.
     */
    public static void confirmDelete(Context context, Runnable onYes, Runnable onNo) {
        showDialog(context, onYes, onNo, R.string.delete, R.string.delete_picture);
    }

    /**
     * Save confirmation; onNo may be null.
     */
    public static void confirmSave(Context context, Runnable onYes, Runnable onNo) {
        showDialog(context, onYes, onNo, R.string.save, R.string.save_picture);
    }
}
