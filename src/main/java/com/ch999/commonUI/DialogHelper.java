/*
 * Builds the confirm dialog through AlertDialog.Builder and returns the dialog already shown, so a
 * caller can keep it and dismiss it later.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The app's dialogs. */
public class DialogHelper {
  /** A question with a confirm and a cancel button. */
  public static AlertDialog showConfirmDialog(Context context, String title, String message,
      String confirmText, String cancelText, boolean cancelable,
      DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
    // show() both creates and displays the dialog. When cancelable is false, back and outside taps
    // leave it open, so only the two buttons close it.
    return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(confirmText, onConfirm)
        .setNegativeButton(cancelText, onCancel)
        .show();
  }
}
