/*
 * Tells Android data binding which generated binding class fits an inflated view. It first maps a
 * layout resource id to a small local index. It then picks the class by the view's tag string,
 * which names the layout folder variant. Layouts from other modules are handled by the mappers
 * listed in collectDependencies. getLayoutId does the reverse lookup from a tag to a layout id.
 */
package com.obraria.musiciankit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.KeysRootsMovementBinding;
import binding.KeysRootsMovementLandBinding;
import app.ui.noteeditor.NoteEditorPhoneBinding;
import app.ui.noteeditor.NoteEditorTabletBinding;
import binding.PatternBuilderBinding;
import app.ui.noteeditor.SymbolPickerPanelBinding;
import core.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each of this module's three layout ids to the case number used in the switch below.
   * SparseIntArray.get returns 0 for an absent key, which the callers take to mean "not a layout
   * of this module".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(LayoutIds.activity_keys_roots_movement, 1);
    layoutIds.put(LayoutIds.activity_pattern_builder, 2);
    layoutIds.put(LayoutIds.include_note_editor_panel, 3);
  }
  
  @Override
  public List collectDependencies() {
    // The capacity of 14 matches the 14 mappers added below. Each one covers its own module's
    // layouts, so ids that are not in layoutIds are resolved there.
    ArrayList result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.exercise.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.achievements.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.circleoffifths.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.home.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.onboarding.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.profile.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.samples.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.scorescreen.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.stavetrainers.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.theory.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.preferences.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.upgrade.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An id from another module gives 0 here, which skips straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant that was inflated, and it alone decides the class. For
      // example, activity_pattern_builder inflated in landscape carries
      // "layout-land/activity_pattern_builder_0" and gets NoteEditorPhoneBinding.
      final Object tag = view.getTag();
      // An untagged view of a known layout cannot be matched to a variant, so it fails loudly
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout-land/activity_keys_roots_movement_0".equals(tag)) {
            return new KeysRootsMovementLandBinding(component, view);
          }
          if("layout/activity_keys_roots_movement_0".equals(tag)) {
            return new KeysRootsMovementBinding(component, view);
          }
          // A tag for a variant not listed here is treated as an error rather than falling back to
          // the default binding.
          throw new IllegalArgumentException("The tag for activity_keys_roots_movement is invalid. Received: " + tag);
        }
        case  2: {
          if("layout-land/activity_pattern_builder_0".equals(tag)) {
            return new NoteEditorPhoneBinding(component, view);
          }
          if("layout-sw600dp-land/activity_pattern_builder_0".equals(tag)) {
            return new NoteEditorTabletBinding(component, view);
          }
          if("layout/activity_pattern_builder_0".equals(tag)) {
            return new PatternBuilderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pattern_builder is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/include_note_editor_panel_0".equals(tag)) {
            return new SymbolPickerPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_note_editor_panel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // An empty or null array returns null before any lookup happens.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No case is matched for multi-root views, so this path returns null whenever the first view
    // has a tag. It throws only when that view of a known layout has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLookup.tagLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map lives in a nested holder, so Java builds it only when getLayoutId first touches
   * TagLookup.
   */
  private static abstract class TagLookup {
    static final HashMap<String, Integer> tagLayoutIds;

    static {
      // There are six tags but only three layout ids. For example, all three pattern builder
      // variants map to LayoutIds.activity_pattern_builder.
      tagLayoutIds = new HashMap<>(6);

      tagLayoutIds.put("layout-land/activity_keys_roots_movement_0", LayoutIds.activity_keys_roots_movement);
      tagLayoutIds.put("layout/activity_keys_roots_movement_0", LayoutIds.activity_keys_roots_movement);
      tagLayoutIds.put("layout-land/activity_pattern_builder_0", LayoutIds.activity_pattern_builder);
      tagLayoutIds.put("layout-sw600dp-land/activity_pattern_builder_0", LayoutIds.activity_pattern_builder);
      tagLayoutIds.put("layout/activity_pattern_builder_0", LayoutIds.activity_pattern_builder);
      tagLayoutIds.put("layout/include_note_editor_panel_0", LayoutIds.include_note_editor_panel);
    }
  }
}
