/*
 * Resolves data-binding requests for the tempo dialog layout. getDataBinder checks the layout id,
 * then the root view's tag, before building a TempoBinding. getLayoutId maps that tag back to the
 * layout id. The base adapters mapper is listed as a dependency, so layouts this class does not
 * know can be resolved through it.
 */
package app.tempo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tempo.databinding.TempoBinding;
import app.tempo.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one binding layout, tempo_dialog, to TempoBinding (as the data-binding
 * compiler makes it). Layouts it does not know resolve to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TEMPODIALOG = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(LayoutRes.tempoDialog, LAYOUT_TEMPODIALOG);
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
    // SparseIntArray.get returns 0 for a missing key, which never equals LAYOUT_TEMPODIALOG (1),
    // so other layout ids fall through to null.
    if(layoutIds.get(layoutId) == LAYOUT_TEMPODIALOG) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must name this layout's only variant, 0. A root carrying any other tag is rejected
      // instead of being bound to the wrong view tree.
      if("layout/tempo_dialog_0".equals(tag)) {
        return new TempoBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for tempo_dialog is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root layouts are never bound by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag yields 0, which is not a valid resource id.
    return "layout/tempo_dialog_0".equals(tag) ? LayoutRes.tempoDialog : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are named here, so ids cannot be turned back into names.
    return null;
  }
}
