/*
 * Lists the user's saved sketches in a two-column staggered grid and offers actions for each
 * sketch through an option dialog. initViews asks SketchViewModel to load the sketches and
 * attaches the lazily built adapter. observeData forwards sketch-list updates and the
 * activity-scoped finish event to ArtworkFillCallback instances, each chosen by a small integer.
 * It also turns a successful save event from CompleteViewModel into a toast. Opening a sketch
 * builds an ArtworkOptionDialog whose four actions are SketchActionHandler instances bound to this
 * fragment. The dialog is kept in optionDialog so that deletePreviewFile and saveSketch can
 * dismiss it afterwards.
 */
package com.privivik.coloring.game.ui.artworks

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.google.android.material.textview.MaterialTextView
import adapters.SketchArtworkAdapter
import app.artwork.menu.ArtworkFillCallback
import app.artwork.menu.ArtworkFillClickListener
import app.artwork.menu.ArtworkOptionDialog
import app.artwork.menu.SketchActionHandler
import g9.BaseFragment
import m6.EmptyViewBinding
import androidx.viewbinding.ViewBinding
import app.sketch2.SketchViewModel
import app.sketch2.SketchesViewModel
import model.SortType
import org.koin.androidx.viewmodel.ext.android.viewModel
import y8.ArtworkFillBinding
import utils.ViewUtils
import java.io.File
import viewmodel.CompleteViewModel
import viewmodel.SaveEvent

