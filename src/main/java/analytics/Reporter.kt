package analytics

/** One analytics backend. */
interface Reporter {
    fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean)
}
