/*
 * Backs a RecyclerView of selectable choice rows. setUnits turns a list of Choice items into
 * ListRow entries with a leading header and at most one second header. The adapter reports each
 * row's type so that onCreateViewHolder can create a matching holder. Binding hands the context, a
 * shared note-drawing factory, the row and the click listener to the holder.
 */
package app.exercise.question;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.StyleIds;
import app.resources8.ImageResources;

import choicelist.ButtonViewHolder;
import choicelist.Choice;
import choicelist.ChoiceViewHolder;
import choicelist.HeaderViewHolder;
import choicelist.IconViewHolder;
import choicelist.ListRow;
import choicelist.RowListener;
import choicelist.RowViewHolder;
import choicelist.TextViewHolder;

import kotlin.jvm.internal.Intrinsics;

import notation.NoteUtils;
import notation.drawable.BeamedNotesFactory;

import java.util.ArrayList;
import java.util.List;

public final class UnitAdapter extends RecyclerView.Adapter {

    private final Context context;

    private final RowListener unitClickedListener;

    /**
     * Note drawable factory shared by all holders. Width and height both come from the icon image
     * dimension, so it is square.
     */
    private final BeamedNotesFactory sizeDecoration;

    /**
     * Row list owned by the adapter. getUnits returns this live list, so changes made through it
     * need a notify call before the view reflects them.
     */
    private final List units;

    public UnitAdapter(Context context, RowListener unitClickedListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitClickedListener, "unitClickedListener");
        this.context = context;
        this.unitClickedListener = unitClickedListener;
        this.sizeDecoration = new BeamedNotesFactory(context, context.getResources().getDimensionPixelSize(ImageResources.iconImage), context.getResources().getDimensionPixelSize(ImageResources.iconImage));
        this.units = new ArrayList();
    }

    public final List getUnits() {
        return this.units;
    }

    /**
     * Looks up the row by position in units, so the position must be below getItemCount.
     */
    public void bindUnit(RowViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.context, this.sizeDecoration, (ListRow) this.units.get(position), this.unitClickedListener);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 2 builds a choice row, 3 a text row, 4 a button and 5 a header. Any other value
        // falls through to a small icon row.
        if (viewType != 2) {
            if (viewType != 3) {
                if (viewType != 4) {
                    if (viewType != 5) {
                        RowViewHolder rowViewHolderCreateSmall = IconViewHolder.createSmall(this.context, parent);
                        Intrinsics.checkNotNullExpressionValue(rowViewHolderCreateSmall, "createSmall(...)");
                        return rowViewHolderCreateSmall;
                    }
                    RowViewHolder rowViewHolderCreate = HeaderViewHolder.create(this.context, parent);
                    Intrinsics.checkNotNullExpressionValue(rowViewHolderCreate, "create(...)");
                    return rowViewHolderCreate;
                }
                RowViewHolder rowViewHolderCreate2 = ButtonViewHolder.create(this.context, parent);
                Intrinsics.checkNotNullExpressionValue(rowViewHolderCreate2, "create(...)");
                return rowViewHolderCreate2;
            }
            RowViewHolder rowViewHolderCreate3 = TextViewHolder.create(this.context, parent);
            Intrinsics.checkNotNullExpressionValue(rowViewHolderCreate3, "create(...)");
            return rowViewHolderCreate3;
        }
        RowViewHolder rowViewHolderCreate4 = ChoiceViewHolder.create(this.context, parent);
        Intrinsics.checkNotNullExpressionValue(rowViewHolderCreate4, "create(...)");
        return rowViewHolderCreate4;
    }

    public final void setUnits(List list) {
        // Rebuilds from scratch, so a null or empty list leaves only the main header row.
        this.units.clear();
        List rows = this.units;
        ListRow listRowOfHeader = ListRow.header(this.context.getString(StyleIds.unitsHeader));
        Intrinsics.checkNotNullExpressionValue(listRowOfHeader, "header(...)");
        rows.add(listRowOfHeader);
        if (list != null && !list.isEmpty()) {
            boolean addedCategoryHeader = false;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // The short-circuit order matters: pitches are read only for unflagged items
                // before the second header is placed, and each such item needs at least one pitch.
                Choice item = (Choice) list.get(i);
                // A second header goes before the first matching unflagged item
                if (!addedCategoryHeader && !item.flagged && NoteUtils.isAccidental(item.note.getPitches()[0])) {
                    ListRow listRowOfHeader2 = ListRow.header(this.context.getString(StyleIds.secondaryUnitsHeader));
                    Intrinsics.checkNotNullExpressionValue(listRowOfHeader2, "header(...)");
                    rows.add(listRowOfHeader2);
                    addedCategoryHeader = true;
                }
                // The index i is the item's place in the given list, not its row position. If the
                // second header goes before item 0, that item sits at row 2.
                ListRow listRow = ListRow.unit(item, i);
                Intrinsics.checkNotNullExpressionValue(listRow, "unit(...)");
                rows.add(listRow);
            }
        }
        // Refreshes the whole list, since rows shift when the second header is inserted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.units.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type field drives onCreateViewHolder, so its values must be the ones
        // handled there.
        return ((ListRow) this.units.get(position)).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUnit((RowViewHolder) holder, position);
    }
}
