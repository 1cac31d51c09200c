/*
 * Shows the finished artwork, previews the image at artworkPath, and lets the user save or share
 * it through CompleteViewModel, whose events flow is turned into Snackbars. setupViews sizes the
 * preview after layout, starts the decorative animations and the native ad, and, when a remote
 * flag allows it, plays the crowds_hooray sound on the shared AudioPlayer. The system back press
 * and the back button both go through showCompleteAd, which finishes the view model and passes
 * onBackClicked to ViewUtils.showAdThen. onBackClicked returns to the artwork fill screen or
 * lorneVioFragmentV2, depending on the isFromArtwork argument.
 */
package com.privivik.coloring.game.ui.sketch

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import x9.AudioPlayer
import base.BaseFragment
import com.privivik.coloring.game.MainApplication
import com.privivik.coloring.game.R
import com.google.android.material.snackbar.Snackbar
import databinding.SaveSketchBinding
import app.sketch.SaveSketchFragmentArgs
import v5.FlagConfig
import utils.ViewUtils
import utils.logEvent
import app.sketch2.SketchViewModel
import viewmodel.CompleteViewModel
import viewmodel.SaveEvent
import java.io.File

class SaveSketchFragment : BaseFragment<SaveSketchBinding>(){

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SaveSketchBinding.inflate(layoutInflater, container, false)
    }

    /**
     * navArgs reads the fragment's arguments bundle on first access; the lazy properties below
     * keep each value from then on.
     */
    private val args by navArgs<SaveSketchFragmentArgs>()

    private val artworkPath by lazy {
        args.filePath
    }

    private val brushMode by lazy {
        args.isFromDraw
    }

    private val openedFromArtwork by lazy {
        args.isFromArtwork
    }

    /**
     * NONE skips synchronization and assumes access from one thread, which holds for the UI
     * callbacks here; ViewModelProvider(this) scopes the model to this fragment, not to the
     * activity.
     */
    private val completeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[CompleteViewModel::class.java]
    }

    private val unCompleteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SketchViewModel::class.java]
    }


    /**
     * These getters read binding on each call, so they work only while the view exists.
     */
    private val saveLayout get() = binding.buttonSave

    private val shareLayout get() = binding.buttonShare

    val imagePreview: ImageView get() = binding.imagePreview

    override fun setListeners() {
        // Routing the system back press here means the sound flag, finish() and the ad step run
        // exactly as they do for the on-screen back button.
        ViewUtils.onBackPressedDispatcherCallback(this) {
            showCompleteAd()
        }
        binding.buttonHome.setOnClickListener {
            logEvent(if (isBrushMode()) "color_brush_complete_click_home" else "color_complete_click_home")
            // Home skips showCompleteAd and pops straight to homeV2Fragment.
            popBackStackTo(R.id.homeV2Fragment)
        }
        binding.buttonBack.setOnClickListener {
            showCompleteAd()
        }
        saveLayout.setOnClickListener {
            logEvent(if (isBrushMode()) "color_brush_complete_click_save" else "color_complete_click_save")
            // The result of the save arrives later as a SaveEvent on completeViewModel.events.
            completeViewModel.save(Uri.fromFile(File(artworkPath)))
        }
        shareLayout.setOnClickListener {
            logEvent(if (isBrushMode()) "color_brush_complete_click_share" else "color_complete_click_share")
            completeViewModel.share(Uri.fromFile(File(artworkPath)))
        }
    }

    override fun setupViews() {
        val buttonBack = binding.buttonBack
        setupTopView(buttonBack)

        // post defers the call until after layout, when width and height have been measured; read
        // directly in setupViews, they could still be 0.
        imagePreview.post{
            completeViewModel.setImagePreviewSize(imagePreview.width, imagePreview.height)
        }
        // Bound to viewLifecycleOwner, so preview updates stop when the view is destroyed, while
        // the view model keeps its state.
        completeViewModel.preview.observe(viewLifecycleOwner, imagePreview::setImageBitmap)
        val eventName = if(isBrushMode()) "color_brush_complete_show" else "color_complete_show"
        logEvent(eventName)
        // The flag defaults to true, so only the first show logs an extra event with "_0"
        // appended, e.g. color_brush_complete_show_0. The flag is then cleared with an
        // asynchronous apply().
        val isFtu = localPreferences().sharedPreferences.getBoolean("pref_save_ftu", true)
        if(isFtu){
            logEvent("${eventName}_0")
            localPreferences().sharedPreferences.edit().putBoolean("pref_save_ftu", false).apply()
        }

        val adView = binding.nativeAdView
        ViewUtils.showNativeAd(this, adView, "native_complete")

        binding.imageViewBackgroundEffect.apply{
            val rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite)
            startAnimation(rotate)
        }

        binding.imageWellDone.apply {
            val animationUp = AnimationUtils.loadAnimation(context, R.anim.translate_top_to_midle)
            startAnimation(animationUp)
        }

        //music
        val isMuicEnable = FlagConfig(23).getBoolean("is_music_enable") ?: false
        // A missing flag reads as null and falls back to false, which leaves the music off.
        if(isMuicEnable){
            // The player is shared through AudioPlayer and built on the application context,
            // so it is reused across screens rather than tied to this fragment.
            if (AudioPlayer.player == null) {
                AudioPlayer.player = ExoPlayer.Builder(MainApplication.instance!!).build()
            }
            val player = AudioPlayer.player!!
            val packageName = MainApplication.instance!!.packageName
            val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.crowds_hooray)
            // setMediaItem replaces whatever the shared player held before, and REPEAT_MODE_OFF
            // makes the sound play once.
            player.setMediaItem(MediaItem.fromUri(uri))
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.prepare()
            player.play()
            AudioPlayer.player = player
        }

        // Observe ViewModel
        ViewUtils.launchInScope(this) {
            // Events are collected inside launchInScope, so the Snackbars are shown only while
            // that scope is active and binding is in use.
            completeViewModel.events.collect { event ->
                when (event) {
                    is SaveEvent.Success -> {
                        val view = binding.root
                        val message = "Save success!"
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sncK_green))
                            .setAction("View") {
                                // The View action opens the saved item's uri with ACTION_VIEW
                                // through the root view's context.
                                view.context.startActivity(Intent(Intent.ACTION_VIEW, event.uri))
                            }
                            .show()
                    }
                    is SaveEvent.Failure -> {
                        // A failure shows the error's toString as the message text.
                        val message = event.error.toString()
                        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sncK_red))
                            .show()
                    }
                }
            }
        }
    }

    fun onBackClicked(){
        logEvent(if (isBrushMode()) "color_brush_complete_click_back" else "color_complete_click_back")
        // openedFromArtwork picks the return target: artworkFillFragment when the artwork screen
        // opened this one, otherwise lorneVioFragmentV2.
        if(openedFromArtwork){
            popBackStackTo(R.id.artworkFillFragment)
        }else{
            popBackStackTo(R.id.lorneVioFragmentV2)
        }
    }

    fun showCompleteAd(){
        // pref_rate_app is read from preferences(), not localPreferences(); until it is true,
        // every exit sets soundEvent to true.
        val isRated = preferences().sharedPreferences.getBoolean("pref_rate_app", false)
        if (!isRated){
            completeViewModel.soundEvent.value = true
        }
        // finish() runs before the ad call, so it happens on every exit through this method.
        completeViewModel.finish()
        ViewUtils.showAdThen(this, "full_complete") {
            onBackClicked()
        }
    }

    fun isBrushMode(): Boolean {
        // brushMode comes from the isFromDraw argument and selects the color_brush_complete_ event
        // names over the color_complete_ ones.
        return brushMode
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
