/*
 * RecyclerView adapter that lists six fixed rhythm choices, each with two vector icons and a
 * title, and reports the tapped choice's type byte to a listener. The constructor builds the list
 * once. onCreateViewHolder delegates to RhythmViewHolder. onBindViewHolder casts the holder and
 * hands off to bindItem, which fills the views and attaches a click handler that calls the
 * listener.
 */
package rhythm.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import appstrings.AppStrings;

import java.util.List;

import rhythmicons.RhythmIcons;

import kotlin.collections.CollectionsKt;

public final class RhythmAdapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor and never modified here, so getItemCount always returns six.
     */
    private final List items;

    private final Context context;

    private final RhythmItemListener listener;

    public RhythmAdapter(Context context, RhythmItemListener rhythmItemListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rhythmItemListener, "rhythmItemListener");
        this.context = context;
        this.listener = rhythmItemListener;
        // The type bytes run from 0 to 5 in list order, so each item's type equals its position.
        // The listener receives this byte, not the adapter position.
        items = CollectionsKt.listOf(
            createItem((byte) 0, RhythmIcons.restIcon, RhythmIcons.restSecondIcon, AppStrings.rhythmSimpleRest),
            createItem((byte) 1, RhythmIcons.quarterIcon, RhythmIcons.quarterSecondIcon, AppStrings.rhythmSimpleQuarter),
            createItem((byte) 2, RhythmIcons.quarterDotIcon, RhythmIcons.quarterDotSecondIcon, AppStrings.rhythmSimpleQuarterDot),
            createItem((byte) 3, RhythmIcons.quarterTripletIcon, RhythmIcons.quarterTripletSecondIcon, AppStrings.rhythmSimpleQuarterTriplet),
            createItem((byte) 4, RhythmIcons.eighthEighthIcon, RhythmIcons.eighthEighthSecondIcon, AppStrings.rhythmSimpleEighthEighth),
            createItem((byte) 5, RhythmIcons.sixteenthDotEighthIcon, RhythmIcons.sixteenthDotEighthSecondIcon, AppStrings.rhythmSimpleSixteenthDotEighth)
        );
    }

    private final RhythmItem createItem(byte type, int iconRes, int secondIconRes, int titleRes) {
        return new RhythmItem(type, iconRes, secondIconRes, titleRes);
    }

    /**
     * Static helper called by the click lambda. It forwards the item's type byte to the adapter's
     * listener.
     */
    private static final void onItemClicked(RhythmAdapter adapter, RhythmItem item, View view) {
        adapter.listener.onRhythmSelected(item.getType());
    }

    /**
     * Looks up the item by position, so the position must be between 0 and 5. Both icons are
     * inflated from the context's resources on every bind. Setting a new click listener replaces
     * the holder's previous one, so a recycled holder reports the item it was most recently bound
     * to.
     */
    public void bindItem(RhythmViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        RhythmItem item = (RhythmItem) items.get(position);
        holder.getTitleView().setText(item.getTitleRes());
        holder.getIconView().setImageDrawable(VectorDrawableCompat.create(context.getResources(), item.getIconRes(), null));
        holder.getSecondIconView().setImageDrawable(VectorDrawableCompat.create(context.getResources(), item.getSecondIconRes(), null));
        holder.getClickTarget().setOnClickListener((View view) -> {
            onItemClicked(this, item, view);
        });
    }

    @Override
    public RhythmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return RhythmViewHolder.Companion.create(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * RecyclerView passes holders made by onCreateViewHolder, which always returns a
     * RhythmViewHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RhythmViewHolder) holder, position);
    }

    /**
     * Value holder for one row. type is the byte passed to the listener; the three ints are
     * resource ids for the first icon, the second icon and the title.
     */
    private final class RhythmItem {

        private byte type;

        private final int iconRes;

        private final int secondIconRes;

        private final int titleRes;

        public RhythmItem(byte type, int iconRes, int secondIconRes, int titleRes) {
            this.type = type;
            this.iconRes = iconRes;
            this.secondIconRes = secondIconRes;
            this.titleRes = titleRes;
        }

        public final byte getType() {
            return this.type;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getSecondIconRes() {
            return this.secondIconRes;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

    }

    /**
     * Callback for a chosen rhythm. It receives the tapped row's type byte, which is 0 to 5 for
     * the rows built in the constructor.
     */
    public interface RhythmItemListener {

        void onRhythmSelected(byte b);

    }

}
