package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button with a rounded background. */
public class RoundButton extends AppCompatTextView {
  public RoundButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
