/*
 * A RecyclerView adapter that lists sight-reading presets and puts one header row before the first
 * selectable preset. setItems wraps the presets in HistoryItem entries. getItemViewType reports 1
 * for header entries and 0 for preset entries. onCreateViewHolder and onBindViewHolder use that
 * type to inflate and fill one of two row layouts. Each preset row stores its SightReadingPreset
 * as the tag of the row and of its action button, so the two click listeners given to the
 * constructor can read which preset was tapped.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import app.music.theory.Clef;
import app.music.theory.Note;
import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;
import app.resourceids.StyleIds;
import app.resources7.DrawableIds;
import app.resources7.ViewIds;

import music.staff.SightReadingPreset;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for history items.
 */
public class ReadingHistoryAdapter extends RecyclerView.Adapter<ReadingHistoryAdapter.HistoryViewHolder> {

    /**
     * This listener handles taps on a whole row. It gets the preset from the clicked view's tag.
     */
    private final View.OnClickListener rowClickListener;
    private NoteNameFormatter noteNameFormatter;
    private List<HistoryItem> items = new ArrayList<>();
    private final View.OnClickListener actionClickListener;
    private String headerTitle;

    ReadingHistoryAdapter(Context context, View.OnClickListener rowClickListener,
                          View.OnClickListener actionClickListener) {
        this.rowClickListener = rowClickListener;
        this.actionClickListener = actionClickListener;
        // The formatter turns the lowest and highest notes into the names shown in the range
        // subtitle.
        this.noteNameFormatter = DurationFormatterFactory.create(context);
        // The header text is read once and used for the header entry that setItems creates.
        this.headerTitle = context.getString(StyleIds.presetsHeader);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a header entry and gets the layout with a header. All other types get the
        // plain row layout.
        if (viewType == 1) {
            return HistoryViewHolder.inflateWideRow(parent.getContext(), parent);
        } else {
            return HistoryViewHolder.inflateRow(parent.getContext(), parent);
        }
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
    	HistoryItem item = items.get(position);

        int type = getItemViewType(position);
        // A header row only gets its title text. No tag, listener or image is set on it.
        if (type == 1) {
            HistoryViewHolder.getTitleView(holder).setText(HistoryItem.getHeaderText(item));
            return;
        }

        SightReadingPreset config = HistoryItem.getExercise(item);
        Clef primaryClef = config.getClef();
        Clef secondaryClef = config.getSecondClef();

        String clef;
        // The clef label is the primary clef's string. With a second clef it becomes the two
        // strings joined by "/".
        if (secondaryClef == null) {
            clef = holder.itemView.getContext().getString(primaryClef.getBaseLine());
        } else {
            clef = holder.itemView.getContext().getString(primaryClef.getBaseLine())
                    + "/" + holder.itemView.getContext().getString(secondaryClef.getBaseLine());
        }
        Note lowestNote = config.getLowestNote();
        Note highestNote = config.getHighestNote();
        // The range reads "lowest - highest", with both notes named by noteNameFormatter.
        String range = lowestNote.toNameWith(noteNameFormatter) +
                " - " + highestNote.toNameWith(noteNameFormatter);

        // An unnamed preset shows the clef label as its title and the range as its subtitle. A
        // named preset shows its name as the title and "clef(range)" as the subtitle.
        if (TextUtils.isEmpty(config.getName())) {
            HistoryViewHolder.getTitleView(holder).setText(clef);
            HistoryViewHolder.getSubtitleView(holder).setText(range);
        } else {
            HistoryViewHolder.getTitleView(holder).setText(config.getName());
            HistoryViewHolder.getSubtitleView(holder).setText(clef +"(" + range + ")");
        }
        HistoryViewHolder.getImageView(holder).setImageResource(primaryClef.getBaseOctave());

        // The preset is stored as the tag of the row and of the button, so the listeners can get
        // it back with getTag.
        holder.itemView.setTag(config);
        holder.itemView.setOnClickListener(rowClickListener);
        HistoryViewHolder.getActionButton(holder).setTag(config);
        HistoryViewHolder.getActionButton(holder).setOnClickListener(actionClickListener);
        // The action button is hidden for presets that are not selectable.
        HistoryViewHolder.getActionButton(holder).setVisibility(
                HistoryItem.isSelectable(item) ? View.VISIBLE :View.GONE);
    }

    /**
     * Example: presets [A not selectable, B selectable, C selectable] give [A, header, B, C]. If
     * no preset is selectable, no header is added. An empty list gives no rows.
     */
    public void setItems(List<SightReadingPreset> items) {
        this.items.clear();
        boolean presetHeaderAdded = false;
        for (SightReadingPreset config : items) {
            if (config.isSelectable() && !presetHeaderAdded) {
                this.items.add(new HistoryItem(headerTitle));
                presetHeaderAdded = true;
            }
            this.items.add(new HistoryItem(config, config.isSelectable()));
        }
        // The whole list is refreshed, because entries may have been added or removed anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only header entries have headerText. A preset entry has null, which TextUtils.isEmpty
        // treats as empty, so it gets type 0.
        String headerText = HistoryItem.getHeaderText(this.items.get(position));
        return TextUtils.isEmpty(headerText) ? 0 : 1;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageButton actionButton;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView imageView;

        /**
         * The four child views are looked up once per inflated row. Header rows only use the title
         * view.
         */
        HistoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ViewIds.viewId53);
            subtitleView = view.findViewById(ViewIds.viewId25);
            imageView = view.findViewById(ViewIds.viewId40);
            actionButton = view.findViewById(ViewIds.viewId46);
        }

        static ImageView getImageView(HistoryViewHolder holder) {
            return holder.imageView;
        }

        static ImageButton getActionButton(HistoryViewHolder holder) {
            return holder.actionButton;
        }

        static TextView getSubtitleView(HistoryViewHolder holder) {
            return holder.subtitleView;
        }

        static TextView getTitleView(HistoryViewHolder holder) {
            return holder.titleView;
        }

        public static HistoryViewHolder inflateRow(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context)
                    .inflate(DrawableIds.history_item, parent, false);
            return new HistoryViewHolder(view);
        }

        static HistoryViewHolder inflateWideRow(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context)
                    .inflate(DrawableIds.historyitemwithheader, parent, false);
            return new HistoryViewHolder(view);
        }
    }

    /**
     * Each entry is either a header, with only headerText set, or a preset, with exercise and
     * selectable set. Which constructor was used decides which kind it is.
     */
    private static class HistoryItem {

        private String headerText;
        private SightReadingPreset exercise;
        private boolean selectable;

        HistoryItem(SightReadingPreset exercise, boolean selectable) {
            this.exercise = exercise;
            this.selectable = selectable;
        }

        HistoryItem(String headerText) {
            this.headerText = headerText;
        }

        static boolean isSelectable(HistoryItem item) {
            return item.selectable;
        }

        static SightReadingPreset getExercise(HistoryItem item) {
            return item.exercise;
        }

        static String getHeaderText(HistoryItem item) {
            return item.headerText;
        }
    }
}
