package com.ch999.commonUI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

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

  /** Whether every one of permissions is granted. */
  public static boolean hasPermissions(Context context, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /** The camera permission of scanning, as {@link #showPermissionDialog} names it. */
  public static final int PERMISSION_SCAN = 16789508;

  /** Tells the user a permission is off and where to turn it on. */
  public static void showPermissionDialog(Context context, int permission) {
    String what = permission == PERMISSION_SCAN ? "相机" : "相关";
    showMessageDialog(context, "权限申请", "请前往设置-系统权限管理中打开" + what + "权限", "确定", true, null);
  }
}
