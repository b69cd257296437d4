/*
 * Shows the store screen: it observes the view model's list model and switches among a loading
 * overlay, an error overlay and the product list, depending on which subtype arrives. Clicking a
 * product-details row asks the view model to start a purchase. The toolbar menu can restore
 * purchases. While the fragment is started, a local broadcast about finished inventory updates
 * shows a toast. When the host activity's intent names a product in an extra, the list scrolls to
 * that row and shakes it once after the next layout.
 */
package upgrade.store.ui

import androidx.core.view.WindowInsetsCompat
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insets.InsetsPaddingApplier
import app.insets.InsetsPaddingApplier.InitialPadding
import views.hide
import views.show
import app.lifecycle.LiveDataKt.observe
import app.listbinding.ModelListAdapter
import common.R as CommonR
import presenter.BinderFactory
import store.ui.PurchaseViewFactory
import upgrade.R
import upgrade.databinding.FragmentStoreBinding
import app.billing2.EmptyListItem
import app.billing2.ItemsListItem
import app.billing2.ProductDetailsItem
import app.billing2.PurchaseCountItem
import app.billing2.ListItem as StoreItem
import app.billing2.ItemListModel as StoreModel

/**
 * Lists the store items and starts a purchase when one is clicked.
 */
class StoreFragment : Fragment() {

  /**
   * Scoped to this fragment, so retry, purchase, restore and the observed models all go through
   * one view model instance.
   */
  private val viewModel: StoreViewModel by viewModels()

  /**
   * Set in onCreateView; reading it earlier throws, so every handler below relies on the view
   * having been created.
   */
  lateinit var binding: FragmentStoreBinding

  /**
   * Built in onViewCreated; showContent replaces its models on each content update.
   */
  lateinit var adapter: ModelListAdapter

  lateinit var recyclerView: RecyclerView

  /**
   * Registered in onStart and unregistered in onStop, so the toast only appears while the fragment
   * is started.
   */
  private val inventoryReceiver: BroadcastReceiver = object : BroadcastReceiver() {

    override fun onReceive(
      context: Context,
      intent: Intent
    ) {
      // Ignores any other action that reaches the receiver.
      if ("ACTION_FINISHED_UPDATING_INVENTORY" != intent.action) {
        return
      }
      Toast.makeText(activity, CommonR.string.inventory_updated, Toast.LENGTH_LONG)
          .show()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_store,
        container,
        false
    )
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    recyclerView = binding.storeContentRecyclerView

    recyclerView.layoutManager = LinearLayoutManager(activity)

    // Padding is recomputed from the padding captured at setup plus the current insets, so
    // repeated inset passes don't add up.
    InsetsPaddingApplier.instance.applyInsets(recyclerView) { v: View, windowInsets: WindowInsetsCompat, initialPadding: InitialPadding ->
      applyWindowInsets(v, windowInsets, initialPadding)
    }

    val activity: FragmentActivity = requireActivity()
    // Only an AppCompatActivity can take the binding's toolbar as its action bar; other hosts keep
    // the toolbar without up navigation.
    if (activity is AppCompatActivity) {
      activity.setSupportActionBar(binding.storeToolbar)
      activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    binding.storeRetryButton.setOnClickListener { viewModel.retry() }
    // Clicks arrive as untyped models and are cast to the store item type before dispatch.
    adapter = BinderFactory.newBuilder()
        .setClickHandler { handleClick(it as StoreItem) }
        .build(PurchaseViewFactory())
    recyclerView.adapter = adapter
    // Each emission drives one of the three overlay states, and observation is tied to this
    // fragment's lifecycle.
    observe(this, viewModel.models()) { onModelUpdated(it as StoreModel?) }
    // Needed so onCreateOptionsMenu is called and the restore entry appears.
    setHasOptionsMenu(true)
  }

  private fun handleClick(model: StoreItem) {
    // Only product-details rows start a purchase; clicks on any other item type do nothing.
    if (model is ProductDetailsItem) {
      val purchased: Boolean = viewModel.purchase(
          requireActivity(),
          model.productDetails
      )
      // A false result from the view model is reported to the user with a toast.
      if (!purchased) {
        Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_LONG)
            .show()
      }
    }
  }

  private fun onModelUpdated(model: StoreModel?) {
    // Null emissions are skipped, and subtypes other than the three listed leave the screen
    // unchanged.
    if (model == null) {
      return
    }
    when (model) {
      is EmptyListItem -> showLoading()
      is ItemsListItem -> showContent(model)
      is PurchaseCountItem -> showError(model)
    }
  }

