/*
 * Shows the user's achievements in a list drawn edge to edge. The toolbar acts as the action bar
 * with an up button. Insets are split between the root and the list. The root takes the system
 * bars' side insets, and the list takes the bottom bar and cutout sides on top of its own padding.
 * A view model's LiveData pushes progress into the adapter, and the first creation records that
 * achievements were opened.
 */
package com.obraria.musiciankit.pearlets.achievements

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievements.AchievementsAdapter
import app.achievements.AchievementsViewModel
import app.achievements.IdResources
import app.achievements.LayoutResources
import app.insets.InsetsPaddingApplier
import preferences.AppPreferences
import app.ui2.BaseActivity

class AchievementsActivity : BaseActivity() {

    private val viewModel: AchievementsViewModel by viewModels()
    private lateinit var mAchievementsAdapter: AchievementsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the system bars, so insets must be applied by hand below. The
        // dark style suits a dark background with light status icons.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        setContentView(LayoutResources.activityAchievements)

        val rootView = findViewById<View>(IdResources.root)!!
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top and bottom stay zero so the list can run under the navigation bar. Returning the
            // insets unconsumed lets children still receive them.
            v.setPadding(inset.left, 0, inset.right, 0)
            insets
        }

        setSupportActionBar(findViewById(IdResources.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(IdResources.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        InsetsPaddingApplier.instance.applyInsets(
            recyclerView,
            ::applyListInsets,
        )

        mAchievementsAdapter = AchievementsAdapter(this)
        recyclerView.adapter = mAchievementsAdapter

        // A null state means this is not a recreation such as a rotation, so the visit is recorded
        // only once.
        if (savedInstanceState == null) {
            AppPreferences.Achievements.onAchievementsOpened(this)
        }

        // With the activity as owner, updates arrive only while it is started, and observation
        // ends when it is destroyed.
        viewModel.achievements.observe(this) { mAchievementsAdapter.setUserProgress(it) }
    }

    /**
     * The sums start from initialState rather than the current padding, so repeated calls with the
     * same insets don't stack. For example, an initial bottom of 16 with a 48 bar gives 64 every
     * time.
     */
    private fun applyListInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialState: InsetsPaddingApplier.InitialPadding,
    ) {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val displayCutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val additionalBottom = systemBars.bottom + initialState.bottom
        // The sides take only the cutout, because the root already absorbs the system bars' side
        // insets.
        val additionalStart = displayCutout.left + initialState.left
        val additionalEnd = displayCutout.right + initialState.right
        v.setPadding(
            /* left = */ additionalStart,
            /* top = */ v.paddingTop,
            /* right = */ additionalEnd,
            /* bottom = */ additionalBottom,
        )
    }
}
