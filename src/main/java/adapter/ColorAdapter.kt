/*
 * Supplies a fixed list of twelve swatches without inflating any layout. Each cell is a bare View
 * built in code: 40 dp square, with 6 dp margins and an oval background with a grey outline.
 * Binding only recolours that existing oval, so every holder keeps the GradientDrawable it was
 * created with.
 */
package adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The drawing colours as round swatches; the one the list snaps to its centre is the chosen one. */
class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorHolder>() {

    val colors = listOf(
        "#B666C6", "#E53935", "#FB8C00", "#FDD835", "#43A047", "#00ACC1",
        "#1E88E5", "#3949AB", "#F06292", "#8D6E63", "#000000", "#FFFFFF"
    )

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        // Sizes are converted from dp to pixels with the screen density. At a density of 2.0 a
        // swatch is 80 px across, with 12 px margins and a 2 px stroke.
        val density = parent.resources.displayMetrics.density
        val size = (40 * density).toInt()
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            val margin = (6 * density).toInt()
            setMargins(margin, margin, margin, margin)
        }
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke((1 * density).toInt(), Color.GRAY)
        }
        return ColorHolder(view)
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        (holder.itemView.background as GradientDrawable).setColor(Color.parseColor(colors[position]))
    }

    override fun getItemCount() = colors.size
}
