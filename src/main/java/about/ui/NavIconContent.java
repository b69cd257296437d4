package about.ui;

import Kd.a_2;
import Kd.p_2;

import V.L_2;

import Z.k_2;
import Z.n_2;

import wd.F_2;

/**
 * This is the navigation icon content of the top bar, and it holds the back callback it invokes.
 */
final class NavIconContent implements p_2 {
    final a_2 onBackClicked;

    NavIconContent(a_2 onBackClicked) {
        this.onBackClicked = onBackClicked;
    }

    @Override
    public Object G(Object obj, Object obj2) {
        content((k_2) obj, ((Number) obj2).intValue());
        return F_2.a;
    }

    public final void content(k_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.u()) {
            composer.A();
            return;
        }
        if (n_2.H()) {
            n_2.P(1776808855, changed, -1,
                    "com.obraria.musiciankit.about.AboutScreen.<anonymous>.<anonymous> (AboutScreen.kt:226)");
        }
        // 196608 puts 6 in slot 5 (the icon lambda). defaultBits 30 leaves arguments 1 through 4
        // at their defaults.
        L_2.a(this.onBackClicked, null, false, null, null, ComposableSingletons$AboutScreenKt.INSTANCE.backIconContent(),
                composer, 196608, 30);
        if (n_2.H()) {
            n_2.O();
        }
    }
}
