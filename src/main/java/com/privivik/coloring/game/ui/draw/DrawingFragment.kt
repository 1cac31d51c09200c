/*
 * Runs the drawing screen for one sketch passed as a navigation argument. DrawViewModel loads the
 * sketch image and its bitmapEvent sets it as the DrawingView background, while the user picks
 * colours from a snapping horizontal list, switches between brush and eraser, and sizes the brush
 * with a SeekBar. Undo and redo swap region snapshots between the DrawingView's undoList and
 * redoList, and button states are re-read from those lists after each change. hasDrawn, set by the
 * draw listener, decides whether Done saves and whether back shows an ad or a save dialog.
 * AudioPlayer playback is paused in onPause and stopped in onDestroyView.
 */
package com.privivik.coloring.game.ui.draw

import adapter.AudioAdapter
import adapter.ColorAdapter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.EdgeSpacingDecoration
import x9.AudioPlayer
import base.BaseFragment
import com.privivik.coloring.drawingview.DrawingView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import databinding.DrawingBinding
import app.dialog.ResetDialog
import app.dialog.SaveDialog
import drawing.fragment.DrawingFragmentArgs
import drawing.fragment.FragmentRunnable
import history.UndoEntry
import org.koin.androidx.viewmodel.ext.android.viewModel
import scroll.ColorScroll
import settings.MusicFlag
import tool.DrawTool
import utils.ViewUtils
import app.sketch2.AudioViewModel
import viewmodel.DrawViewModel
import app.sketch2.SketchViewModel

/**
 * Acts as its own View.OnClickListener, so every button registered in initListeners goes through
 * the single onClick dispatcher, which branches on the view id.
 */
