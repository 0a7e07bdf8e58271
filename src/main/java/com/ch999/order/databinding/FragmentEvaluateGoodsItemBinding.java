/*
 * Binds a ProductCommentBean, set under BR.b, to a row's product picture and name, and makes the
 * picture open that product's detail page. setVariable stores the bean and marks the binding
 * dirty. requestRebind then leads to executeBindings, which clears the flag and copies the bean's
 * fields into the views found in the constructor. Changes to the bean's fields are not observed,
 * so new values show only after another setVariable or invalidateAll.
 */
package com.ch999.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ch999.jiujibase.util.UrlRouter;
import com.ch999.order.BR;
import com.ch999.order.R;
import com.ch999.order.adapter.ViewBindingAdapters;
import com.ch999.order.model.bean.ProductCommentBean;

/**
 * The data binding of fragment_evaluate_goods_item, variable {@code b}: the product's picture
 * (a tap opens the product) and name.
 */
public class FragmentEvaluateGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvGoodsName;

  @Nullable
  private ProductCommentBean b;

  private boolean dirty;

  public FragmentEvaluateGoodsItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The binding has zero observed fields, which matches onFieldChange always answering false.
    super(component, root, 0);
    ivGoods = root.findViewById(R.id.ivGoods);
    tvGoodsName = root.findViewById(R.id.tvGoodsName);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.b) {
      return false;
    }
    b = (ProductCommentBean) value;
    invalidateAll();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    ProductCommentBean item = b;
    // With no bean set, the views keep whatever they showed last.
    if (item == null) {
      return;
    }
    tvGoodsName.setText(item.getProductName());
    ViewBindingAdapters.setImageUrl(ivGoods, item.getImageUrl());
    ViewBindingAdapters.setSingleClick(ivGoods, v -> {
      UrlRouter.openProductDetail(v.getContext(), String.valueOf(item.getProductId()),
            item.getImageUrl(), item.getProductName(), "", "");
    });
  }
}
