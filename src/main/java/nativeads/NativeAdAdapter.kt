/*
 * Wraps another RecyclerView adapter and inserts an ad slot after every columns × rowInterval of
 * its items. Each outer position maps either to a slot or to the inner position it stands for. For
 * items, view types, holder creation and binding go to the wrapped adapter with the inner
 * position. Slots get a holder inflated from config.layoutId, and on each bind they are hidden and
 * handed to AdManager's shared native loader. The config's adapter must be set before
 * construction, because the property initializer and the init block both read it.
 */
package nativeads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import com.veltelix.ads.NativeAdView

/** What a [NativeAdAdapter] wraps and how: a native ad slot after every [rowInterval] rows of [columns] items. */
class NativeAdConfig {
    lateinit var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    lateinit var activity: Activity
    lateinit var placement: String
    var layoutId: Int = 0
    var columns: Int = 1
    var rowInterval: Int = 5
}

/**
 * Shows [NativeAdConfig.adapter]'s items with a native ad slot between every few rows. A slot is
 * hidden until an ad of its placement is bound into it, so without one it stays empty.
 */
class NativeAdAdapter(private val config: NativeAdConfig) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items between two slots, for example 10 with columns 2 and rowInterval 5. It must be above
     * zero, because the position math divides by items and by items + 1.
     */
    private val items get() = config.columns * config.rowInterval

    @Suppress("UNCHECKED_CAST")
    private val adapter = config.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        // Any change in the wrapped adapter is passed on as a full refresh, so inner positions
        // never have to be translated into positions that count slots.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    /**
     * Every (items + 1)-th position is a slot. With items 5, these are positions 5, 11, 17 and so
     * on.
     */
    private fun isAd(position: Int) = (position + 1) % (items + 1) == 0

    /**
     * Subtracts one for each slot before this position. With items 5, position 6 maps to inner 5,
     * and position 4 stays 4.
     */
    private fun itemPosition(position: Int) = position - position / (items + 1)

    /**
     * Adds one slot per full group of items, so a slot can be the last row. With items 5, 10 items
     * give 12 positions with slots at 5 and 11, and 4 items give no slot.
     */
    override fun getItemCount(): Int = adapter.itemCount + adapter.itemCount / items

    override fun getItemViewType(position: Int): Int =
        if (isAd(position)) AD_TYPE else adapter.getItemViewType(itemPosition(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == AD_TYPE) {
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(config.layoutId, parent, false)) {}
        } else {
            adapter.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!isAd(position)) return adapter.onBindViewHolder(holder, itemPosition(position))
        val slot = holder.itemView
        // The slot is hidden first, so a slot reused from an earlier bind does not keep showing
        // until the loader acts.
        slot.visibility = View.GONE
        // Creates the shared AdManager from the configured activity the first time a slot needs
        // it.
        if (AdManager.instance == null) AdManager.instance = AdManager(config.activity)
        val loader = AdManager.instance!!.nativeLoader
        // The root view of config.layoutId must be a NativeAdView, because the slot is cast to one
        // when the ad is shown.
        loader.requestAd(config.activity, config.placement) { loader.show(config.placement, slot as NativeAdView) }
    }

    companion object {
        /**
         * Must differ from every view type the wrapped adapter uses, or those items would be
         * created and bound as slots.
         */
        const val AD_TYPE = -1
    }
}
