/*
 * Binds the item_coupons_new_list layout: a CardView root holding a DividerView, an ImageView, a
 * LinearLayout, a ConstraintLayout, two RoundButtons, a CustomBoldTextView and five TextViews.
 * bind finds each child by id in a fixed order, and the private constructor stores them in final
 * public fields. The root is exposed both through getRoot and as llRootView. Several fields are
 * declared as custom view classes, so the view found under each id must be an instance of that
 * class. Otherwise the assignment from the generic lookup fails with ClassCastException before the
 * binding is built.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.DividerView;
import com.ch999.jiujibase.view.RoundButton;

public final class ItemCouponsNewListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final LinearLayout llRootLeft;

  @NonNull
  public final ConstraintLayout llRootRight;

  /**
   * Holds the CardView root, the same object that getRoot returns. It is taken by cast in bind
   * rather than found by id.
   */
  @NonNull
  public final CardView llRootView;

  @NonNull
  public final RoundButton rbCouponName;

  @NonNull
  public final CustomBoldTextView tvConfineBig;

  @NonNull
  public final TextView tvConfineDate;

  @NonNull
  public final TextView tvConfineJiuji;

  @NonNull
  public final TextView tvConfineMoney;

  @NonNull
  public final RoundButton tvConfineTag;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceStr;

  /**
   * Reached only from bind, once all twelve child lookups and the root cast have succeeded.
   */
  private ItemCouponsNewListBinding(@NonNull CardView rootView, @NonNull DividerView dividerView,
                                    @NonNull ImageView ivChoose, @NonNull LinearLayout llRootLeft,
                                    @NonNull ConstraintLayout llRootRight, @NonNull CardView llRootView,
                                    @NonNull RoundButton rbCouponName,
                                    @NonNull CustomBoldTextView tvConfineBig,
                                    @NonNull TextView tvConfineDate,
                                    @NonNull TextView tvConfineJiuji,
                                    @NonNull TextView tvConfineMoney, @NonNull RoundButton tvConfineTag,
                                    @NonNull TextView tvPrice, @NonNull TextView tvPriceStr) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.ivChoose = ivChoose;
    this.llRootLeft = llRootLeft;
    this.llRootRight = llRootRight;
    this.llRootView = llRootView;
    this.rbCouponName = rbCouponName;
    this.tvConfineBig = tvConfineBig;
    this.tvConfineDate = tvConfineDate;
    this.tvConfineJiuji = tvConfineJiuji;
    this.tvConfineMoney = tvConfineMoney;
    this.tvConfineTag = tvConfineTag;
    this.tvPrice = tvPrice;
    this.tvPriceStr = tvPriceStr;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks up children in the order listed and breaks at the first missing one, leaving its id in
   * id for the message. For example, a tree with divider_view and iv_choose but no ll_root_left
   * fails naming ll_root_left, and nothing after it is checked. Only rootView's children are
   * searched, never rootView itself.
   */
  @NonNull
  public static ItemCouponsNewListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_view;
      DividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ll_root_left;
      LinearLayout llRootLeft = ViewBindings.findChildViewById(rootView, id);
      if (llRootLeft == null) {
        break missingId;
      }

      id = R.id.ll_root_right;
      ConstraintLayout llRootRight = ViewBindings.findChildViewById(rootView, id);
      if (llRootRight == null) {
        break missingId;
      }

      // The root is cast here because the child search cannot return the root. A root that is not
      // a CardView throws ClassCastException at this point, after four lookups have succeeded.
      CardView llRootView = (CardView) rootView;

      id = R.id.rb_coupon_name;
      RoundButton rbCouponName = ViewBindings.findChildViewById(rootView, id);
      if (rbCouponName == null) {
        break missingId;
      }

      id = R.id.tv_confine_big;
      // Declared as CustomBoldTextView, so a plain TextView under tv_confine_bold here would fail
      // this assignment, not the null check.
      CustomBoldTextView tvConfineBig = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_confine_tag;
      RoundButton tvConfineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvConfineTag == null) {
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

      // rootView is cast again here. It is the same object as llRootView, so both constructor
      // arguments refer to one CardView.
      return new ItemCouponsNewListBinding((CardView) rootView, dividerView, ivChoose, llRootLeft,
          llRootRight, llRootView, rbCouponName, tvConfineBig, tvConfineDate, tvConfineJiuji,
          tvConfineMoney, tvConfineTag, tvPrice, tvPriceStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCouponsNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout params during inflation. When attachToParent is true, the view
   * is added by addView afterwards, so parent must be non-null.
   */
  @NonNull
  public static ItemCouponsNewListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupons_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
