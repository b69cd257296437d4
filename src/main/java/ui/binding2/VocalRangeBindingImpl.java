/*
 * Concrete binding for the vocal range layout, which has no variables or observed fields. The
 * constructor maps the tree into a 12-slot array via sViewsWithIds and casts the slots into the
 * base fields. It keeps slot 0 as the signal strength indicator, resets that view's tag, registers
 * itself on the root and schedules a bind. Since nothing is bound, executeBindings only clears the
 * dirty bits.
 */
package ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VocalRangeBindingImpl extends VocalRangeBaseBinding  {

    /**
     * No included layouts are tracked, so mapBindings handles only the ids below.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 11; slot 0 is not listed and is read by the constructor as the
        // indicator layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.allevik.ViewIds.textView2, 1);
        sViewsWithIds.put(app.allevik.ViewIds.microphoneIcon, 2);
        sViewsWithIds.put(app.allevik.ViewIds.listeningBtn, 3);
        sViewsWithIds.put(app.allevik.ViewIds.transcribedNoteName, 4);
        sViewsWithIds.put(app.allevik.ViewIds.relativeLayout3, 5);
        sViewsWithIds.put(app.allevik.ViewIds.primaryText, 6);
        sViewsWithIds.put(app.allevik.ViewIds.centerVertical, 7);
        sViewsWithIds.put(app.allevik.ViewIds.secondaryText, 8);
        sViewsWithIds.put(app.allevik.ViewIds.relativeLayout4, 9);
        sViewsWithIds.put(app.allevik.ViewIds.tertiaryText, 10);
        sViewsWithIds.put(app.allevik.ViewIds.thirdGroup, 11);
    }
    // views
    @NonNull
    private final com.obraria.musiciankit.vocal_range_chooser.views.SignalStrengthIndicatorConstraintLayout signalStrengthIndicator;

    public VocalRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 sizes the array for slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VocalRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects; a view of another class
        // throws ClassCastException, and a slot with no matching view is passed as null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (com.obraria.musiciankit.views.ListeningButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.signalStrengthIndicator = (com.obraria.musiciankit.vocal_range_chooser.views.SignalStrengthIndicatorConstraintLayout) bindings[0];
        this.signalStrengthIndicator.setTag(null);
        // Stores this binding on the root, then invalidateAll sets the single flag and requests a
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a rebind just zeroes the flags so hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count passed up is 0, so this never fires with a tracked field.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
