/*
 * Stand-in for rclayout's RCImageView (com.gcssloop.widget), which no registry serves: an image
 * view (the real one clips to rounded corners).
 */
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {
  public RCImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
