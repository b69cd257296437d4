/*
 * Decides whether to show a promo banner for another app and wires up its click and dismiss
 * actions. Four checks must all pass: two preference flags, the Play Store being present, and the
 * app not being installed from the Play Store. A click opens the store listing. Dismissing saves a
 * hide flag and removes the banner. Each shown, opened or dismissed event goes to the tracker.
 */
package app.resids

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import app.settings.AppPrefs
import app.util2.Log2
import com.obraria.musiciankit.pearlets.clefs.ClefsPromoBanner1
import v3.AppPreferences.ClefsPromoTracker

class ClefsPromoController(private val context: Context) {

    /**
     * A banner that fails the checks is made INVISIBLE, so it still takes layout space. Dismissing
     * it uses GONE, which frees that space.
     */
    fun bind(banner: ClefsPromoBanner1) {
        if (shouldShowBanner()) {
            banner.visibility = View.VISIBLE
            ClefsPromoTracker.trackShown(context)

            banner.setOnClickListener {
                openPlayStoreListing()
                ClefsPromoTracker.trackStoreOpened(context)
            }
            banner.findViewById<ImageButton>(R.id.dismiss).setOnClickListener {
                AppPrefs.PromoBannerPrefs.hideClefsBanner(context)
                banner.visibility = View.GONE
                ClefsPromoTracker.trackDismissed(context)
            }
        } else {
            banner.visibility = View.INVISIBLE
        }
    }

    /**
     * The && checks short-circuit from left to right, so the package-manager lookups run only when
     * the first preference check passes.
     */
    private fun shouldShowBanner(): Boolean {
        return AppPrefs.ClefsBannerPrefs.canShowClefsBanner(context)
                && isPlayStoreInstalled(context)
                && AppPrefs.PromoBannerPrefs.shouldShowClefsBanner(context)
                && isClefsNotInstalled()
    }

    private fun isClefsNotInstalled(): Boolean {
        return !isClefsInstalledFromStore(context)
    }

    /**
     * The app counts as installed only when its package exists and its recorded installer is the
     * Play Store. A copy from any other installer counts as not installed, so the banner can still
     * show.
     */
    private fun isClefsInstalledFromStore(context: Context): Boolean {
        val packageManager = context.packageManager ?: return false
        return try {
            packageManager.getPackageInfo(PACKAGE_CLEFS, 0)?.let {
                PLAY_STORE_PACKAGE == packageManager.getInstallerPackageName(PACKAGE_CLEFS)
            } ?: false
        } catch (exception: PackageManager.NameNotFoundException) {
            Log2.logMessage("Installed PE package not found")
            return false
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package. The info it returns is
     * not used.
     */
    private fun isPlayStoreInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openPlayStoreListing() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.elsania.clefs")
        // Setting the package limits the intent to the Play Store app, so other apps cannot handle
        // the link.
        intent.setPackage(PLAY_STORE_PACKAGE)
        context.startActivity(intent)
    }

    private companion object {
        const val PACKAGE_CLEFS = "com.elsania.clefs"
        const val PLAY_STORE_PACKAGE = "com.android.vending"
    }
}