class DrawingFragment :
    BaseFragment<DrawingBinding>(),
    View.OnClickListener {
    companion object {
        const val ZERO = 0
    }

    private val sketchViewModel: SketchViewModel by viewModel()
    private val mainViewModel: AudioViewModel by viewModel()
    private val args: DrawingFragmentArgs by navArgs()
    private var isLoaded = false
    /**
     * Becomes true on the first onDrawing callback. Done refuses to save and back skips the save
     * dialog while it is still false.
     */
    private var hasDrawn = false
    private val isFirstLaunch by lazy { false }
    /**
     * Evaluates to false, so loadSketchImage chooses between local and network only by
     * localPreviewPath.
     */
    private val isNewSketch by lazy { false }
    private val isFromColoring by lazy { false }
    /**
     * Resolved on first use from the navigation arguments and then fixed for the fragment's
     * lifetime. Every later getSketch call returns this same object.
     */
    private val sketch: Sketch by lazy { args.sketch }
    private val isFromGallery by lazy { false }
    private val drawViewModel: DrawViewModel by viewModel()
    private var isPaused = false
    private var canSkipSave = false
    /**
     * Drives the selected state of buttonBrush and buttonEraser in updateToolSelection. Only those
     * two buttons change it.
     */
    private var currentTool = DrawTool.BRUSH
    /**
     * Kept apart from the brush so that leaving the eraser can reapply the last picked colour.
     * Color.parseColor throws IllegalArgumentException if this string cannot be parsed.
     */
    private var currentColor: String = "#B666C6" // màu mặc định

    private val colorAdapter by lazy {
        ColorAdapter()
    }
    private val audioAdapter by lazy {
        AudioAdapter()
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DrawingBinding {
        return DrawingBinding.inflate(inflater, container, false)
    }

    override fun initListeners() {
        // System back is handed to FragmentRunnable with argument 0 instead of the onClick
        // dispatcher.
        ViewUtils.onBackPressedDispatcherCallback(this) { FragmentRunnable(this, 0).run() }
        binding.buttonReset.setOnClickListener(this)
        binding.buttonUndo.setOnClickListener(this)
        binding.buttonMucsic.setOnClickListener(this)
        binding.buttonTool1.setOnClickListener(this)
        binding.buttonTool2.setOnClickListener(this)
        binding.buttonTool3.setOnClickListener(this)
        binding.buttonTool4.setOnClickListener(this)
        binding.buttonRedo.setOnClickListener(this)
        binding.buttonBrush.setOnClickListener(this)
        binding.buttonEraser.setOnClickListener(this)
        binding.buttonDone.setOnClickListener(this)
        binding.buttonBack.setOnClickListener(this)
        binding.switchAudio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.listAudio.visibility = View.VISIBLE
            } else {
                ViewUtils.hide(binding.listAudio)
            }
        }
        binding.seekbarBrushSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Writes the size into whichever brush brush.index points at, so the eraser and
                // the brush keep separate sizes. Progress 50 gives scale 0.5.
                val brush = binding.drawingView.brushSettings
                brush.list[brush.index].scale = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.drawingView.setOnDrawListener(object : DrawingView.OnDrawListener {
            override fun onDrawBegin() {
            }

            // Re-reads both list sizes on every drawing callback so the undo and redo buttons
            // follow the DrawingView's stack.
            override fun onDrawing() {
                hasDrawn = true
                updateUndoRedoState()
            }

            override fun onDrawEnd() {
            }

            override fun onDrawCancel() {
            }

        })
    }


    override fun setupViews() {
        ViewUtils.logEvent(this, "color_brush_show")
        // The key defaults to true, so the extra event is logged only on the first show. The flag
        // is then written as false, and apply stores it asynchronously.
        if (appPrefs.sharedPreferences.getBoolean("pref_color_ftu", true)) {
            ViewUtils.logEvent(this, "color_brush_show_0")
            appPrefs.sharedPreferences.edit().putBoolean("pref_color_ftu", false).apply()
        }
        // Comparing with true treats a null read as disabled.
        binding.buttonMucsic.isVisible = MusicFlag().read("is_music_enable") == true
        System.currentTimeMillis()
        loadSketchImage(isNewSketch)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerViewListColor)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerViewListColor.layoutManager = layoutManager
        binding.recyclerViewListColor.adapter = colorAdapter
        binding.recyclerViewListColor.addItemDecoration(EdgeSpacingDecoration())
        // Fires with the adapter position the snap helper settles on. That colour becomes both
        // currentColor and the brush colour.
        ColorScroll.attach(binding.recyclerViewListColor, snapHelper) { position ->
            currentColor = colorAdapter.colors[position]
            binding.drawingView.brushSettings.setColor(Color.parseColor(currentColor))
        }

        // Both start disabled because neither list holds an entry yet. updateUndoRedoState enables
        // them later.
        binding.buttonUndo.isEnabled = false
        binding.buttonRedo.isEnabled = false
        updateToolSelection()

        binding.listAudio.adapter = audioAdapter
        binding.listAudio.itemAnimator = DefaultItemAnimator()
        mainViewModel.audioListEvent.observe(viewLifecycleOwner, Observer {})
        // Has to run before updateUndoRedoState, handleBackClick or the undo and redo handlers are
        // used, since each of them throws IllegalStateException when undoStack is null.
        binding.drawingView.setUndoAndRedoEnable(true)
        // Starts on brush 0 to match currentTool = BRUSH and moves the SeekBar to that brush's
        // size.
        selectBrush(0)
        ViewUtils.loadAd(
            this,
            "banner_color",
            "native_color_1",
            binding.banner,
            binding.nativeAdView
        )
        // Only premium users with music enabled reach AudioPlayer.stop. Everyone else gets the audio
        // switch turned off and the list hidden.
        if (statsProvider.isPremium() && (MusicFlag().read("is_music_enable") == true)){
            AudioPlayer.stop()
        }else {
            binding.switchAudio.isChecked = false
            ViewUtils.hide(binding.listAudio)
        }
    }

    override fun observeViewModels() {
        sketchViewModel.loadSketches()
        mainViewModel.loadAudio()
        sketchViewModel.messageEvent.observe(
            viewLifecycleOwner, Observer {
            })
        // Delivers the bitmap requested by loadSketchImage in setupViews and installs it as the
        // DrawingView background.
        drawViewModel.bitmapEvent.observe(viewLifecycleOwner, Observer { binding.drawingView.setBackgroundImage(it) })
        drawViewModel.soundEvent.observe(
            viewLifecycleOwner,
            Observer {})
        drawViewModel.messageEvent.observe(
            viewLifecycleOwner,
            Observer {})
    }

    /**
     * Enables each button exactly when its list is non-empty. For example, undoList size 3 and
     * redoList size 0 leave Undo enabled and Redo disabled.
     */
    private fun updateUndoRedoState() {
        val undoActionGroups = binding.drawingView.undoStack?.undoList?.size
            ?: throw IllegalStateException(
                "Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
            )
        if (undoActionGroups == 0) {
            binding.buttonUndo.isEnabled = false
        } else {
            binding.buttonUndo.isEnabled = true
        }

        val redoActionGroups = binding.drawingView.undoStack?.redoList?.size
            ?: throw IllegalStateException(
                "Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
            )
        if (redoActionGroups == 0) {
            binding.buttonRedo.isEnabled = false
        } else {
            binding.buttonRedo.isEnabled = true
        }
    }

    @JvmName("sketchOfArgs")
    private fun getSketch(): Sketch {
        return sketch
    }

    /**
     * Chooses between leaving with an ad and offering a save dialog. Both checks need undo
     * enabled, otherwise they throw IllegalStateException.
     */
    fun handleBackClick() {
        val undoStack = binding.drawingView.undoStack
            ?: throw IllegalStateException(
                "Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
            )

        val isUndoEmpty = undoStack.undoList.size == 0
        // Reads the same undoStack object again, since the redoList lives on it too.
        val redoStack = binding.drawingView.undoStack
            ?: throw IllegalStateException(
                "Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
            )
        val isRedoEmpty = redoStack.redoList.size == 0

        // canSkipSave is false here, so the ad path is taken when nothing was drawn or both lists
        // are empty. Example: hasDrawn true, undoList size 2 and redoList size 0 opens the save
        // dialog. hasDrawn false takes the ad path whatever the lists hold.
        if ((isUndoEmpty && isRedoEmpty && !canSkipSave) || !hasDrawn) {
            // Nếu không còn nội dung cần lưu → hiện quảng cáo full
            ViewUtils.showAdThen(this,"full_back_color"){
                FragmentRunnable(this, 2).run()
            }
        } else {
            // When the binding or the bitmap is null, the return leaves the method before the back
            // event is logged.
            val bitmap = _binding?.drawingView?.getBitmap()
                ?: return // nếu không có bitmap → không cho dừng lại
            ViewUtils.showDialogFragment(
                this,
                SaveDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean("args_from_draw", true)
                    }
                    // The bitmap was captured when the dialog opened, so OK saves the canvas as it
                    // was at that moment.
                    onOk = {
                        saveBitmap(bitmap)
                    }
                    onDiscard = {
                        ViewUtils.dismiss(this@DrawingFragment)
                    }
                },
                "ConfirmSaveDialog"
            )

        }
        ViewUtils.logEvent(this, "click_back_draw_sketch")
    }

    /**
     * Uses the stored local preview when the sketch has one, otherwise the network imageUrl.
     * Example: localPreviewPath null or "" goes to loadImageFromNetwork.
     */
    private fun loadSketchImage(isNewSketch: Boolean) {
        if (isNewSketch || (getSketch().localPreviewPath.isNullOrEmpty())) {
            drawViewModel.loadImageFromNetwork(
                getSketch().imageUrl
            )
        } else {
            // The condition above already guarantees a non-empty path. The elvis only satisfies
            // the nullable type.
            val localPreviewPath = getSketch().localPreviewPath ?: ""
            drawViewModel.loadImageFromLocal(
                localPreviewPath
            )
        }
    }

    private fun saveBitmap(bitmap: Bitmap){
        // Saves under the sketch's nameFile, tagged FeatureType.DRAW.
        drawViewModel.saveSketchImage(bitmap, getSketch().nameFile, FeatureType.DRAW)
    }

    /**
     * Switches the DrawingView to the brush at index and moves the SeekBar to that brush's stored
     * size.
     */
    private fun selectBrush(index: Int) {
        // Lấy brush hiện tại
        val brush = binding.drawingView.brushSettings
        brush.selectBrush(index)

        // Scale is stored as a fraction and toInt truncates toward zero, so 0.357 becomes progress
        // 35. Setting progress from code also reaches onProgressChanged when the value changes,
        // which then writes 0.35 back as the scale.
        val progress = (brush.list[brush.index].scale * 100).toInt()

        // Cập nhật SeekBar
        binding.seekbarBrushSize.progress = progress
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonReset -> {
                ViewUtils.logEvent(this, "color_brush_click_reset")
                ViewUtils.showDialogFragment(
                    this,
                    ResetDialog().apply {
                        // Runs only after the user confirms in ResetDialog. It clears the
                        // DrawingView and leaves hasDrawn unchanged.
                        onReset = {
                            this@DrawingFragment.binding.drawingView.clear()
                        }
                    },
                    "ConfirmRestartDialog"
                )
            }

            // Undo takes the newest entry, saves the pixels it will overwrite as a redo entry,
            // then paints the entry's saved pixels back.
            R.id.buttonUndo -> {
                ViewUtils.logEvent(this, "color_brush_click_undo")
                val drawingView = binding.drawingView
                val undoStack = drawingView.undoStack
                    ?: throw IllegalStateException(
                        "Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
                    )
                val undoActionGroups = undoStack.undoList
                if (undoActionGroups.size != 0) {
                    val gestureState = drawingView.gestureState
                    // nothing is undone while a stroke is still in progress
                    if (!(gestureState.isTouching && gestureState.isMoving)) {
                        // pop removes the newest entry from undoList. Its bitmap holds the pixels
                        // to paint back at its bounds.
                        val action = undoStack.pop(undoActionGroups)
                        val rect = action.bounds
                        // Copies the current pixels inside the same rect before they are
                        // overwritten, so redo can restore them. createBitmap throws
                        // IllegalArgumentException if the rect reaches outside drawingView.bitmap.
                        val undoBitmap = Bitmap.createBitmap(
                            drawingView.bitmap,
                            rect.left,
                            rect.top,
                            rect.width(),
                            rect.height()
                        )
                        val redoAction = UndoEntry(undoBitmap, rect)
                        Log.d("ActionStack", "Add getAction to redo stack: $redoAction")
                        undoStack.push(undoStack.redoList, redoAction)
                        drawingView.isDrawing = false
                        drawingView.canvas.drawBitmap(
                            action.bitmap,
                            action.bounds.left.toFloat(),
                            action.bounds.top.toFloat(),
                            drawingView.paint
                        )
                        // Forces a redraw so the restored region shows on screen.
                        drawingView.invalidate()
                    }
                }
                // Runs even when nothing was popped, so the button states always match the lists
                // after a click.
                updateUndoRedoState()
            }

            R.id.buttonMucsic -> {
                ViewUtils.logEvent(this, "color_brush_click_music")
                // Toggles the audio panel: VISIBLE becomes GONE, and any other state becomes
                // VISIBLE.
                binding.layoutAudio.visibility = if (binding.layoutAudio.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // All four tool buttons dismiss the fragment through ViewUtils.dismiss without saving.
            R.id.buttonTool1 -> {
                ViewUtils.dismiss(this)
            }
            R.id.buttonTool2 -> {
                ViewUtils.dismiss(this)
            }
            R.id.buttonTool3 -> {
                ViewUtils.dismiss(this)
            }
            R.id.buttonTool4 -> {
                ViewUtils.dismiss(this)
            }
            // Mirror of undo. It pops from redoList, moves the current pixels to undoList, and
            // paints the redo entry's pixels back.
            R.id.buttonRedo -> {
                ViewUtils.logEvent(this, "color_brush_click_redo")
                val drawingView = binding.drawingView
                val undoStack = drawingView.undoStack
                    ?: throw IllegalStateException(
                        "Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)"
                    )
                val redoActionGroups = undoStack.redoList
                if (redoActionGroups.size != 0) {
                    val gestureState = drawingView.gestureState
                    // nothing is redone while a stroke is still in progress
                    if (!(gestureState.isTouching && gestureState.isMoving)) {
                        val action = undoStack.pop(redoActionGroups)
                        val rect = action.bounds
                        // The snapshot must be taken before drawBitmap below, or the undo entry
                        // would hold the pixels that redo just restored.
                        val redoBitmap = Bitmap.createBitmap(
                            drawingView.bitmap,
                            rect.left,
                            rect.top,
                            rect.width(),
                            rect.height()
                        )
                        val undoAction = UndoEntry(redoBitmap, rect)
                        Log.d("ActionStack", "Add getAction to undo stack: $undoAction")
                        undoStack.push(undoStack.undoList, undoAction)
                        drawingView.isDrawing = false
                        drawingView.canvas.drawBitmap(
                            action.bitmap,
                            action.bounds.left.toFloat(),
                            action.bounds.top.toFloat(),
                            drawingView.paint
                        )
                        drawingView.invalidate()
                    }
                }
                updateUndoRedoState()
            }

            R.id.buttonBrush -> {
                currentTool = DrawTool.BRUSH
                // Returning to the brush reapplies currentColor and picks brush 0 with its size.
                binding.drawingView.brushSettings.setColor(Color.parseColor(currentColor))
                selectBrush(0)
                ViewUtils.logEvent(this, "tool_brush_color_click_brush")
            }

            R.id.buttonEraser -> {
                currentTool = DrawTool.ERASER
                // The eraser is brush 4 and the brush is brush 0. selectBrush also moves the SeekBar
                // to its size.
                selectBrush(4)
                ViewUtils.logEvent(this, "tool_brush_color_click_eraser")
            }
            R.id.buttonDone -> {
                ViewUtils.logEvent(this, "color_click_done")
                // Without any drawing the method returns early, skipping both the save and
                // updateToolSelection.
                if (!hasDrawn) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.you_haven_t_fill_any_thing_text),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val bitmap = binding.drawingView.getBitmap()
                // Saves a copy of the sketch record through SketchViewModel and the canvas through
                // DrawViewModel. The !! throws NullPointerException if getBitmap returns null.
                sketchViewModel.saveSketch(getSketch().copy())
                saveBitmap(bitmap!!)
            }

            R.id.buttonBack -> {
                ViewUtils.logEvent(this, "color_brush_click_back")
                handleBackClick()

            }
        }

        // Runs after every handled click, except the early return in Done, so the brush and eraser
        // highlights match currentTool.
        updateToolSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The track is set before playback is stopped. Any exception from pause or stop is printed
        // and does not reach the fragment lifecycle.
        AudioPlayer.currentTrack = "coloringAnimalData/audio/the_funky.mp3"
        try {
            if (AudioPlayer.player?.isPlaying == true) {
                AudioPlayer.player?.pause()
            }
            AudioPlayer.player?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player pauses only while it is playing.
        if (AudioPlayer.player?.isPlaying == true) {
            AudioPlayer.player?.pause()
        }
    }

    /**
     * Exactly one of the two buttons is selected, because currentTool is always either BRUSH or
     * ERASER here.
     */
    private fun updateToolSelection() {
        binding.buttonBrush.isSelected = currentTool == DrawTool.BRUSH
        binding.buttonEraser.isSelected = currentTool == DrawTool.ERASER
    }
}
