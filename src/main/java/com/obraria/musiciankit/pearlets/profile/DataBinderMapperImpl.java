/*
 * Maps one layout, activityPlayGames, to its data binding classes so the data binding framework
 * can build a binding for an inflated view. getLayoutId turns a view's tag string into the layout
 * id, and getDataBinder turns that id plus the tag into a binding: the portrait tag yields
 * SignInActivityBindingImpl and the landscape tag SignInDialogBindingImpl. layoutIds translates
 * the shared resource id into the local case number used by the switch, and collectDependencies
 * supplies the base adapters mapper for layouts this mapper does not handle.
 */
package com.obraria.musiciankit.pearlets.profile;

import signinlayouts.IdResources;

import app.signin.databinding.SignInActivityBindingImpl;
import app.signin.databinding.SignInDialogBindingImpl;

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
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, which
   * getDataBinder reads as a layout it does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(IdResources.activityPlayGames, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which configuration variant was inflated, so an untagged view throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_play_games_0".equals(tag)) {
            return new SignInActivityBindingImpl(bindingComponent, view);
          }
          if("layout-land/activity_play_games_0".equals(tag)) {
            return new SignInDialogBindingImpl(bindingComponent, view);
          }
          // A known layout id with any other tag, such as one from a different configuration
          // folder, is an error.
          throw new IllegalArgumentException("The tag for activity_play_games is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, 
                                                      View[] view, int layoutId) {
    // A null or empty array returns before view[0] is read; the switch below has no cases, so a
    // tagged view also ends in null.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which getDataBinder then treats as unhandled.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIdMap {

    /**
     * Both the portrait and landscape tags map to the same layout id; getDataBinder uses the tag
     * again to choose the binding class.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/activity_play_games_0", IdResources.activityPlayGames);
      layoutTags.put("layout-land/activity_play_games_0", IdResources.activityPlayGames);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

}
