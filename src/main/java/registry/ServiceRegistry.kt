/*
 * A process-wide map from class to service; get matches the exact class and returns null when
 * nothing is stored for it.
 */
package registry

/** Services registered by type for code that cannot take them through its constructor. */
class ServiceRegistry {
    private val services = HashMap<Class<*>, Any>()

    fun get(type: Class<*>): Any? = services[type]

    companion object {
        private val instance = ServiceRegistry()

        @JvmStatic
        fun getInstance(): ServiceRegistry = instance
    }
}
