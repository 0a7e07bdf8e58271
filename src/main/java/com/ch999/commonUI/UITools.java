package com.ch999.commonUI;

import android.content.Context;

/** UI helpers shared by the modules. */
public class UITools {
  /** dp to pixels on this screen, rounded. */
  public static int dip2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
