/*
 * Draws a dashed line down the middle of the view's longer side, with a stroke as thick as the
 * shorter side. setBgColor sets the colour and redraws.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dashed divider line, drawn along the view's longer side. */
public class DividerView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public DividerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    // Dashes and gaps are each 4 dp long; for example, 12 px each on a density-3 screen.
    float dash = 4 * getResources().getDisplayMetrics().density;
    paint.setPathEffect(new DashPathEffect(new float[] {dash, dash}, 0));
  }

  /** The colour of the line. */
  public void setBgColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The stroke width follows the current size on every draw, so a view 2 px tall gets a 2 px
    // line.
    paint.setStrokeWidth(Math.min(getWidth(), getHeight()));
    // A square view counts as horizontal.
    if (getHeight() > getWidth()) {
      canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    } else {
      canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
  }
}
