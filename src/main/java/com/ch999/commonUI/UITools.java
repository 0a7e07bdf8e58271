package com.ch999.commonUI;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** UI helpers shared by the modules. */
public class UITools {
  /** dp to pixels on this screen, rounded. */
  public static int dip2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /** A message with one button; listener (or, when null, closing) answers the button. */
  public static AlertDialog showMessageDialog(Context context, String title, String message,
      String buttonText, boolean cancelable, DialogInterface.OnClickListener listener) {
    return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setCancelable(cancelable).setPositiveButton(buttonText, listener).show();
  }
}
