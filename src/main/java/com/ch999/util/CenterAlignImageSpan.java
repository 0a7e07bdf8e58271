package com.ch999.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in text, centred on the line's text rather than sitting on its baseline. */
public class CenterAlignImageSpan extends ImageSpan {
  public CenterAlignImageSpan(Drawable drawable) {
    super(drawable);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    Drawable drawable = getDrawable();
    Paint.FontMetricsInt font = paint.getFontMetricsInt();
    int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
    canvas.save();
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
