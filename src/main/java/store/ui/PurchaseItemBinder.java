/*
 * Renders one product row in a purchase list. createView inflates the layout and must run first,
 * because it sets the binding and the colour palette that every later call reads. bindModel fills
 * in the title and description, then chooses between two layouts based on the model's status. With
 * a status, it shows a coloured status line and hides the description and buy button; without one,
 * it does the reverse. bindClick sends buy-button taps to the given EventHandler as CLICK events,
 * and the untyped ViewBinder overrides cast the model and forward to the typed methods.
 */
package store.ui;

import kotlin.jvm.internal.Intrinsics;

import databinding.PurchaseItemBinding;

import app.billing2.IdlePurchaseState;
import app.billing2.ItemStatus;
import app.billing2.ProductDetailsItem;
import app.billing2.PurchaseCountState;
import app.billing2.ReadyPurchaseState;

import app.colorblind.ColorBlindPalette;

import app.lifecycle.AnimationsKt;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import purchase.R;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PurchaseItemBinder implements ViewBinder {
   /**
    * Set by createView; any read before that throws an uninitialized-property exception.
    */
   private PurchaseItemBinding binding;
   /**
    * Built from the inflating Context in createView; supplies the colour resource ids used for
    * status labels.
    */
   private ColorBlindPalette colorProvider;

   /**
    * Maps each of the three known status kinds to a label and a colour. Ready and count statuses
    * use the label colour, idle uses the title colour, and any other subtype throws
    * NoWhenBranchMatchedException.
    */
   private final Spannable statusText(ItemStatus status) {
      Spannable text;
      if (status instanceof ReadyPurchaseState) {
         PurchaseItemBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         String label = binding.getRoot().getResources().getString(R.string.status_ready);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
         ColorBlindPalette palette = this.colorProvider;
         if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorProvider");
         }

         text = this.styledText(label, (String)null, palette.getLabelRes());
      } else if (status instanceof IdlePurchaseState) {
         PurchaseItemBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         String label = binding.getRoot().getResources().getString(R.string.status_idle);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
         ColorBlindPalette palette = this.colorProvider;
         if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorProvider");
         }

         text = this.styledText(label, (String)null, palette.getTitleRes());
      } else {
         if (!(status instanceof PurchaseCountState)) {
            throw new NoWhenBranchMatchedException();
         }

         PurchaseItemBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         String label = binding.getRoot().getResources().getString(R.string.status_count);
         Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
         PurchaseItemBinding detailBinding = this.binding;
         if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         // The count value is itself a string resource id; it is resolved here into the detail
         // text that follows the label.
         String detail = detailBinding.getRoot().getResources().getString(((PurchaseCountState)status).getCount());
         ColorBlindPalette palette = this.colorProvider;
         if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorProvider");
         }

         text = this.styledText(label, detail, palette.getLabelRes());
      }

      return text;
   }

   // Colors and bolds the label; the optional detail follows it after a space.
   private final Spannable styledText(String label, String detail, int colorRes) {
      PurchaseItemBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      int color = androidx.core.content.res.ResourcesCompat.getColor(binding.getRoot().getResources(), colorRes, null);
      // Label "A" with detail "B" gives "A B"; with a null detail the text is just "A".
      SpannableString text = new SpannableString(label + (detail != null ? " " + detail : ""));
      // The spans cover only the label's characters, from 0 to label.length(). Flag 33 is
      // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
      text.setSpan(new ForegroundColorSpan(color), 0, label.length(), 33);
      // Style 1 is Typeface.BOLD.
      text.setSpan(new StyleSpan(1), 0, label.length(), 33);
      return text;
   }

   /**
    * Target of the buy-button listener; passes the clicked view to the handler together with the
    * row's model.
    */
   private static final void onBuyClick(EventHandler handler, ProductDetailsItem model, View view) {
      ViewEvent event = ViewEvent.CLICK;
      Intrinsics.checkNotNull(view);
      handler.handle(event, model, view);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layout = R.layout.purchase_item;
      View view = LayoutInflater.from(context).inflate(layout, parent, false);
      // checkNotNull below throws if no binding is produced for the inflated layout.
      ViewDataBinding created = DataBindingUtil.bind(view);
      Intrinsics.checkNotNull(created);
      this.binding = (PurchaseItemBinding)created;
      // Creates a new palette for each created view, tied to the inflating context.
      this.colorProvider = new ColorBlindPalette(context);
      Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
      return view;
   }

   public void bindClick(ProductDetailsItem model, EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      PurchaseItemBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The lambda captures this call's model and handler, so rebinding a recycled view replaces
      // the listener with the new row's values.
      binding.buyButton.setOnClickListener(view -> onBuyClick(handler, model, view));
   }

   public void bindModel(ProductDetailsItem model) {
      Intrinsics.checkNotNullParameter(model, "model");
      PurchaseItemBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      binding.productTitle.setText(model.getTitle());
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      binding.productDescription.setText(model.getDescription());
      // A non-null status shows the status line in place of the description and buy button; null
      // shows the description and buy button.
      ItemStatus status = model.getType();
      if (status != null) {
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView purchaseIndirectTitle = binding.purchaseIndirectTitle;
         Intrinsics.checkNotNullExpressionValue(purchaseIndirectTitle, "purchaseIndirectTitle");
         AnimationsKt.show(purchaseIndirectTitle);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         binding.purchaseIndirectTitle.setText(this.statusText(status));
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView productDescription = binding.productDescription;
         Intrinsics.checkNotNullExpressionValue(productDescription, "productDescription");
         AnimationsKt.hide(productDescription);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         Button buyButton = binding.buyButton;
         Intrinsics.checkNotNullExpressionValue(buyButton, "buyButton");
         AnimationsKt.hide(buyButton);
      } else {
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView productDescription = binding.productDescription;
         Intrinsics.checkNotNullExpressionValue(productDescription, "productDescription");
         AnimationsKt.show(productDescription);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView purchaseIndirectTitle = binding.purchaseIndirectTitle;
         Intrinsics.checkNotNullExpressionValue(purchaseIndirectTitle, "purchaseIndirectTitle");
         AnimationsKt.hide(purchaseIndirectTitle);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         Button buyButton = binding.buyButton;
         Intrinsics.checkNotNullExpressionValue(buyButton, "buyButton");
         AnimationsKt.show(buyButton);
      }

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The price text is set in both branches, even when the button is hidden.
      TextView buyButton = binding.buyButton;
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      Resources resources = rootBinding.getRoot().getResources();
      int priceFormat = R.string.buy_for_price;
      // Only the one-time-purchase offer is read; the billing library returns null here for
      // products that have no such offer.
      ProductDetails.OneTimePurchaseOfferDetails offer = model.getProductDetails().getOneTimePurchaseOfferDetails();
      String price;
      // Falls back to a placeholder when no price is available.
      if (offer == null || (price = offer.getFormattedPrice()) == null) {
         price = "???";
      }

      // buy_for_price receives the price, or the placeholder, as its format argument.
      buyButton.setText(resources.getString(priceFormat, price));
   }

   /**
    * Payload-based updates go to ViewBinder's default handlers; this binder adds no handling of
    * its own.
    */
   public void bindPayload(ProductDetailsItem model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, (Object)model, payload);
   }

   /**
    * Forwards a list of payloads to ViewBinder's default handler, as bindPayload does for a single
    * payload.
    */
   public void bindPayloads(ProductDetailsItem model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, (Object)model, payloads);
   }

   // The list adapter's calls (presenter.ViewBinder), for this binder's product rows.
   @Override
   public void bindModel(Object model) {
      // The cast throws ClassCastException for any other model type; PurchaseViewFactory routes
      // only view type 1 to this binder.
      this.bindModel((ProductDetailsItem)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((ProductDetailsItem)model, handler);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindPayload((ProductDetailsItem)model, payload);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      this.bindPayloads((ProductDetailsItem)model, payloads);
   }
}
