/*
 * Resolves a layout id plus the inflated view's root tag to the binding class for that layout, and
 * resolves a tag back to a layout id. layoutIds turns the resource id into a local number 1 to 3.
 * getDataBinder then requires the tag that belongs to that number before it builds the binding.
 * collectDependencies hands the runtime the base adapters mapper as a dependency.
 */
package app.ui.noteeditor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the custom-exercise editors' binding layouts (as the data-binding compiler makes it): keys_root_movement to
 * KeysRootMovementBinding, rhythm_pattern_builder to NoteEditorPhoneBinding and its included panel to
 * SymbolPickerPanelBinding. Layouts it does not know resolve to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to its local number; SparseIntArray.get gives 0 for any id not put here, so
   * 0 stands for an unknown layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.keys_root_movement, 1);
    layoutIds.put(R.layout.rhythm_pattern_builder, 2);
    layoutIds.put(R.layout.include_note_editor_panel, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Any layout outside the three returns null here, before the view's tag is read.
    if (localizedLayoutId == 0) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag check keeps a view inflated from another layout from being bound to these fields. A
    // known layout whose tag matches none of the three falls through to the exception.
    if (localizedLayoutId == 1 && "layout/keys_root_movement_0".equals(tag)) {
      return new KeysRootMovementBinding(bindingComponent, view);
    }
    if (localizedLayoutId == 2 && "layout/rhythm_pattern_builder_0".equals(tag)) {
      return new NoteEditorPhoneBinding(bindingComponent, view);
    }
    if (localizedLayoutId == 3 && "layout/include_note_editor_panel_0".equals(tag)) {
      return new SymbolPickerPanelBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Requests for layouts with several root views are not mapped here; every one gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the tag checks above; any other tag, null included, gives 0.
    if ("layout/keys_root_movement_0".equals(tag)) return R.layout.keys_root_movement;
    if ("layout/rhythm_pattern_builder_0".equals(tag)) return R.layout.rhythm_pattern_builder;
    return "layout/include_note_editor_panel_0".equals(tag) ? R.layout.include_note_editor_panel : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
