package app.chords2;

import Ld.s_2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.util2.ThemeResources;

import df.n_2;

import java.util.Locale;

/**
 * Chooses a chord pager adapter from the language of the context's locale.
 */
public final class PagerAdapterFactory {
   private final Context context;

   public PagerAdapterFactory(Context context) {
      s_2.g(context, "context");
      this.context = context;
   }

   public final PagerAdapter createPagerAdapter(FragmentManager fm) {
      s_2.g(fm, "fm");
      // Reads the locale through ThemeResources.getLocale.
      Locale locale = ThemeResources.getLocale(this.context);
      s_2.f(locale, "getLocaleCompat(...)");
      String language = locale.getLanguage();
      s_2.d(language);
      Object adapter;
      // Languages that match "ru" under n_2.L get the five-page Russian adapter. All others get
      // the four-page one.
      if(n_2.L(language, "ru", false, 2, (Object)null)) {
         adapter = new RussianChordsPagerAdapter(this.context, fm);
      } else {
         adapter = new ChordsPagerAdapter(this.context, fm);
      }

      // A new adapter is returned on every call.
      return (PagerAdapter)adapter;
   }
}
