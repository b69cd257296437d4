/*
 * Wraps an inflated layout whose root is itself a RecyclerView, exposing that one view both as the
 * binding root and as recycler.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.theory.navigation.MiscIds;

public final class RecyclerBinding implements ViewBinding {
   private final RecyclerView rootView;
   public final RecyclerView recycler;

   private RecyclerBinding(RecyclerView rootView, RecyclerView recycler) {
      this.rootView = rootView;
      this.recycler = recycler;
   }

   @Override
   public RecyclerView getRoot() {
      return this.rootView;
   }

   public static RecyclerBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The cast throws ClassCastException if the inflated root isn't a RecyclerView.
         RecyclerView recycler = (RecyclerView) rootView;
         return new RecyclerBinding(recycler, recycler);
      }
   }

   public static RecyclerBinding inflate(LayoutInflater inflater) {
      // No parent and no attaching, so the root is inflated without parent layout parameters.
      return inflate(inflater, null, false);
   }

   public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(MiscIds.toolbarLayoutId, parent, false);
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
