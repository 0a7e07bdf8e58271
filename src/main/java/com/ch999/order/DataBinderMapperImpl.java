/*
 * Maps the order module's data binding layouts to their binding classes. getLayoutId() turns a
 * root view's tag into a layout id, and getDataBinder() builds the matching binding for that id.
 * Unknown layouts yield null or 0.
 */
package com.ch999.order;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ch999.order.databinding.FragmentEvaluateGoodsItemBinding;
import com.ch999.order.databinding.FragmentEvaluateItemBinding;

/** Finds the binding of the order module's data binding layouts by their root tag. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_evaluate_goods_item) {
      return new FragmentEvaluateGoodsItemBinding(component, view);
    } else if (layoutId == R.layout.fragment_evaluate_item) {
      return new FragmentEvaluateItemBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not handled here, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is mapped to the empty string, so the switch does not throw and falls through to
    // 0.
    switch (tag == null ? "" : tag) {
      case "layout/fragment_evaluate_goods_item_0":
        return R.layout.fragment_evaluate_goods_item;
      case "layout/fragment_evaluate_item_0":
        return R.layout.fragment_evaluate_item;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    switch (id) {
      case BR.b:
        return "b";
      case BR.item:
        return "item";
      default:
        // Any id other than b or item, including 0, reads as _all.
        return "_all";
    }
  }
}
