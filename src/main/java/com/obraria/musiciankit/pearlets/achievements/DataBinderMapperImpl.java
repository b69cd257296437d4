/*
 * Maps layout resource ids to data-binding classes for two leaderboard layouts. getDataBinder
 * turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the
 * root view's tag before it constructs the binding. getLayoutId goes the other way, from a tag
 * string to the resource id through LayoutTags. collectDependencies returns two further mappers to
 * be consulted alongside this one.
 */
package com.obraria.musiciankit.pearlets.achievements;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.achievements.LayoutResources;

import ui.binding3.ItemDetailBindingImpl;
import ui.binding3.LabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the local constants start at 1, so any
    // unregistered layout id skips the switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMDETAIL: {
          // The tag must match exactly; a view tagged for another layout variant throws instead of
          // returning null.
          if("layout/leaderboard_entry_0".equals(tag)) {
            return new ItemDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for leaderboard_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_LABEL: {
          if("layout/leaderboard_title_0".equals(tag)) {
            return new LabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for leaderboard_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked: a known layout whose first view is untagged throws,
    // and every other path here ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding id names are recorded here; the dependency mappers resolve them.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, and the null check before unboxing prevents a
    // NullPointerException.
    Integer tmpVal = tag == null ? null : LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static final int LAYOUT_ITEMDETAIL = 1;

  private static final int LAYOUT_LABEL = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.leaderboard_entry, LAYOUT_ITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.leaderboard_title, LAYOUT_LABEL);
  }

  /**
   * Holder class whose map is filled when the class is first used, which happens on the first
   * getLayoutId call with a non-null tag.
   */
  private abstract static class LayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);
    static {
      tagToLayoutId.put("layout/leaderboard_entry_0", LayoutResources.leaderboard_entry);
      tagToLayoutId.put("layout/leaderboard_title_0", LayoutResources.leaderboard_title);
    }
  }
}
