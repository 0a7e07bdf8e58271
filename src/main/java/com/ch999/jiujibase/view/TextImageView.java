package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** An icon with its label, drawn as a text view with a drawable. */
public class TextImageView extends AppCompatTextView {
  public TextImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
