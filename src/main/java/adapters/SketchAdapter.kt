/*
 * Grid of sketch previews loaded by Universal Image Loader, where a tap navigates to drawing with
 * the sketch in the argument bundle. The list is typed as SketchModel, but binding and both diff
 * checks cast each item to Sketch. Only Sketch instances may be submitted, because any other
 * SketchModel throws ClassCastException.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.data.model.SketchModel
import drawing.fragment.DrawingFragmentArgs

/** The sketches to draw on: a tap opens drawing with the sketch. */
class SketchAdapter : ListAdapter<SketchModel, SketchAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSketch: ImageView = view.findViewById(R.id.ivSketch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sketch, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sketch = getItem(position) as Sketch
        ImageLoader.getInstance().displayImage(sketch.previewUrl, holder.ivSketch)
        holder.itemView.setOnClickListener {
            // Each bind replaces the listener, so the sketch sent is the one last bound here. The
            // NavController is looked up from the tapped view.
            it.findNavController().navigate(R.id.drawingFragment, DrawingFragmentArgs(sketch).toBundle())
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SketchModel>() {
            override fun areItemsTheSame(oldItem: SketchModel, newItem: SketchModel) =
                (oldItem as Sketch).id == (newItem as Sketch).id
            override fun areContentsTheSame(oldItem: SketchModel, newItem: SketchModel) = oldItem == newItem
        }
    }
}
