/*
 * Performs the HTTP side of two request kinds and supplies their extra query parameters, with mode
 * choosing the branch in each override. K with mode 0 POSTs a text body and records only failures,
 * while any other mode resolves a video URI to a local file path, reading DiskCache first and
 * downloading into it on a miss. L adds screen-size parameters for mode 0, a tracker id for mode
 * 1, and a car-mode flag for any other mode. Network errors are caught and written into a fresh
 * RequestResult that each call returns.
 */
package ads.parser

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import da.Logger
import hi.RequestData
import java.io.BufferedWriter
import java.io.File
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Sends log and video requests and builds request parameters; [mode] selects the variant.
 */
class RemoteRequest(val mode: Int) : kotlin.jvm.internal.l_2() {


    /**
     * Each call builds its own RequestResult; callers read success, errorMessage, code and path
     * from it.
     */
    override fun K(context: Context, uri: String, body: String?, headers: Map<String, String?>): RequestResult {
        when(mode) {
            0 -> {
                val result = RequestResult()
                // A null body fails at once, without opening a connection.
                if (body == null) {
                    Logger.debug(null, "HttpLogRequest: Can't send log request - body is null")
                    result.success = false
                } else {
                    Logger.debug(null, "HttpLogRequest: Send log request")
                    var httpConnection: HttpURLConnection? = null
                    try {
                        httpConnection = URL(uri).openConnection() as HttpURLConnection
                        httpConnection.useCaches = false
                        httpConnection.doOutput = true
                        // Both timeouts are 5000 ms, half those of the video request below.
                        httpConnection.connectTimeout = 5000
                        httpConnection.readTimeout = 5000
                        httpConnection.requestMethod = "POST"
                        httpConnection.setRequestProperty("Content-Type", "text/html; charset=utf-8")
                        httpConnection.setRequestProperty("connection", "close")
                        kotlin.jvm.internal.g0_2.e(httpConnection)
                        httpConnection.connect()
                        val outputStream = httpConnection.getOutputStream()
                        val writer = BufferedWriter(OutputStreamWriter(outputStream, StandardCharsets.UTF_8))
                        writer.write(body)
                        writer.flush()
                        writer.close()
                        outputStream.close()
                        // The response is opened and closed without being read; getInputStream
                        // completes the exchange and throws on an HTTP error status, which then
                        // lands in the catch below.
                        val inputStream: InputStream = httpConnection.getInputStream()
                        inputStream.close()
                    } catch (error: Throwable) {
                        result.success = false
                        result.errorMessage = error.message
                        Logger.debug(null, "HttpLogRequest: Log request error - " + result.errorMessage)
                    } finally {
                        if (httpConnection != null) {
                            httpConnection.disconnect()
                        }
                    }
                }
                return result
            }
            else -> {
                val result = RequestResult()
                var videoPath: String? = null
                val diskCache = DiskCache.getInstance(context)
                if (diskCache != null) {
                    // Locking on the cache instance serializes prepare and the lookup with other
                    // code that locks on it; the download below runs outside the lock.
                    synchronized(diskCache) {
                        diskCache.prepare()
                        // The lookup is keyed by the URI with an .mp4 suffix, and only a file that
                        // already exists counts as a hit.
                        val firstImage = diskCache.getFile(uri, ".mp4")
                        val pathExists = firstImage.exists()
                        if (pathExists) {
                            Logger.debug(null, "DiskCache: Get path - " + firstImage.path)
                            try {
                                videoPath = firstImage.absolutePath
                            } catch (e: Throwable) {
                                Logger.error("DiskCache: exception - " + e)
                            }
                        }
                    }
                    // On a hit, path is set and the method returns without any network access; on
                    // a miss it stays null unless a download is saved.
                    result.path = videoPath
                    if (videoPath == null) {
                        var httpConnection: HttpURLConnection? = null
                        try {
                            Logger.debug(null, "HttpVideoRequest: Send video request - $uri")
                            httpConnection = URL(uri).openConnection() as HttpURLConnection
                            httpConnection.readTimeout = 10000
                            httpConnection.connectTimeout = 10000
                            // Redirects are followed, and both timeouts are 10000 ms.
                            httpConnection.instanceFollowRedirects = true
                            httpConnection.setRequestProperty("connection", "close")
                            kotlin.jvm.internal.g0_2.e(httpConnection)
                            httpConnection.connect()
                            result.code = httpConnection.responseCode
                            var videoFile: File?
                            if (result.code == 200) {
                                // The body stream is handed to the cache under the URI, and a null
                                // file means saving failed, which is reported as an error.
                                videoFile = diskCache.save(httpConnection.inputStream, uri)
                                if (videoFile != null) {
                                    result.path = videoFile.absolutePath
                                    return result
                                }
                                result.success = false
                                result.errorMessage = "Video request error - can't save video to disk cache"
                                Logger.debug(null, "HttpVideoRequest: " + result.errorMessage)
                                return result
                            } else {
                                result.success = false
                                result.errorMessage = "Video request error - response code " + result.code
                                Logger.debug(null, "HttpVideoRequest: " + result.errorMessage)
                                return result
                            }
                        } catch (error: Throwable) {
                            result.success = false
                            result.errorMessage = error.message
                            Logger.debug(null, "HttpVideoRequest: Video request error - " + result.errorMessage)
                            return result
                        } finally {
                            if (httpConnection != null) {
                                httpConnection.disconnect()
                            }
                        }
                    } else {
                        return result
                    }
                } else {
                    // With no cache there is nowhere to store the video, so no download is
                    // attempted.
                    Logger.debug(null, "HttpVideoRequest: Unable to open disk cache and load/save video $uri")
                    result.success = false
                    return result
                }
            }
        }
    }

    /**
     * Returns a new map for the current mode, empty when nothing applies; no branch returns null.
     */
    override fun L(requestData: RequestData, context: Context): Map<String, String?>? {
        when(mode) {
            0 -> {val params = HashMap<String, String?>()
                val screenInfo: Point = ScreenUtils.getScreenSize(context)
                val width = screenInfo.x
                val height = screenInfo.y
                // A zero dimension leaves the map empty: a 1080 x 1920 screen gives vpw=1080 and
                // vph=1920, while 0 x 1920 adds nothing.
                if (width != 0 && height != 0) {
                    params["vpw"] = width.toString()
                    params["vph"] = height.toString()
                    return params
                }
                return params }
            1 -> {
                val params = HashMap<String, String?>()
                val trackerId = TrackerConfig.trackerId
                // A null tracker id yields an empty map rather than an entry with a null value.
                if (trackerId != null) {
                    params["mtr_id"] = trackerId
                    return params
                }
                return params
            }
            else -> {
                val params = HashMap<String, String?>()
                // The service is cast to a nullable type, so when no UiModeManager is returned the
                // map stays empty.
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                if (uiModeManager != null) {
                    val uiMode = uiModeManager.currentModeType
                    // Only car mode adds isc=1; every other mode type leaves the map empty.
                    if (uiMode == Configuration.UI_MODE_TYPE_CAR) {
                        params["isc"] = "1"
                    }
                }
                return params
            }
        }
    }



}
