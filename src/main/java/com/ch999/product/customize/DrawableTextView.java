package com.ch999.product.customize;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view with one drawable of a given size beside its text. */
public class DrawableTextView extends AppCompatTextView {
  public DrawableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Puts drawable at position (0 left, 1 top, 2 right, 3 bottom), width by height px. */
  public void setDrawable(int position, Drawable drawable, int width, int height) {
    Drawable[] drawables = new Drawable[4];
    if (drawable != null) {
      drawable.setBounds(0, 0, width, height);
    }
    drawables[position] = drawable;
    setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
  }
}
