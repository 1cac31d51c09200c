/*
 * Binds one category's sketches into grid cells through ListAdapter, which diffs each submitted
 * list with SketchDiffCallback. bindSketch does the real work. It is public so that subclasses,
 * such as the ad-row adapter, can bind a sketch at a shifted position. Taps are forwarded to the
 * two lambdas given at construction.
 */
package app.adapter

import adapters.SketchDiffCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch

/**
 * The sketches of one category: each cell shows the sketch's picture and a heart. A tap on the cell
 * goes to [onClickItem], a tap on the heart to [onClickFavourite] with the heart's view.
 */
open class SketchAdapter(
    val onClickItem: (Sketch, Boolean) -> Any?,
    val onClickFavourite: (Sketch, ImageView) -> Any?
) : ListAdapter<Sketch, RecyclerView.ViewHolder>(SketchDiffCallback(7)) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSketch: ImageView = view.findViewById(R.id.ivSketch)
        val ivFavourite: ImageView = view.findViewById(R.id.ivFavourite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sketch, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindSketch(holder as ViewHolder, getItem(position))
    }

    /**
     * The listeners are set again on every bind and capture this sketch, so a recycled cell never
     * reports the sketch it showed before. A null isFavourite shows the unselected heart, the same
     * as false. The item callback gets the sketch's lock flag as its second argument.
     */
    fun bindSketch(holder: ViewHolder, sketch: Sketch) {
        ImageLoader.getInstance().displayImage(sketch.previewUrl, holder.ivSketch)
        holder.ivFavourite.setImageResource(
            if (sketch.isFavourite == true) R.drawable.ic_heart_selected else R.drawable.ic_heart_unselected
        )
        holder.itemView.setOnClickListener { onClickItem(sketch, sketch.isLock) }
        holder.ivFavourite.setOnClickListener { onClickFavourite(sketch, holder.ivFavourite) }
    }
}
