/*
 * Stand-in for SmartRefreshLayout 1.x's TwoLevelHeader (com.scwang.smartrefresh), which no registry
 * serves: the header above the content of a SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwoLevelHeader extends FrameLayout {
  public TwoLevelHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
