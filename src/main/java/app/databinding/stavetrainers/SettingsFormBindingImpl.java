/*
 * Concrete binding for the settings form layout; it only resolves views, since the layout has no
 * variables or binding expressions. The constructor maps ten slots, passes slots 1 to 9 to the
 * base class and keeps slot 0 as the root, then invalidateAll schedules a rebind whose
 * executeBindings merely clears the dirty flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.stavetrainers.reading.MaterialShadowDrawingLinearLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import app.resources7.ViewIds;

public class SettingsFormBindingImpl extends SettingsFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 1 to 9; slot 0, the root, is not listed and is found by mapBindings through
     * its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final MaterialShadowDrawingLinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.card, 2);
        sViewsWithIds.put(ViewIds.content, 3);
        sViewsWithIds.put(ViewIds.iconLeft, 4); // left
        sViewsWithIds.put(ViewIds.iconRight, 5); // right
        sViewsWithIds.put(ViewIds.label, 6);
        sViewsWithIds.put(ViewIds.spinner, 7);
        sViewsWithIds.put(ViewIds.textInput, 8);
        sViewsWithIds.put(ViewIds.actionButton, 9);
    }

    public SettingsFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SettingsFormBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[2], (ImageView) bindings[4],
                (ImageView) bindings[5], (LinearLayout) bindings[3],
                (TextView) bindings[6], (TextInputEditText) bindings[8],
                (Spinner) bindings[7], (Button) bindings[9], (androidx.appcompat.widget.Toolbar) bindings[1]);

        // The root is cast to MaterialShadowDrawingLinearLayout, so the inflated layout's root
        // must be that class or a subclass, or this throws ClassCastException.
        this.rootLayout = (MaterialShadowDrawingLinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass only zeroes the flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * Returns false because the binding observes no fields; the base was given a local field count
     * of zero.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
