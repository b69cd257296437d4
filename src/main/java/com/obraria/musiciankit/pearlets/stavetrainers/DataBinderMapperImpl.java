package com.obraria.musiciankit.pearlets.stavetrainers;

import app.databinding.stavetrainers.ClefsPromoBindingImpl;
import app.databinding.stavetrainers.ClefsPromoGuidelineBindingImpl;
import app.databinding.stavetrainers.ExerciseSettingsBinding;
import app.databinding.stavetrainers.ListItemBindingImpl;
import app.databinding.stavetrainers.ReadingTrainerBindingImpl;
import app.databinding.stavetrainers.ReadingTrainerBindingImpl2;
import app.databinding.stavetrainers.ReadingTrainerLandscapeBindingImpl;
import app.databinding.stavetrainers.SettingsFormBindingImpl;
import app.databinding.stavetrainers.StatisticsBindingImpl;
import app.databinding.stavetrainers.StatisticsGraphBindingImpl;
import app.databinding.stavetrainers.StatisticsGraphCompactBindingImpl;
import app.databinding.stavetrainers.TabbedPagerBindingImpl;
import app.resources7.DrawableIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a layout id plus the tag on the root view to the generated binding class for that layout
 * variant; ids not listed here give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYSIGHTREADING = 1;
  private static final int LAYOUT_ACTIVITYSIGHTREADINGPRESETCONFIRM = 2;
  private static final int LAYOUT_ACTIVITYSIGHTREADINGPRESETEDITOR = 3;
  private static final int LAYOUT_ACTIVITYSIGHTREADINGSTATISTICS = 4;
  private static final int LAYOUT_ACTIVITYSTAFFEXERCISERESULT = 5;
  private static final int LAYOUT_FRAGMENTCLEFKNOWLEDGE = 6;
  private static final int LAYOUT_FRAGMENTSTAVETRAINERSTATISTICS = 7;
  private static final int LAYOUT_ITEMCLEFKNOWLEDGE = 8;

  /**
   * Capacity 8 matches the eight layouts put in below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // Every key here must also appear as a value in LayoutTagLookup, or getLayoutId and
    // getDataBinder fall out of step.
    layoutIds.put(DrawableIds.drawableId02, LAYOUT_ACTIVITYSIGHTREADING);
    layoutIds.put(DrawableIds.drawableId03, LAYOUT_ACTIVITYSIGHTREADINGPRESETCONFIRM);
    layoutIds.put(DrawableIds.drawableId04, LAYOUT_ACTIVITYSIGHTREADINGPRESETEDITOR);
    layoutIds.put(DrawableIds.drawableId05, LAYOUT_ACTIVITYSIGHTREADINGSTATISTICS);
    layoutIds.put(DrawableIds.drawableId06, LAYOUT_ACTIVITYSTAFFEXERCISERESULT);
    layoutIds.put(DrawableIds.drawableId07, LAYOUT_FRAGMENTCLEFKNOWLEDGE);
    layoutIds.put(DrawableIds.drawableId08, LAYOUT_FRAGMENTSTAVETRAINERSTATISTICS);
    layoutIds.put(DrawableIds.drawableId09, LAYOUT_ITEMCLEFKNOWLEDGE);
  }

  @Override
  public List collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId yields 0, which skips straight to returning null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant; without it neither binding class can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Landscape and portrait variants share one layout id, and only the exact tag string picks
        // the binding class, so both checks must list the tags exactly as inflated.
        case  LAYOUT_ACTIVITYSIGHTREADING: {
          if ("layout-land/activity_sight_reading_0".equals(tag)) {
            return new ReadingTrainerLandscapeBindingImpl(bindingComponent, view);
          }
          if ("layout/activity_sight_reading_0".equals(tag)) {
            return new ReadingTrainerBindingImpl(bindingComponent, view);
          }
          // A tag not listed for this layout means the inflated layout and this mapper disagree.
          throw new IllegalArgumentException("The tag for activity_sight_reading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGHTREADINGPRESETCONFIRM: {
          if ("layout-land/activity_sight_reading_preset_confirm_0".equals(tag)) {
            return new ExerciseSettingsBinding(bindingComponent, view);
          }
          if ("layout/activity_sight_reading_preset_confirm_0".equals(tag)) {
            return new SettingsFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sight_reading_preset_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGHTREADINGPRESETEDITOR: {
          if ("layout/activity_sight_reading_preset_editor_0".equals(tag)) {
            return new ReadingTrainerBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sight_reading_preset_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGHTREADINGSTATISTICS: {
          if ("layout/activity_sight_reading_statistics_0".equals(tag)) {
            return new TabbedPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sight_reading_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAFFEXERCISERESULT: {
          if ("layout/activity_staff_exercise_result_0".equals(tag)) {
            return new ClefsPromoBindingImpl(bindingComponent, view);
          }
          if ("layout-land/activity_staff_exercise_result_0".equals(tag)) {
            return new ClefsPromoGuidelineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_staff_exercise_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLEFKNOWLEDGE: {
          if ("layout/fragment_clef_knowledge_0".equals(tag)) {
            return new StatisticsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clef_knowledge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAVETRAINERSTATISTICS: {
          if ("layout/fragment_stave_trainer_statistics_0".equals(tag)) {
            return new StatisticsGraphBindingImpl(bindingComponent, view);
          }
          if ("layout-land/fragment_stave_trainer_statistics_0".equals(tag)) {
            return new StatisticsGraphCompactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stave_trainer_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLEFKNOWLEDGE: {
          if ("layout/item_clef_knowledge_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_clef_knowledge is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout is none of the eight handled above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known id this only requires the first view to carry a tag; no binding is built from a
    // view array, so the result is always null.
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map lives in a nested class, so it is filled on first use of getLayoutId. A capacity of 12
   * makes a table of 16 with a resize threshold of 12, so the twelve tags fit without a rehash.
   */
  private static abstract class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId
            = new HashMap<String, Integer>(12);

    static {
      // Both variant tags of one layout map to the same id; each tag must also be matched in the
      // switch in getDataBinder.
      tagToLayoutId.put("layout-land/activity_sight_reading_0", DrawableIds.drawableId02);
      tagToLayoutId.put("layout/activity_sight_reading_0", DrawableIds.drawableId02);
      tagToLayoutId.put("layout-land/activity_sight_reading_preset_confirm_0", DrawableIds.drawableId03);
      tagToLayoutId.put("layout/activity_sight_reading_preset_confirm_0", DrawableIds.drawableId03);
      tagToLayoutId.put("layout/activity_sight_reading_preset_editor_0", DrawableIds.drawableId04);
      tagToLayoutId.put("layout/activity_sight_reading_statistics_0", DrawableIds.drawableId05);
      tagToLayoutId.put("layout/activity_staff_exercise_result_0", DrawableIds.drawableId06);
      tagToLayoutId.put("layout-land/activity_staff_exercise_result_0", DrawableIds.drawableId06);
      tagToLayoutId.put("layout/fragment_clef_knowledge_0", DrawableIds.drawableId07);
      tagToLayoutId.put("layout/fragment_stave_trainer_statistics_0", DrawableIds.drawableId08);
      tagToLayoutId.put("layout-land/fragment_stave_trainer_statistics_0", DrawableIds.drawableId08);
      tagToLayoutId.put("layout/item_clef_knowledge_0", DrawableIds.drawableId09);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
