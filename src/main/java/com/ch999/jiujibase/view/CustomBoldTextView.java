package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text is drawn bold. */
public class CustomBoldTextView extends AppCompatTextView {
  public CustomBoldTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getPaint().setFakeBoldText(true);
  }
}
