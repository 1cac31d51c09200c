/*
 * Handles values delivered to ColoringFillFragment, choosing the work by kind: a picked song, item
 * lists for the song or item adapters, a finished full-colour URL, or a loaded bitmap. Lists go
 * through submitItems and bitmaps through showBitmap, and every branch of invoke returns Unit.
 */
package app.ui.fill

import android.graphics.Bitmap
import app.adapter.ItemAdapter
import app.adapter.SongAdapter
import app.controller.ItemController
import app.model.SongItem
import app.music.MusicPlayer
import app.paint.ImageFiller
import utils.logEvent
import app.util.showInterstitial
import app.view.gone
import app.viewmodel.FillViewModel
import com.applovin.impl.adview.q_2
import com.privivik.coloring.game.ui.fill.ColoringFillFragment

class FillFunction(val fragment: ColoringFillFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val it = value as SongItem
                fragment.let { fillFragment ->
                    fillFragment.logEvent("dialog_music_select_song")
                    val adapter = fillFragment.songAdapter
                    val items = (adapter.value as SongAdapter).currentList
                    // Songs equal to the picked one are flagged selected and the rest cleared,
                    // then the picked song's source is played.
                    val updated = items.map { current ->
                        val selected = current == it
                        current.copy(isSelected = selected)
                    }
                    (adapter.value as SongAdapter).submitList(updated)
                    MusicPlayer.play(it.source)
                }
                return Unit
            }
            1, 2 -> {
                submitItems(value as List<*>?)
                return Unit
            }
            3 -> {
                val url = value as String?
                fragment.let { fillFragment ->
                    val config = fillFragment.fillViewModel.value as FillViewModel
                    // onFullColor runs before the interstitial is requested, and the URL is passed
                    // along with the fragment into the object handed to showInterstitial.
                    config.onFullColor()
                    fillFragment.showInterstitial("full_color", q_2(23, fillFragment, url))
                }
                return Unit
            }
            else -> {

                showBitmap(value as Bitmap)
                return Unit
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun submitItems(list: List<*>?) {
        when (kind) {
            // Kind 1 feeds the song adapter; kind 2 feeds the item adapter and then refreshes the
            // item controller.
            1 -> {
                (fragment.songAdapter.value as SongAdapter).submitList(list as List<SongItem>?)
            }

            else -> {
                // Any exception from submitting or refreshing is printed and swallowed rather than
                // passed to the caller.
                try {
                    (fragment.itemAdapter.value as ItemAdapter).submitList(list as List<Nothing>?)
                    (
                            fragment.itemController
                                .value as ItemController
                            ).refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

     fun showBitmap(bitmap: Bitmap) {
        // The progress bar is hidden only while a binding exists, and the action button is enabled
        // through the nullable binding as well.
        if (fragment._binding != null) {
            val progressFill = fragment._binding?.progressBar
            progressFill?.gone()
        }
        fragment._binding?.actionButton?.isEnabled = true
        ImageFiller(fragment.binding.colourImageView, bitmap).apply {
            this.steps = 30
            radius = 15f

        }
    }
}
