/*
 * Binds the dialog_user_member_code layout into four typed fields under a root LinearLayout: a
 * close image, a title text, an image and a text. inflate creates the view tree and hands it to
 * bind. bind resolves the four ids in order and constructs the object only if none is missing;
 * otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.user.R;

public final class DialogUserMemberCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userCode;

  @NonNull
  public final TextView userCondeNum;

  /**
   * Reached only from bind, after every argument has been found, so each public field is non-null
   * for the life of the binding.
   */
  private DialogUserMemberCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageClose, @NonNull TextView tvTitle, @NonNull ImageView userCode,
      @NonNull TextView userCondeNum) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.tvTitle = tvTitle;
    this.userCode = userCode;
    this.userCondeNum = userCondeNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMemberCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMemberCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_member_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMemberCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id just before its lookup, so the break leaves id pointing at the view
    // that was missing. For example, if imageClose and tv_title are found but userCode is absent,
    // the exception names id/userCode.
    missingId: {
      id = R.id.imageClose;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userCode;
      ImageView userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      id = R.id.userCondeNum;
      TextView userCondeNum = ViewBindings.findChildViewById(rootView, id);
      if (userCondeNum == null) {
        break missingId;
      }

      return new DialogUserMemberCodeBinding((LinearLayout) rootView, imageClose, tvTitle, userCode,
          userCondeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
