/*
 * Maps data binding layout ids and view tags to generated binding classes for two layouts, the
 * scale singing control and the rhythm exercise screen. A layout id is first translated through
 * LAYOUT_LAYOUTIDS into a small local number, and the view's tag then picks the binding class; the
 * landscape rhythm layout gets its own class. LayoutIdMap does the reverse lookup from tag to
 * layout id, and collectDependencies lists two further mappers.
 */
package com.obraria.musiciankit.exercise;

import app.allevik.LayoutIds;

import ui.binding2.RhythmExerciseBindingAltImpl;
import ui.binding2.RhythmExerciseBindingImpl;
import ui.binding2.VocalRangeBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    // The score screen and tempo chooser layouts are bound by the mappers the app registers for them
    // (databinding, app.tempo).
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unregistered id, so any layout not listed here falls
    // through to the null result.
    int localizedLayoutId = LAYOUT_LAYOUTIDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case checks for an exact tag. A known layout with an unmatched tag throws rather than
      // returning null.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/control_scale_singing_0".equals(tag)) {
            return new VocalRangeBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for control_scale_singing is invalid. Received: " + tag);
        }
        case  2: {
          // The landscape tag and the portrait tag of the same layout each map to their own
          // binding implementation.
          if("layout-land/fragment_exercise_rhythm_0".equals(tag)) {
            return new RhythmExerciseBindingAltImpl(mapper, view);
          }
          if("layout/fragment_exercise_rhythm_0".equals(tag)) {
            return new RhythmExerciseBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exercise_rhythm is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For a multi-root layout only the first view's tag is read. A known layout without a tag
   * throws, and every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_LAYOUTIDS.get(layoutId);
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
    // fragment_exercise_rhythm declares the one variable, viewModel.
    return localId == app.allevik.BindingFields.viewModel ? "viewModel" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unregistered tag gives 0, the same value used for an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static final SparseIntArray LAYOUT_LAYOUTIDS;

  static {
    // Local numbers start at 1 so that the default 0 from get can mean not found.
    LAYOUT_LAYOUTIDS = new SparseIntArray(2);
    LAYOUT_LAYOUTIDS.put(LayoutIds.control_scale_singing, 1);
    LAYOUT_LAYOUTIDS.put(LayoutIds.fragment_exercise_rhythm, 2);
  }

  private static abstract class LayoutIdMap {
    static final HashMap<String, Integer> tagToLayoutIds;

    static {
      // The portrait and landscape rhythm tags both map to the same layout id.
      tagToLayoutIds = new HashMap<String, Integer>(3);
      tagToLayoutIds.put("layout/control_scale_singing_0", LayoutIds.control_scale_singing);
      tagToLayoutIds.put("layout-land/fragment_exercise_rhythm_0", LayoutIds.fragment_exercise_rhythm);
      tagToLayoutIds.put("layout/fragment_exercise_rhythm_0", LayoutIds.fragment_exercise_rhythm);
    }
  }
}
