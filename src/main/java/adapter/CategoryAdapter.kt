/*
 * Binds CategoryIcon items into image cells, loading the selected or unselected icon through the
 * Universal Image Loader singleton according to each item's isSelected. The adapter never changes
 * selection itself. The picture switches only when a list with changed flags is submitted.
 * DIFF_CALLBACK matches icons by id, so such a list rebinds the same cell rather than replacing
 * it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lornevio.pager.SketchCollectCallback
import com.nostra13.universalimageloader.core.ImageLoader
import com.privivik.coloring.game.R
import model.CategoryIcon

/**
 * The category icon strip. A tap hands the icon and its position to [SketchCollectCallback] kind 0,
 * which marks it and moves the pager there.
 */
class CategoryAdapter(private val fragment: Fragment) :
    ListAdapter<CategoryIcon, CategoryAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCategory: ImageView = view.findViewById(R.id.ivCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_icon, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        ImageLoader.getInstance().displayImage(
            if (item.isSelected) item.iconSelected else item.iconUnselected,
            holder.ivCategory
        )
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so it stays right
            // after inserts or moves. A cell tapped while it is being removed reports NO_POSITION
            // (-1), which is passed on as is.
            SketchCollectCallback(fragment, 0).invoke(item, holder.bindingAdapterPosition)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CategoryIcon>() {
            override fun areItemsTheSame(oldItem: CategoryIcon, newItem: CategoryIcon) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CategoryIcon, newItem: CategoryIcon) = oldItem == newItem
        }
    }
}
