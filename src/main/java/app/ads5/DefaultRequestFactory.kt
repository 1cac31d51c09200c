/*
 * Singleton factory function that returns a new RequestHolder on every call, never caching one.
 */
package app.ads5

object DefaultRequestFactory : () -> RequestHolder {
    override fun invoke(): RequestHolder {
        return RequestHolder()
    }
}
