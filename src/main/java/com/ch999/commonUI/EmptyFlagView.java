/*
 * Builds its picture and caption in code as a centred vertical stack, so it needs no layout file.
 * Callers fill it through the setters after construction.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a screen shows when it has nothing: a picture and a line of text. */
public class EmptyFlagView extends LinearLayout {
  private final ImageView flag;
  private final TextView description;

  public EmptyFlagView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    flag = new ImageView(context);
    description = new TextView(context);
    description.setGravity(Gravity.CENTER);
    // The image is added first, so it sits above the caption.
    addView(flag);
    addView(description);
  }

  public void setFlagSrc(int drawableRes) {
    flag.setImageResource(drawableRes);
  }

  public void setDescription(String text) {
    description.setText(text);
  }

  /**
   * Replaces the image's layout params, so width and height are pixels or the MATCH_PARENT and
   * WRAP_CONTENT values.
   */
  public void setFlagSize(int width, int height) {
    flag.setLayoutParams(new LayoutParams(width, height));
  }
}
