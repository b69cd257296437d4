/*
 * Maps four score-screen layouts to their data binding classes for the data binding framework.
 * getLayoutId converts a view's tag string to a layout id through layoutTags, and getDataBinder
 * converts that id to a local case number through layoutIds, then picks a binding class from the
 * tag; only the score screen has separate portrait and landscape bindings. collectDependencies
 * lists four further mappers, including the base adapters and achievement ones, for layouts
 * outside this set, and getDataBinderForViews has no registered multi-root layouts.
 */
package com.obraria.musiciankit.pearlets.scorescreen;

import app.assessment.LayoutIds;

import app.binding.views.ScoreScreenBinding;
import app.binding.views.ScoreScreenAltBinding;
import app.binding.views.SingleTextBinding;
import app.binding.views.InfoTextBinding;
import app.binding.views.TwoLineBinding;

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
   * Translates the shared resource ids into local numbers 1 to 4; an id not in the table reads as
   * 0, which getDataBinder treats as not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(LayoutIds.activityScoreScreen, 1);
    layoutIds.put(LayoutIds.scoreItemAnswerDetail, 2);
    layoutIds.put(LayoutIds.scoreItemDetail, 3);
    layoutIds.put(LayoutIds.scoreItemTitle, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.iosbanner.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.libs.achievements.DataBinderMapperImpl());
    result.add(new com.obraria.musiciankit.pearlets.achievements.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which configuration variant was inflated, so an untagged view cannot be
      // bound and throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The portrait tag gives ScoreScreenBinding and the layout-land tag ScoreScreenAltBinding;
        // e.g. getLayoutId on the layout-land tag returns activityScoreScreen, which maps here to
        // case 1.
        case  1: {
          if("layout/activity_score_screen_0".equals(tag)) {
            return new ScoreScreenBinding(bindingComponent, view);
          }
          if("layout-land/activity_score_screen_0".equals(tag)) {
            return new ScoreScreenAltBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_score_screen is invalid. Received: " + tag);
        }
        // Cases 2 to 4 each accept only their default layout tag; any other tag throws
        // IllegalArgumentException naming the tag received.
        case  2: {
          if("layout/score_item_answer_detail_0".equals(tag)) {
            return new InfoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for score_item_answer_detail is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/score_item_detail_0".equals(tag)) {
            return new TwoLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for score_item_detail is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/score_item_title_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for score_item_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no local number.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, 
                                                      View[] view, int layoutId) {
    // A null or empty array returns before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases, so even a tagged view ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIdMap {

    /**
     * Five tags for four layout ids, since both score screen tags point to activityScoreScreen; an
     * unknown tag looks up null and getLayoutId returns 0.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(5);

    static {
      layoutTags.put("layout/activity_score_screen_0", LayoutIds.activityScoreScreen);
      layoutTags.put("layout-land/activity_score_screen_0", LayoutIds.activityScoreScreen);
      layoutTags.put("layout/score_item_answer_detail_0", LayoutIds.scoreItemAnswerDetail);
      layoutTags.put("layout/score_item_detail_0", LayoutIds.scoreItemDetail);
      layoutTags.put("layout/score_item_title_0", LayoutIds.scoreItemTitle);
    }
  }

}
