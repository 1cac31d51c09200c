/*
 * Tells DiffUtil when two Sketch rows are the same item (equal id) and when their shown data is
 * unchanged, with the set of compared fields picked by the type given at construction.
 */
package adapters

import com.privivik.coloring.game.data.model.Sketch
import androidx.recyclerview.widget.DiffUtil

class SketchDiffCallback(val type: Int) : DiffUtil.ItemCallback<Sketch>() {
    override fun areItemsTheSame(oldItem: Sketch, newItem: Sketch) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Sketch, newItem: Sketch) = when (type) {
        // Type 7 and the default branch compare the same fields, including lock and favourite
        // state.
        7 -> oldItem.id == newItem.id &&
             oldItem.imageUrl == newItem.imageUrl &&
             oldItem.categoryId == newItem.categoryId &&
             oldItem.previewUrl == newItem.previewUrl &&
             oldItem.isLock == newItem.isLock &&
             oldItem.localPreviewPath == newItem.localPreviewPath &&
             oldItem.localPath == newItem.localPath &&
             oldItem.isFavourite == newItem.isFavourite
        // Type 8 ignores isLock and isFavourite, so a change in only those fields does not rebind
        // the row.
        8 -> oldItem.id == newItem.id && oldItem.imageUrl == newItem.imageUrl &&
                    oldItem.categoryId == newItem.categoryId &&
                    oldItem.previewUrl == newItem.previewUrl &&
                    oldItem.localPreviewPath == newItem.localPreviewPath &&
                    oldItem.localPath == newItem.localPath
        else -> oldItem.id == newItem.id && oldItem.imageUrl == newItem.imageUrl &&
                    oldItem.categoryId == newItem.categoryId &&
                    oldItem.previewUrl == newItem.previewUrl &&
                    oldItem.isLock == newItem.isLock &&
                    oldItem.localPreviewPath == newItem.localPreviewPath &&
                    oldItem.localPath == newItem.localPath
                    && oldItem.isFavourite == newItem.isFavourite
    }
}
