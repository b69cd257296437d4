/*
 * Backs a RecyclerView of exercises and tells a section-header decoration which row starts a
 * section. setExercises replaces the list and records the index of its first paid entry, while
 * setLocked toggles a flag. Both call notifyDataSetChanged so that rows and headers are redrawn.
 * Rows are built by ExerciseViewHolder and handed the shared listener, which receives play, edit,
 * remove and add actions.
 */
package com.obraria.musiciankit.pearlets.exercise_list;

import app.exercise.list.ExerciseListItemModel;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExerciseListAdapter extends RecyclerView.Adapter implements SectionHeaderDecoration.SectionHeaderAdapter {

    public interface OnExerciseActionListener {
        void onExercisePlay(ExerciseListItemModel exercise);

        void onExerciseEdit(ExerciseListItemModel exercise);

        void onExerciseRemove(ExerciseListItemModel exercise);

        void onAddExercise();
    }

    private final Context context;
    private final OnExerciseActionListener listener;
    private boolean locked;
    private List<ExerciseListItemModel> exercises;
    private int selectedIndex;

    public ExerciseListAdapter(Context context, OnExerciseActionListener onExerciseActionListener) {
        this.context = context;
        this.listener = onExerciseActionListener;
        // Starting empty lets getItemCount return 0 before setExercises is called.
        this.exercises = CollectionsKt.emptyList();
        // -1 matches no position, so no header appears until a paid exercise is found.
        this.selectedIndex = -1;
    }

    public void bindExercise(ExerciseViewHolder holder, int position) {
        holder.bind(exercises.get(position), listener);
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExerciseViewHolder.Factory.create(context, parent);
    }

    public final void setLocked(boolean isLocked) {
        locked = isLocked;

        notifyDataSetChanged();
    }

    /**
     * For entries [free, free, paid, paid], selectedIndex becomes 2; with no paid entry it stays
     * -1.
     */
    public final void setExercises(List<ExerciseListItemModel> exercises) {
        this.exercises = exercises;

        int selectedPosition = -1;
        for (int position = 0; position < exercises.size(); position++) {
            ExerciseListItemModel exercise = exercises.get(position);

            if (exercise.isPaid()) {
                selectedPosition = position;

                break;
            }
        }

        selectedIndex = selectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public boolean isSectionHeader(int position) {
        ExerciseListItemModel exercise = exercises.get(position);
        // True only for the first paid row, and only while unlocked and when that row isn't
        // custom. Locking hides the header without clearing selectedIndex.
        return !locked && !exercise.isCustom() && selectedIndex == position;
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id comes from the exercise's own id rather than from its position.
        return exercises.get(position).getId().getLongValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindExercise((ExerciseViewHolder) holder, position);
    }
}
