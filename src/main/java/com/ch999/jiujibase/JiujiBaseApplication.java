package com.ch999.jiujibase;

import android.app.Activity;
import android.app.Application;

/**
 * The app's application class. The live room screen registers itself here while it is open.
 */
public class JiujiBaseApplication extends Application {
  /** The live room activity that is open, or null. */
  public static Activity liveActivity;

  /** The staff id of the live room that is open. */
  public static int liveStaffId;
}
