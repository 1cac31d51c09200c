/*
 * Each call replaces the JVM-wide default cookie handler with a new CookieManager that accepts
 * cookies only from the original server.
 */
package app.ads5

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal object CookieHandlerInstaller : () -> Unit {
    override fun invoke() {
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)
    }
}
