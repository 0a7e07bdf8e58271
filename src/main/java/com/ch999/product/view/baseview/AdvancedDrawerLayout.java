package com.ch999.product.view.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/** The list screen's drawers: the filter drawer and the category drawer. */
public class AdvancedDrawerLayout extends DrawerLayout {
  public AdvancedDrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
