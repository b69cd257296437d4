/*
 * Supplies the four pages of the chords pager. Positions 0 to 2 are theory pages that load article
 * URLs read from string resources, and position 3 is the chord list. getItem and getPageTitle
 * share this position numbering, and both resolve resources through the context passed to the
 * constructor.
 */
package app.chords2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.resourceids.StyleIds;
import app.ids.StringIds;

import theorypage.TheoryPageFragment;

public final class ChordsPagerAdapter extends FragmentStatePagerAdapter {
   private final Context context;

   public ChordsPagerAdapter(Context mContext, FragmentManager fm) {
      super(fm);
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      Intrinsics.checkNotNullParameter(fm, "fm");
      this.context = mContext;
   }

   @Override
   public int getCount() {
      // This must match the cases in getItem and getPageTitle. A larger count would make the pager
      // ask for a position that throws.
      return 4;
   }

   @Override
   public Fragment getItem(int position) {
      Object fragment;
      switch(position) {
      case 0:
         TheoryPageFragment.Companion firstCompanion = TheoryPageFragment.Companion;
         // getString resolves the resource for the context's current configuration. The resulting
         // text goes unchanged to newInstance.
         String firstUrl = this.context.getString(StringIds.firstArticleUrl);
         Intrinsics.checkNotNullExpressionValue(firstUrl, "getString(...)");
         fragment = firstCompanion.newInstance(firstUrl);
         break;
      case 1:
         TheoryPageFragment.Companion secondCompanion = TheoryPageFragment.Companion;
         String secondUrl = this.context.getString(StringIds.secondArticleUrl);
         Intrinsics.checkNotNullExpressionValue(secondUrl, "getString(...)");
         fragment = secondCompanion.newInstance(secondUrl);
         break;
      case 2:
         TheoryPageFragment.Companion thirdCompanion = TheoryPageFragment.Companion;
         String thirdUrl = this.context.getString(StringIds.thirdArticleUrl);
         Intrinsics.checkNotNullExpressionValue(thirdUrl, "getString(...)");
         fragment = thirdCompanion.newInstance(thirdUrl);
         break;
      case 3:
         // A new fragment is created on each call. FragmentStatePagerAdapter decides when to call
         // getItem and saves the state of pages it removes.
         fragment = new ChordListFragment();
         break;
      default:
         // Positions outside 0 to 3 are rejected instead of falling back to a default page.
         throw new IllegalArgumentException("Unexpected page index: " + position);
      }

      return (Fragment)fragment;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      CharSequence title;
      switch(position) {
      case 0:
         // Titles come from StyleIds, while the URLs above come from StringIds. Both are resolved
         // through getString.
         title = this.context.getString(StyleIds.firstArticleTitle);
         break;
      case 1:
         title = this.context.getString(StyleIds.secondArticleTitle);
         break;
      case 2:
         title = this.context.getString(StyleIds.thirdArticleTitle);
         break;
      case 3:
         title = this.context.getString(StyleIds.chordListTitle);
         break;
      default:
         throw new IllegalArgumentException("Unexpected page index: " + position);
      }

      return title;
   }
}
