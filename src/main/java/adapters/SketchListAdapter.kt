/*
 * Shows a list of sketch models followed by one trailing explore-more card. getItemCount adds one
 * slot past the submitted list, and getItemViewType marks that last slot as the explore type.
 * onCreateViewHolder and onBindViewHolder then pick the holder and its click handling by that
 * type.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.data.model.SketchDraw
import com.privivik.coloring.game.data.model.SketchModel
import com.facebook.internal.i0_2
import app.holder.ExploreBinding
import app.sketch.SketchBinding

@Suppress("UNCHECKED_CAST")
class SketchListAdapter(
    val onClickExplore: () -> Unit,
    val onClickItem: (SketchModel) -> Unit,
) : ListAdapter<SketchModel, RecyclerView.ViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<SketchModel>) {
    // One extra slot at the end for the "explore more" card
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With three sketches itemCount is 4, so position 3 is the explore card; an empty list
        // still shows the card alone at position 0.
        return if (position == itemCount - 1) VIEW_TYPE_EXPLORE else VIEW_TYPE_SKETCH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_SKETCH -> {
                val binding = SketchBinding.bind(LayoutInflater.from(
                    parent.context).inflate(R.layout.item_sketch_recommend, parent, false))
                return SketchRecommendViewHolder(binding, onClickItem)
            }
            else -> {
                val binding = ExploreBinding.bind(LayoutInflater.from(
                    parent.context).inflate(R.layout.item_explore_more, parent, false))
                return ExploreViewHolder(binding, onClickExplore)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SketchRecommendViewHolder) {
            // getItem is reached only for sketch positions, which are all below the submitted list
            // size because the extra slot is last.
            val sketchModel = getItem(position)
            val root = holder.binding.root
            // The listener is set on every bind, so it carries the model now at this position
            // rather than one from a recycled row.
            root.setOnClickListener {
                holder.onClickItem(sketchModel)
            }
            // Sketch items pass previewUrl and SketchDraw items pass imageUrl to i0_2.h0; a model
            // of neither type gets no image call.
            if (sketchModel is Sketch) {
                i0_2.h0(holder.binding.ivSketch, sketchModel.previewUrl)
            }
            if (sketchModel is SketchDraw) {
                i0_2.h0(holder.binding.ivSketch, sketchModel.imageUrl)
            }
        }

        if (holder is ExploreViewHolder) {
            holder.binding.root.setOnClickListener {
                holder.onClickExplore()
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_SKETCH = 69
        private const val VIEW_TYPE_EXPLORE = 96
        /**
         * Type 9 falls into the callback's default branch, so changes in lock or favourite state
         * count as content changes.
         */
        val DIFF_CALLBACK = SketchDiffCallback(9)
    }
}
