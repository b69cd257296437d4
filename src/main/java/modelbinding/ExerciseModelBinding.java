/*
 * Renders an exercise model as a button-bar row: it shows a note name built from the model's
 * string code and sets a divider's height in proportion to the string's index. createView must run
 * first, since every other method reads the binding it creates. The note formatter and spacing are
 * computed lazily from that binding's context on first use and cached afterwards. Clicks on the
 * three buttons all forward the same model to the event handler, and payload callbacks fall back
 * to the no-op defaults.
 */
package modelbinding;

import app.binding.ButtonBarBinding;
import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;
import app.music.theory.Note;
import app.ui.DimenIds;
import kotlin.math.MathKt;

import kotlin.LazyKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class ExerciseModelBinding implements ViewBinder {
    /**
     * Built once on the first getFormatter call; a later createView with a new binding does not
     * rebuild it, so it keeps the first context.
     */
    private final kotlin.Lazy formatter$delegate = LazyKt.lazy(() -> {
        return createFormatter(this);
    });

    /**
     * Also cached after the first read, so the spacing reflects the resources of the context in
     * place at that moment.
     */
    private final kotlin.Lazy spacing$delegate = LazyKt.lazy(() -> {
        return readSpacing(this);
    });

    private ButtonBarBinding binding;

    private NoteNameFormatter getFormatter() {
        return (NoteNameFormatter)this.formatter$delegate.getValue();
    }

    private float getSpacing() {
        return ((Number)this.spacing$delegate.getValue()).floatValue();
    }

    private static final NoteNameFormatter createFormatter(ExerciseModelBinding this$0) {
        return DurationFormatterFactory.create(this$0.binding.getRoot().getContext());
    }

    private static final float readSpacing(ExerciseModelBinding this$0) {
        return this$0.binding.getRoot().getContext().getResources().getDimension(DimenIds.spacing);
    }

    @Override
    public void bindModel(Object model) {
        // The untyped model is cast to ExerciseModel, so a model of another type passed here fails
        // with a ClassCastException.
        bindModelFields((ItemModel.ExerciseModel) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        attachClickListeners((ItemModel.ExerciseModel) model, eventHandler);
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        binding = ButtonBarBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        bindPayload((ItemModel.ExerciseModel) model, payload);
    }

    @Override
    public void bindItems(Object model, List diffPayload) {
        bindPayloadList((ItemModel.ExerciseModel) model, diffPayload);
    }

    public void attachClickListeners(@NonNull ItemModel.ExerciseModel model, @NonNull EventHandler handler) {
        // Each listener captures the model given here, so binding a new model requires calling
        // this again to change what clicks report.
        binding.secondButton.setOnClickListener(
            it -> {
            handler.handle(ViewEvent.CLICK, model, it);
        });

        binding.firstButton.setOnClickListener(
            it -> {
            handler.handle(ViewEvent.CLICK, model, it);
        });

        binding.iconButton.setOnClickListener(
            it -> {
            handler.handle(ViewEvent.CLICK, model, it);
        });
    }

    public void bindPayload(ItemModel.ExerciseModel model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    public void bindModelFields(@NonNull ItemModel.ExerciseModel model) {
        binding.label.setText(Note.fromMidi(model.getString().getCode()).toNameWith(getFormatter()));

        float noteOffset = model.getString().getIndex();
        // The index is shifted by one so that index zero still yields one spacing unit. For
        // example, index 1 with spacing 7.3 gives 14.6, which is rounded below to 15.
        float height = (noteOffset + 1) * getSpacing();

        ConstraintLayout.LayoutParams layoutParams = null;
        ViewGroup.LayoutParams lp = binding.divider.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            layoutParams = (ConstraintLayout.LayoutParams) lp;
        }
        if (layoutParams != null) {
            layoutParams.height = MathKt.roundToInt(height);
        }

        binding.divider.setLayoutParams(layoutParams);

    }

    public void bindPayloadList(ItemModel.ExerciseModel model, List payload) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payload);
    }

}
