/*
 * Switches the launcher icon by enabling one of three activity components and disabling the other
 * two, and records the choice in AppIconPreferences.Storage. updateIcon weighs that stored choice
 * against the streak length to decide whether to reapply a streak icon or drop it; setIcon makes
 * the change. Losing the streak does not switch the icon back at once: the revert waits until the
 * whole process goes to the background.
 */
package com.obraria.musiciankit.streak

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import appicon.IconManager

import preferences.AppIconPreferences

class IconManagerImpl(private val application: Application) : IconManager {

    /**
     * Maps each icon to the fully qualified component name passed to PackageManager; setIcon only
     * toggles the names listed here.
     */
    private val iconComponents = mapOf(
        IconManager.Icon.Regular to "com.obraria.musiciankit.pearlets.home.HomeActivity",
        IconManager.Icon.Streak30 to "com.obraria.musiciankit.pearlets.home.HomeActivity_30Day",
        IconManager.Icon.Streak30Inv to "com.obraria.musiciankit.pearlets.home.HomeActivity_30DayInverted",
    )

    override fun updateIcon(streakDays: Int) {
        val canUse = streakDays >= 30
        val current = AppIconPreferences.Storage.get(application)
        val hasStreakValue = current == "streak_30" || current == "streak_30_inv"

        // Example: streakDays 12 with a stored "streak_30" takes this branch. A stored "regular",
        // or any other value, changes nothing in either branch.
        if (hasStreakValue && !canUse) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Revert to the regular icon once the app leaves the foreground.
                override fun onStop(owner: LifecycleOwner) {
                    // Removed first so this one-shot observer acts only on the first process stop
                    // after it is registered.
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
                    setIcon(IconManager.Icon.Regular)
                }
            })
        } else if (hasStreakValue) {
            // Example: streakDays 45 with a stored "streak_30_inv" reapplies Streak30Inv, keeping
            // the enabled component in step with the stored value.
            val icon = if (current == "streak_30") {
                IconManager.Icon.Streak30
            } else {
                IconManager.Icon.Streak30Inv
            }
            setIcon(icon)
        }
    }

    override fun setIcon(icon: IconManager.Icon) {
        val packageManager = application.packageManager
        when (icon) {
            // The preference is written before any component change, so updateIcon sees the new
            // choice even if a later PackageManager call throws.
            IconManager.Icon.Regular -> AppIconPreferences.Storage.set(application, "regular")
            IconManager.Icon.Streak30 -> AppIconPreferences.Storage.set(application, "streak_30")
            IconManager.Icon.Streak30Inv -> AppIconPreferences.Storage.set(application, "streak_30_inv")
        }

        // Disable other icons
        for ((currentIcon, component) in iconComponents) {
            // DONT_KILL_APP keeps the running process alive while component states change.
            if (currentIcon != icon) {
                packageManager.setComponentEnabledSetting(
                    ComponentName(application, component),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
        }
        // Enable selected icon
        iconComponents[icon]?.let { component ->
            packageManager.setComponentEnabledSetting(
                ComponentName(application, component),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
    }
}
