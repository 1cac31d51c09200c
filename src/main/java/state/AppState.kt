/*
 * Global nullable slots for the music and sound ExoPlayers.
 */
package state

import androidx.media3.exoplayer.ExoPlayer

/** The app-wide players that MainActivity releases when it is destroyed. */
object AppState {
    var musicPlayer: ExoPlayer? = null
    var soundPlayer: ExoPlayer? = null
}
