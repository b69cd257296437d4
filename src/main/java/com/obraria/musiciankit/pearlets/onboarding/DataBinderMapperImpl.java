/*
 * Maps the onboarding layouts to their data binding classes, choosing by the layout resource id
 * and by the tag on the inflated root view. layoutIds turns a resource id into a local case number
 * from 1 to 5. getDataBinder then compares the tag string, which names the resource folder and the
 * layout, to pick the class. Three of the layouts have a landscape variant and a default variant
 * with different binding classes. getLayoutId reverses the mapping through LayoutIdTable, and
 * collectDependencies adds the base adapters mapper.
 */
package com.obraria.musiciankit.pearlets.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import animation.LayoutResIds;

import app.databinding.ExerciseCardPrimaryBinding;
import app.databinding.ExerciseCardSecondaryBinding;
import app.databinding.LoadingOverlayBinding;
import app.databinding.OnboardingStepsBinding;
import app.databinding.OptionsPanelLeftBinding;
import app.databinding.OptionsPanelRightBinding;
import app.databinding.SignInLandscapeBinding;
import app.databinding.SignInPortraitBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The capacity of 5 matches the five layouts registered below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(LayoutResIds.activity_onboarding_setup, 1);
    layoutIds.put(LayoutResIds.include_onboarding_step_1, 2);
    layoutIds.put(LayoutResIds.include_onboarding_step_2, 3);
    layoutIds.put(LayoutResIds.include_onboarding_step_4, 4);
    layoutIds.put(LayoutResIds.include_onboarding_step_5, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // Ids not registered here read back as 0, skip the switch and return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag no variant can be chosen, so a missing tag throws instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/activity_onboarding_setup_0".equals(tag)) {
            return new OnboardingStepsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding_setup is invalid. Received: " + tag);
        }
        case  2: {
          // The landscape tag is tested first. "layout-land/include_onboarding_step_1_0" yields
          // ExerciseCardSecondaryBinding, and "layout/include_onboarding_step_1_0" yields
          // ExerciseCardPrimaryBinding.
          if ("layout-land/include_onboarding_step_1_0".equals(tag)) {
            return new ExerciseCardSecondaryBinding(bindingComponent, view);
          }
          if ("layout/include_onboarding_step_1_0".equals(tag)) {
            return new ExerciseCardPrimaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_onboarding_step_1 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout-land/include_onboarding_step_2_0".equals(tag)) {
            return new OptionsPanelRightBinding(bindingComponent, view);
          }
          if ("layout/include_onboarding_step_2_0".equals(tag)) {
            return new OptionsPanelLeftBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_onboarding_step_2 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout-land/include_onboarding_step_4_0".equals(tag)) {
            return new SignInLandscapeBinding(bindingComponent, view);
          }
          if ("layout/include_onboarding_step_4_0".equals(tag)) {
            return new SignInPortraitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_onboarding_step_4 is invalid. Received: " + tag);
        }
        case  5: {
          // Step 5 has only the default variant, so a landscape tag here throws.
          if ("layout/include_onboarding_step_5_0".equals(tag)) {
            return new LoadingOverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_onboarding_step_5 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // This overload only checks that the first view has a tag, and then returns null even for a
    // registered layout.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables, so no binding ids of their own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdTable.layoutIdByTag.get(tag);
    // An unknown tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Held in a nested class so that the map is filled only when getLayoutId first uses it.
   */
  private static class LayoutIdTable {

    /**
     * Both variant tags of a layout map to the same resource id, so this table has eight entries
     * for five layouts.
     */
    final static HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(8);

    static {
      layoutIdByTag.put("layout/activity_onboarding_setup_0", LayoutResIds.activity_onboarding_setup);
      layoutIdByTag.put("layout-land/include_onboarding_step_1_0", LayoutResIds.include_onboarding_step_1);
      layoutIdByTag.put("layout/include_onboarding_step_1_0", LayoutResIds.include_onboarding_step_1);
      layoutIdByTag.put("layout-land/include_onboarding_step_2_0", LayoutResIds.include_onboarding_step_2);
      layoutIdByTag.put("layout/include_onboarding_step_2_0", LayoutResIds.include_onboarding_step_2);
      layoutIdByTag
          .put("layout-land/include_onboarding_step_4_0", LayoutResIds.include_onboarding_step_4);
      layoutIdByTag.put("layout/include_onboarding_step_4_0", LayoutResIds.include_onboarding_step_4);
      layoutIdByTag.put("layout/include_onboarding_step_5_0", LayoutResIds.include_onboarding_step_5);
    }
  }
}
