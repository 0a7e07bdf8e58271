/*
 * Binds the fragmen_new_user layout, rooted in a ConstraintLayout, into sixteen typed fields:
 * refresh headers, a RecyclerView, image and text views, layouts and a ViewStub. inflate builds
 * the view tree and passes its root to bind. bind looks up each id in a fixed order and calls the
 * private constructor only when all sixteen were found. The first missing id stops the lookups and
 * is reported through a NullPointerException carrying its resource name, so callers never get a
 * partly filled binding.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.TextImageView;
import com.ch999.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmenNewUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView btnUp;

  @NonNull
  public final ClassicsHeader classics;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final View fakeStatusBar1;

  @NonNull
  public final ImageView ivBgToolbar1;

  @NonNull
  public final TextImageView ivMemberCode;

  @NonNull
  public final TextImageView ivSetting1;

  @NonNull
  public final CircleImageView ivUserFace1;

  @NonNull
  public final ImageView ivUserFaceAnim;

  @NonNull
  public final RelativeLayout llToolbar1;

  @NonNull
  public final RecyclerView mlyFunction;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, the framework removes it from the
   * hierarchy, so this reference no longer points at a view on screen and the inflated content is
   * not reachable through this field.
   */
  @NonNull
  public final ViewStub secondFloor;

  @NonNull
  public final LinearLayout tb1;

  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final TwoLevelHeader twoLevelHeader;

  private FragmenNewUserBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView btnUp,
      @NonNull ClassicsHeader classics, @NonNull View fakeStatusBar,
      @NonNull View fakeStatusBar1, @NonNull ImageView ivBgToolbar1,
      @NonNull TextImageView ivMemberCode, @NonNull TextImageView ivSetting1,
      @NonNull CircleImageView ivUserFace1, @NonNull ImageView ivUserFaceAnim,
      @NonNull RelativeLayout llToolbar1, @NonNull RecyclerView mlyFunction,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewStub secondFloor,
      @NonNull LinearLayout tb1, @NonNull TextView tvUserName1,
      @NonNull TwoLevelHeader twoLevelHeader) {
    this.rootView = rootView;
    this.btnUp = btnUp;
    this.classics = classics;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeStatusBar1 = fakeStatusBar1;
    this.ivBgToolbar1 = ivBgToolbar1;
    this.ivMemberCode = ivMemberCode;
    this.ivSetting1 = ivSetting1;
    this.ivUserFace1 = ivUserFace1;
    this.ivUserFaceAnim = ivUserFaceAnim;
    this.llToolbar1 = llToolbar1;
    this.mlyFunction = mlyFunction;
    this.refreshLayout = refreshLayout;
    this.secondFloor = secondFloor;
    this.tb1 = tb1;
    this.tvUserName1 = tvUserName1;
    this.twoLevelHeader = twoLevelHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmenNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmenNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the new root rather than parent. When
    // attachToParent is true, the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragmen_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmenNewUserBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break carries the most recent id to the error path
    // below. The order of these blocks is the order in which missing views are detected.
    missingId: {
      id = R.id.btn_up;
      // findChildViewById is generic, so the expected class comes from this declaration. A view of
      // a different class under btn_up throws ClassCastException here instead of returning null.
      CircleImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.classics;
      ClassicsHeader classics = ViewBindings.findChildViewById(rootView, id);
      if (classics == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fake_status_bar1;
      View fakeStatusBar1 = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_toolbar1;
      ImageView ivBgToolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBgToolbar1 == null) {
        break missingId;
      }

      id = R.id.iv_member_code;
      TextImageView ivMemberCode = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberCode == null) {
        break missingId;
      }

      id = R.id.iv_setting1;
      TextImageView ivSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting1 == null) {
        break missingId;
      }

      id = R.id.iv_user_face1;
      CircleImageView ivUserFace1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFace1 == null) {
        break missingId;
      }

      id = R.id.iv_user_face_anim;
      ImageView ivUserFaceAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFaceAnim == null) {
        break missingId;
      }

      id = R.id.ll_toolbar1;
      RelativeLayout llToolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar1 == null) {
        break missingId;
      }

      id = R.id.mly_function;
      RecyclerView mlyFunction = ViewBindings.findChildViewById(rootView, id);
      if (mlyFunction == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.second_floor;
      ViewStub secondFloor = ViewBindings.findChildViewById(rootView, id);
      if (secondFloor == null) {
        break missingId;
      }

      id = R.id.tb1;
      LinearLayout tb1 = ViewBindings.findChildViewById(rootView, id);
      if (tb1 == null) {
        break missingId;
      }

      id = R.id.tv_userName1;
      TextView tvUserName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.twoLevelHeader;
      TwoLevelHeader twoLevelHeader = ViewBindings.findChildViewById(rootView, id);
      if (twoLevelHeader == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different root class
      // throws ClassCastException here, after all lookups have succeeded.
      return new FragmenNewUserBinding((ConstraintLayout) rootView, btnUp, classics, fakeStatusBar,
          fakeStatusBar1, ivBgToolbar1, ivMemberCode, ivSetting1, ivUserFace1, ivUserFaceAnim,
          llToolbar1, mlyFunction, refreshLayout, secondFloor, tb1, tvUserName1, twoLevelHeader);
    }
    // For example, if the first twelve views are found but second_floor is missing, id still holds
    // that id and the message ends in id/second_floor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
