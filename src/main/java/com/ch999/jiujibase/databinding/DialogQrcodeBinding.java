/*
 * Binds the dialog_qrcode layout, whose RelativeLayout root holds one ImageView and two TextViews
 * found by id. Each inflate overload passes its tree to bind. bind throws NullPointerException
 * naming the first id it cannot find, so a returned binding always has all three views set.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;

public final class DialogQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCodeDialog;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private DialogQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCodeDialog,
                              @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCodeDialog = ivCodeDialog;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks iv_code_dialog, tv_desc and tv_title in that order. When a break happens, id still
   * holds the failed id, and getResourceName turns it into the name used in the message. The
   * search covers rootView's children only.
   */
  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_code_dialog;
      ImageView ivCodeDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeDialog == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQrcodeBinding((RelativeLayout) rootView, ivCodeDialog, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent serves only to supply layout params. Attaching happens afterwards through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
