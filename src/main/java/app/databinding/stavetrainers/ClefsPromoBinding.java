/*
 * Holds typed references to the views of the clef promo screen, so callers use fields instead of
 * finding views by id. The concrete subclasses find the views once and hand them to the
 * constructor.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.clefs.ClefsPromoBanner1;

public abstract class ClefsPromoBinding extends ViewDataBinding {

  public final Button actionButton;
  public final Button skipButton;
  public final Button nextButton;
  public final ClefsPromoBanner1 promoBanner;
  public final Guideline guideline;
  public final TextView titleText;
  public final TextView bodyText;
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Each argument is stored in the field at the same position, so the button passed as back
   * becomes skipButton and text becomes bodyText. Subclasses must keep this order, and guideline
   * may be null.
   */
  protected ClefsPromoBinding(Object bindingComponent, View root, int localFieldCount, Button action, Button back, Button next, ClefsPromoBanner1 promoBanner, Guideline guideline, TextView titleText, TextView text, androidx.appcompat.widget.Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = action;
    this.skipButton = back;
    this.nextButton = next;
    this.promoBanner = promoBanner;
    this.guideline = guideline;
    this.titleText = titleText;
    this.bodyText = text;
    this.toolbar = toolbar;
  }
}
