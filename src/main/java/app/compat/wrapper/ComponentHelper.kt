/*
 * Packs several unrelated adapter roles into one class. The integer kind picks the role an
 * instance plays and fixes what the single value field holds. Each interface method that needs
 * value casts it to its role's type, so calling such a method on an instance built for another
 * kind fails with a ClassCastException. The roles cover Glide pooling, encoding and model loaders,
 * ContentInfo wrapping, CoordinatorLayout window insets, ViewPager2 paging, view-tree walking into
 * JSON state, ID3 metadata peeking and font style lookup. A companion function picks a backup ad
 * unit key from the ads configuration.
 */
package app.compat.wrapper

import accessibility.ViewCommand
import ads.AdsProvider
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.c1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.TypefaceCompatBaseImpl
import androidx.core.provider.FontsContractCompat
import androidx.core.util.Pools
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.engine.EngineJob
import com.bumptech.glide.load.engine.EngineJobListener
import com.bumptech.glide.load.engine.EngineResource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.util.pool.FactoryPools
import ads.config.AdConfig2
import ads.config.AdConfig3
import emoji.TextViewEmojiHelper
import holder.EngineJobParams
import listener.PageScrollListener
import loader.DataLoader
import app.ads.nativead.AppSession
import omid.JsonUtils
import omid.NodeProcessor
import omid.TreeWalker
import omid.ViewWalker
import opener.DataOpener
import org.json.JSONObject
import source.ComponentSource
import viewpager.PageAccessibilityProvider
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import androidx.media3.common.AudioAttributes as Media3AudioAttributes

