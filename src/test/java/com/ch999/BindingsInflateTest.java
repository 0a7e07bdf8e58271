/*
 * Inflates each listed view binding under the app theme. By reflection over the binding's public
 * instance fields, it checks that every bound view exists and matches its declared class. To check
 * another layout, add its binding to the array; the fields need no listing, because the loop finds
 * them.
 */
package com.ch999;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;


import androidx.viewbinding.ViewBinding;

import com.ch999.jiujibase.R;
import com.ch999.jiujibase.databinding.ActivityCouponsBinding;
import com.ch999.jiujibase.databinding.DialogQrcodeBinding;
import com.ch999.jiujibase.databinding.ItemCouponsListBinding;
import com.ch999.jiujibase.databinding.ItemCouponsNewListBinding;
import com.ch999.user.databinding.ActivityDarkmodeSettingBinding;
import com.ch999.user.databinding.ActivityUserCenterBinding;
import com.ch999.user.databinding.DialogUserMemberCodeBinding;
import com.ch999.user.databinding.FragmenNewUserBinding;
import com.ch999.user.databinding.FragmentSettingBinding;
import com.ch999.user.databinding.ItemUserSettingChildBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding inflates from its layout, with each bound view present and of its class. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
  @Test
  public void everyBindingInflatesWithAllItsViews() throws Exception {
    // Wrapping the application in AppTheme gives the inflater a theme, so layout attributes that
    // refer to theme values resolve during inflation.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    ViewBinding[] bindings = {
        ActivityCouponsBinding.inflate(inflater),
        DialogQrcodeBinding.inflate(inflater),
        ItemCouponsListBinding.inflate(inflater),
        ItemCouponsNewListBinding.inflate(inflater),
        ActivityDarkmodeSettingBinding.inflate(inflater),
        ActivityUserCenterBinding.inflate(inflater),
        DialogUserMemberCodeBinding.inflate(inflater),
        FragmenNewUserBinding.inflate(inflater),
        FragmentSettingBinding.inflate(inflater),
        ItemUserSettingChildBinding.inflate(inflater),
    };
    for (ViewBinding binding : bindings) {
      assertNotNull(binding.getRoot());
      // getFields returns only public fields, inherited ones included. Static ones are skipped so
      // that only the per-instance view references are checked. The Class.field name labels any
      // failure.
      for (Field field : binding.getClass().getFields()) {
        if (Modifier.isStatic(field.getModifiers())) continue;
        Object view = field.get(binding);
        String name = binding.getClass().getSimpleName() + "." + field.getName();
        assertNotNull(name, view);
        assertTrue(name, field.getType().isInstance(view));
      }
    }
  }
}
