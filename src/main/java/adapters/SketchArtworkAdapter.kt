/*
 * Shows saved artworks as images loaded with Glide from local files. Each cell has two tap
 * targets: the cell itself and its options button. Both report the Sketch bound at that moment,
 * and each bind replaces both listeners. Diffing is delegated to SketchDiffCallback, constructed
 * with 8.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch

/**
 * The saved artworks: each cell shows the artwork's preview file. A tap on the cell goes to
 * [onClickItem], a tap on its options button to [onClickOption].
 */
class SketchArtworkAdapter(
    val onClickItem: (Sketch) -> Unit,
    val onClickOption: (Sketch) -> Unit,
) : ListAdapter<Sketch, SketchArtworkAdapter.ViewHolder>(SketchDiffCallback(8)) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivArtwork: ImageView = view.findViewById(R.id.ivArtwork)
        val ivMore: ImageView = view.findViewById(R.id.ivMore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sketch_artwork, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sketch = getItem(position)
        // With no preview path, the full artwork file at localPath is shown instead.
        // Glide.with(view) ties the request to that view, so a recycled cell's earlier load is
        // replaced by this one.
        Glide.with(holder.ivArtwork).load(sketch.localPreviewPath ?: sketch.localPath).into(holder.ivArtwork)
        holder.itemView.setOnClickListener { onClickItem(sketch) }
        holder.ivMore.setOnClickListener { onClickOption(sketch) }
    }
}