open class ComponentHelper : c1_2, OnApplyWindowInsetsListener, TypefaceCompatBaseImpl.StyleExtractor<Any>,
    ContentInfoCompat.Compat, PageScrollListener, ViewCommand, FactoryPools.Factory<Any>,
    ByteArrayLoader.Converter<ByteBuffer>, UriLoader.LocalUriFetcherFactory<InputStream>, Encoder<Any>,
    ModelLoaderFactory<Any, Any>, NodeProcessor {

    /**
     * Every constructor sets this field, and create, build(multiFactory) and toString read it to
     * choose a branch.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Assigned once, in a constructor. Its runtime type follows kind: for example a ContentInfo
     * for kind 7, a 10-byte ParsableByteArray for kind 17, and a two-element IntArray for kind 29.
     */
    @JvmField
    val value: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.value = delegate
    }

    constructor(nativeManagement: AppSession) {
        kind = 20
        this.value = nativeManagement
    }

    /**
     * The Int argument is ignored. It only gives this overload a distinct signature, and it
     * delegates to the single-argument form.
     */
    constructor(audioAttributes: Media3AudioAttributes, ignored: Int) : this(audioAttributes)

    /**
     * Converts media3 audio attributes into a platform AudioAttributes stored in value, under kind
     * 12.
     */
    constructor(audioAttributes: Media3AudioAttributes) {
        this.kind = 12
        val builder = AudioAttributes.Builder()
            .setContentType(audioAttributes.contentType)
            .setFlags(audioAttributes.flags)
            .setUsage(audioAttributes.usage)
        val sdkInt = Util.SDK_INT
        // Capture policy is copied only from API 29 and spatialization only from API 32. On older
        // devices those two fields are left out of the built attributes.
        if (sdkInt >= 29) {
            Media3AudioAttributes.Api29.setAllowedCapturePolicy(builder, audioAttributes.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            Media3AudioAttributes.Api32.setSpatializationBehavior(builder, audioAttributes.spatializationBehavior)
        }
        value = builder.build()
    }

    constructor(view: TextView?) {
        this.kind = 11
        // A null view fails here with a NullPointerException carrying this message, before any
        // emoji helper is built.
        if (view == null) {
            throw NullPointerException("textView cannot be null")
        }
        this.value = TextViewEmojiHelper(view)
    }

    constructor(contentInfo: ContentInfo) {
        this.kind = 7
        value = contentInfo
    }

    constructor(source: ComponentSource) : this(source, 13)

    /**
     * Builds the default payload for kinds that take no argument. Kind 14 gets an empty
     * SparseArray, 25 a DataOpener bound to this instance and 29 a two-element IntArray, while 16
     * and 17 get their own objects. Every other kind gets a WindowInsetsCompat builder.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 14) {
            if (kind != 25) {
                if (kind != 29) {
                    if (kind != 16) {
                        if (kind != 17) {
                            // Chooses the newest insets builder the device supports: API 30 and up
                            // gets BuilderImpl30, API 29 gets BuilderImpl29, and anything older
                            // gets BuilderImpl20.
                            val sdkInt = Build.VERSION.SDK_INT
                            if (sdkInt >= 30) {
                                value = WindowInsetsCompat.BuilderImpl30()
                            } else if (sdkInt >= 29) {
                                value = WindowInsetsCompat.BuilderImpl29()
                            } else {
                                value = WindowInsetsCompat.BuilderImpl20()
                            }
                        } else {
                            value = ParsableByteArray(10)
                        }
                    } else {
                        value = androidx.datastore.preferences.protobuf.i_2(0)
                    }
                } else {
                    value = IntArray(2)
                }
            } else {
                value = DataOpener(this, 27)
            }
        } else {
            value = SparseArray<Any>()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Valid only for kind 7, where value is a platform ContentInfo. getClip, getFlags and
     * getWrapped read the same object.
     */
    final override fun getSource(): Int {
        val contentInfo = value as ContentInfo
        return contentInfo.source
    }

    /**
     * Each call returns a new fetcher for this uri that reads through the ContentResolver held in
     * value.
     */
    final override fun build(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(value as ContentResolver, uri)
    }

    final override fun isItalic(font: Any): Boolean {
        return (font as FontsContractCompat.FontInfo).isItalic
    }

    /**
     * Pairs with convert: ByteArrayLoader learns the output type here. convert then wraps the
     * array without copying, so later writes to the array show through the buffer.
     */
    final override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    final override fun convert(bytes: ByteArray): ByteBuffer {
        return ByteBuffer.wrap(bytes)
    }

    final override fun getWrapped(): ContentInfo {
        val contentInfo = value as ContentInfo
        return contentInfo
    }

    /**
     * Pool factory. Kind 22 builds a fresh EngineJob from the executors, listeners and pool held
     * in an EngineJobParams. Every other kind yields a digest container around a new SHA-256
     * MessageDigest.
     */
    final override fun create(): Any {
        when (kind) {
            22 -> {
                val params = value as EngineJobParams
                return EngineJob<Any>(
                    params.diskCacheExecutor as GlideExecutor,
                    params.sourceExecutor as GlideExecutor,
                    params.sourceUnlimitedExecutor as GlideExecutor,
                    params.animationExecutor as GlideExecutor,
                    params.engineJobListener as EngineJobListener,
                    params.resourceListener as EngineResource.ResourceListener,
                    params.pool as Pools.Pool<EngineJob<*>>
                )
            }
            else -> return try {
                SafeKeyGenerator.PoolableDigestContainer(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Kind 25 returns a DataLoader over the DataOpener created by the kind constructor. Every
     * other kind returns a ByteArrayLoader that uses this object's getDataClass and convert as its
     * converter.
     */
    final override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return when (this.kind) {
            25 -> DataLoader(value as DataOpener, 1) as ModelLoader<Any, Any>
            else -> ByteArrayLoader(this) as ModelLoader<Any, Any>
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
    }

    final override fun getClip(): ClipData {
        val clip = (value as ContentInfo).clip
        return clip
    }

    /**
     * The next index comes from the passed pager's current item plus one. The smooth jump happens
     * on the provider's pager, and only if that pager accepts user input. The method returns true
     * even when nothing moved.
     */
    final override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = value as PageAccessibilityProvider
        val nextPageIndex = pager.currentItem + 1
        val viewPager = provider.viewPager
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItemInternal(nextPageIndex, true)
        }
        return true
    }

    /**
     * Hands each direct child of root to the TreeWalker, passing this as the processor. A root
     * that is not a ViewGroup has no children, so the method returns at once.
     */
    final override fun traverseViews(
        root: View?,
        state: JSONObject,
        walker: ViewWalker,
        sortByZ: Boolean,
        walkFlag: Boolean
    ) {
        if (root !is ViewGroup) {
            return
        }

        val parent = root
        var j = 0

        if (sortByZ) {
            // Group the children by elevation and walk them from the lowest Z upward
            val map = HashMap<Float, ArrayList<View>>()
            while (j < parent.childCount) {
                val childAt = parent.getChildAt(j)
                var list = map[childAt.z]
                if (list == null) {
                    list = ArrayList()
                    map[childAt.z] = list
                }
                list.add(childAt)
                j++
            }

            // HashMap keys have no order, so they are copied and sorted. Children with z values
            // [2, 0, 2] are visited as child 1 first, then children 0 and 2 in child order.
            val arrayList = ArrayList(map.keys)
            Collections.sort(arrayList)

            for (next in arrayList) {
                for (view in map[next]!!) {
                    (walker as TreeWalker).walkView(view, this, state, walkFlag)
                }
            }
        } else {
            while (j < parent.childCount) {
                val childAt = parent.getChildAt(j)
                (walker as TreeWalker).walkView(childAt, this, state, walkFlag)
                j++
            }
        }
    }

    /**
     * Together with isItalic, lets the style extractor read weight and slant from
     * FontsContractCompat.FontInfo objects.
     */
    final override fun getWeight(font: Any): Int {
        return (font as FontsContractCompat.FontInfo).weight
    }

    /**
     * Follows CoordinatorLayout's own insets handling. Work happens only when the insets differ
     * from the stored ones, so a repeated identical dispatch returns its input with no relayout.
     */
    final override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinator = value as CoordinatorLayout
        var result = insets
        if (coordinator.mLastInsets != insets) {
            coordinator.mLastInsets = insets
            // A positive top system inset turns on the status-bar background. The view skips
            // drawing only when there is neither that background nor a view background.
            val drawStatusBar = insets.systemWindowInsetTop > 0
            coordinator.mDrawStatusBarBackground = drawStatusBar
            coordinator.setWillNotDraw(!drawStatusBar && coordinator.background == null)
            // Consumed insets are not offered to children. Otherwise each fitsSystemWindows child
            // with a behavior receives the previous behavior's result, and the loop stops at the
            // first behavior that consumes them.
            if (!insets.isConsumed) {
                val childCount = coordinator.childCount
                for (i in 0 until childCount) {
                    val childAt = coordinator.getChildAt(i)
                    if (childAt.fitsSystemWindows) {
                        @Suppress("UNCHECKED_CAST")
                        val behavior = (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior
                            as CoordinatorLayout.Behavior<View>?
                        if (behavior != null) {
                            result = behavior.onApplyWindowInsets(coordinator, childAt, result)
                            if (result.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            // Layout is requested after any change of insets, even when no child used them.
            coordinator.requestLayout()
        }
        return result
    }

    final override fun getFlags(): Int {
        val contentInfo = value as ContentInfo
        return contentInfo.flags
    }

    /**
     * Copies the stream into file through a 64 KiB buffer borrowed from the ArrayPool held in
     * value. It returns true only if both the copy and the close succeed. An IOException is logged
     * at debug level when that level is enabled and yields false. The finally block always returns
     * the buffer to the pool.
     */
    final override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val arrayPool = value as ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            while (true) {
                // read returns -1 at end of stream. A zero-length read writes nothing and loops
                // again.
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                os.write(buffer, 0, read)
            }
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Kind 7 prints the wrapped ContentInfo inside ContentInfoCompat{...}. Every other kind uses
     * the inherited toString.
     */
    override fun toString(): String {
        return when (this.kind != 7) {
            true -> super.toString()
            else -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
        }
    }

    /** Peeks over the ID3 tags at the start of the input and decodes the first one. */
    @Throws(IOException::class)
    fun readId3Metadata(input: ExtractorInput, framePredicate: Id3Decoder.FramePredicate?): Metadata? {
        // Reuses the 10-byte scratch buffer created for kind 17, so calls on one instance must not
        // overlap.
        val scratch = value as ParsableByteArray
        var metadata: Metadata? = null
        var i = 0
        while (true) {
            try {
                // Peeks a 10-byte header. Running out of input ends the scan instead of failing
                // it.
                input.peekFully(scratch.data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // The first three header bytes must equal this constant. Otherwise no further tag
            // follows and the scan stops.
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the remaining three header bytes before the four-byte synchsafe size. The tag
            // length then adds the 10-byte header, so a size of 100 gives 110.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10
            // Only the first tag is decoded. Later tags are stepped over by advancing the peek
            // position by their frame length.
            if (metadata == null) {
                val bArr = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, bArr, 0, 10)
                input.peekFully(bArr, 10, framesLength)
                metadata = Id3Decoder(framePredicate).decode(bArr, tagLength)
            } else {
                input.advancePeekPosition(framesLength)
            }
            // i sums every tag's length; tags of 110 and 50 bytes give 160.
            i += tagLength
        }
        // Rewinds the peek and re-advances past every tag seen, so the caller's next peek starts
        // right after them. The read position itself does not move.
        input.resetPeekPosition()
        input.advancePeekPosition(i)
        return metadata
    }

    /**
     * A null view yields an all-zero state. Otherwise the shared two-element IntArray from kind 29
     * receives the on-screen x and y, so concurrent calls on one instance would overwrite each
     * other's position.
     */
    final override fun getViewState(view: View?): JSONObject {
        if (view == null) {
            return JsonUtils.createState(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        val iArr = value as IntArray

        view.getLocationOnScreen(iArr)
        return JsonUtils.createState(iArr[0], iArr[1], width, height)
    }

    companion object {

        /** Returns the backup ad unit for [type] if it is enabled, else the enabled native banner backup, else null. */
        @JvmStatic
        fun findBannerKeyStatic(context: Context, type: String): String? {
            val config: AdConfig2? = AdsProvider.getInstance(context).getConfig()

            // Every lookup is null-tolerant: a missing config, map or entry falls through to the
            // next step. For type "a" with backupKey "b", "b" is returned if it is enabled. If "b"
            // is disabled or absent, the native banner backup is returned when enabled, and
            // otherwise null.
            val current = config?.configs?.get(type) as AdConfig3?
            val backupKey = current?.backupKey
            if (backupKey != null) {
                val backup = config?.configs?.get(backupKey) as AdConfig3?
                if (backup != null && backup.isEnabled) {
                    return backupKey
                }
            }

            val fallback = config?.configs?.get("native_banner_backup") as AdConfig3?
            if (fallback != null && fallback.isEnabled) {
                return "native_banner_backup"
            }
            return null
        }
    }
}
