/*
 * Runs the rhythm pattern editor screen. It shows a horizontal list of pattern items, a toolbar,
 * hint text, a rest toggle and a save button, and routes edits through
 * RhythmPatternBuilderPresenter. The activity implements the presenter's view contract, so the
 * presenter pushes item lists, moves, removals, hints and save results back through its methods.
 * Drag and swipe gestures from DragCallback go to the presenter. A RhythmPlayer runs between
 * onStart and onStop, and playPattern rebuilds a sequence from the adapter's current items each
 * time it is called.
 */
package com.obraria.musiciankit.pearlets.custom.rhythm_pattern;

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
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.databinding.ActivityPatternBuilderBinding;
import com.obraria.musiciankit.model.PatternUnit;
import com.obraria.musiciankit.notation.TimeSignature;
import com.obraria.musiciankit.rhythm.core.model.RhythmNotes;
import com.obraria.musiciankit.rhythm.core.model.RhythmSequence;
import com.obraria.musiciankit.rhythm.core.playback.player.RhythmPlayer;
import com.obraria.musiciankit.util.MathUtils;
import com.obraria.musiciankit.util.TextViewStyles;

import java.util.Collections;
import java.util.List;

/**
 * Implements both the presenter's view contract and the name dialog's callback, so the activity
 * can receive the name chosen in the prompt.
 */
public class RhythmPatternBuilderActivity extends AppCompatActivity implements RhythmPatternBuilderView, NamePromptDialog.NameListener {
    /**
     * Created in onCreate before the layout is bound; DragCallback and the data-bound layout both
     * reach the presenter through this field.
     */
    RhythmPatternBuilderPresenter presenter;

    private ActivityPatternBuilderBinding binding;





    /**
     * Lets items be dragged left or right and swiped upward. Each drag and swipe is handed to the
     * presenter; the callback itself only draws the visual feedback.
     */
    private class DragCallback extends ItemTouchHelper.SimpleCallback {
        private final Paint highlightPaint;
        /**
         * Horizontal offset recorded on the last frame of an active drag; after release, later
         * offsets are divided by it so the effect fades out.
         */
        private float dragStartOffset;

        DragCallback(Context context) {
            super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP);

            highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            highlightPaint.setColor(TextViewStyles.getAttrColor(context, R.attr.colorPrimary, null));
        }

        /**
         * While swiping, fades the row out; while dragging, enlarges the row, recolors its notes
         * and paints a highlight rectangle behind its scaled bounds.
         */
        @Override
        public void a(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Opacity falls linearly as the row moves up to half its height. Example: height
                // 200 gives h = 100, so dY = -50 clamps to 50 and maps to alpha 0.5, and dY = -150
                // clamps to 100 and maps to alpha 0.
                int h = viewHolder.itemView.getMeasuredHeight() / 2;
                float value = MathUtils.clamp(Math.abs(dY), 0, h);
                value = MathUtils.mapRange(value, 0, h, 1f, 0f);
                viewHolder.itemView.setAlpha(value);
            }

            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                View overlay = viewHolder.itemView;
                PatternViewHolder holder = (PatternViewHolder) viewHolder;

                // While the finger is down, the row is held at full effect: 1.2x scale, white
                // notes and a highlight alpha of 204 (255 * 4 / 5 in integer math).
                if (isCurrentlyActive) {
                    overlay.setScaleX(1.2f);
                    overlay.setScaleY(1.2f);
                    highlightPaint.setAlpha(255 * 4 / 5);

                    holder.setPaintColor(Color.WHITE);

                    dragStartOffset = dX;
                } else {
                    // After release, dX shrinks toward zero as the row settles, so the fraction
                    // falls from 1 to 0. Example: a start offset of 100 and dX of 50 give 0.5,
                    // which yields shade 127, scale 1.1 and highlight alpha 102. A zero start
                    // offset gives 0, which avoids dividing by zero.
                    float fraction = dragStartOffset != 0 ? dX / dragStartOffset : 0f;

                    int shade = (int) (255 * fraction);
                    holder.setPaintColor(Color.rgb(shade, shade, shade));

                    overlay.setScaleX(1 + 0.2f * fraction);
                    overlay.setScaleY(1 + 0.2f * fraction);
                    highlightPaint.setAlpha((int) (255 * 4 / 5 * fraction));
                }

