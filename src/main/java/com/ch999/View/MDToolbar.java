/*
 * A plain Toolbar built only from layout attributes; it adds no behaviour of its own.
 */
package com.ch999.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/** The app's title bar. */
public class MDToolbar extends Toolbar {
  public MDToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
