package com.ch999.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Lays a page out under a transparent status bar. */
public class FullScreenUtils {
  /**
   * The page draws under the status bar (view, when given, gets the bar's height as top padding);
   * darkFont gives the bar dark icons, for a light page.
   */
  public static void setFullScreenDefault(Activity activity, View view, boolean darkFont) {
    Window window = activity.getWindow();
    window.setStatusBarColor(Color.TRANSPARENT);
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    if (darkFont) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    window.getDecorView().setSystemUiVisibility(flags);
    if (view != null) {
      view.setPadding(view.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(activity),
          view.getPaddingRight(), view.getPaddingBottom());
    }
  }
}
