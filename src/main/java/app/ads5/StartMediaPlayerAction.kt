package app.ads5

/**
 * Wraps a listener so that a no-argument call starts its media player.
 */
internal class StartMediaPlayerAction(private val receiver: LoadedAdListener) : () -> Unit {
    override fun invoke() = receiver.startMediaPlayer()
}
