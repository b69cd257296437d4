/*
 * Binds a MaterialCardView layout that holds four required destination TextViews. bind looks up
 * each child by id and builds the binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.theory.navigation.MiscIds;
import app.theory.navigation.NavIds;

public final class StatsCardBinding implements ViewBinding {
   private final MaterialCardView rootView;
   public final TextView chapterDestination;
   public final TextView practiceDestination;
   public final TextView profileDestination;
   public final TextView settingsDestination;

   /**
    * The parameters take settings before profile, but each field is assigned by name, so the order
    * matters only to the caller.
    */
   private StatsCardBinding(
      MaterialCardView rootView,
      TextView chapterDestination,
      TextView practiceDestination,
      TextView settingsDestination,
      TextView profileDestination
   ) {
      this.rootView = rootView;
      this.chapterDestination = chapterDestination;
      this.practiceDestination = practiceDestination;
      this.profileDestination = profileDestination;
      this.settingsDestination = settingsDestination;
   }

   @Override
   public MaterialCardView getRoot() {
      return this.rootView;
   }

   public static StatsCardBinding bind(View rootView) {
      // id is updated before each lookup, so after a failed lookup it names the missing view. For
      // example, with chapter and practice found but settings missing, id is settingsDestination
      // when the exception is built.
      int id = NavIds.chapterDestination;
      TextView chapterDestination = ViewBindings.findChildViewById(rootView, id);
      if (chapterDestination != null) {
         id = NavIds.practiceDestination;
         TextView practiceDestination = ViewBindings.findChildViewById(rootView, id);
         if (practiceDestination != null) {
            id = NavIds.settingsDestination;
            TextView settingsDestination = ViewBindings.findChildViewById(rootView, id);
            if (settingsDestination != null) {
               id = NavIds.profileDestination;
               TextView profileDestination = ViewBindings.findChildViewById(rootView, id);
               if (profileDestination != null) {
                  // The root is cast to MaterialCardView only after all four lookups succeed; a
                  // root of another type throws ClassCastException.
                  return new StatsCardBinding((MaterialCardView) rootView, chapterDestination, practiceDestination, settingsDestination, profileDestination);
               }
            }
         }
      }

      // getResourceName turns the id into its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static StatsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The root is always inflated unattached first; when attachToParent is true, parent must be
      // non-null.
      View root = inflater.inflate(MiscIds.dialogLayoutId, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
