/*
 * Resolves a URL to its final HTTPS destination by following redirects one request at a time. The
 * constructor builds one SSL socket factory, and openConnection attaches it to each connection
 * with automatic redirects off and 10-second timeouts. resolveRedirects recurses on each 3xx
 * Location with one fewer redirect allowed. It returns a failure Result for empty URLs, exhausted
 * redirects, non-HTTPS URLs, other statuses or exceptions.
 */
package app.ads5

import android.os.Build
import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

class SecureHttpClient @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor() {
    val urlParser: (String) -> URL = UrlParser

    val socketFactory: SSLSocketFactory

    init {
        // TLS 1.3 is only offered from API 29 on
        val sslContext = if (Build.VERSION.SDK_INT >= 29) {
            SSLContext.getInstance("TLSv1.3")
        } else {
            SSLContext.getInstance("TLSv1.2")
        }
        // Null arguments select the platform's default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null)
        sslContext.createSSLEngine()
        socketFactory = sslContext.socketFactory
    }

    /**
     * Follows HTTP redirects by hand, at most [redirectsLeft] more times, and
     * yields the first URL that answers with a 2xx status.
     */
    fun resolveRedirects(redirectsLeft: Int, url: String?): Result<String> {
        if (url.isNullOrEmpty()) {
            return Result.failure(EmptyUrlError)
        }

        // A count of 0 still permits one request, so a start of 3 allows up to four requests
        // before this fails.
        if (redirectsLeft < 0) {
            return Result.failure(TooManyRedirectsError)
        }

        var connection: HttpsURLConnection? = null

        try {
            val parsedUrl = urlParser(url)
            connection = openConnection(parsedUrl)

            return if (connection != null) {
                if (connection.responseCode in 200..299) {
                    Result.success(url)
                } else if (connection.responseCode in 300..399) {
                    var location = connection.getHeaderField("Location")

                    // a relative location is resolved against the current host
                    if (location.startsWith("/")) {
                        location = parsedUrl.protocol + "://" + parsedUrl.host + location
                    }

                    resolveRedirects(redirectsLeft - 1, location)
                } else {
                    Result.failure(HttpStatusError(connection.responseCode))
                }
            } else {
                Result.failure(NotHttpsError)
            }
        } catch (e: Exception) {
            kotlin.jvm.internal.k_2.c(LogTags.NETWORK, "Cannot redirect $url", e)
            return Result.failure(RedirectError(url, e))
        } finally {
            // Runs on every return path, so each hop's connection closes once its recursive call
            // returns.
            connection?.disconnect()
        }
    }

    @Throws(IOException::class)
    fun openConnection(url: URL): HttpsURLConnection? {
        val connection = url.openConnection()

        // A non-HTTPS URL yields null, which resolveRedirects reports as NotHttpsError.
        return (connection as? HttpsURLConnection)?.apply {
            sslSocketFactory = socketFactory
            // Disabled so 3xx responses reach resolveRedirects, which counts hops itself.
            instanceFollowRedirects = false
            connectTimeout = 10000
            readTimeout = 10000
        }
    }
}
