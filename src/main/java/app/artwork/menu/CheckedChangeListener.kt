/*
 * A single checked-change listener whose integer kind selects its owner and its reaction. Kind 0
 * switches the artworks screen between two pager pages and swaps the colours of the two tab
 * labels. Kinds 1 to 3 turn music on or off for the drawing, fill and fill V2 screens. They show
 * or hide the audio list and update both the fragment's music controller and the shared
 * MusicManager flag. Any other kind treats the owner as a Chip and relays the event to that chip's
 * internal listener. The owner is cast per kind, so a wrong owner type throws ClassCastException.
 */
package app.artwork.menu

import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.artworks.ArtworksFragment
import com.privivik.coloring.game.ui.draw.DrawingFragment
import com.privivik.coloring.game.ui.fill.ColoringFillFragment
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2
import com.google.android.material.chip.Chip
import music.MusicManager
import binding.ArtworksBinding
import binding.ColoringFillBinding
import binding.ColoringFillV2Binding
import binding.DrawingBinding
import utils.ViewUtils

class CheckedChangeListener(private val owner: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                var fragment = owner as ArtworksFragment
                val requestCode = ArtworksFragment.requestCode
                // Checked shows page 1, logged as the favourite event, and unchecked shows page 0.
                // The two labels always get opposite colours: checked gives tvFavourite
                // gray_3e3838 and tvProject white, unchecked the reverse.
                if (isChecked) {
                    ViewUtils.trackEvent(fragment, "artwork_select_favourite_sketch")
                    (fragment.binding as ArtworksBinding).viewPager.setCurrentItem(1, true)
                } else {
                    ViewUtils.trackEvent(fragment, "artwork_select_project")
                    (fragment.binding as ArtworksBinding).viewPager.setCurrentItem(0, true)
                }

                (fragment.binding as ArtworksBinding).tvFavourite.setTextColor(
                    fragment.resources.getColor(
                        if (isChecked) R.color.gray_3e3838 else R.color.white,
                        null,
                    ),
                )

                (fragment.binding as ArtworksBinding).tvProject.setTextColor(
                    fragment.resources.getColor(
                        if (isChecked) R.color.white else R.color.gray_3e3838,
                        null,
                    ),
                )
            }

            1 -> {
                var fragment = owner as DrawingFragment
                val zero = DrawingFragment.ZERO

                (fragment.binding as DrawingBinding).listAudio.isVisible = isChecked
                // The audio list visibility and the controller's enabled flag follow the switch
                // state directly.
                fragment.musicController.enabled = isChecked

                if (isChecked) {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_on")
                    // MusicManager is reached statically, so its isEnabled flag is shared across
                    // screens rather than held per fragment.
                    MusicManager.play("")
                    MusicManager.isEnabled = true
                } else {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_off")
                    // stop runs only while the player is playing, and release follows when stop
                    // did not throw. Any exception is printed and swallowed, so isEnabled is still
                    // cleared afterwards.
                    try {
                        if (MusicManager.player?.isPlaying == true) {
                            MusicManager.player?.stop()
                        }
                        MusicManager.player?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    MusicManager.isEnabled = false
                }
            }

            2 -> {
                var fragment = owner as ColoringFillFragment
                val defaultToolMode = ColoringFillFragment.DEFAULT_TOOL_MODE

                (fragment.binding as ColoringFillBinding).listAudio.isVisible = isChecked
                // Kind 2 follows the same on and off sequence as kind 1, only with the fill
                // binding.
                fragment.musicController.enabled = isChecked

                if (isChecked) {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_on")
                    MusicManager.play("")
                    MusicManager.isEnabled = true
                } else {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_off")
                    try {
                        if (MusicManager.player?.isPlaying == true) {
                            MusicManager.player?.stop()
                        }
                        MusicManager.player?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    MusicManager.isEnabled = false
                }
            }

            3 -> {
                var fragment = owner as ColoringFillFragmentV2
                val initialIndex = ColoringFillFragmentV2.initialIndex

                (fragment.binding as ColoringFillV2Binding).listAudio.isVisible = isChecked
                // Kind 3 repeats that sequence and also marks ivMusic activated, so the icon
                // matches the switch.
                fragment.musicController.enabled = isChecked
                (fragment.binding as ColoringFillV2Binding).ivMusic.isActivated = isChecked

                if (isChecked) {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_on")
                    MusicManager.play("")
                    MusicManager.isEnabled = true
                } else {
                    ViewUtils.trackEvent(fragment, "dialog_music_click_turn_off")
                    try {
                        if (MusicManager.player?.isPlaying == true) {
                            MusicManager.player?.stop()
                        }
                        MusicManager.player?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    MusicManager.isEnabled = false
                }
            }

            else -> {
                // Fallback: the owner must be a Chip. The event is relayed with the original
                // button and state, and it is dropped when the chip has no internal listener.
                var chip = owner as Chip

                val listener = chip.onCheckedChangeListenerInternal

                listener?.onCheckedChanged(button, isChecked)
            }
        }
    }
}
