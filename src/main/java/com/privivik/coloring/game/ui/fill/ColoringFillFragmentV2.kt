/*
 * Runs the fill-colouring screen for one sketch. It loads the sketch image into the colouring view
 * and wires the toolbar to undo, redo, reset, palette paging and the music panel. It then turns
 * the filled picture into either a saved sketch or a rewritten preview file. Loading sets
 * isLoaded, and the Next button ignores taps until then; fills set unsavedChanges, which the back
 * handler reads before offering the save dialog. Saves go through the effect view model, whose
 * effectFlow collector navigates to the save screen, and onDestroyView resets that view model's
 * state and the colouring view for the next visit.
 */
package com.privivik.coloring.game.ui.fill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import b9.DrawMode
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Effect
import com.privivik.coloring.game.data.model.Sketch
import e9.ColorPageAdapter
import e9.AudioAdapter
import e9.EffectAdapter
import g9.BaseFragment
import app.ui.DebouncedClickListener
import app.dialog.ResetDialog
import app.dialog.SaveDialog
import app.ui.fill.ColoringFillFragmentV2Args
import app.sketch.SaveSketchFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import v5.FlagConfig
import app.sketch2.AudioViewModel
import app.sketch2.EffectViewModel
import w8.ColorPalettes
import app.model.EffectType
import x9.AudioPlayer
import y8.FragmentColoringFillV2Binding
import util.AppImageDownloader
import utils.ViewUtils
import utils.logEvent

