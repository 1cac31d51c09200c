/*
 * Shows palette swatches as prebuilt bitmaps and marks the selected colour through the view's
 * selected state. A tap hands the ColorItem as bound to onSelected. Selection is never changed
 * here, so the mark moves only when a list with updated flags is submitted.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import w8.ColorItem

/** The swatches of one palette; a tap hands the colour to onSelected. */
class ColorAdapter(private val onSelected: (ColorItem) -> Unit) :
    ListAdapter<ColorItem, ColorAdapter.Holder>(Diff) {

    class Holder(val view: ImageView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.setImageBitmap(item.bitmap)
        holder.view.isSelected = item.isSelected
        holder.view.setOnClickListener { onSelected(item) }
    }

    private object Diff : DiffUtil.ItemCallback<ColorItem>() {
        /**
         * Identity combines colour and the rainbow flag, so the same colour with and without
         * rainbow are separate items. A new bitmap or a selection change rebinds the same cell.
         */
        override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem) =
            oldItem.color == newItem.color && oldItem.useRainbow == newItem.useRainbow

        override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem) = oldItem == newItem
    }
}
