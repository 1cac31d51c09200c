/*
 * Binds ColorSchema cards in three steps: title and description go to setText as they are, and the
 * picture is set from a drawable resource id, so nothing loads asynchronously. DIFF_CALLBACK uses
 * whole-object equality for identity as well as content. As a result, any change to a scheme is
 * treated as removing one card and inserting another, never as an in-place update.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.ColorSchema

/** The colour-theory cards: each scheme's title, description and picture. */
class InformationAdapter : ListAdapter<ColorSchema, InformationAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val ivInformation: ImageView = view.findViewById(R.id.ivInformation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_information, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val schema = getItem(position)
        holder.tvTitle.setText(schema.title)
        holder.tvDescription.setText(schema.description)
        holder.ivInformation.setImageResource(schema.image)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ColorSchema>() {
            // Because identity is equality, areContentsTheSame only runs on pairs that are already
            // equal, so there it always returns true.
            override fun areItemsTheSame(oldItem: ColorSchema, newItem: ColorSchema) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ColorSchema, newItem: ColorSchema) = oldItem == newItem
        }
    }
}
