/*
 * Turns taps on Markdown links with the perfectear scheme into a local play broadcast that carries
 * the link as its data, and hands other links to the base Markwon resolver; createIntentFilter
 * gives a receiver a filter matching exactly those broadcasts.
 */
package com.obraria.musiciankit.pearlets.courses.theory

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.noties.markwon.LinkResolverDef as LinkResolverBase
import io.noties.markwon.AbstractMarkwonPlugin as MarkupPlugin
import io.noties.markwon.MarkwonConfiguration as PluginConfig

class PerfectEarLinkPlugin : MarkupPlugin() {

    private class PerfectEarLinkHandler : LinkResolverBase() {
        private fun sendPlayIntent(view: View, link: Uri) {
            val intentPlay = Intent("com.obraria.musiciankit.ACTION_PLAY", link)
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(intentPlay)
        }

        /**
         * Only the scheme decides: any perfectear link is broadcast whatever follows it, and a
         * link with no scheme goes to the base resolver.
         */
        override fun resolve(view: View, link: String) {
            val uri = Uri.parse(link)
            if (uri.scheme == "perfectear") {
                sendPlayIntent(view, uri)
            } else {
                super.resolve(view, link)
            }
        }
    }

    override fun configureConfiguration(builder: PluginConfig.Builder) {
        builder.linkResolver(PerfectEarLinkHandler())
    }

    companion object {
        fun createIntentFilter(): IntentFilter {
            val playIntentFilter = IntentFilter("com.obraria.musiciankit.ACTION_PLAY")
            playIntentFilter.addDataScheme("perfectear")
            return playIntentFilter
        }
    }

}
