/*
 * Lists leaderboards in an edge-to-edge screen and opens one through the games sign-in helper when
 * a row is tapped. onCreate builds the adapter and helper, then starts a loader whose callbacks
 * push each loaded list into the adapter. Window insets are split between two views: the root
 * container takes only left and right system-bar padding, while the list adds bottom system-bar
 * and side cutout insets to its own starting padding, so rows can scroll under the navigation bar.
 */
package com.obraria.musiciankit.pearlets.leaderboards

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievements.IdResources
import app.achievements.LayoutResources
import app.games.GamesSignInHelper
import app.insets.InsetsPaddingApplier
import app.resources.ids2.MenuIds
import app.ui2.BaseActivity
import leaderboard.Leaderboard
import leaderboards.LeaderboardsAdapter
import leaderboards.LeaderboardsLoader
import java.util.Collections

class LeaderboardsActivity : BaseActivity(), LoaderManager.LoaderCallbacks<List<Leaderboard>> {
    lateinit var adapter: LeaderboardsAdapter
    private lateinit var gamesHelper: GamesSignInHelper

    /**
     * Resolves the leaderboard's title resource to text and passes it, with a fixed not-connected
     * message, to the helper.
     */
    private fun onShowLeaderboard(leaderboard: Leaderboard) {
        val title = getString(leaderboard.idRes)
        gamesHelper.showLeaderboard(title, "Google Play Services are not connected.")
    }

    override fun onLoadFinished(loader: Loader<List<Leaderboard>>, leaderboardEntries: List<Leaderboard>) {
        adapter.submitList(leaderboardEntries)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): LeaderboardsLoader {
        return LeaderboardsLoader(this)
    }

    /**
     * An empty list makes the adapter drop the rows that came from the discarded loader data.
     */
    override fun onLoaderReset(loader: Loader<List<Leaderboard>>) {
        adapter.submitList(Collections.emptyList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(LayoutResources.activityLeaderboards)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(IdResources.container)!!, { v, insets ->
            applyHorizontalInsets(
                v,
                insets
            )
        })

        setSupportActionBar(findViewById(IdResources.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The adapter and helper are assigned before initLoader, since loader callbacks may arrive
        // right away and touch the adapter.
        adapter = LeaderboardsAdapter(this::onShowLeaderboard)
        gamesHelper = GamesSignInHelper(this)

        val recyclerView: RecyclerView = findViewById<RecyclerView>(IdResources.recyclerView)!!
        recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(adapter)
        InsetsPaddingApplier
            .instance.applyInsets(recyclerView) { v: View, insets: WindowInsetsCompat, initialPadding: InsetsPaddingApplier.InitialPadding -> applyWindowInsets(v, insets, initialPadding) }
        // onCreateLoader ignores both the id and the args, so any id yields a LeaderboardsLoader.
        supportLoaderManager.initLoader(MenuIds.menuItemId, null, this)
    }

    private fun applyHorizontalInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top and bottom are set to zero so that the list, not the container, handles the bottom
        // inset.
        v.setPadding(systemInsets.left, 0, systemInsets.right, 0)
        return insets
    }

    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        val sysInsets: () -> Insets = {
            windowInsets.getInsets(
                WindowInsetsCompat.Type.displayCutout()
            )
        }
        val typeMask =
            WindowInsetsCompat.Type.systemBars()
        // Example: a 48 px navigation bar with 16 px of starting bottom padding gives 64 px, while
        // top padding stays as it is.
        val paddingBottom: Int = windowInsets.getInsets(
            typeMask
        ).bottom + initialPadding.bottom
        // The sides use display cutout insets rather than system bars, added to the starting
        // padding.
        val paddingLeft: Int = sysInsets().left + initialPadding.left
        val paddingRight: Int = sysInsets().right + initialPadding.right
        v.setPadding(paddingLeft, v.paddingTop, paddingRight, paddingBottom)
    }

}
