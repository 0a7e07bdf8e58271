package com.ch999.jiujibase;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app's application class. The live room screen registers itself here while it is open.
 */
public class JiujiBaseApplication extends Application {
  /** The live room activity that is open, or null. */
  public static Activity liveActivity;

  /** The staff id of the live room that is open. */
  public static int liveStaffId;

  private static JiujiBaseApplication instance;

  public static JiujiBaseApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    Utils.init(this);
  }
}
