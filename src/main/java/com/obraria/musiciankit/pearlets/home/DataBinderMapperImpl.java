/*
 * Maps the home module's layout to its data binding class. getDataBinder turns a layout resource
 * id into a local index through layoutIds, then checks the root view's tag string before building
 * LayoutBindingImpl. getLayoutId goes the other way, from tag to layout id. collectDependencies
 * lists the other mappers that are consulted for layouts not registered here.
 */
package com.obraria.musiciankit.pearlets.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources9.LayoutIds;

import layout.LayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(LayoutIds.activity_flat_home, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.home.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so layouts from other modules skip the
    // switch and get null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  1: {
          // The tag must name this exact layout variant; any other tag for this layout throws
          // rather than returning null.
          if ("layout/activity_flat_home_0".equals(tag)) {
            return new LayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_flat_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, this overload returns null even for a registered layout.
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
   * Held in a nested class so that the tag map is filled only when getLayoutId first uses it.
   */
  private static class LayoutIdTable {
    final static HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(1);

    static {
      layoutIdByTag.put("layout/activity_flat_home_0", LayoutIds.activity_flat_home);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
