/*
 * Holds one download's id, target file, priority and progress counters, with open hooks for
 * subclasses. The base hooks do nothing or return fixed default objects, so a plain DownloadTask
 * does not react to completion, errors or progress. Of the constructor values, only uri can be
 * replaced later; retryCount is atomic and the other counters are plain vars.
 */
package app.ads5

import app.digest.DigestSpec
import app.logging.ShowError
import app.failure.ErrorInfo
import java.io.File
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.Throws

open class DownloadTask(taskId: String?,
uri: String,
priority: RequestPriority,
file: File?
) {

    val taskId: String? = taskId

    var uri: String = uri

    val priority: RequestPriority = priority

    val retryCount: AtomicInteger = AtomicInteger()

    val file: File? = file

    var bytesDone: Long = 0L

    var contentLength: Long = 0L

    var startTime: Long = 0L

    var state = 0

    open fun createDownloadInfo(listener: DownloadListener?): ShowError {
        return ShowError(16, null, null)
    }

    @Throws(NoSuchAlgorithmException::class)
    open fun createDigest(): DigestSpec {
        return DigestSpec(null, null, null, 27, 0)
    }

    open fun onComplete(result: Any?, listener: DownloadListener?) {
        // default: nothing
    }

    open fun onError(error: ErrorInfo?, listener: DownloadListener?) {
    }

    open fun onUpdate(uri: String, bytes: Long) {
    }







}
