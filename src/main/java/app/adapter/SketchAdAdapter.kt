/*
 * Keeps a sketch grid one position below a single ad row. The sketch list lives in an
 * AsyncListDiffer, and its change notices and indexes are all shifted by one against adapter
 * positions. Position 0 always gets the ad view type and binds the native ad. Every other position
 * binds the sketch at position minus one, through the base class's holder and bindSketch. When the
 * grid uses a GridLayoutManager, attaching the adapter makes position 0 span every column.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import adapters.SketchDiffCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.veltelix.ads.NativeAdView
import utils.ViewUtils

/**
 * The sketch grid with a native ad row (placement native_category_2) across the top; the sketches
 * follow it.
 */
class SketchAdAdapter(
    onClickItem: (Sketch, Boolean) -> Any?,
    onClickFavourite: (Sketch, ImageView) -> Any?,
    val fragment: Fragment
) : SketchAdapter(onClickItem, onClickFavourite) {

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nativeAdView: NativeAdView = view.findViewById(R.id.nativeAdView)
    }

    // The list's change notices are moved down past the ad row.
    private val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
    }, AsyncDifferConfig.Builder(SketchDiffCallback(7)).build())

    override fun submitList(list: List<Sketch>?) = differ.submitList(list)

    override fun getCurrentList(): List<Sketch> = differ.currentList

    /**
     * Takes a list index, not an adapter position, so onBindViewHolder subtracts one before
     * calling it.
     */
    override fun getItem(position: Int): Sketch = differ.currentList[position]

    /**
     * Counts the ad row too, so an empty or null list still leaves one position, the ad. Three
     * sketches give four positions.
     */
    override fun getItemCount(): Int = differ.currentList.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_AD else VIEW_TYPE_SKETCH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_AD) {
            AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sketch_ad, parent, false))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            ViewUtils.showNativeAd(fragment, holder.nativeAdView, "native_category_2")
        } else {
            // Position 2, for example, binds the sketch at list index 1.
            bindSketch(holder as ViewHolder, getItem(position - 1))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a GridLayoutManager gets the span lookup. With any other layout manager nothing
        // here is changed.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // The ad row takes the whole width of the grid.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // spanCount is read on each call, so a later change to the column count still gives
            // the ad row the full width.
            override fun getSpanSize(position: Int): Int = if (position == 0) layoutManager.spanCount else 1
        }
    }

    companion object {
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_SKETCH = 0
    }
}
