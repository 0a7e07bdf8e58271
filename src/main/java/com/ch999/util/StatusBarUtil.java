/*
 * Reads the platform's status_bar_height dimension in pixels, or 0 when that resource isn't found.
 */
package com.ch999.util;

import android.content.Context;

/** The status bar's size. */
public class StatusBarUtil {
  public static int getStatusBarHeight(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }
}
