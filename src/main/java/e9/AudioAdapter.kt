/*
 * Shows AudioItem names in TextViews and marks the selected one through isSelected. A tap rebuilds
 * the list with only the tapped item selected and resubmits it. It then reports the tapped item's
 * remotePath.
 */
package e9

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AudioItem
import com.privivik.coloring.game.R

/** The music list of the fill screen; a tap selects the track and hands its path to onSelected. */
class AudioAdapter(private val onSelected: (String) -> Unit) :
    RecyclerView.Adapter<AudioAdapter.Holder>() {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private var items: List<AudioItem> = emptyList()

    fun submit(list: List<AudioItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = items[position]
        holder.view.text = audio.name
        holder.view.isSelected = audio.isSelected
        holder.view.setOnClickListener {
            // Selection matches by equality with the item captured at bind time, so an equal
            // duplicate would be selected too. copy leaves the old items unchanged, and submit
            // redraws every row.
            submit(items.map { it.copy(isSelected = it == audio) })
            onSelected(audio.remotePath)
        }
    }
}
