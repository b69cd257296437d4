/*
 * Screen where the user builds a rhythm pattern as a horizontal list of items, acting as the view
 * half of a presenter pair. The layout binding receives the presenter, and item clicks, horizontal
 * drags to reorder, upward swipes to delete and the entered name are all forwarded to
 * RhythmPatternBuilderPresenter. The presenter answers through the RhythmPatternBuilderView
 * methods here, which update the list, the hint line, the rest button, the progress view and the
 * activity result. The adapter's item list is the shared state: showItems replaces it, the
 * list-change callbacks refresh its rows, and playPattern reads it to build one RhythmSequence for
 * the RhythmPlayer.
 */
package com.obraria.musiciankit.pearlets.custom.editor.pattern_editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.model.PatternUnit;

import java.util.Collections;
import java.util.List;

import databinding.ActivityPatternBuilderBinding;
import player.RhythmPlayer;
import rhythm.RhythmSequence;
import rhythm.RhythmValue;
import style.ColorAttributes;
import theory.TimeSignatures;
import util.MathUtil;
import util.ThemeUtils;

public class RhythmPatternBuilderActivity extends AppCompatActivity implements RhythmPatternBuilderView, PatternNameDialog.OnNameEnteredListener {
    private ActivityPatternBuilderBinding binding;
    private RhythmPatternBuilderPresenter presenter;
    /**
     * Both icons are created once in onCreate and shared by every hint method, which retints them
     * before each use; infoIcon serves both the empty hint and the rests-only hint.
     */
    private VectorDrawableCompat infoIcon;
    private VectorDrawableCompat warningIcon;

    private PatternAdapter adapter;
    private RhythmPlayer player;

    /**
     * Puts the unit under the "extra_unit" key, the same key onCreate checks before loading it
     * into the presenter.
     */
    public static void start(Context context, PatternUnit unit) {
       Intent intent = new Intent(context, RhythmPatternBuilderActivity.class);
       intent.putExtra("extra_unit", unit);
       context.startActivity(intent);
    }