                // Half the extra size added by scaling; it grows the rectangle so it covers the
                // enlarged row. Example: width 100 at scale 1.2 gives w = 10 on each side.
                float w = overlay.getWidth() * (overlay.getScaleX() - 1) / 2;
                float h = overlay.getHeight() * (overlay.getScaleY() - 1) / 2;

                // The rectangle follows the row horizontally by dX and is repainted with the same
                // paint on every frame.
                c.drawRect(
                        overlay.getLeft() + dX - w,
                        overlay.getTop() - h,
                        overlay.getRight() + dX + w,
                        overlay.getBottom() + h,
                        highlightPaint);
            }
        }

        @Override
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.a(recyclerView, viewHolder, fromPos, target, toPos, x, y);


        }

        @Override
        public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int sourcePos = source.f();
            int targetPos = target.f();

            presenter.onItemMoved(sourcePos, targetPos);

            return true;
        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int direction) {
            presenter.onItemSwiped(viewHolder.f());
        }

        @Override
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.a(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1);
        }
    }

    /**
     * Holds the item list last pushed by the presenter; playPattern reads this list directly, so
     * it decides what is played.
     */
    class PatternAdapter extends RecyclerView.Adapter<PatternViewHolder> {

        /**
         * Starts as an empty list, so getItemCount returns 0 until the presenter supplies items.
         */
        private List<PatternItem> items = Collections.emptyList();
        /**
         * Built once around this adapter; every bound holder receives this same listener instance.
         */
        private PartClickListener clickListener = new PatternPartClickHandler(this);

        private PatternAdapter() {}

        @Override
        public void onBindViewHolder(PatternViewHolder holder, int position) {
            holder.bind(items.get(position), clickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatternViewHolder.create(parent.getContext(), parent);
        }

        /**
         * Stores the given list reference as is and then rebinds every row.
         */
        public void setItems(List<PatternItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public interface PartClickListener {

        void onPartClick(PatternViewHolder holder, int position);
    }

    private PatternAdapter adapter;
    private RhythmPlayer player;

    /**
     * Loaded once in onCreate; each hint method re-tints the icon before it is shown.
     */
    private VectorDrawableCompat infoIcon;
    private VectorDrawableCompat errorIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        infoIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_info_outline_black_24dp, null);

        errorIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_report_problem_black_24dp, null);

        // The presenter must exist before binding.setPresenter and loadUnit below use it.
        presenter = new RhythmPatternBuilderPresenter(this, this);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_pattern_builder);
        binding.setPresenter(presenter);

        // Loads the unit only on first creation. After a recreation, restoreState brings back the
        // saved Bundle instead of reloading the unit from the intent.
        if (getIntent().hasExtra(EXTRA_UNIT) && savedInstanceState == null) {
            PatternUnit unit = getIntent().getParcelableExtra(EXTRA_UNIT);
            presenter.loadUnit(unit);
            setTitle(getString(R.string.title_edit_pattern, unit.getName()));
        }


            // binding.sheet can be null, so elevation is applied only when that view exists.
            if (binding.sheet != null) {
                ViewCompat.setElevation(binding.sheet, (float) getResources().getDimensionPixelSize(R.dimen.sheet_elevation));
            }

        setSupportActionBar(binding.toolbar);

        S().d(true);

        ViewCompat.setElevation(binding.toolbar, (float) getResources().getDimensionPixelSize(R.dimen.custom_patterns_activity_toolbar_elevation));

        RecyclerView recyclerView = binding.patternList;

        // HORIZONTAL mode lays the pattern items out in a single left-to-right row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new PatternItemDecoration(this));

        adapter = new PatternAdapter();
        recyclerView.setAdapter(adapter);

        // Connects the drag and swipe handling in DragCallback to the list.
        ItemTouchHelper helper = new ItemTouchHelper(new DragCallback(this));
        helper.attachToRecyclerView(recyclerView);

        // Created here, but started only in onStart and stopped in onStop, so playback follows the
        // screen's visibility.
        player = new RhythmPlayer(this, RhythmPlayer.DEFAULT_SETTINGS);

        // Runs after the adapter and player exist, so any view calls it triggers reach initialized
        // fields.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button cancels the edit: RESULT_CANCELED is set before the activity
        // finishes.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter writes its state into the same Bundle that onCreate later passes to
        // restoreState.
        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        player.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        player.stop();
    }

    @Override
    public void setPatternItems(List<PatternItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void showNamePrompt(String defaultName) {
        NamePromptDialog dialogFragment = NamePromptDialog.newInstance(defaultName);
        dialogFragment.a(M(), "name-prompt");
    }

    @Override
    public void confirmName(String name) {
        presenter.onNameConfirmed(name);
    }

    @Override
    public void refreshItem(int position) {
        adapter.f(position);
    }

    @Override
    public void showName(String name) {
        binding.nameText.setText(name);
    }

    @Override
    public void moveItem(int from, int to) {
        adapter.a(from, to);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        binding.saveButton.setEnabled(enabled);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveResult(boolean saved) {
        // On success, closes the editor with RESULT_OK; on failure, shows a long toast and keeps
        // the screen open, so the pattern stays editable.
        if (saved) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.pattern_save_fail, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void setRestActivated(boolean activated) {
        AppCompatImageButton image = (AppCompatImageButton) binding.restButton;
        // Active state layers the white rest icon, inset by the elevation_4dp dimension, over a
        // circle background; inactive state shows the plain off icon. If the active icon fails to
        // load, the image stays as it was, but the activated flag still changes.
        if (activated) {
            VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_quarter_rest_square, null);
            if (icon != null) {
                icon.setTint(Color.WHITE);
                Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.rhythm_circle_background, null);
                InsetDrawable inset = new InsetDrawable(icon, getResources().getDimensionPixelSize(R.dimen.elevation_4dp));

                LayerDrawable layered = new LayerDrawable(new Drawable[]{ background, inset });
                image.setImageDrawable(layered);
            }
        } else {
            VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_quarter_rest_square_off, null);
            image.setImageDrawable(icon);
        }

        image.setActivated(activated);
    }

    @Override
    public void removeItem(int index) {
        adapter.d(index);
    }

    @Override
    public void playPattern(int numerator, int denominator) {
        // Flattens every item's part bytes, in list order, into one sequence under the given time
        // signature. Example: items [a, b] and [c] yield the notes a, b, c. The single sequence is
        // then passed to the player with fixed arguments.
        RhythmSequence rhythm = new RhythmSequence(TimeSignature.of(numerator, denominator));

        for (PatternItem item : adapter.items) {
            byte[] items = item.getParts();
            for (byte value : items) {
                rhythm.getNotes().add(RhythmNotes.fromByte(value));
            }
        }

        player.play(Collections.singletonList(rhythm), true, false, 80);
    }

    @Override
    public void showEmptyHint() {
        // The empty and rests-only hints share one style: the info icon in the secondary text
        // color. The too-large error uses the error icon and color_bad. The format and
        // any-signature hints show no icon.
        int successColor = TextViewStyles.getAttrColor(this, android.R.attr.textColorSecondary, null);
        infoIcon.setTint(successColor);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(infoIcon, null, null, null);
        binding.hintText.setText(R.string.empty_pattern_hint);
        binding.hintText.setTextColor(successColor);
    }

    @Override
    public void showTooLargeError() {
        int errorColor = TextViewStyles.getColor(this, R.color.color_bad, null);
        errorIcon.setTint(errorColor);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
        binding.hintText.setText(R.string.error_pattern_too_large);
        binding.hintText.setTextColor(errorColor);
    }

    @Override
    public void showFitsFormatHint(String format) {
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.hintText.setText(getString(R.string.pattern_fits_format, format));
        binding.hintText.setTextColor(TextViewStyles.getAttrColor(this, android.R.attr.textColorSecondary, null));
    }

    @Override
    public void showRestsOnlyHint() {
        int successColor = TextViewStyles.getAttrColor(this, android.R.attr.textColorSecondary, null);
        infoIcon.setTint(successColor);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(infoIcon, null, null, null);
        binding.hintText.setText(R.string.rests_only_pattern_hint);
        binding.hintText.setTextColor(successColor);
    }

    @Override
    public void showAnySignatureHint() {
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.hintText.setText(R.string.pattern_fits_any_signature);
        binding.hintText.setTextColor(TextViewStyles.getAttrColor(this, android.R.attr.textColorSecondary, null));
    }

    /**
     * Intent key for the PatternUnit being edited; when it is present, onCreate loads the unit and
     * titles the screen with its name.
     */
    private static final String EXTRA_UNIT = "extra_unit";

    /**
     * Opens the editor for an existing unit through startActivity.
     */
    public static void start(Context context, PatternUnit unit) {
        Intent intent = new Intent(context, RhythmPatternBuilderActivity.class);
        intent.putExtra(EXTRA_UNIT, unit);
        context.startActivity(intent);
    }
}
