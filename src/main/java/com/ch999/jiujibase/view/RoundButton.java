package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button with a rounded background. */
public class RoundButton extends AppCompatTextView {
  public RoundButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** A gradient background of colors, with corners of radius px. */
  public void setGradientColors(int radius, GradientDrawable.Orientation orientation, int[] colors) {
    GradientDrawable background = new GradientDrawable(orientation, colors);
    background.setCornerRadius(radius);
    setBackground(background);
  }
}
