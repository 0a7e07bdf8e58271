package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A divider line. */
public class DividerView extends View {
  public DividerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
