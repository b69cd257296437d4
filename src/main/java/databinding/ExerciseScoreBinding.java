/*
 * Holds direct references to the score screen's views. The constructor looks each one up once by
 * id and then clears the root tag. The binding hooks below do nothing because the layout declares
 * no variables or observable fields. DataBinderMapperImpl creates it after checking the root's
 * tag.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obraria.musiciankit.R;

/**
 * Binding of layout activity_exercise_score (the score screen): the views ExerciseScoreActivity
 * uses. The layout has no variables; resultsSpacer may be absent from a layout variant.
 */
public class ExerciseScoreBinding extends ViewDataBinding {
    public final MaterialButton resultWorkOnMistakesButton;
    public final Toolbar toolbar;
    public final MaterialCardView detailsCard;
    public final MaterialButton closeButton;
    public final MaterialButton retryButton;
    public final View upsellBannerView;
    public final View statusView;
    public final ImageView resultImage;
    public final TextView resultTitle;
    public final TextView resultMessage;
    public final View badgeView;
    public final TextView correctLabel;
    public final TextView correctCount;
    public final TextView secondaryLabel;
    public final TextView secondaryCount;
    public final TextView percentText;
    public final TextView headlineLabel;
    public final TextView headlineText;
    public final TextView titleLabel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final TextView captionText;
    public final View extraInfoView;
    public final View resultsSpacer;

    public ExerciseScoreBinding(Object component, View root) {
        // Zero local fields, so no observables are tracked and onFieldChange has nothing to react
        // to.
        super(component, root, 0);
        // findViewById returns null for an id that the inflated variant lacks, and that final
        // field then stays null rather than failing here.
        resultWorkOnMistakesButton = root.findViewById(R.id.result_work_on_mistakes_button);
        toolbar = root.findViewById(R.id.toolbar);
        detailsCard = root.findViewById(R.id.details_card);
        closeButton = root.findViewById(R.id.close_button);
        retryButton = root.findViewById(R.id.retry_button);
        upsellBannerView = root.findViewById(R.id.upsell_banner_view);
        statusView = root.findViewById(R.id.status_view);
        resultImage = root.findViewById(R.id.result_image);
        resultTitle = root.findViewById(R.id.result_title);
        resultMessage = root.findViewById(R.id.result_message);
        badgeView = root.findViewById(R.id.badge_view);
        correctLabel = root.findViewById(R.id.correct_label);
        correctCount = root.findViewById(R.id.correct_count);
        secondaryLabel = root.findViewById(R.id.secondary_label);
        secondaryCount = root.findViewById(R.id.secondary_count);
        percentText = root.findViewById(R.id.percent_text);
        headlineLabel = root.findViewById(R.id.headline_label);
        headlineText = root.findViewById(R.id.headline_text);
        titleLabel = root.findViewById(R.id.title_label);
        titleText = root.findViewById(R.id.title_text);
        subtitleText = root.findViewById(R.id.subtitle_text);
        footerText = root.findViewById(R.id.footer_text);
        captionText = root.findViewById(R.id.caption_text);
        extraInfoView = root.findViewById(R.id.extra_info_view);
        resultsSpacer = root.findViewById(R.id.results_spacer);
        // Clears the "layout/activity_exercise_score_0" marker once the views are found. After
        // that, a second getDataBinder on this same root throws "view must have a tag".
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no change can ever be queued.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id, the data-binding signal that the variable does not belong to
        // this layout.
        return false;
    }
}
