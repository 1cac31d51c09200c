/*
 * Binds each Effect to an ImageView that shows its effect type's drawable and its selected state.
 * A tap copies the list with only the tapped effect selected and resubmits it, so every row
 * redraws. It then passes the tapped item's EffectType to onSelected.
 */
package e9

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.EffectType
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Effect

/** The effects list of the fill screen: one icon each, the tapped one becomes the selected one. */
class EffectAdapter(private val onSelected: (EffectType) -> Unit) :
    RecyclerView.Adapter<EffectAdapter.Holder>() {

    class Holder(val view: ImageView) : RecyclerView.ViewHolder(view)

    private var items: List<Effect> = emptyList()

    fun submit(list: List<Effect>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val effect = items[position]
        holder.view.setImageResource(effect.effectType.resId)
        holder.view.isSelected = effect.isSelected
        holder.view.setOnClickListener {
            // Matching uses data equality with the item captured at bind time, so an equal
            // duplicate is selected as well. onSelected runs after the redraw has been requested.
            submit(items.map { it.copy(isSelected = it == effect) })
            onSelected(effect.effectType)
        }
    }
}
