/*
 * Lists Category rows with a thumbnail loaded by Universal Image Loader and the category name. A
 * tap becomes navigation to the sketch-drawing destination. The tapped category travels in the
 * Bundle built by SketchDrawFragmentArgs, so Category must be a type that class can store.
 * DIFF_CALLBACK matches categories by id, so edits to name or thumbnail rebind the same row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Category
import sketchdraw.SketchDrawFragmentArgs

/** The category rows: thumbnail and name; a tap opens the category's sketches to draw. */
class CategoryAdapter : ListAdapter<Category, CategoryAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivThumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val tvName: TextView = view.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)
        ImageLoader.getInstance().displayImage(category.thumbnail, holder.ivThumbnail)
        holder.tvName.text = category.name
        holder.itemView.setOnClickListener {
            // The NavController is looked up from the tapped view, so the list must sit inside a
            // navigation host. Each bind replaces the listener, so the category sent is always the
            // one last bound to this row.
            it.findNavController().navigate(R.id.sketchDrawFragment, SketchDrawFragmentArgs(category).toBundle())
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
        }
    }
}
