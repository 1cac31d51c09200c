/*
 * Shows each Diy item as an image loaded by its asset path, with a highlight background when it is
 * selected. A tap hands the item as bound to onClick. Selection lives in the items, not in the
 * adapter, so the highlight moves only when a list with changed isSelected flags is submitted.
 * DIFF matches items by path.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Diy
import imageloader.loadAsset

/** The items of one DIY tab; the selected one is highlighted, a tap hands the item to onClick. */
class DiyAdapter(val onClick: (Diy) -> Unit) : ListAdapter<Diy, DiyAdapter.Holder>(DIFF) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_diy, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val diy = getItem(position)
        holder.image.loadAsset(diy.path)
        holder.image.setBackgroundColor(
            if (diy.isSelected) ContextCompat.getColor(holder.image.context, R.color.diy_item_selected) else 0
        )
        holder.image.setOnClickListener { onClick(diy) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Diy>() {
            override fun areItemsTheSame(oldItem: Diy, newItem: Diy) = oldItem.path == newItem.path
            override fun areContentsTheSame(oldItem: Diy, newItem: Diy) = oldItem == newItem
        }
    }
}
