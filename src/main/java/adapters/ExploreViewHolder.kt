/*
 * Holds the explore-more card binding and the click callback that SketchListAdapter wires to it.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.holder.ExploreBinding

class ExploreViewHolder(
    val binding: ExploreBinding,
    val onClickExplore: () -> Unit,
) : RecyclerView.ViewHolder(binding.root)
