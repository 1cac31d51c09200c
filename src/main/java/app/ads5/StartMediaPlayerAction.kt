package app.ads5

internal class StartMediaPlayerAction(private val receiver: AdListener2) : () -> Unit {
    /**
     * The call is deferred until the action is invoked.
     */
    override fun invoke() = receiver.startMediaPlayer()
}
