/*
 * Stand-in for the LoadingLayout library (com.example.ricky.loadinglayout), which no registry
 * serves: a container around the content that a screen shows while it loads.
 */
package com.example.ricky.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout {
  public LoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
