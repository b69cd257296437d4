/*
 * Resolves data-binding views for a single layout. getDataBinder turns the layout id into an
 * internal code, checks the root's tag and builds an ExerciseScoreBinding. Every other lookup
 * answers null or 0, and collectDependencies adds the library's base adapters mapper.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one binding layout, activity_exercise_score, to ExerciseScoreBinding (as the data-binding
 * compiler makes it). Layouts it does not know resolve to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEXERCISESCORE = 1;

  /**
   * Maps a layout resource id to an internal code. get returns 0 for an unknown id, which matches
   * no code, so such layouts fall through to null.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_exercise_score, LAYOUT_ACTIVITYEXERCISESCORE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(layoutIds.get(layoutId) == LAYOUT_ACTIVITYEXERCISESCORE) {
      final Object tag = view.getTag();
      // The tag marks the root of a binding layout. A root without it throws here, and so does a
      // root whose tag an earlier binding already cleared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if("layout/activity_exercise_score_0".equals(tag)) {
        return new ExerciseScoreBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for activity_exercise_score is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout here binds several root views, so the array variant always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from the root tag to the layout; any other tag gives 0.
    return "layout/activity_exercise_score_0".equals(tag) ? R.layout.activity_exercise_score : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variables exist, so no id has a name.
    return null;
  }
}
