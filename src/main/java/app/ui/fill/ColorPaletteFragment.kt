/*
 * Shows one colour palette as a list, lets the user pick a colour, and pushes the pick into an
 * EffectViewModel resolved against the parent fragment. onViewCreated chooses the palette from
 * arguments and fills the adapter, and observeState sends option changes to ColorPaletteCollector.
 * Each click then rewrites the list's selection flags.
 */
package app.ui.fill

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.privivik.coloring.game.R
import app.adapter.ColorAdapter
import app.databinding.FragmentColorPaletteBinding
import w8.ColorItem
import w8.ColorPalettes
import app.runnable.PaletteSetupRunnable
import base.BaseFragment
import utils.ViewUtils
import utils.logEvent
import app.sketch2.EffectViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ColorPaletteFragment : BaseFragment<FragmentColorPaletteBinding>() {
    /**
     * Created without synchronization and scoped to the parent fragment, so fragments that resolve
     * it against the same parent share selectedColor and optionFlow.
     */
    val colorViewModel: Lazy<EffectViewModel> =
        lazy(LazyThreadSafetyMode.NONE) {
            getViewModel<EffectViewModel>(null, { requireParentFragment() })
        }
    /**
     * One adapter is built on first use and returned by every getAdapter call.
     */
    private val colorAdapter by lazy(::createAdapter)

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        val root = layoutInflater.inflate(R.layout.fragment_color_palette, container, false)
        val recyclerViewColor: RecyclerView =
            ViewBindings.findChildViewById(root, R.id.recyclerViewColor)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerViewColor),
                )

        return FragmentColorPaletteBinding(root as LinearLayout, recyclerViewColor)
    }

    override fun onViewCreated() {
        val recyclerViewColor = binding.recyclerViewColor
        recyclerViewColor.adapter = getAdapter()
        recyclerViewColor.itemAnimator = DefaultItemAnimator()

        // A missing bundle or key gives index 0, and an index past the end also falls back to
        // palette 0; e.g. 7 with five palettes shows the first.
        val lastPaletteIndex = arguments?.getInt("key_color_palette") ?: defaultIndex
        val colorList = ColorPalettes.entries
        val currentPalette =
            if (colorList.size > lastPaletteIndex) {
                colorList[lastPaletteIndex]
            } else {
                colorList[defaultIndex]
            }

        getAdapter().submitList(currentPalette.colors)

        // Posted so it runs after the list is laid out; it receives the index read from the
        // arguments, not the fallback index.
        binding
            .recyclerViewColor
            .post(PaletteSetupRunnable(lastPaletteIndex, currentPalette, this))
    }

    fun getAdapter(): ColorAdapter = colorAdapter

    override fun observeState() {
        ViewUtils.collectFlow(this, colorViewModel.value.optionFlow, ColorPaletteCollector(this))
    }

    fun selectColor(color: ColorItem) {
        logEvent("color_select_color")
        colorViewModel.value.selectedColor.value = color
        val adapter = getAdapter()
        // Each item equal to the clicked one is marked selected and all others are cleared before
        // the list is resubmitted.
        val items = getAdapter().currentList.map {
            it.copy(isSelected = it == color)
        }
        adapter.submitList(items)
    }

    private fun createAdapter(): ColorAdapter =
        ColorAdapter { color ->
            selectColor(color)
        }

    private companion object {
        private const val defaultIndex = 0
    }
}