class ArtworkFillFragment : BaseFragment<ArtworkFillBinding>() {
    companion object {
        const val requestId = 0

        /**
         * Builds the option dialog for one sketch, passing the sketch as a parcelable under
         * "sketch" and binding actions 0 to 3 (continue, download, share, delete) to this
         * fragment; optionDialog is replaced even when the dialog cannot be shown.
         */
        @JvmStatic
        fun showOptionDialog(fragment: ArtworkFillFragment, sketch: Sketch) {
            ViewUtils.logEvent(fragment, "dialog_project_show")
            val onContinue = SketchActionHandler(fragment, 0)
            val onDownload = SketchActionHandler(fragment, 1)
            val onShare = SketchActionHandler(fragment, 2)
            val onDelete = SketchActionHandler(fragment, 3)
            val dialog = ArtworkOptionDialog()
            dialog.onContinue = onContinue
            dialog.onDownload = onDownload
            dialog.onShare = onShare
            dialog.onDelete = onDelete
            dialog.arguments = Bundle().apply { putParcelable("sketch", sketch) }
            fragment.optionDialog = dialog
            // The dialog is shown only while the fragment is attached to an activity; an
            // IllegalStateException from show, such as one thrown after state is saved, is caught
            // and printed.
            if (fragment.isAdded && !fragment.isDetached && fragment.activity != null) {
                try {
                    dialog.show(fragment.childFragmentManager, "ArtworkOptionDialog")
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Latest dialog from showOptionDialog; null until a sketch is first opened.
     */
    var optionDialog: ArtworkOptionDialog? = null
    /**
     * The Koin view model is scoped to this fragment, while sketchesViewModel is shared with the
     * hosting activity.
     */
    val viewModelLazy: Lazy<SketchViewModel> = viewModel()
    val sketchesViewModel: Lazy<SketchesViewModel> = activityViewModels()
    /** The gallery copy and the share of a picture, as the completion screen does them. */
    val completeViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[CompleteViewModel::class.java] }
    var sortOrder = SortType.NEWEST
    /**
     * Item callbacks 3 and 4 go to the adapter; the lazy delegate defers creation until initViews
     * first reads it.
     */
    val adapter = lazy { SketchArtworkAdapter(ArtworkFillCallback(this, 3), ArtworkFillCallback(this, 4)) }

    val viewModel: SketchViewModel
        get() = viewModelLazy.value as SketchViewModel

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_artwork_fill, group, false)
        // id tracks the child being checked, so the exception names the first missing one; the
        // toolbar is only checked and never stored.
        var id = R.id.btnDraw
        val btnDraw = ViewUtils.findChildViewById(R.id.btnDraw, view) as MaterialTextView?
        if (btnDraw != null) {
            id = R.id.buttonBack
            val buttonBack = ViewUtils.findChildViewById(R.id.buttonBack, view) as ImageView?
            if (buttonBack != null) {
                id = R.id.buttonSort
                val buttonSort = ViewUtils.findChildViewById(R.id.buttonSort, view) as ImageView?
                if (buttonSort != null) {
                    id = R.id.divider
                    val divider = ViewUtils.findChildViewById(R.id.divider, view)
                    if (divider != null) {
                        id = R.id.emptyView
                        val emptyViewRoot = ViewUtils.findChildViewById(R.id.emptyView, view)
                        if (emptyViewRoot != null) {
                            // The included empty-state layout is wrapped in its own binding.
                            val emptyView = EmptyViewBinding.bind(emptyViewRoot)
                            id = R.id.progressBar
                            val progressBar = ViewUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.rcvSketch
                                val rcvSketch = ViewUtils.findChildViewById(R.id.rcvSketch, view) as RecyclerView?
                                if (rcvSketch != null) {
                                    id = R.id.textViewTitle
                                    val textViewTitle = ViewUtils.findChildViewById(R.id.textViewTitle, view) as TextView?
                                    if (textViewTitle != null) {
                                        id = R.id.toolbar
                                        if ((ViewUtils.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                            return ArtworkFillBinding(
                                                view as ConstraintLayout, btnDraw, buttonBack, buttonSort, divider,
                                                emptyView, progressBar, rcvSketch, textViewTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setListeners() {
        // All three buttons share one listener class, told apart by the indexes 0, 1 and 2.
        binding.btnDraw.setOnClickListener(ArtworkFillClickListener(this, 0))
        binding.buttonBack.setOnClickListener(ArtworkFillClickListener(this, 1))
        binding.buttonSort.setOnClickListener(ArtworkFillClickListener(this, 2))
    }

    override fun initViews() {
        ViewUtils.logEvent(this, "artwork_show")
        applyTitle(binding.textViewTitle)

        // Loading is requested before the adapter is attached; the results arrive through the
        // sketchList observer set in observeData.
        viewModel.loadSketches()

        binding.rcvSketch.apply {
            // Two vertical columns, with items of different heights packed into a staggered
            // layout.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = DefaultItemAnimator()
            adapter = this@ArtworkFillFragment.adapter.value as SketchArtworkAdapter
        }
    }

    override fun observeData() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again when it is recreated.
        viewModel.sketchList.observe(viewLifecycleOwner, Observer(ArtworkFillCallback(this, 0)))
        (sketchesViewModel.value as SketchesViewModel).finishEvent.observe(
            viewLifecycleOwner,
            Observer(ArtworkFillCallback(this, 1))
        )
        // Only SaveEvent.Success produces feedback; all other events from the flow are ignored.
        ViewUtils.collectFlow(this, completeViewModel.events) { event ->
            if (event is SaveEvent.Success) {
                Toast.makeText(requireContext(), R.string.image_saved_text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun deletePreviewFile(sketch: Sketch) {
        // A sketch with no local preview path is left untouched, and the dialog stays open.
        val localPreviewPath = sketch.localPreviewPath ?: return
        // deleteRecursively removes a single file or a whole directory tree at that path.
        File(localPreviewPath).deleteRecursively()
        // The toast is skipped if the fragment has no context at this point.
        context?.let { context ->
            Toast.makeText(context, R.string.image_saved_text, Toast.LENGTH_SHORT).show()
        }
        optionDialog?.dismiss()
    }

    fun openSketch(sketch: Sketch) {
        showOptionDialog(this, sketch)
    }

    /** Copies the artwork's picture into the gallery; the saved event shows a toast. */
    fun saveSketch(sketch: Sketch) {
        // With no local preview path nothing is saved and the dialog is not dismissed.
        val path = sketch.localPreviewPath ?: return
        completeViewModel.save(Uri.fromFile(File(path)))
        optionDialog?.dismiss()
    }
}
