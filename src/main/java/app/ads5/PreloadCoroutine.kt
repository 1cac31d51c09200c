/*
 * Starts LoadingState.load for the URL arguments with the app context, NowProvider,
 * ElapsedTimeProvider and the main dispatcher, and returns its result.
 */
package app.ads5

import clock.ElapsedTimeProvider
import clock.NowProvider
import kotlinx.coroutines.Dispatchers
import loading.LoadingState

internal class PreloadCoroutine {
    suspend operator fun invoke(url: UrlArgs) = run {
        val ctx = AdUtils.getAppContext()
        val nowProvider = NowProvider
        val time = ElapsedTimeProvider
        LoadingState.load(url, ctx, nowProvider, time, Dispatchers.Main)
    }
}
