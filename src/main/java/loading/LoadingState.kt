/*
 * A process-wide flag, exposed to Java as a static field by @JvmField.
 */
package loading

/** Whether the full-screen loading screen (LoadingActivity, request code 1001) is up. */
object LoadingState {
    @JvmField
    var isShowing: Boolean = false
}
