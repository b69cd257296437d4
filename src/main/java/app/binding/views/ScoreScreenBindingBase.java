/*
 * Gives both score screen bindings one shared set of public, final view fields, so other code can
 * use either layout variant through this one type. The constructor passes the component, root and
 * local field count to ViewDataBinding and stores the 29 views it is given, checking none of them.
 * A field is null when a variant lacks that view: ScoreScreenBinding passes null for topGuideline,
 * and ScoreScreenAltBinding passes null for bottomGuideline and middleGuideline.
 */
package app.binding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.scorescreen.ratingbanner.RatingBannerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ScoreScreenBindingBase extends ViewDataBinding {

  public final TextView accuracyLabel;

  public final TextView countLabel;

  public final LinearLayout actionRow;

  public final MaterialButton doneButton;

  public final TextView descriptionLabel;

  public final TextView detailLabel;

  public final MaterialCardView resultCard;

  /**
   * Null when this object was built by ScoreScreenAltBinding.
   */
  public final Guideline bottomGuideline;

  /**
   * Null when this object was built by ScoreScreenAltBinding.
   */
  public final Guideline middleGuideline;

  /**
   * Null when this object was built by ScoreScreenBinding.
   */
  public final Guideline topGuideline;

  public final TextView hintLabel;

  public final TextView extraLabel;

  public final TextView noteLabel;

  public final TextView pitchLabel;

  public final RatingBannerView ratingBanner;

  public final ImageView shareIcon;

  public final MaterialButton nextButton;

  public final MaterialButton retryButton;

  public final LinearLayout buttonRow;

  public final TextView ratingLabel;

  public final TextView ratingValueLabel;

  public final TextView scoreLabel;

  public final TextView statusLabel;

  public final TextView streakLabel;

  public final TextView subtitleLabel;

  public final TextView timeLabel;

  public final Toolbar toolbar;

  public final TextView titleLabel;

  public final LinearLayout footerRow;

  /**
   * Parameter order is the contract with both subclasses, which pass views by position. Many
   * neighbouring parameters share a type, such as the runs of TextViews, so a swap still compiles
   * and only shows up as the wrong view stored in a field.
   */
  protected ScoreScreenBindingBase(
      final Object bindingComponent, final View root, final int localFieldCount,
      final TextView accuracyLabel, final TextView countLabel, final LinearLayout actionRow,
      final MaterialButton doneButton, final TextView descriptionLabel,
      final TextView detailLabel, final MaterialCardView resultCard,
      final Guideline bottomGuideline, final Guideline middleGuideline,
      final Guideline topGuideline, final TextView hintLabel, final TextView extraLabel,
      final TextView noteLabel, final TextView pitchLabel, final RatingBannerView ratingBanner,
      final ImageView shareIcon, final MaterialButton nextButton,
      final MaterialButton retryButton, final LinearLayout buttonRow,
      final TextView ratingLabel, final TextView ratingValueLabel, final TextView scoreLabel,
      final TextView statusLabel, final TextView streakLabel, final TextView subtitleLabel,
      final TextView timeLabel, final Toolbar toolbar, final TextView titleLabel,
      final LinearLayout footerRow) {
    // Runs before any field is assigned, so the views are not yet stored while the parent
    // constructor runs.
    super(bindingComponent, root, localFieldCount);
    this.accuracyLabel = accuracyLabel;
    this.countLabel = countLabel;
    this.actionRow = actionRow;
    this.doneButton = doneButton;
    this.descriptionLabel = descriptionLabel;
    this.detailLabel = detailLabel;
    this.resultCard = resultCard;
    this.bottomGuideline = bottomGuideline;
    this.middleGuideline = middleGuideline;
    this.topGuideline = topGuideline;
    this.hintLabel = hintLabel;
    this.extraLabel = extraLabel;
    this.noteLabel = noteLabel;
    this.pitchLabel = pitchLabel;
    this.ratingBanner = ratingBanner;
    this.shareIcon = shareIcon;
    this.nextButton = nextButton;
    this.retryButton = retryButton;
    this.buttonRow = buttonRow;
    this.ratingLabel = ratingLabel;
    this.ratingValueLabel = ratingValueLabel;
    this.scoreLabel = scoreLabel;
    this.statusLabel = statusLabel;
    this.streakLabel = streakLabel;
    this.subtitleLabel = subtitleLabel;
    this.timeLabel = timeLabel;
    this.toolbar = toolbar;
    this.titleLabel = titleLabel;
    this.footerRow = footerRow;
  }
}
