package com.ch999.commonUI;

import android.content.Context;
import android.widget.Toast;

/** Short messages at the bottom of the screen. */
public class ToastHelper {
  public static void showMessage(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  public static void showToast(Context context, String message) {
    showMessage(context, message);
  }
}
