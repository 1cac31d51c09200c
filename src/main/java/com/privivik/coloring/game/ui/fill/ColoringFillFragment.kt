/*
 * Runs the fill-colouring screen for one sketch received through navigation arguments. The sketch
 * image goes into a ColourImageView, where the user fills areas with a colour picked from a
 * snapping horizontal list, switches between brush and eraser, undoes, redoes, resets and saves.
 * The BaseFragment overrides split the work: bindListeners routes every button to onClick and
 * hooks the view's history, fill and eraser callbacks, setupViews builds the lists and the music
 * state, and observeViewModel starts loading data. The fields currentTool, brushColor and
 * hasFilledAnything hold the state these paths share. Background music runs through the shared
 * MusicPlayer and follows the fragment lifecycle, and the undo and redo bitmaps are recycled when
 * the view is destroyed.
 */
package com.privivik.coloring.game.ui.fill

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AudioAdapter
import adapter.ColorAdapter
import x9.AudioPlayer as MusicPlayer
import base.BaseFragment
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.photo.view.ColourImageView
import v5.FlagConfig
import databinding.FragmentColoringFillBinding
import app.dialog.SaveDialog as ConfirmSaveDialog
import app.dialog.ResetDialog
import extensions.attachSnapHelperWithListener
import app.ui.fill.ColoringFillFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.CenterSnapHelper
import app.ui.EdgeSpacingDecoration
import tool.DrawTool as ToolMode
import util.AppImageDownloader
import utils.ViewUtils
import app.sketch2.AudioViewModel as MusicViewModel
import app.sketch2.SketchViewModel
import java.io.File

class ColoringFillFragment : BaseFragment<FragmentColoringFillBinding>(), View.OnClickListener {
    private val args: ColoringFillFragmentArgs by navArgs()
    val viewModel: SketchViewModel by viewModel()
    private val musicViewModel: MusicViewModel by viewModel()
    /**
     * Read lazily from the navigation arguments. isFromArtwork picks the save path used by Done,
     * and forceReload decides on the first load whether the image comes from the server URL.
     */
    val sketch: Sketch by lazy { args.sketch }
    val isFromArtwork: Boolean by lazy { args.isFromArtwork }
    private val forceReload: Boolean by lazy { args.isReset }
    private var colorIndex = 0
    /**
     * Set only by the fill callback and checked by Done. Reset and undo never clear it, so one
     * earlier fill keeps Done usable.
     */
    private var hasFilledAnything = false