  /**
   * Keeps the list clear of the system insets at the sides and at the bottom.
   */
  private fun applyWindowInsets(
    view: View,
    windowInsets: WindowInsetsCompat,
    initialPadding: InitialPadding
  ) {
    // For example, an initial left padding of 16 with a 40 px cutout on the left gives 56, and an
    // initial bottom of 8 with a 48 px system bar gives 56. The top keeps whatever padding the
    // view already has.
    val bottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val sideInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

    view.setPadding(
        initialPadding.left + sideInsets.left,
        view.paddingTop,
        initialPadding.right + sideInsets.right,
        initialPadding.bottom + bottomInsets.bottom
    )
  }

  /**
   * Scrolls to the item at [position] and shakes it once it is laid out.
   */
  private fun scrollAndShake(position: Int) {
    recyclerView.scrollToPosition(position)
    // The 100 ms delay lets the list lay out the row it scrolled to; if that row is still not
    // attached by then, nothing shakes.
    recyclerView.postDelayed({ shakeVisibleChild(position) }, 100)
  }

  private fun shakeVisibleChild(position: Int) {
    // Matches on adapter position because child indices only cover attached views and don't equal
    // list positions.
    for (i in 0 until recyclerView.childCount) {

      val child: View = recyclerView.getChildAt(i)
      if (position == recyclerView.getChildAdapterPosition(child)) {
        shakeView(child)
      }
    }
  }

  /**
   * Animate the view to move from side to side horizontally.
   */
  private fun shakeView(view: View) {
    // Seven keyframes make six steps of shrinking swing, from 50 px out back to rest, over 300 ms.
    // The decelerating interpolator makes the early swings pass faster.
    val animator = ObjectAnimator.ofFloat(
        view,
        View.TRANSLATION_X,
        0f, 50f, -50f, 40f, -25f, 10f, 0f
    )
    animator.setDuration(300)
    animator.startDelay = 300
    animator.interpolator = DecelerateInterpolator()
    animator.start()
  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater
  ) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.store, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.restore_purchases) {
      viewModel.restorePurchases()
    }
    // Returns the superclass result even after handling the restore item.
    return super.onOptionsItemSelected(item)
  }

  /**
   * Runs on every content update. Removing the extra after reading it limits the highlight to the
   * first update that sees it, whether or not a matching product is found.
   */
  private fun highlightExtraItem(model: ItemsListItem) {
    val activity: FragmentActivity? = activity
    if (activity != null) {

      val intent: Intent? = activity.intent
      if (intent != null) {

        val purchase: String? = intent.getStringExtra(".EXTRA_SHAKE_ANIM")
        if (!TextUtils.isEmpty(purchase)) {

          // Reset the Intent's extra.
          intent.removeExtra(".EXTRA_SHAKE_ANIM")

          /*
           * Find the position of the item that matches the extra.
           */
          var position = -1
          for (i in model.items.indices) {

            val item: StoreItem = model.items[i] as StoreItem
            if (item is ProductDetailsItem) {
              // Only product-details items can match, by product id against the extra's value.
              if (item.productDetails.getProductId() == purchase) {

                position = i
                break
              }
            }
          }

          // Set listeners in order to animate the purchased item.
          if (position == -1) return

          val index = position
          // Waits for the next pre-draw pass so the new adapter models are laid out before
          // scrolling. The listener removes itself so it fires once, and returning true lets that
          // frame draw.
          recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {

              recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
              scrollAndShake(index)
              return true
            }
          })
        }
      }
    }
  }

  /**
   * Each of the three show methods sets all three views, so switching states never leaves two of
   * them visible at once.
   */
  private fun showError(model: PurchaseCountItem) {

    binding.storeErrorOverlay
        .show()
    binding.storeLoadingOverlay
        .hide()
    binding.storeContentRecyclerView
        .hide()
    // Fills the message and detail views from the model's count and maxCount values.
    binding.storeErrorMessage.setText(model.count)
    binding.storeErrorDetail.setText(model.maxCount)
  }

  private fun showContent(model: ItemsListItem) {

    binding.storeErrorOverlay
        .hide()
    binding.storeLoadingOverlay
        .hide()
    binding.storeContentRecyclerView
        .show()
    // The cast lets the adapter take the store items as its untyped model list.
    adapter.models = model.items as List<Any>
    highlightExtraItem(model)
  }

  private fun showLoading() {

    binding.storeErrorOverlay
        .hide()
    binding.storeLoadingOverlay
        .show()
    binding.storeContentRecyclerView
        .hide()
  }

  override fun onStart() {
    super.onStart()
    LocalBroadcastManager.getInstance(requireActivity())
        .registerReceiver(
            inventoryReceiver,
            IntentFilter("ACTION_FINISHED_UPDATING_INVENTORY")
        )
  }

  override fun onStop() {
    super.onStop()
    // Mirrors onStart's registration so the receiver is not left attached after the fragment
    // stops.
    LocalBroadcastManager.getInstance(requireActivity())
        .unregisterReceiver(inventoryReceiver)
  }
}