    @Override
    public void showPatternTooLargeError() {
        // The icon, the text and the text color all take the same resolved "bad" color, so the
        // error line reads as a single unit.
        int color = ColorAttributes.resolve(this, R.attr.peColorBad);
        warningIcon.setTint(color);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null);
        binding.hintText.setText(R.string.error_pattern_too_large);
        binding.hintText.setTextColor(color);
    }

    @Override
    public void showRestsOnlyHint() {
        int color = ThemeUtils.resolveColor(this, android.R.attr.textColorSecondary, null);
        infoIcon.setTint(color);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(infoIcon, null, null, null);
        binding.hintText.setText(R.string.rests_only_pattern_hint);
        binding.hintText.setTextColor(color);
    }

    @Override
    public void onSaveResult(boolean hasSaved) {
        // On success the screen closes with RESULT_OK; on failure it stays open with a toast, so
        // the pattern is kept and the user can try saving again.
        if (hasSaved) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.pattern_save_fail, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void playPattern(int beats, int noteValue) {
        // Flattens the byte values of every item, in list order, into a single sequence; for
        // example, two items holding 2 and 3 values give a 5-value sequence under the
        // beats/noteValue signature.
        RhythmSequence pattern = new RhythmSequence(TimeSignatures.create(beats, noteValue));
        for (PatternItem item: adapter.items) {
            for (byte val: item.getValues()) {
                pattern.getValues().add(RhythmValue.fromByte(val));
            }
        }
        // The sequence is wrapped in a one-element list because the player takes a list of
        // sequences.
        player.play(Collections.singletonList(pattern), true, false, 80);
    }

    @Override
    public void setRestMode(boolean enabled) {
        AppCompatImageButton restView = (AppCompatImageButton) binding.restButton;
        // The "on" image is a LayerDrawable with the circle background at the bottom and the white
        // rest icon inset by elevation_4dp pixels on top, so the icon sits inside the circle. If
        // the vector cannot be created, the old image stays but the activated state is still
        // updated.
        if (enabled) {
            VectorDrawableCompat vector = VectorDrawableCompat.create(getResources(), R.drawable.ic_quarter_rest_square, null);
            if (vector != null) {
                vector.setTint(Color.WHITE);
                Drawable maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rhythm_circle_background, null);
                InsetDrawable inset = new InsetDrawable(vector, getResources().getDimensionPixelSize(R.dimen.elevation_4dp));
                restView.setImageDrawable(new LayerDrawable(new Drawable[]{maskDrawable, inset}));
            }
        }
        else {
            restView.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_quarter_rest_square_off, null));
        }
        restView.setActivated(enabled);
    }

    @Override
    public void showFitsSignature(String name) {
        // Passing four nulls clears any info or warning icon left over from an earlier hint.
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.hintText.setText(getString(R.string.pattern_fits_format, name));
        binding.hintText.setTextColor(ThemeUtils.resolveColor(this, android.R.attr.textColorSecondary, null));
    }

    @Override
    public void showFitsAnySignature() {
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.hintText.setText(R.string.pattern_fits_any_signature);
        binding.hintText.setTextColor(ThemeUtils.resolveColor(this, android.R.attr.textColorSecondary, null));
    }

    @Override
    public void promptName(String name) {
        // The dialog is prefilled with the given name; the name the user confirms comes back
        // through onNameEntered.
        PatternNameDialog.newInstance(name)
                .G3(getSupportFragmentManager(), "name-prompt");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        infoIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_info_outline_black_24dp, null);
        warningIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_report_problem_black_24dp, null);

        // The presenter is created before the binding so that setPresenter can hand it to the
        // layout straight away.
        presenter = new RhythmPatternBuilderPresenter(this, this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pattern_builder);
        binding.setPresenter(presenter);

        // The unit from the intent is applied only on a fresh start; after recreation,
        // savedInstanceState is non-null and the presenter restores its own state in onCreate, so
        // the extra does not overwrite the user's edits.
        if (getIntent().hasExtra("extra_unit") && savedInstanceState == null) {
            PatternUnit unit = getIntent().getParcelableExtra("extra_unit");
            presenter.setUnit(unit);
            setTitle(getString(R.string.title_edit_pattern, unit.getName()));
        }

        // bottomSheet can be null when the current layout variant does not include it, so its
        // elevation is set only when it exists.
        if (binding.bottomSheet != null) {
            ViewCompat.setElevation(binding.bottomSheet,
                    getResources().getDimensionPixelSize(R.dimen.sheet_elevation));
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().s(true);

        ViewCompat.setElevation(binding.toolbar, getResources().getDimensionPixelSize(R.dimen.custom_patterns_activity_toolbar_elevation));

        RecyclerView recyclerView = binding.patternList;
        // A horizontal list: drags along it reorder items, and the swipe direction, up, is at
        // right angles to the drags.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.h(new PatternItemDecoration(this));
        adapter = new PatternAdapter();
        recyclerView.setAdapter(adapter);

        new ItemTouchHelper(new ReorderCallback(this)).attachToRecyclerView(recyclerView);

        player = new RhythmPlayer(this, RhythmPlayer.DEFAULT_CONFIG);

        // Called last because presenter callbacks such as showItems and playPattern use the
        // adapter and the player, and both are still null until the lines above run.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through the Up button reports a cancel, unlike a successful save, which
            // reports RESULT_OK.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player's lifecycle follows the activity's visibility: it starts in onStart and stops
        // in onStop.
        player.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.onStop();
    }

    @Override
    public void showEmptyHint() {
        int color = ThemeUtils.resolveColor(this, android.R.attr.textColorSecondary, null);
        infoIcon.setTint(color);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(infoIcon, null, null, null);
        binding.hintText.setText(R.string.empty_pattern_hint);
        binding.hintText.setTextColor(color);
    }

    @Override
    public void onItemRemoved(int index) {
        adapter.w(index);
    }

    @Override
    public void onItemMoved(int from, int to) {
        adapter.r(from,to);
    }

    @Override
    public void onItemChanged(int index) {
        adapter.o(index);
    }

    @Override
    public void setActionButtonEnabled(boolean isEnabled) {
        binding.actionButton.setEnabled(isEnabled);
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        binding.progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNameEntered(String name) {
        // Saving goes through the presenter, which reports back through setProgressVisible and
        // onSaveResult.
        presenter.saveWithName(name);
    }

    @Override
    public void showTitle(String title) {
        binding.titleText.setText(title);
    }

    @Override
    public void showItems(List<PatternItem> items) {
        adapter.setItems(items);
    }

    private class PatternAdapter extends RecyclerView.Adapter<PatternItemViewHolder> {
        /**
         * The list starts empty, so getItemCount is 0 until showItems supplies the presenter's
         * list. setItems keeps that list reference and redraws every row.
         */
        private List<PatternItem> items = Collections.emptyList();
        private ItemClickListener clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(PatternItemViewHolder viewHolder, int viewId) {
                // Each click passes the holder and the clicked view's id to the presenter, which
                // decides what the click does.
                presenter.onItemClick(viewHolder.k(), viewId);
            }
        };

        public PatternAdapter() {
        }

        public void setItems(List<PatternItem> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public PatternItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The list has a single view type, so the type argument is ignored.
            return PatternItemViewHolder.create(viewGroup.getContext(), viewGroup);
        }

        @Override
        public void onBindViewHolder(PatternItemViewHolder viewHolder, int i) {
            PatternItem item = items.get(i);
            viewHolder.bind(item, clickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public interface ItemClickListener {
        public void onItemClick(PatternItemViewHolder viewHolder, int viewId);
    }

    private class ReorderCallback extends ItemTouchHelper.SimpleCallback {

        final Paint paint;
        private float dragStartX;

        ReorderCallback(Context context) {
            // Drags are allowed left and right to reorder items, and swiping is allowed only
            // upward to delete.
            super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ThemeUtils.resolveColor(context, R.attr.colorPrimary, null));
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // Restores full opacity once the gesture ends, because a swipe fades the view and a
            // recycled view would otherwise keep its lowered alpha.
            holder.itemView.setAlpha(1.0f);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            // fade the item out as it is swiped away
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // The fade reaches its end after half the item's height: the vertical offset is
                // clamped to 0..limit and mapped from 1 down to 0. At zero offset the alpha is 1,
                // and at a swipe of half the height or more it is 0.
                int limit = viewHolder.itemView.getMeasuredHeight() / 2;
                float deltaLength = Math.abs(dY);
                deltaLength = MathUtil.clamp(deltaLength, 0f, limit);
                float alpha = MathUtil.map(deltaLength, 0, limit, 1, .0f);
                viewHolder.itemView.setAlpha(alpha);
            }
            // enlarge and highlight the dragged item, shrinking back as it settles
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                View itemView = viewHolder.itemView;
                PatternItemViewHolder holder = (PatternItemViewHolder) viewHolder;
                // While the finger is down, the item is scaled to 1.2, the highlight paint is set
                // to 80% alpha, and the latest dX is stored. After release, the settle animation
                // moves dX toward 0, and the ratio dX/dragStartX drives the scale, color blend and
                // alpha back down.
                if(isCurrentlyActive) {
                    itemView.setScaleX(1.2f);
                    itemView.setScaleY(1.2f);
                    paint.setAlpha((int) (.8f * 255));
                    holder.setColor(Color.WHITE);
                    dragStartX = dX;
                } else {
                    // Example: with dragStartX = 120 and dX = 60 the ratio is 0.5, giving scale
                    // 1.1, a color halfway between the base color and white, and paint alpha 102.
                    // The zero check avoids dividing by zero when the drag never moved.
                    float inProgressVal = dragStartX == 0f ? 0f : dX / dragStartX;
                    int baseColorVal = holder.getColors().getColorBase();
                    int intColor = androidx.core.graphics.ColorUtils.blendARGB(baseColorVal, Color.WHITE, inProgressVal);
                    holder.setColor(intColor);
                    itemView.setScaleX(1 + .2f * inProgressVal);
                    itemView.setScaleY(1 + .2f * inProgressVal);
                    paint.setAlpha((int) (.8f * 255 * inProgressVal));
                }

                // Scaling grows the view around its center, so the rectangle is widened by half
                // the extra size on each side; for example, a 100 px wide item at scale 1.2 gains
                // 10 px on the left and 10 px on the right.
                float scaleExtraX = itemView.getWidth() * (itemView.getScaleX() - 1.0f) / 2.0f;
                float scaleExtraY = itemView.getHeight() * (itemView.getScaleY() - 1.0f) / 2.0f;

                // The highlight follows the horizontal drag offset dX only, because drags are
                // horizontal and dY plays no part in its position.
                c.drawRect(
                        itemView.getLeft() + dX - scaleExtraX,
                        itemView.getTop() - scaleExtraY,
                        dX + itemView.getRight() + scaleExtraX,
                        itemView.getBottom() + scaleExtraY,
                        paint
                );
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int patternPos = viewHolder.k();
            int newPatternPos = target.k();
            // Returning true tells ItemTouchHelper that the move was accepted; the adapter itself
            // changes only when the presenter calls back onItemMoved.
            presenter.moveItem(patternPos, newPatternPos);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.k();
            // The row is not removed here; it goes away when the presenter calls back
            // onItemRemoved.
            presenter.removeItem(position);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }
    }
}
