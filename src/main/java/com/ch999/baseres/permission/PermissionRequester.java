package com.ch999.baseres.permission;

import android.Manifest;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/** Asks for the permission a request code stands for, at any time after the screen opened. */
public class PermissionRequester {
  /** The camera, for scanning. */
  public static final int CODE_CAMERA = 4097;

  public interface Callback {
    void onResult(boolean granted);
  }

  private final ComponentActivity activity;

  public PermissionRequester(ComponentActivity activity) {
    this.activity = activity;
  }

  public void request(int requestCode, Callback callback) {
    if (requestCode != CODE_CAMERA) {
      callback.onResult(false);
      return;
    }
    request(Manifest.permission.CAMERA, callback);
  }

  /** Asks for the Android permission; the callback hears whether it is granted. */
  public void request(String permission, Callback callback) {
    ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
    launcher[0] = activity.getActivityResultRegistry().register("permission#" + permission,
        new ActivityResultContracts.RequestPermission(), granted -> {
          launcher[0].unregister();
          callback.onResult(granted);
        });
    launcher[0].launch(permission);
  }
}
