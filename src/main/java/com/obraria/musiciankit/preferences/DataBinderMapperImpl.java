/*
 * Connects the single layout fragment_tempo_chooser to its generated binding class. layoutIds
 * turns the resource id from LayoutRes into the local constant 1. getDataBinder switches on that
 * constant and checks the root view's tag before building FragmentTempoChooserBinding. getLayoutId
 * does the reverse, turning a tag into the resource id through InnerLayoutTagMap, and unknown
 * layouts resolve to null or 0.
 */
package com.obraria.musiciankit.preferences;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutRes;

import bindings.FragmentTempoChooserBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray returns 0 for unknown ids, so a result above 0
     * marks a known layout.
     */
    private static final int LAYOUT_FRAGMENTTEMPOCHOOSER = 1;
    private static final SparseIntArray layoutIds = new SparseIntArray(1);
    static {
        layoutIds.put(LayoutRes.fragmentTempoChooser, LAYOUT_FRAGMENTTEMPOCHOOSER);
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
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_FRAGMENTTEMPOCHOOSER: {
                    // The tag must match this string exactly; any other non-null tag throws
                    // instead of returning null.
                    if ("layout/fragment_tempo_chooser_0".equals(tag)) {
                        return new FragmentTempoChooserBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tempo_chooser is invalid. Received: " + tag);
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
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and no case builds a binding here, so even a
            // known layout returns null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutTagMap.tagToLayoutId.get(tag);
        // An unknown tag gives 0, the same value returned for a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The map fills in its static initializer the first time getLayoutId reads tagToLayoutId.
     */
    private abstract static class InnerLayoutTagMap {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            tagToLayoutId.put("layout/fragment_tempo_chooser_0", LayoutRes.fragmentTempoChooser);
        }
    }
}
