/*
 * Runs one of several background jobs chosen by kind, casting target and argument to the types
 * that job needs and returning its result through Callable.call. Kinds 0 and 1 load Lottie
 * compositions synchronously, 2 writes a bitmap as PNG and returns the file path, 3 deletes a
 * sketch's files, and 4 appends a sketch URL to the unlocked list kept in preferences. Kind 5 runs
 * a wrapped callable and releases a latch, 6 to 8 forward a call or persist configuration, and any
 * other kind delegates. A target or argument of the wrong type for the chosen kind makes call
 * throw ClassCastException.
 */
package app.task

import android.content.Context
import android.graphics.Bitmap
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.privivik.coloring.game.data.model.Sketch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import app.preview.SketchStorage
import app.preview.CategoryRepository

class MultiTaskCallable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Callable<Any?> {
    override fun call(): Any? =
        when (kind) {
            0 -> {
                val lottieAnimationView  = target as LottieAnimationView
                val key =  argument as String
                // With caching on, the asset name is prefixed to form the cache key, e.g.
                // "anim.json" becomes "asset_anim.json"; a null key makes Lottie skip its
                // composition cache.
                if (lottieAnimationView.cacheComposition) {
                    LottieCompositionFactory.fromAssetSync(lottieAnimationView.context, key, "asset_$key")
                } else {
                    LottieCompositionFactory.fromAssetSync(lottieAnimationView.context, key,null)
                }
            }
            1 -> {
                val inputStream = target as InputStream
                val cacheKey = argument as String
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, cacheKey)
            }
            2 -> {
                val fileOutputPreview = target as File
                val bitmap = argument as Bitmap
                // An IOException is only printed, so the path below is returned whether or not the
                // PNG was written.
                try {
                    val fos = FileOutputStream(fileOutputPreview)
                    // Compress the bitmap and save in png format
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                fileOutputPreview.path
            }
            3 -> {
                val sketch = target as Sketch

                // Both stored paths must carry the duplicate prefixes for the folder to be
                // removed; a null path never matches.
                val isDuplicateImage = (sketch.localPath ?: "").startsWith("duplicate_") &&
                        (sketch.localPreviewPath ?: "").startsWith("duplicate_preview_")
                if (isDuplicateImage) {
                    val sketchPath = sketch.localPath ?: ""
                    // Without a slash the whole path is kept, e.g. "duplicate_x/a.png" yields the
                    // directory "duplicate_x", while "duplicate_a.png" yields itself.
                    val sketchParent = sketchPath.substringBeforeLast("/", sketchPath)
                    val file = File(sketchParent)
                    SketchStorage.deleteDirectory(file)
                } else {
                    // Non-duplicate sketches lose only their two files, not the folder that holds
                    // them.
                    File(sketch.localPath ?: "").delete()
                    File(sketch.localPreviewPath ?: "").delete()
                }
            }
            4 -> {
                val categoryRepository = target as CategoryRepository
                val sketch = argument as Sketch
                val unlockSketchIds = sketch.imageUrl

                val result = ArrayList<Any?>()

                val preferenceHolder = categoryRepository.preferenceHolder
                val savedUnlocked = preferenceHolder.prefs.getString("pref_sketch_unlocked", null)
                // A missing or empty saved string starts from an empty list, and so does a null
                // parse result.
                val unlockedList = if (savedUnlocked.isNullOrEmpty()) {
                    emptyList<Any?>()
                } else {
                    // Deserialize from JSON if needed
                    val type = kotlin.jvm.internal.g0_2.A0(List::class.java, String::class.java)
                    val builder = wd.c_2(2)
                    builder.a(dj.a_2(6))
                    (dj.z_2(builder).b(type).b(savedUnlocked) as List<*>?) ?: emptyList<Any?>()
                }

                result.addAll(unlockedList)
                // The URL is appended without checking for an existing entry, so repeating the
                // call stores it twice; e.g. saved ["a"] with imageUrl "b" becomes ["a", "b"].
                result.add(unlockSketchIds)

                val type = kotlin.jvm.internal.g0_2.A0(List::class.java, String::class.java)
                val builder = wd.c_2(2)
                builder.a(dj.a_2(6))
                val adapter = dj.z_2(builder).b(type)
                val buffer = cp.g_2()
                // An IOException from writing the list into the buffer is rethrown unchecked as
                // AssertionError.
                try {
                    adapter.d(dj.q_2(buffer), result)
                } catch (e: IOException) {
                    throw AssertionError(e)
                }
                val unlockedJson = buffer.readUtf8()

                // apply() writes asynchronously; the returned list already holds the new URL
                // either way.
                preferenceHolder.prefs.edit().putString("pref_sketch_unlocked", unlockedJson).apply()
                result
            }
            5 -> {
                val asyncCallable = target as fp.j_2
                val callable = argument as Callable<*>
                // The latch in c is counted down in finally, so a thread waiting on it is released
                // even when the callable throws, and the result is stored before the countdown.
                try {
                    asyncCallable.d = callable.call()
                } finally {
                    (asyncCallable.c as CountDownLatch?)?.countDown()
                }
                null
            }
            6 -> {
                val target = target as xf.c_2
                val argument = argument as List<*>?
                (target.b as uf.g_2).h(target.a as String?, argument)
                null
            }
            7 -> {
                val configProvider = target as qg.b_2
                val configSettings = argument as e1.c0_2

                    val c0Holder=configProvider.h
                // Both values are written under the lock held in b, and commit() writes
                // synchronously before the lock is released.
                synchronized(c0Holder.b) {
                    c0Holder.a
                        .edit()
                        .putLong("fetch_timeout_in_seconds", configSettings.a)
                        .putLong("minimum_fetch_interval_in_seconds", configSettings.b)
                        .commit()
                }
                null
            }
            8 -> {
                val configProvider = target as rg.d_2
                val configContainer = argument as rg.e_2
                val rcFileHolder = configProvider.b

                // Locking on the holder keeps concurrent saves from interleaving; MODE_PRIVATE
                // replaces any earlier file content, and the stream is closed in finally even if
                // write fails.
                synchronized(rcFileHolder) {
                    val fileOutputStream: FileOutputStream =
                        rcFileHolder.a.openFileOutput(
                            rcFileHolder.b,
                            Context.MODE_PRIVATE,
                        )
                    try {
                        fileOutputStream.write(
                            configContainer.toString().toByteArray(
                                charset("UTF-8"),
                            ),
                        )
                    } finally {
                        fileOutputStream.close()
                    }
                }
                null
            }
            else -> {
                // Any unlisted kind hands the callable and fallback to the executor helper and
                // returns whatever that call yields.
                val callable = target as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val fallback = argument as () -> Unit
                com.vungle.ads.internal.executor.i_2.a(callable, fallback)
            }
        }
}
