/*
 * Binds an EmployeesBean, set under BR.item, to a staff row's avatar, name and role. setVariable
 * returns false for any other variable id; otherwise it stores the bean and marks the binding
 * dirty. executeBindings then clears the flag and writes the name, the role and the avatar url
 * into the views found in the constructor. The bean is read only at that point, so later edits to
 * its fields show only after another setVariable or invalidateAll.
 */
package com.ch999.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ch999.order.BR;
import com.ch999.order.R;
import com.ch999.order.adapter.ViewBindingAdapters;
import com.ch999.order.model.bean.EmployeesBean;

/**
 * The data binding of fragment_evaluate_item, variable {@code item}: the staff member's
 * picture, name and role.
 */
public class FragmentEvaluateItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvStaffName;

  @NonNull
  public final TextView tvRole;

  @Nullable
  private EmployeesBean item;

  private boolean dirty;

  public FragmentEvaluateItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 0);
    ivAvatar = root.findViewById(R.id.ivAvatar);
    tvStaffName = root.findViewById(R.id.tvStaffName);
    tvRole = root.findViewById(R.id.tvRole);
    root.setTag(null);
    setRootTag(root);
    // The binding starts dirty so that the first pass runs; without a bean, that pass leaves the
    // views untouched.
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
    if (variableId != BR.item) {
      return false;
    }
    item = (EmployeesBean) value;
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
    EmployeesBean staff = item;
    if (staff == null) {
      return;
    }
    tvStaffName.setText(staff.getName());
    tvRole.setText(staff.getRole());
    ViewBindingAdapters.setImageUrl(ivAvatar, staff.getAvatar());
  }
}
