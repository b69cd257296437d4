/*
 * Data binding mapper for a module that declares no binding layouts of its own. Its id tables are
 * empty, so getDataBinder always returns null and getLayoutId returns 0. Real bindings come from
 * the two mappers that collectDependencies returns.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty map, so get returns the default 0 for every id and the tag checks below never run.
   */
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  private static class LayoutIdHolder {
    /**
     * Kept in a nested holder class, so the table is built on first use; it is empty, so every
     * lookup misses.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapters mapper and the achievements library mapper so their layouts can be
    // resolved alongside this module.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (emptyIdMap.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (emptyIdMap.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The module has no binding ids, so no name is returned.
    return null;
  }
}