    private var currentTool: ToolMode = ToolMode.BRUSH // the brush is the default tool
    /**
     * Kept as a hex string and parsed with toColorInt each time the brush is applied. It keeps
     * this value until a colour snaps to the centre of the list.
     */
    private var brushColor: String = "#B666C6" // brush colour
    private val snapHelper by lazy { CenterSnapHelper() }
    private val colorAdapter by lazy { ColorAdapter() }
    private val audioAdapter by lazy { AudioAdapter() }

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentColoringFillBinding {
        return FragmentColoringFillBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_coloring_fill, group, false
            )
        )
    }

    override fun bindListeners() {
        // The system back gesture takes the same path as the back button, so both can show the
        // save dialog or the ad.
        ViewUtils.onBackPressedDispatcherCallback(this) { onBackPressed() }
        binding.apply {
            buttonBack.setOnClickListener(this@ColoringFillFragment)
            buttonMucsic.setOnClickListener(this@ColoringFillFragment)
            buttonReset.setOnClickListener(this@ColoringFillFragment)
            buttonUndo.setOnClickListener(this@ColoringFillFragment)
            buttonRedo.setOnClickListener(this@ColoringFillFragment)
            buttonBrush.setOnClickListener(this@ColoringFillFragment)
            buttonTool1.setOnClickListener(this@ColoringFillFragment)
            buttonTool2.setOnClickListener(this@ColoringFillFragment)
            buttonTool3.setOnClickListener(this@ColoringFillFragment)
            buttonTool4.setOnClickListener(this@ColoringFillFragment)
            buttonEraser.setOnClickListener(this@ColoringFillFragment)
            buttonDone.setOnClickListener(this@ColoringFillFragment)
            // The switch shows or hides the track list and starts or pauses playback at the same
            // moment.
            switchAudio.setOnCheckedChangeListener { _, isOn ->
                binding.listAudio.isVisible = isOn
                if (isOn) MusicPlayer.play("") else MusicPlayer.player?.pause()
            }
            // Gets both stack sizes after each change, and each size sets its own button. For
            // example, one fill followed by one undo gives undo 0 and redo 1, so only Redo stays
            // enabled.
            colourSketch.historyListener = ColourImageView.HistoryListener { undoSize, redoSize ->
                ViewUtils.trackEvent(this@ColoringFillFragment, "color_redo/undo_show")
                // Enable or disable buttonUndo based on undoSize
                if (undoSize == 0) {
                    ViewUtils.trackEvent(this@ColoringFillFragment, "color_redo/undo_dismiss")
                    binding.buttonUndo.isEnabled = false
                } else {
                    binding.buttonUndo.isEnabled = true
                }

                // Enable or disable buttonRedo based on redoSize
                if (redoSize == 0) {
                    ViewUtils.trackEvent(this@ColoringFillFragment, "color_redo/undo_dismiss")
                    binding.buttonRedo.isEnabled = false
                } else {
                    binding.buttonRedo.isEnabled = true
                }
            }
            // Every fill counts as drawing for the Done check. The event name uses brushColor
            // without its '#', even while the eraser is active.
            colourSketch.setOnColorFillListener {
                hasFilledAnything = true
                ViewUtils.trackEvent(
                    this@ColoringFillFragment, "color_item_click_color_${brushColor.replace(
                        "#" , "")
                    }"
                )}
            colourSketch.setOnEraserListener {
                ViewUtils.trackEvent(this@ColoringFillFragment , "tool_color_gesture_eraser")
            }

        }

    }

    override fun setupViews() {
        System.currentTimeMillis()
        // loadSketchImage disables Done until the image finishes loading, so the user can't save
        // an empty canvas.
        loadSketchImage(forceReload)
        snapHelper.attachToRecyclerView(binding.recyclerViewListColor)
        binding.recyclerViewListColor.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = colorAdapter
            itemAnimator = DefaultItemAnimator()
            // Reports the adapter position that snaps to the centre, and colorAdapter.colors is
            // indexed by that same position.
            attachSnapHelperWithListener(snapHelper) { position ->
                colorIndex = position
                // The centred colour is the brush colour; the eraser keeps filling white.
                brushColor = colorAdapter.colors[position]
                // While the eraser is active, a new colour is only stored. It is applied when
                // Brush is tapped again.
                if (currentTool == ToolMode.BRUSH) binding.colourSketch.setColor(brushColor.toColorInt())
            }
            addItemDecoration(EdgeSpacingDecoration())
        }
        ViewUtils.trackEvent(this,"color_show")
        // A missing key reads as true, so only the first visit logs color_show_0 before the flag
        // is stored as false.
        if(preferenceHelper.sharedPreferences.getBoolean("pref_color_ftu", true)) {
            ViewUtils.trackEvent(this,"color_show_0")
            preferenceHelper.sharedPreferences.edit().putBoolean("pref_color_ftu", false).apply()
        }

        // Comes from a remote flag, and a null result hides the button.
        binding.buttonMucsic.isVisible = FlagConfig(23).getBoolean("is_music_enable") ?: false
        // Both stay disabled until the history listener reports a nonzero size.
        binding.buttonUndo.isEnabled = false
        binding.buttonRedo.isEnabled = false

        updateToolSelection()

        binding.listAudio.apply {
            adapter = audioAdapter
            itemAnimator = DefaultItemAnimator()
        }
        musicViewModel.audioListEvent.observe(viewLifecycleOwner) { audios ->
            audioAdapter.submitList(audios)
        }
        ViewUtils.loadNativeSmall(this, "banner_color" , "native_color_1", binding.banner, binding.nativeAdView)
        // Premium users, or any user while music is off remotely, start with the switch off and
        // the list hidden. Everyone else starts with music playing and the list open.
        if (!appConfig.isPremium() && (FlagConfig(23).getBoolean("is_music_enable") ?: false)) {
            MusicPlayer.play("")
            binding.switchAudio.isChecked = true
            binding.listAudio.visibility = View.VISIBLE
        } else {
            binding.switchAudio.isChecked = false
            ViewUtils.hide(binding.listAudio)
        }

    }

    override fun observeViewModel() {
        // The sketch list only hides the progress bar here; its contents are not read.
        viewModel.loadSketches()
        musicViewModel.loadAudio()
        viewModel.sketchList.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = false
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun onBackPressed() {
        ViewUtils.trackEvent(this , "color_click_back")
        val undoSize = binding.colourSketch.undoSize
        val redoSize = binding.colourSketch.redoSize
        // The bitmap is captured before the dialog opens, so Ok saves the canvas as it was at the
        // back press.
        val bitmap = binding.colourSketch.getmBitmap()

        // Any history in either stack, together with the remote flag, brings up the dialog. For
        // example, undo 0 and redo 0 skip the dialog and go straight to the ad.
        val shouldShowDialog = (undoSize != 0 || redoSize != 0) &&
            (FlagConfig(23).getBoolean("is_show_dialog_exit_coloring") ?: false)
        if (shouldShowDialog) {
            // Ok only saves under sketch.nameFile as a FILL, while Discard leaves without saving.
            val saveCallback = {
                viewModel.saveBitmap(bitmap, sketch.nameFile, FeatureType.FILL)
            }
            val discardCallback = {
                navigateBack()
            }
            val dialog = ConfirmSaveDialog()
            dialog.arguments = Bundle().apply { putBoolean("args_from_draw", false) }
            dialog.onOk = saveCallback
            dialog.onDiscard = discardCallback
            ViewUtils.showDialog(this, dialog, "ConfirmSaveDialog")
        }  else {
            // With nothing to save, or with the exit dialog turned off remotely, an ad is shown
            // first and the screen closes afterwards.
            ViewUtils.showAdThen(this, "full_back_color"){
                navigateBack()
            }

        }
    }

    fun loadSketchImage(forceReload: Boolean) {
        // The image is reloaded from the server when forced, or when there is no local preview but
        // there is a URL. For example, a null preview with a non-empty URL loads the URL, and a
        // stored preview that is not forced loads the file.
        val hasLocalFilled = !sketch.localPreviewPath.isNullOrEmpty()
        val hasServerUri = sketch.imageUrl.isNotEmpty()
        val shouldReload = forceReload || (!hasLocalFilled && hasServerUri)
        binding.buttonDone.isEnabled = false
        if (shouldReload) {
            binding.colourSketch.loadUrl(AppImageDownloader.urlOf(requireContext(), sketch.imageUrl)) { binding.buttonDone.isEnabled = true }
        } else {
            binding.colourSketch.loadFile(sketch.localPreviewPath ?: "") { binding.buttonDone.isEnabled = true }
        }
    }

    /**
     * Replaces the stored preview with a new timestamped file. For example,
     * "/d/123preview_cat.png" gives the directory "/d" and the tail "cat.png", and the new file is
     * "/d/<millis>preview_cat.png".
     */
    fun saveLocalPreview() {
        val localDir = sketch.localPreviewPath ?: ""
        val dir = File(localDir.substringBeforeLast("/", localDir))
        val currentFile = File(sketch.localPreviewPath ?: "")
        // The old file is deleted first, so the new bitmap is written under a different name next
        // to where it was.
        if (currentFile.exists()) {
            currentFile.delete()
        }
        val current = (sketch.localPreviewPath ?: "").removeSuffix("/")
        val next = current.substringAfter("preview_", current)
        val newFile = File(dir , "${System.currentTimeMillis()}preview_$next")
        // save into a new copy
        viewModel.saveBitmapToFile(binding.colourSketch.getmBitmap(), newFile)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonReset -> {
                ViewUtils.trackEvent(this,"color_click_reset")
                // After the user confirms, the image is forced to reload from the URL. This
                // disables Done again until the load finishes.
                val resetCallback = {
                    loadSketchImage(true)
                }
                ViewUtils.showDialog(this@ColoringFillFragment, ResetDialog().apply {
                    onReset = resetCallback
                }, "ConfirmRestartDialog")
            }

            R.id.buttonUndo -> {
                ViewUtils.trackEvent(this,"color_click_undo")
                binding.colourSketch.undo()
            }
            R.id.buttonMucsic -> {
                ViewUtils.trackEvent(this,"color_click_music")
                // This toggles layoutAudio, which is separate from listAudio, the view the switch
                // controls.
                val isOn = binding.layoutAudio.isVisible
                binding.layoutAudio.isVisible = if (isOn) false else true
                ViewUtils.trackEvent(this@ColoringFillFragment , "dialog_music_show")

            }
            // These four buttons only show a notice and leave currentTool unchanged.
            R.id.buttonTool1 -> {
                ViewUtils.showToolNotice(this@ColoringFillFragment)
            }
            R.id.buttonTool2 -> {
                ViewUtils.showToolNotice(this@ColoringFillFragment)
            }
            R.id.buttonTool3 -> {
                ViewUtils.showToolNotice(this@ColoringFillFragment)
            }
            R.id.buttonTool4 -> {
                ViewUtils.showToolNotice(this@ColoringFillFragment)
            }
            R.id.buttonRedo -> {
                ViewUtils.trackEvent(this,"color_click_redo")
                binding.colourSketch.redo()
            }
            R.id.buttonBrush -> {
                currentTool = ToolMode.BRUSH
                val paintColor = brushColor.toColorInt()
                binding.colourSketch.setColor(paintColor)
                ViewUtils.trackEvent(this@ColoringFillFragment , "tool_color_click_brush")

            }
            R.id.buttonEraser -> {
                currentTool = ToolMode.ERASER
                // The eraser paints fills in white and leaves brushColor as it was, so returning
                // to the brush restores the last picked colour.
                binding.colourSketch.setColor(Color.WHITE)
                ViewUtils.trackEvent(this@ColoringFillFragment , "tool_color_click_eraser")
            }
            R.id.buttonDone -> {
                ViewUtils.trackEvent(this,"color_click_done")
                // Nothing is saved until at least one fill has happened. Artwork opens write a new
                // preview file, and other opens save a copy of the sketch record plus the bitmap
                // under nameFile.
                if (!hasFilledAnything)
                {
                    Toast.makeText(requireContext(), getString(R.string.you_haven_t_fill_any_thing_text), Toast.LENGTH_SHORT).show()
                    return
                }
                if (isFromArtwork) {
                    saveLocalPreview()
                } else {
                    viewModel.saveSketch(sketch.copy())
                    viewModel.saveBitmap(binding.colourSketch.getmBitmap(), sketch.nameFile, FeatureType.FILL)
                }
            }

            R.id.buttonBack -> {
                onBackPressed()
            }
        }
        // Runs after every click, including those that don't change the tool, so the brush and
        // eraser highlight always matches currentTool.
        updateToolSelection()
    }

    fun updateToolSelection() {
        binding.buttonBrush.isSelected = currentTool == ToolMode.BRUSH
        binding.buttonEraser.isSelected = currentTool == ToolMode.ERASER
    }

    override fun onDestroyView() {
        binding.apply {
            // Empties the undo and redo stacks and recycles each bitmap, then recycles the canvas
            // bitmap. All of this runs before super.onDestroyView.
            while (colourSketch.undoList.isEmpty() == false) {
                val bitmap = colourSketch.undoList.removeLast()
                bitmap?.recycle()
            }
            colourSketch.undoList.clear()
            while (colourSketch.redoList.isEmpty() == false) {
                val bitmap = colourSketch.redoList.removeLast()
                bitmap?.recycle()
            }
            colourSketch.redoList.clear()
            colourSketch.bitmap?.recycle()
        }
        super.onDestroyView()
        // The current track is reset to a fixed asset path, and then the player is paused and
        // stopped. Any exception is printed instead of thrown, so teardown still finishes.
        MusicPlayer.currentTrack = "coloringAnimalData/audio/the_funky.mp3"
        try {
            val isPlaying = MusicPlayer.player?.isPlaying() ?: false
            if (isPlaying) MusicPlayer.player?.pause()
            MusicPlayer.player?.stop()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Music pauses whenever the fragment leaves the foreground.
        if (MusicPlayer.player?.isPlaying() ?: false) MusicPlayer.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Only non-premium users get music back on resume. A player that is already playing
        // continues only when isResumedFromAd is set, and otherwise playback restarts if the
        // switch is on.
        if (!appConfig.isPremium()) {
            if (MusicPlayer.player?.isPlaying() == true) {
                if (MusicPlayer.isResumedFromAd) MusicPlayer.player?.playWhenReady = true
            } else if (binding.switchAudio.isChecked) {
                MusicPlayer.play("")
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val DEFAULT_TOOL_MODE = 0
    }

}
