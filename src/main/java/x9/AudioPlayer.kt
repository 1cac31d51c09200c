package x9

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.privivik.coloring.game.MainApplication
import state.AppState

/**
 * The app's one music player: plays a track (a path under the app's assets) through media3. The
 * player is held in AppState, so MainActivity releases it when it is destroyed.
 */
object AudioPlayer {
    var player: ExoPlayer?
        get() = AppState.musicPlayer
        set(value) {
            AppState.musicPlayer = value
        }

    /** The track play("") starts: the last one chosen, else the default. */
    var currentTrack = "coloringAnimalData/audio/the_funky.mp3"

    /** Whether the track loops. */
    var isRepeat = true

    /** Plays [track] from the start on a new player, or the current track when [track] is empty. */
    fun play(track: String) {
        if (track.isNotEmpty()) currentTrack = track
        stop()
        player = ExoPlayer.Builder(MainApplication.instance!!).build().apply {
            setMediaItem(MediaItem.fromUri("asset:///$currentTrack"))
            repeatMode = if (isRepeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            prepare()
            play()
        }
    }

    fun stop() {
        player?.stop()
        player?.release()
        player = null
    }
}
