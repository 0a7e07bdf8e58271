/*
 * Binds the fragment_setting layout, rooted in a LinearLayout, into nineteen typed fields: a
 * button, image views, linear layouts, two RecyclerViews, a toolbar, text views and one nested
 * binding for an included child layout. inflate builds the tree and hands its root to bind, which
 * resolves the ids in a fixed order. It calls the private constructor only when every id was
 * found. The nested binding is created inside bind from the view found under msg_notifi_layout, so
 * callers reach that child's views through the field. A missing id ends binding with a
 * NullPointerException naming it.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClass;

  @NonNull
  public final CircleImageView ivUserFace;

  @NonNull
  public final ImageView ivWeiChat;

  @NonNull
  public final LinearLayout llPersonInfo;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llUserClass;

  @NonNull
  public final LinearLayout llWeiChat;

  /**
   * Unlike the other fields, this holds a binding rather than a view; it was built from the view
   * found under msg_notifi_layout.
   */
  @NonNull
  public final ItemUserSettingChildBinding msgNotifiLayout;

  @NonNull
  public final RecyclerView rlvSettingRecycler;

  @NonNull
  public final RecyclerView rlvSettingTop;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRegisterBtn;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWeiChat;

  /**
   * Private. Only bind calls it, after each view was found and the nested binding built, so no
   * field is ever null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull ImageView ivArrow, @NonNull ImageView ivClass, @NonNull CircleImageView ivUserFace,
      @NonNull ImageView ivWeiChat, @NonNull LinearLayout llPersonInfo,
      @NonNull LinearLayout llRegister, @NonNull LinearLayout llUserClass,
      @NonNull LinearLayout llWeiChat, @NonNull ItemUserSettingChildBinding msgNotifiLayout,
      @NonNull RecyclerView rlvSettingRecycler, @NonNull RecyclerView rlvSettingTop,
      @NonNull MDToolbar toolbar, @NonNull TextView tvClassName, @NonNull TextView tvLoginTips,
      @NonNull TextView tvNickName, @NonNull TextView tvRegisterBtn, @NonNull TextView tvUserName,
      @NonNull TextView tvWeiChat) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.ivArrow = ivArrow;
    this.ivClass = ivClass;
    this.ivUserFace = ivUserFace;
    this.ivWeiChat = ivWeiChat;
    this.llPersonInfo = llPersonInfo;
    this.llRegister = llRegister;
    this.llUserClass = llUserClass;
    this.llWeiChat = llWeiChat;
    this.msgNotifiLayout = msgNotifiLayout;
    this.rlvSettingRecycler = rlvSettingRecycler;
    this.rlvSettingTop = rlvSettingTop;
    this.toolbar = toolbar;
    this.tvClassName = tvClassName;
    this.tvLoginTips = tvLoginTips;
    this.tvNickName = tvNickName;
    this.tvRegisterBtn = tvRegisterBtn;
    this.tvUserName = tvUserName;
    this.tvWeiChat = tvWeiChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params; the three-argument overload exists to supply a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. The view is attached by addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it names the first view not found in
    // this order, and later views are not looked up at all.
    missingId: {
      id = R.id.btn_exit;
      // findChildViewById is generic, so the declared class decides the check. A view of another
      // class under btn_exit throws ClassCastException at this assignment rather than taking the
      // missing-id path.
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_class;
      ImageView ivClass = ViewBindings.findChildViewById(rootView, id);
      if (ivClass == null) {
        break missingId;
      }

      id = R.id.iv_user_face;
      CircleImageView ivUserFace = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFace == null) {
        break missingId;
      }

      id = R.id.iv_weiChat;
      ImageView ivWeiChat = ViewBindings.findChildViewById(rootView, id);
      if (ivWeiChat == null) {
        break missingId;
      }

      id = R.id.ll_person_info;
      LinearLayout llPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_user_class;
      LinearLayout llUserClass = ViewBindings.findChildViewById(rootView, id);
      if (llUserClass == null) {
        break missingId;
      }

      id = R.id.ll_weiChat;
      LinearLayout llWeiChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeiChat == null) {
        break missingId;
      }

      id = R.id.msg_notifi_layout;
      // Looked up as a plain View and then passed to ItemUserSettingChildBinding.bind, which turns
      // it into the nested binding stored in msgNotifiLayout.
      View msgNotifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgNotifiLayout == null) {
        break missingId;
      }
      // This runs in the middle of the sequence, so any exception it throws propagates at once,
      // before rlv_setting_recycler and the later ids are checked.
      ItemUserSettingChildBinding binding_msgNotifiLayout = ItemUserSettingChildBinding.bind(msgNotifiLayout);

      id = R.id.rlv_setting_recycler;
      RecyclerView rlvSettingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rlvSettingRecycler == null) {
        break missingId;
      }

      id = R.id.rlv_setting_top;
      RecyclerView rlvSettingTop = ViewBindings.findChildViewById(rootView, id);
      if (rlvSettingTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_register_btn;
      TextView tvRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBtn == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_weiChat;
      TextView tvWeiChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiChat == null) {
        break missingId;
      }

      // The cast requires the root of fragment_setting to be a LinearLayout; otherwise
      // ClassCastException follows after every lookup has succeeded.
      return new FragmentSettingBinding((LinearLayout) rootView, btnExit, ivArrow, ivClass,
          ivUserFace, ivWeiChat, llPersonInfo, llRegister, llUserClass, llWeiChat,
          binding_msgNotifiLayout, rlvSettingRecycler, rlvSettingTop, toolbar, tvClassName,
          tvLoginTips, tvNickName, tvRegisterBtn, tvUserName, tvWeiChat);
    }
    // For example, if every view up to and including toolbar is found but tv_class_name is
    // missing, id holds that id and the message ends in id/tv_class_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
