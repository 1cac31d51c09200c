/*
 * Holds a recommended-sketch row binding plus the click callback that SketchListAdapter invokes
 * with the row's model.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.data.model.SketchModel
import app.sketch.SketchBinding

class SketchRecommendViewHolder(
    val binding: SketchBinding,
    val onClickItem: (SketchModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