class ColoringFillFragmentV2 :
    BaseFragment<FragmentColoringFillV2Binding>(),
    View.OnClickListener {

    /**
     * Read lazily from the navigation arguments, so it is first touched only once the fragment has
     * its arguments; every save and the save screen's arguments use this value.
     */
    private val sketch: Sketch by lazy { args.sketch }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?) =
        FragmentColoringFillV2Binding.inflate(layoutInflater, container, false)

    /**
     * Set only by the fill listener and never cleared in this class; handleBack needs it true
     * before it offers the save dialog.
     */
    private var unsavedChanges = false
    /**
     * Becomes true once the loaded image's bitmap passes the colouring view's validity callback;
     * the Next button does nothing until then.
     */
    private var isLoaded = false

    private val fillViewModel: EffectViewModel by viewModel()
    private val audioViewModel: AudioViewModel by viewModel()

    private val args: ColoringFillFragmentV2Args by navArgs()
    private val isGuideEnabled: Boolean by lazy { FlagConfig(23).getBoolean("is_guide_enable") ?: true }
    /**
     * When true, Next rewrites the preview file instead of saving the sketch, and loading always
     * goes through the image URL.
     */
    private val forcePreview by lazy { args.forcePreview }
    private val effectAdapter by lazy { EffectAdapter(::onEffectSelected) }
    private val audioAdapter by lazy { AudioAdapter(::onAudioSelected) }
    /**
     * Nullable because it is built inside a try in populateViews; palette paging falls back to
     * other counts when it is null.
     */
    private var paletteAdapter: ColorPageAdapter? = null

    /**
     * Plays the tapped track's path directly; the audio switch state is not checked here.
     */
    private fun onAudioSelected(path: String) {
        AudioPlayer.play(path)
    }


    override fun bindListeners() {

        binding.buttonBack.setOnClickListener(this)
        binding.buttonReset.setOnClickListener(this)
        binding.buttonMucsic.setOnClickListener(this)
        binding.buttonUndo.setOnClickListener(this)
        binding.buttonRedo.setOnClickListener(this)
        binding.buttonNextPalette.setOnClickListener(this)
        binding.buttonPreviousPalette.setOnClickListener(this)
        binding.layoutToggle.setOnClickListener(this)

        // The player is stopped first on every toggle; turning on reloads the audio list and then
        // calls play with an empty path argument.
        binding.switchAudio.setOnCheckedChangeListener { _, isCheked ->
            AudioPlayer.stop()
            if (isCheked) {
                audioViewModel.loadAudio()
                AudioPlayer.play("")
            } else {
                AudioPlayer.stop()
            }
        }

        // A null pending item is skipped; otherwise the colouring view takes the bitmap and the
        // rainbow flag from the same item.
        ViewUtils.collectFlow(this, fillViewModel.pendingItemFlow) { item ->
            item?.let {
                binding.colourSketch.setColorBitmap(it.bitmap)
                binding.colourSketch.useRainbow = it.useRainbow
            }
        }

        // A save reports the saved picture's path; the completion screen shows it.
        ViewUtils.collectFlow(this, fillViewModel.effectFlow) { path ->
            ViewUtils.showAdThen(this, "full_color") {
                // Navigation happens only inside the ad callback, after the full_color placement
                // has been handled.
                findNavController().navigate(R.id.saveSketchFragment, SaveSketchFragmentArgs(path, sketch, false, args.isFromArtwork).toBundle())
            }
        }

        // One boolean drives both buttons, so undo and redo are enabled or disabled together.
        binding.colourSketch.setOnRedoUndoListener {
            binding.buttonRedo.isEnabled = it
            binding.buttonUndo.isEnabled = it
        }
        // Only a true report marks the picture changed and enables Next; a false report leaves
        // both as they were.
        binding.colourSketch.setOnColorFillListener {
            try {
                if (it) {
                    unsavedChanges = true
                    binding.buttonNext.isEnabled = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // System back goes through the same handleBack as the on-screen back button.
        ViewUtils.onBackPressedDispatcherCallback(this) {

            handleBack()
        }

        // Debounced so quick repeated taps do not start several saves. With forcePreview the
        // bitmap passed to onSketchReady is not used; saveBitmapPreview reads the view's bitmap
        // itself.
        binding.buttonNext.setOnClickListener(DebouncedClickListener {
            if (isLoaded) {
                binding.colourSketch.getSketchFill(forcePreview, onSketchReady = { bitmap ->
                    if (forcePreview) {
                        saveBitmapPreview()
                    } else {
                        fillViewModel.saveFillSketch(sketch, bitmap)
                    }
                })
            }
        })


    }


    override fun populateViews() {
        binding.recyclerViewEffect.adapter = effectAdapter
        // One effect entry per EffectType, with only index 0 selected; for three types the
        // selected flags are true, false, false.
        effectAdapter.submit(EffectType.entries.mapIndexed { index, effectType ->
            Effect(effectType, isSelected = index == 0)
        })

        try {
            paletteAdapter = ColorPageAdapter(this)
            binding.viewpagerColor.apply {
                adapter = paletteAdapter
                // Turning off state saving keeps the pager from restoring its old page position
                // when the view is recreated.
                isSaveEnabled = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // && binds tighter than ||, so this reads (no local preview and a non-empty URL) or
        // forcePreview. Example: localPreviewPath "p.png" with forcePreview false loads the file;
        // the same sketch with forcePreview true loads the URL.
        val useImageUrl =
            sketch.localPreviewPath.isNullOrEmpty() && sketch.imageUrl.isNotEmpty() || forcePreview

        // Next stays disabled until the first successful fill enables it.
        binding.buttonNext.isEnabled = false
        if (useImageUrl) {
            binding.colourSketch.loadUrl(AppImageDownloader.urlOf(requireContext(), sketch.imageUrl)) {
                binding.colourSketch.getBitmap(isValid = {
                    isLoaded = true
                })
            }
        } else {
            binding.colourSketch.loadFile(sketch.localPreviewPath.orEmpty()) {
                binding.colourSketch.getBitmap(isValid = {
                    isLoaded = true
                })

            }
        }

        binding.buttonUndo.isEnabled = false
        binding.buttonRedo.isEnabled = false
        with(binding) {
            // Music starts only when both the user setting and the is_music_enable flag are on; a
            // missing flag counts as off.
            if (settings.isMusicEnabled() && (FlagConfig(23).getBoolean("is_music_enable") ?: false)) {
                AudioPlayer.play("")
                switchAudio.isChecked = true
                listAudio.visibility = View.VISIBLE
                buttonMucsic.isActivated = true
            } else {
                switchAudio.isChecked = false
                buttonMucsic.isActivated = false
                ViewUtils.hide(listAudio)
            }
        }
        audioAdapter.apply {
            binding.listAudio.run {
                adapter = audioAdapter
                itemAnimator = DefaultItemAnimator()
            }
        }


        // Each emitted list replaces the adapter's audio items; observing with viewLifecycleOwner
        // ties the observer to this view's lifetime.
        audioViewModel.audioListEvent.observe(viewLifecycleOwner) { audios ->
            audioAdapter.submit(audios)
        }

        ViewUtils.showNativeAd(this, binding.nativeAdView, "native_color_2")
        ViewUtils.loadAd(
            this,
            bannerPlacement = "banner_color",
            nativePlacement = "native_color_1",
            bannerContainer = binding.banner,
            nativeView = binding.nativeAdViewCollapse
        )

        // The zoom guide shows once: the preference is written false the first time it appears, so
        // later visits take the hide branch. A missing flag counts as on.
        if ((FlagConfig(23).getBoolean("is_show_zoom_guide") ?: true) && settings.preferences.getBoolean("pref_first_guide_zoom", true)) {
            binding.lottieZoom.visibility = View.VISIBLE
            binding.layoutToggle.visibility = View.VISIBLE
            settings.preferences.edit().putBoolean("pref_first_guide_zoom", false).apply()
        } else {
            binding.apply {
                ViewUtils.hide(lottieZoom)
                ViewUtils.hide(layoutToggle)
            }

        }
    }

    override fun releaseViewModel() {
        audioViewModel.loadAudio()
    }


    private fun onEffectSelected(selectedEffect: EffectType) {
        // Only records the effect in the view model; nothing in this class reacts to it directly.
        fillViewModel.saveEffect(selectedEffect)
    }

    private var selectedIndex: Int = initialIndex


    /**
     * The save dialog appears only when the view has undo or redo history, the
     * is_show_dialog_exit_coloring flag is on (missing counts as off) and a fill has happened.
     * Every other case leaves through the full_back_category ad and pops the back stack. Example:
     * undoSize 0 and redoSize 0 exit directly even if unsavedChanges is true.
     */
    private fun handleBack() {
        logEvent("color_click_back")
        val undoSize = binding.colourSketch.undoSize
        val redoSize = binding.colourSketch.redoSize

        // This reference is taken before the dialog opens, and it is the bitmap onOk passes to the
        // save.
        val bitmap = binding.colourSketch.getmBitmap()
        if (undoSize != 0 || redoSize != 0) {
            if ((FlagConfig(23).getBoolean("is_show_dialog_exit_coloring") ?: false) && unsavedChanges) {
                val bundle = Bundle()
                bundle.putBoolean("args_from_draw", false)
                val saveDialog = SaveDialog()
                saveDialog.arguments = bundle
                // onOk only starts the save; this dialog path itself does not pop the screen.
                saveDialog.onOk = {
                    fillViewModel.saveFillSketch(sketch, bitmap)
                }
                saveDialog.onDiscard = {

                    ViewUtils.showAdThen(this, "full_back_category") {
                        findNavController().popBackStack()
                    }
                }
                ViewUtils.showDialog(this, saveDialog, "ConfirmSaveDialog")
                // Returning here keeps the direct exit below from also running.
                return
            }
        }
        ViewUtils.showAdThen(this, "full_back_category") {
            findNavController().popBackStack()
        }
    }

    /**
     * Deletes the current preview file, then writes the view's bitmap to a new file in the same
     * folder named from the current time, preview_ and the old base name. Example: at time 1800,
     * folder/1700preview_cat.png becomes folder/1800preview_cat.png, because everything up to the
     * first preview_ is dropped, so timestamps do not stack. A name without preview_, such as
     * cat.png, keeps its whole name: 1800preview_cat.png.
     */
    private fun saveBitmapPreview(){
        val folderPath = sketch.localPreviewPath.orEmpty().substringBeforeLast("/")
        val outputDir = java.io.File(folderPath)
        val baseFile = java.io.File(sketch.localPreviewPath.orEmpty())
        if (baseFile.exists()) {
            baseFile.delete()

        }
        val oldFileName = sketch.localPreviewPath.orEmpty().substringAfterLast("/")
        val baseFileName = oldFileName.substringAfter("preview_", oldFileName)
        val currentTimeMillis = System.currentTimeMillis().toString()
        val outputFile = java.io.File(outputDir, currentTimeMillis + "preview_" + baseFileName)

        fillViewModel.saveBitmapPreview(outputFile, binding.colourSketch.getmBitmap())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonReset -> {
                logEvent("color_click_reset")
                val resetDialog = ResetDialog()
                // The reset runs only after the dialog confirms it.
                resetDialog.onReset = {
                    binding.colourSketch.reuse()

                }
                ViewUtils.showDialog(this, resetDialog, "ConfirmRestartDialog")
            }

            R.id.buttonUndo -> {
                logEvent("color_click_undo")
                binding.colourSketch.undo()
            }

            R.id.buttonRedo -> {
                logEvent("color_click_redo")
                binding.colourSketch.redo()
            }

            R.id.buttonBack -> {
                handleBack()
            }

            R.id.buttonNextPalette -> {
                logEvent("color_click_next")
                try {
                    // With 5 pages, page 4 goes to 0 and page 2 goes to 3; with no adapter, the
                    // page count falls back to the number of ColorPalettes entries.
                    binding.viewpagerColor.apply {
                        // wraps back to the first page after the last one
                        val nextItem = if (currentItem == (paletteAdapter?.itemCount
                                ?: ColorPalettes.entries.size) - 1
                        ) {
                            0
                        } else {
                            currentItem + 1
                        }
                        setCurrentItem(nextItem, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.buttonPreviousPalette -> {
                logEvent("color_click_next")
                try {
                    binding.viewpagerColor.apply {
                        val previousItem = if (currentItem == 0) {
                            paletteAdapter?.itemCount ?: 0
                        } else {
                            currentItem - 1
                        }
                        setCurrentItem(previousItem, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.buttonMucsic -> {
                logEvent("color_click_music")
                // The audio panel toggles, and the toggle layer then follows the panel's new
                // state, so it is visible exactly while the panel is.
                binding.layoutAudio.visibility =
                    if (binding.layoutAudio.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.layoutToggle.visibility =
                    if (binding.layoutAudio.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                logEvent("dialog_music_show")
            }

            // Tapping the overlay dismisses the zoom guide and the audio panel together, then
            // hides itself.
            R.id.layoutToggle -> {
                ViewUtils.hide(binding.lottieZoom)
                if (binding.layoutAudio.visibility == View.VISIBLE) {
                    binding.layoutAudio.visibility = View.GONE
                }
                ViewUtils.hide(binding.layoutToggle)
            }

            else -> Unit
        }
    }

    /**
     * Resets state that the view model keeps beyond this view, so the next visit starts with the
     * enabled state on, no pending bitmap and EFFECT_0. The colouring view goes back to fill mode
     * with no colour bitmap, and the music track is set back to a fixed asset path.
     */
    override fun onDestroyView() {

        fillViewModel.apply {
            enabledState.value = true
            pendingItem.value = null
            effectState.value = EffectType.EFFECT_0
        }
        selectedIndex = initialIndex
        binding.colourSketch.setColor(-16728876)
        binding.colourSketch.setModel(DrawMode.FILLCOLOR)
        binding.colourSketch.setColorBitmap(null)
        AudioPlayer.currentTrack = "coloringAnimalData/audio/the_funky.mp3"

        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // The music is released (and the field left null) here: the next screen's view, such as the
        // completion screen's cheer, is set up before this one's view goes.
        AudioPlayer.stop()
    }

    override fun onResume() {
        super.onResume()
        // On resume, a player that is still playing resumes only when repeat is set. If nothing is
        // playing, the current track starts again, and only while music is enabled and the audio
        // switch is on.
        if (settings.isMusicEnabled() && binding.switchAudio.isChecked) {
            if (AudioPlayer.player?.isPlaying == true) {
                if (AudioPlayer.isRepeat) {
                    AudioPlayer.player?.playWhenReady = true
                }
            } else {
                AudioPlayer.play("")
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
