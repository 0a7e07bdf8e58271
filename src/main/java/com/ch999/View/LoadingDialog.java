package com.ch999.View;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The dialog a screen shows while it loads. */
public class LoadingDialog extends Dialog {
  public LoadingDialog(Context context) {
    super(context);
    setContentView(new ProgressBar(context));
  }
}
