/*
 * Shows each AudioItem as one text row from the platform's simple list layout, with the track name
 * as text and its isSelected flag as the view's selected state. Lists arrive through submitList
 * and are diffed off the main thread before rows change.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.AudioItem

/** The music list: one line per track, the chosen one shown selected. */
class AudioAdapter : ListAdapter<AudioItem, AudioAdapter.AudioHolder>(Diff) {

    class AudioHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    object Diff : DiffUtil.ItemCallback<AudioItem>() {
        /**
         * Identity is remotePath, so a rename or a change of selection counts as a content change
         * that rebinds the same row instead of a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: AudioItem, newItem: AudioItem) = oldItem.remotePath == newItem.remotePath
        override fun areContentsTheSame(oldItem: AudioItem, newItem: AudioItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AudioHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: AudioHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.name
        holder.textView.isSelected = item.isSelected
    }
}
