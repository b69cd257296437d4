/*
 * Data binding mapper for a module with no bound layouts: LAYOUT_IDS and the name table are empty,
 * so every layout key maps to 0, the tag checks are never reached and both getDataBinder methods
 * return null. collectDependencies lists the base adapters mapper so lookups can fall through to
 * it.
 */
package com.obraria.musiciankit.iosbanner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray returns 0 for a missing key, and with an empty array that is every key.
        int internalId = LAYOUT_IDS.get(layoutId);
        if (internalId > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null) {
            if (views.length != 0) {
                int internalId = LAYOUT_IDS.get(layoutId);
                if (internalId > 0) {
                    if (views[0].getTag() == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                }

                return null;
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String key) {
        if (key == null) {
            return 0;
        } else {
            Integer result = (Integer) NameIdTable.idsByName.get(key);
            // An unknown key maps to 0, the same value as a null key.
            return result == null ? 0 : result;
        }
    }

    private abstract static class NameIdTable {
        static final HashMap idsByName = new HashMap(0);
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
