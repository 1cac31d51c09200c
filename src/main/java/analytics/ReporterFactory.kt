/*
 * Builds a reporter for an AnalyticsDispatcher's lazy slot: type 0 gives FirebaseReporter, and any
 * other value gives FacebookReporter.
 */
package analytics

/**
 * Reporter factory
 */
class ReporterFactory(
    private val dispatcher: AnalyticsDispatcher,
    private val type: Int,
) : () -> Reporter {
    override fun invoke(): Reporter {
        return when (type) {
            0 -> FirebaseReporter(dispatcher.context)
            else -> FacebookReporter(dispatcher.context)
        }
    }
}
