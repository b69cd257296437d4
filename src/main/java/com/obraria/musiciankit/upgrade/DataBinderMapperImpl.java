/*
 * Maps layout resource ids and view tags to the generated bindings StoreItemProductBinding and
 * StoreListFragmentBinding. A layout id is first translated to a local constant through layoutIds.
 * The root view's tag must then equal the expected "layout/..._0" string before the binding is
 * built. getLayoutId does the reverse lookup from tag to layout id through LayoutTagMap. Unknown
 * layouts yield null or 0 rather than an error.
 */
package com.obraria.musiciankit.upgrade;

import layouts.LayoutIds;

import bindings.StoreItemProductBinding;
import bindings.StoreListFragmentBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_STOREITEMPRODUCT = 1;

  private static final int LAYOUT_STORELISTFRAGMENT = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(LayoutIds.storeItemProduct, LAYOUT_STOREITEMPRODUCT);
    layoutIds.put(LayoutIds.storeListFragment, LAYOUT_STORELISTFRAGMENT);
    // fragment_store resolves to the same case as store_list_fragment, so its root view must carry
    // the "layout/store_list_fragment_0" tag or getDataBinder throws.
    layoutIds.put(com.obraria.musiciankit.R.layout.fragment_store, LAYOUT_STORELISTFRAGMENT);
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
    // SparseIntArray.get returns 0 for an absent key, and the local constants start at 1, so 0
    // means an unknown layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STOREITEMPRODUCT: {
          // A known layout id with a different tag throws instead of returning null, so a view
          // inflated from another layout is not bound with the wrong class.
          if("layout/store_item_product_0".equals(tag)) {
            return new StoreItemProductBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for store_item_product is invalid. Received: " + tag);
        }
        case  LAYOUT_STORELISTFRAGMENT: {
          if("layout/store_list_fragment_0".equals(tag)) {
            return new StoreListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for store_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // With a views array only the first view's tag is checked, and neither case builds a binding,
    // so this returns null for every input.
    if(views == null || views.length == 0) {
      return null;
    }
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
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables, so no binding ids of their own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 :tmpVal;
  }

  private static abstract class LayoutTagMap {
    final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/store_item_product_0", LayoutIds.storeItemProduct);
      tagToLayoutId.put("layout/store_list_fragment_0", LayoutIds.storeListFragment);
    }
  }
}
