/*
 * Binds the item_coupons_list layout: a RelativeLayout root with four ImageViews, two
 * LinearLayouts and seven TextViews, each required. bind looks up each child by id in a fixed
 * order and passes the results, with the root, to the private constructor, so every public field
 * is non-null once a binding exists. The root object is stored twice: as the private rootView
 * behind getRoot, and as the public llRootView field. inflate either builds a detached tree (no
 * parent) or inflates against a parent for its layout params, optionally adding the view to it,
 * before binding.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;

public final class ItemCouponsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivUnavailable;

  @NonNull
  public final LinearLayout llRootLeft;

  /**
   * Holds the same object as rootView. No id lookup produces it; bind takes it by casting the
   * root.
   */
  @NonNull
  public final RelativeLayout llRootView;

  @NonNull
  public final LinearLayout llShadeView;

  @NonNull
  public final TextView tvConfineBig;

  @NonNull
  public final TextView tvConfineDate;

  @NonNull
  public final TextView tvConfineJiuji;

  @NonNull
  public final TextView tvConfineMoney;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceStr;

  /**
   * Only bind calls this, after every lookup has passed. It receives the root twice, once for each
   * of rootView and llRootView.
   */
  private ItemCouponsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMask,
                                 @NonNull ImageView ivCancel, @NonNull ImageView ivChoose,
                                 @NonNull ImageView ivUnavailable, @NonNull LinearLayout llRootLeft,
                                 @NonNull RelativeLayout llRootView,
                                 @NonNull LinearLayout llShadeView, @NonNull TextView tvConfineBig,
                                 @NonNull TextView tvConfineDate, @NonNull TextView tvConfineJiuji,
                                 @NonNull TextView tvConfineMoney, @NonNull TextView tvCouponCode,
                                 @NonNull TextView tvPrice, @NonNull TextView tvPriceStr) {
    this.rootView = rootView;
    this.imgMask = imgMask;
    this.ivCancel = ivCancel;
    this.ivChoose = ivChoose;
    this.ivUnavailable = ivUnavailable;
    this.llRootLeft = llRootLeft;
    this.llRootView = llRootView;
    this.llShadeView = llShadeView;
    this.tvConfineBig = tvConfineBig;
    this.tvConfineDate = tvConfineDate;
    this.tvConfineJiuji = tvConfineJiuji;
    this.tvConfineMoney = tvConfineMoney;
    this.tvCouponCode = tvCouponCode;
    this.tvPrice = tvPrice;
    this.tvPriceStr = tvPriceStr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Runs twelve child lookups plus one cast of the root, and stops at the first child that is
   * absent. Each lookup stores its id before the null check, so the exception names exactly that
   * view. For example, if img_mask and iv_cancel are found but iv_choose is not, the message names
   * iv_choose and no later id is checked.
   */
  @NonNull
  public static ItemCouponsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_mask;
      ImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_unavailable;
      ImageView ivUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivUnavailable == null) {
        break missingId;
      }

      id = R.id.ll_root_left;
      LinearLayout llRootLeft = ViewBindings.findChildViewById(rootView, id);
      if (llRootLeft == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, because findChildViewById searches only inside the
      // root's children. A root that is not a RelativeLayout throws ClassCastException here, after
      // the five earlier lookups have succeeded.
      RelativeLayout llRootView = (RelativeLayout) rootView;

      id = R.id.ll_shade_view;
      LinearLayout llShadeView = ViewBindings.findChildViewById(rootView, id);
      if (llShadeView == null) {
        break missingId;
      }

      id = R.id.tv_confine_big;
      TextView tvConfineBig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfineBig == null) {
        break missingId;
      }

      id = R.id.tv_confine_date;
      TextView tvConfineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvConfineDate == null) {
        break missingId;
      }

      id = R.id.tv_confine_jiuji;
      TextView tvConfineJiuji = ViewBindings.findChildViewById(rootView, id);
      if (tvConfineJiuji == null) {
        break missingId;
      }

      id = R.id.tv_confine_money;
      TextView tvConfineMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvConfineMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon_code;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_str;
      TextView tvPriceStr = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStr == null) {
        break missingId;
      }

      // Passing llRootView for both the rootView and llRootView parameters makes getRoot() and the
      // llRootView field return the same view.
      return new ItemCouponsListBinding(llRootView, imgMask, ivCancel, ivChoose, ivUnavailable,
          llRootLeft, llRootView, llShadeView, tvConfineBig, tvConfineDate, tvConfineJiuji,
          tvConfineMoney, tvCouponCode, tvPrice, tvPriceStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCouponsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that parent provides only layout params, then calls addView
   * itself when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static ItemCouponsListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
