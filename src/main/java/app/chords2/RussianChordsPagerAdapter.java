/*
 * Supplies the five pages of the chords pager for Russian locales. Positions 0 to 3 load fixed
 * Russian HTML articles from the app assets, and position 4 is the chord list. The article titles
 * are literal strings, and only the chord list title is read from resources through the stored
 * context.
 */
package app.chords2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.resourceids.StyleIds;

import theorypage.TheoryPageFragment;

public final class RussianChordsPagerAdapter extends FragmentStatePagerAdapter {
   private final Context context;

   public RussianChordsPagerAdapter(Context mContext, FragmentManager fm) {
      super(fm);
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      Intrinsics.checkNotNullParameter(fm, "fm");
      this.context = mContext;
   }

   @Override
   public int getCount() {
      // This must equal the number of cases in getItem and getPageTitle. Both methods throw for
      // any other position.
      return 5;
   }

   @Override
   public Fragment getItem(int position) {
      TheoryPageFragment.Companion companion = null;
      switch(position) {
      case 0:
         companion = TheoryPageFragment.Companion;
         // The asset URLs are written out here rather than read from resources, so changing an
         // article path means editing these literals.
         return companion.newInstance("file:///android_asset/articles/ru/Chords.html");
      case 1:
         companion = TheoryPageFragment.Companion;
         return companion.newInstance("file:///android_asset/articles/ru/Chords2.html");
      case 2:
         companion = TheoryPageFragment.Companion;
         return companion.newInstance("file:///android_asset/articles/ru/Chords3.html");
      case 3:
         companion = TheoryPageFragment.Companion;
         return companion.newInstance("file:///android_asset/articles/ru/Chords4.html");
      case 4:
         return new ChordListFragment();
      default:
         throw new IllegalArgumentException("Unexpected page index: " + position);
      }
   }

   @Override
   public CharSequence getPageTitle(int position) {
      String title = null;
      switch(position) {
      case 0:
         title = "Аккорды";
         return title;
      case 1:
         title = "Трезвучия";
         return title;
      case 2:
         title = "Септаккорды";
         return title;
      case 3:
         title = "Обращения";
         return title;
      case 4:
         // This uses the same chord list title resource as ChordsPagerAdapter, so that tab's text
         // follows the resources rather than this file.
         title = this.context.getString(StyleIds.chordListTitle);
         return title;
      default:
         throw new IllegalArgumentException("Unexpected page index: " + position);
      }
   }
}
