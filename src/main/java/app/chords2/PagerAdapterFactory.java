/*
 * Picks which chords pager adapter to build from the language of the locale that ThemeResources
 * reports for the stored context. A new adapter is created on every call, using the same context
 * and FragmentManager.
 */
package app.chords2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.util2.ThemeResources;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class PagerAdapterFactory {
   private final Context context;

   public PagerAdapterFactory(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   public final PagerAdapter createPagerAdapter(FragmentManager fm) {
      Intrinsics.checkNotNullParameter(fm, "fm");
      Locale locale = ThemeResources.getLocale(this.context);
      Intrinsics.checkNotNullExpressionValue(locale, "getLocaleCompat(...)");
      String language = locale.getLanguage();
      // This fails fast if the locale reports no language, before the prefix test runs.
      Intrinsics.checkNotNull(language);
      PagerAdapter adapter;
      // Languages that start with "ru" get the five-page Russian adapter. All others get
      // the four-page one.
      if(StringsKt.startsWith(language, "ru", false)) {
         adapter = new RussianChordsPagerAdapter(this.context, fm);
      } else {
         adapter = new ChordsPagerAdapter(this.context, fm);
      }

      return adapter;
   }
}
