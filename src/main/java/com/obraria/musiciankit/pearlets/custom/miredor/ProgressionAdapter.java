/*
 * Holds the rows of the progression editor: chord rows, rest rows and one trailing action row,
 * plus the chord units that chord rows may pick from. The action row stays last while countChords
 * is at most ten; addItem, removeItem and setData insert or drop it and send the matching
 * RecyclerView notifications. Every mutation ends in notifyListener, and view holders call it too
 * when a spinner changes an item.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.course.model.CourseUnitDto;
import app.music.theory.RomanNumeral;
import app.miredor.Progression;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ProgressionAdapter extends RecyclerView.Adapter
{
    private final ChangeListener listener;
    /**
     * Progression rows in display order; getItems returns this list itself, so the activity and
     * presenter read the live rows.
     */
    private final List items = new ArrayList();
    /**
     * Chord units available to chord rows; the first one is the default for new and unset rows.
     */
    private final List chords = new ArrayList();
    /**
     * Maps a chord unit's numeric id to its index in chords, and is rebuilt by setData.
     */
    private final HashMap positions = new HashMap<>();
    private final Context context;

    public ProgressionAdapter(Context context, ChangeListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Example: rows [I, V, actions] give true, because index 1 is a chord; [I, rest, actions] give
     * false.
     */
    boolean canUndo()
    {
        if (!canAddChord() || countChords() <= 0)
        {
            return false;
        }

        ProgressionItem lastItem = (ProgressionItem) this.items.get(items.size() - 2);
        return lastItem.getType() == ProgressionItem.TYPE_CHORD;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        resetViewHolder((ProgressionViewHolder) holder);
    }

    public void addItem(ProgressionItem newItem)
    {
        boolean endsWithGhost = endsWithAddItem();
        if (endsWithGhost)
        {
            // Inserted just before the action row, so the new row ends up at index size-2.
            items.add(items.size() - 1, newItem);
            notifyItemInserted(items.size() - 2);
        }
        else
        {
            items.add(newItem);
            notifyItemInserted(items.size() - 1);
        }

        // Rest rows get a chord here as well.
        if (newItem.getChord() == null)
        {
            newItem.chord = (CourseUnitDto) chords.get(0);
        }

        // Example: 10 chords plus the action row; adding an 11th makes canAddChord false, so the
        // action row is dropped. notifyItemRemoved(items.size()) names the old last index, which
        // now equals the size.
        if (!canAddChord() && endsWithGhost)
        {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        else if (canAddChord() && !endsWithGhost)
        {
            items.add(ProgressionItem.createAddItem());
            notifyItemInserted(items.size() - 1);
        }

        // Rebinding the action row updates its add-rest visibility, which depends on the row above
        // it.
        if (canAddChord())
        {
            notifyItemChanged(items.size() - 1);
        }

        notifyListener();
    }

    private boolean canAddChord()
    {
        // Allows adding while at most 10 chords exist, so an 11th can still be added, after which
        // the action row disappears.
        return countChords() <= 10;
    }

    private boolean endsWithAddItem()
    {
        return items.size() > 0 && isAddItem(items.size() - 1);
    }

    public boolean isRemovable(int position)
    {
        ProgressionItem item = (ProgressionItem) items.get(position);
        if (item.getType() == ProgressionItem.TYPE_CHORD && position + 1 < items.size() && ((ProgressionItem) items.get(position
                + 1)).getType() == ProgressionItem.TYPE_SLUR)
        {
            return position > 0 && ((ProgressionItem) items.get(position - 1)).getType() == ProgressionItem.TYPE_CHORD;
        }

        return true;
    }

    private boolean isAddItem(int position)
    {
        ProgressionItem item = (ProgressionItem) items.get(position);

        return item.type == ProgressionItem.TYPE_ACTIONS;
    }

    public boolean canCompact()
    {
        // Needs at least two chords and a chord in either the last or the second-to-last row.
        return countChords() >= 2 && (((ProgressionItem) items.get(items.size() - 1)).getType() == ProgressionItem.TYPE_CHORD || ((ProgressionItem) items
                .get(items.size() - 2)).getType() == ProgressionItem.TYPE_CHORD);
    }

    public int countChords()
    {
        return CommonUtils.countMatching(items, new CommonUtils.ItemPredicate()
        {
            @Override
            public boolean test(Object object)
            {
                return isChord((ProgressionItem) object);
            }

            public boolean isChord(ProgressionItem item)
            {
                return item.type == ProgressionItem.TYPE_CHORD;
            }
        });
    }

    /**
     * Counts every row except the action row.
     */
    public int countSlots()
    {
        return CommonUtils.countMatching(items, new CommonUtils.ItemPredicate()
        {
            @Override
            public boolean test(Object object)
            {
                return isSlot((ProgressionItem) object);
            }

            public boolean isSlot(ProgressionItem item)
            {
                return item.type != ProgressionItem.TYPE_ACTIONS;
            }
        });
    }

    int positionOf(CourseUnitDto chord)
    {
        Integer position = (Integer) positions.get(chord.getUnitId().getLongValue());
        if (position != null)
        {
            // Ids missing from positions give 0, the first chord.
            return position;
        }

        return 0;
    }

    public List getItems()
    {
        return items;
    }

    public List getChords()
    {
        return chords;
    }

    void notifyListener()
    {
        listener.onChanged();
    }

    public void bindViewHolder(ProgressionViewHolder holder, int position)
    {
        // Holders receive the chord-unit list, not the rows, as their items argument.
        holder.bind(context, (ProgressionItem) items.get(position), this, chords);
    }

    public void removeItem(int position)
    {
        boolean hasAddItem = endsWithAddItem();
        items.remove(position);
        notifyItemRemoved(position);
        // The action row comes back if it was missing and chords fit again. Example: 11 chords
        // with no action row; a swipe leaves 10, so the row returns.
        if (!hasAddItem && canAddChord())
        {
            items.add(ProgressionItem.createAddItem());
            notifyItemInserted(items.size() - 1);
        }

        if (canAddChord())
        {
            notifyItemChanged(items.size() - 1);
        }

        notifyListener();
    }

    void addChord()
    {
        // Needs at least one chord unit, because of get(0).
        ProgressionItem item = ProgressionItem.createChord(RomanNumeral.I, (CourseUnitDto) getChords().get(0));
        addItem(item);
    }

    void addRest()
    {
        ProgressionItem item = ProgressionItem.createSlur(RomanNumeral.I);
        addItem(item);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ProgressionViewHolder) holder, position);
    }

    @Override
    public ProgressionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == ProgressionItem.TYPE_ACTIONS)
        {
            return ActionsViewHolder.create(parent);
        }
        else if (viewType == ProgressionItem.TYPE_SLUR)
        {
            return ChordTypeViewHolder.create(parent);
        }

        return ChordViewHolder.create(parent);
    }

    @Override
    public int getItemViewType(int position)
    {
        return ((ProgressionItem) items.get(position)).type;
    }

    public void resetViewHolder(ProgressionViewHolder vh)
    {
        // Clears any horizontal offset and transparency left on the view before it is reused.
        vh.itemView.setTranslationX(0);
        vh.itemView.setAlpha(1f);
    }

    public void setData(Progression progression)
    {
        items.clear();

        chords.clear();
        chords.addAll(progression.getChords());

        positions.clear();
        for (int i = 0; i < progression.getChords().size(); i++)
        {
            CourseUnitDto unitDto = (CourseUnitDto) progression.getChords().get(i);
            positions.put(unitDto.getUnitId().getLongValue(), i);
        }

        List<ProgressionItem> degrees = progression.getSequenceElements();
        if (degrees.isEmpty())
        {
            this.items.add(new ProgressionItem(RomanNumeral.I, (CourseUnitDto) this.chords.get(0)));
            this.items.add(new ProgressionItem(RomanNumeral.V, (CourseUnitDto) this.chords.get(0)));
        }
        else
        {
            items.addAll(degrees);
        }

        // Adds the action row unless the loaded rows already end with one or hold more than ten
        // chords.
        if (!endsWithAddItem() && canAddChord())
        {
            this.items.add(ProgressionItem.createAddItem());
        }

        // A full refresh, since the whole list was replaced.
        notifyDataSetChanged();
        notifyListener();
    }

    public interface ChangeListener
    {
        void onChanged();
    }
}
