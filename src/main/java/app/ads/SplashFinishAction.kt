/*
 * Wraps a Runnable so the splash's finishing step can be passed where a Runnable is expected.
 */
package app.ads

/** What the splash does once its ad is over or there is none: runs the splash's own action. */
class SplashFinishAction(private val action: Runnable) : Runnable {
    override fun run() {
        action.run()
    }
}
