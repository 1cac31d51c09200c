/*
 * Implementations receive the event name, a nullable parameter map and a boolean flag with every
 * call.
 */
package analytics

/** One analytics backend that takes the app's events. */
interface Reporter {
    fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean)
}
