/*
 * Abstract data-binding base for the reading trainer screen: it holds final references to the
 * layout's views plus one variable, an ExercisePresenter, and leaves setViewModel to the concrete
 * portrait and landscape bindings. Subclasses resolve the views and pass them positionally into
 * the constructor, after which the references never change.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.stavetrainers.reading.ExercisePresenter;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.stave.MKStaveView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ReadingTrainerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final LinearLayout container;
    public final Button negativeButton;
    public final Button positiveButton;
    public final ProgressBar progress;
    public final FrameLayout frame;
    public final MKInstrumentView instrumentView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    /**
     * Null when built by ReadingTrainerBindingImpl, which passes null for it; only the landscape
     * binding supplies a LinearLayout here.
     */
    public final LinearLayout buttons;
    public final MKStaveView staveView;
    public final MaterialToolbar toolbar;

    // variables
    protected ExercisePresenter viewModel;

    /**
     * Arguments are stored by position, not by parameter name: the eighth view argument becomes
     * titleText, the ninth subtitleText and the tenth hintText, and instrumentView comes before
     * frame here although the fields are declared the other way round.
     */
    protected ReadingTrainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appBar, LinearLayout container,
                                    Button negativeButton, Button positiveButton,
                                    ProgressBar progress, MKInstrumentView instrumentView,
                                    FrameLayout frame, TextView topTextLayout,
                                    TextView title, TextView hint,
                                    LinearLayout buttons,
                                    MKStaveView staveView, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.progress = progress;
        this.instrumentView = instrumentView;
        this.frame = frame;
        this.titleText = topTextLayout;
        this.subtitleText = title;
        this.hintText = hint;
        this.buttons = buttons;
        this.staveView = staveView;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the presenter in viewModel, which stays null until first set and is
     * read by onItemClick when a button is clicked.
     */
    public abstract void setViewModel(ExercisePresenter vm);
}
