/*
 * Opens a read-write RandomAccessFile for a video asset. It prefers a non-empty file of the same
 * name in the cache directory and otherwise falls back to TempFileDownloadHelper's temporary file
 * for the asset url. Any exception while resolving or opening the file returns null, and so does a
 * missing temp file.
 */
package app.ads5

import java.io.File
import java.io.RandomAccessFile

object RandomAccessFileFactory : Function3<VideoAsset, TempFileDownloadHelper, FileCache?, RandomAccessFileWrapper?> {

    override fun invoke(
        videoAsset: VideoAsset,
        downloadHelper: TempFileDownloadHelper,
        fileCache: FileCache?
    ): RandomAccessFileWrapper? {
        var randomAccessFile: RandomAccessFile? = null
        try {
            val fileName = videoAsset.fileName
            val cacheDir: File? = fileCache?.data?.cacheDir
            var cacheFile: File? = null
            // A cached copy is used only when the cache, its directory and the file name are all
            // present and the file's length is above zero.
            if (fileCache != null && cacheDir != null && fileName != null) {
                val f = File(cacheDir, fileName)
                if (f.exists() && f.length() > 0) cacheFile = f
            }

            // prefer a non-empty cached copy, otherwise fall back to the temporary download file
            randomAccessFile = if (cacheFile?.exists() == true) {
                // "rwd" mode writes every change to the file content to storage synchronously.
                RandomAccessFile(cacheFile, "rwd")
            } else {
                val tmp: File? = TempFileDownloadHelper.tempFile(videoAsset.url, fileName)
                if (tmp != null) RandomAccessFile(tmp, "rwd") else null
            }
        } catch (e: Exception) {
            randomAccessFile = null
        }
        return randomAccessFile?.let(::RandomAccessFileWrapper)
    }
}
