/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh), which no registry
 * serves: the header above the content of a SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassicsHeader extends FrameLayout implements n9.g_2 {
  public ClassicsHeader(Context context) {
    super(context);
  }

  public ClassicsHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
