package app.ads5

import java.net.URL

/**
 * Parses a string into a URL, and malformed input throws MalformedURLException.
 */
internal object UrlParser : (String) -> URL {
    override fun invoke(it: String) = URL(it)
}
