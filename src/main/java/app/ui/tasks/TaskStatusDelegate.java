/*
 * Shows one exercise row and its status. createView inflates the detail layout and keeps its
 * binding. bindModel writes the title and description, enables them only for Access.Free, and
 * picks the status area by access type. A free exercise shows its progress: a themed check icon at
 * 100 percent or more, a progress arc with the percent number below that, or a category-dependent
 * icon when it has no progress. Access.Unlocked shows the title view with a fixed icon, and every
 * other access shows the same icon without it. bindEvents reports root clicks to the handler as
 * ViewEvent.CLICK.
 */
package app.ui.tasks;

import app.allevik.CategoryNames;
import app.resource.refs.StringIds;
import app.resources.DrawableIds;
import androidx.core.view.ViewCompat;
import app.ui.layout.ItemDetailBinding;
import app.ui.progress.ProgressArcDrawable;
import com.obraria.musiciankit.pearlets.courses.tasks.Access;
import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class TaskStatusDelegate implements ViewBinder {
    /**
     * Set by createView; every helper and bind step below reads it, and each read throws
     * UninitializedPropertyAccessException until createView has run.
     */
    private ItemDetailBinding binding;

    /**
     * Reuses the ProgressArcDrawable already installed as subtitleView's background. If that
     * background is missing or is any other drawable, a new arc is built from the view's context
     * and installed. Repeated binds of one view therefore update one drawable instead of
     * allocating a new one each time.
     */
    private final ProgressArcDrawable getProgressDrawable() {
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        Drawable background = binding.subtitleView.getBackground();
        ProgressArcDrawable drawable = background instanceof ProgressArcDrawable ? (ProgressArcDrawable) background : null;
        if (drawable == null) {
            ItemDetailBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            Context context = binding2.subtitleView.getContext();
            ProgressArcDrawable drawable2 = new ProgressArcDrawable(context);
            ItemDetailBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            ViewCompat.setBackground(binding3.subtitleView, drawable2);
            drawable = drawable2;
        }
        return drawable;
    }

    /**
     * Unboxes the category with intValue, so getExerciseCategory must not return null here. A
     * category that CategoryNames.isInvalid rejects gives drawableId4; one it flags as invalid
     * gives drawableId5.
     */
    private final int getStatusIcon(CourseItem.Exercise exercise) {
        Integer category = exercise.getExerciseCategory();
        return (category = !CategoryNames.isInvalid(category.intValue()) ? category : null) != null ?
                DrawableIds.drawableId4 : DrawableIds.drawableId5;
    }

    /**
     * Called only for Access.Free items. titleView is hidden first, and each branch then sets the
     * visibility of both iconView and subtitleView itself, so a reused row never keeps its
     * previous item's layout.
     */
    private final void bindProgress(CourseItem.Exercise model) {
        Integer progress;
        ItemDetailBinding itemBinding;
        ProgressArcDrawable progressDrawable;
        int theme;
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.titleView.setVisibility(View.GONE);
        // Progress is a fraction rounded to a whole percent: 0.456 becomes 45.6 and then 46, and
        // 0.996 becomes 100, which already counts as complete below.
        Float modelProgress = model.getProgress();
        if (modelProgress != null) {
            progress = MathKt.roundToInt(modelProgress * 100);
        } else {
            progress = null;
        }

        if (progress != null) {
            // Complete: the check drawable drawableId6 is built through a ContextThemeWrapper on
            // the theme from getThemeResId, so its theme attributes resolve per category rather
            // than from the row's own theme.
            if (progress >= 100) {
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    itemBinding = null;
                } else {
                    itemBinding = binding;
                }

                itemBinding.iconView.setVisibility(View.VISIBLE);
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    itemBinding = null;
                } else {
                    itemBinding = binding;
                }

                itemBinding.subtitleView.setVisibility(View.GONE);
                theme = this.getThemeResId(model);
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    itemBinding = null;
                } else {
                    itemBinding = binding;
                }

                Context context = itemBinding.iconView.getContext();
                ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
                VectorDrawableCompat drawable = VectorDrawableCompat.create(wrapper.getResources(), DrawableIds.drawableId6, wrapper.getTheme());
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    itemBinding = null;
                } else {
                    itemBinding = binding;
                }

                itemBinding.iconView.setImageDrawable(drawable);
                return;
            }

            // In progress: the arc is set to the percent and the same number is shown as plain
            // text, so 46 gives an arc at 46 and the text 46.
            progressDrawable = this.getProgressDrawable();
            progressDrawable.setProgress(progress);
            itemBinding = this.binding;
            if (itemBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding = null;
            }

            itemBinding.subtitleView.setText(progress.toString());
            itemBinding = this.binding;
            if (itemBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding = null;
            }

            itemBinding.iconView.setVisibility(View.GONE);
            itemBinding = this.binding;
            if (itemBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding = null;
            }

            itemBinding.subtitleView.setVisibility(View.VISIBLE);
            return;
        }

        // No progress recorded: the status icon depends only on whether the category is valid.
        itemBinding = this.binding;
        if (itemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding = null;
        }

        itemBinding.iconView.setVisibility(View.VISIBLE);
        itemBinding = this.binding;
        if (itemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding = null;
        }

        itemBinding.subtitleView.setVisibility(View.GONE);
        itemBinding = this.binding;
        if (itemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding = null;
        }

        int statusIcon = this.getStatusIcon(model);
        itemBinding.iconView.setImageResource(statusIcon);
    }

    /**
     * Used for Access.Unlocked: shows the icon and titleView and hides subtitleView. It sets all
     * three visibilities because bindProgress may have left any of them in another state on this
     * view.
     */
    private final void showCompleted() {
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.iconView.setVisibility(View.VISIBLE);
        binding.titleView.setVisibility(View.VISIBLE);
        binding.subtitleView.setVisibility(View.GONE);
        binding.iconView.setImageResource(DrawableIds.drawableId3);
    }

    /**
     * Used for every access other than Free and Unlocked; shows the same icon as showCompleted and
     * differs only in hiding titleView.
     */
    private final void showLocked() {
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.iconView.setVisibility(View.VISIBLE);
        binding.titleView.setVisibility(View.GONE);
        binding.subtitleView.setVisibility(View.GONE);
        binding.iconView.setImageResource(DrawableIds.drawableId3);
    }

    /**
     * Applies the same validity test as getStatusIcon, again requiring a non-null category, and
     * picks the theme for the complete-progress icon.
     */
    private final int getThemeResId(CourseItem.Exercise exercise) {
        Integer category = exercise.getExerciseCategory();
        return (category = !CategoryNames.isInvalid(category.intValue()) ? category : null) != null ?
                StringIds.stringAdd : StringIds.stringSettings;
    }

    /**
     * Forwards a row click to the handler, together with the exercise captured when the listener
     * was bound.
     */
    private static final void onRowClick(EventHandler handler, CourseItem.Exercise item, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        handler.handle(viewEvent, item, view);
    }

    @Override
    public void bindModel(Object model) {
        this.bindModel((CourseItem.Exercise) model);
    }

    @Override
    public ConstraintLayout createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated from the parent's context without attaching; each call replaces the stored
        // binding.
        ItemDetailBinding binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        this.binding = binding;
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payloads) {
        this.bindWithListener((CourseItem.Exercise) model, payloads);
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        this.bindHandler((CourseItem.Exercise) model, handler);
    }

    @Override
    public void bindItems(Object model, List items) {
        this.bindWithPayloads((CourseItem.Exercise) model, items);
    }

    public void bindHandler(CourseItem.Exercise model, EventHandler handler) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(handler, "handler");
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Replaces any earlier listener on this root, so a rebound row reports its current
        // exercise.
        binding.getRoot().setOnClickListener((v) -> onRowClick(handler, model, v));
    }

    public void bindWithListener(CourseItem.Exercise model, ItemPayload payloads) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payloads);
    }

    public void bindModel(CourseItem.Exercise model) {
        Intrinsics.checkNotNullParameter(model, "model");
        ItemDetailBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.valueView.setText(model.getTitle());
        binding.footerView.setText(model.getDescription());
        // Only Access.Free enables the texts, so unlocked and locked exercises both show a
        // disabled title and description.
        boolean enabled = model.getAccess() instanceof Access.Free;
        binding.valueView.setEnabled(enabled);
        binding.footerView.setEnabled(enabled);
        Access access = model.getAccess();
        // Free is tested before Unlocked, and anything else, including any further Access type,
        // falls through to showLocked.
        if (access instanceof Access.Free) {
            this.bindProgress(model);
        } else if (access instanceof Access.Unlocked) {
            this.showCompleted();
        } else {
            this.showLocked();
        }

    }

    public void bindWithPayloads(CourseItem.Exercise model, List items) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items);
    }
}
