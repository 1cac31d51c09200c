/*
 * A single Mapper whose behaviour is chosen by kind, from 0 to 11, with every other value falling
 * through to a QueueItem cast. Most kinds pull one field from the input or wrap it in a new
 * object. Kinds 1 and 3 map each track group to its type through a nested CueBundleMapper(4) and
 * pass the result to s0_2.o. Kind 9 flattens a Cue into a Bundle, including its ruby, emphasis and
 * horizontal-text spans and any bitmap. Kind 8 reads the same keys back into a Cue, using a fixed
 * default for each key that is missing.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned

import app.collections.ListTransforms
import app.common.TrackGroup
import app.function.Mapper
import app.loader.SourceLoader
import app.media.MediaPeriod
import app.metadata.TimedEntry
import app.queue.QueueItem
import app.render.ComponentHolder
import app.stream.SampleStreamWrapper
import app.text.Cue
import app.text.CustomSpanBundler
import app.text.EmphasisSpan
import app.text.HorizontalTextSpan
import app.text.RubySpan
import app.track.TrackEntry
import app.upstream.Source
import app.util.EventFlags
import app.util.ListenerEvent

import com.google.common.collect.s0_2

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Objects

class CueBundleMapper(@JvmField val kind: Int) : ListenerEvent,
    Mapper {

    /**
     * Only kind is kept; the collector is not stored.
     */
    constructor(collector: PlaybackEventCollector, kind: Int) : this(kind)

    /**
     * The ListenerEvent callback does nothing, whatever the kind.
     */
    override fun invoke(p0: Any?) {
    }

    /**
     * Input of the wrong type for the chosen kind throws ClassCastException from the cast in that
     * branch.
     */
    override fun apply(p0: Any?): Any? = when (kind) {
        // Each call wraps the source in a new SourceLoader.
        0 -> SourceLoader(p0 as Source)
        1 -> {
            val streamWrapper = p0 as SampleStreamWrapper
            // The prepare check runs before the track groups are read.
            streamWrapper.assertPrepared()
            val trackGroupArray = streamWrapper.trackGroups
            // Each group is mapped to its type by kind 4, so for two groups of types 1 and 2 the
            // list given to s0_2.o holds types 1 and 2.
            s0_2.o(ListTransforms.transform(CueBundleMapper(4), trackGroupArray.groups))
        }
        // Gives the simple class name of the held component; an anonymous component class gives an
        // empty string.
        2 -> (p0 as ComponentHolder).component().javaClass.simpleName
        3 -> {
            val trackGroupArray = (p0 as MediaPeriod).getTrackGroups()
            // Same mapping as kind 1, but read from a period and with no prepare check first.
            s0_2.o(ListTransforms.transform(CueBundleMapper(4), trackGroupArray.groups))
        }
        4 -> (p0 as TrackGroup).type
        5 -> (p0 as TimedEntry).timeUs
        6 -> (p0 as TimedEntry).value
        // Only casts, so the input comes back unchanged.
        7 -> p0 as TrackEntry
        8 -> {
            // Rebuilds a cue from its bundled form.
            val bundle = p0 as Bundle
            // The text keeps whatever spans it was stored with; null text skips span rebuilding
            // and gives a cue with no text.
            val text = bundle.getCharSequence(Cue.KEY_TEXT)

            val wrappedText = if (text != null) {
                val rangeListKey = Cue.KEY_CUSTOM_SPANS
                // Without a custom span list the stored text is used as it is.
                val boundsList = bundle.getParcelableArrayList<Bundle>(rangeListKey)
                if (boundsList != null) {
                    // valueOf returns the text itself when it already is a SpannableString,
                    // otherwise a spannable copy, so the spans below are added to that object.
                    val wrapper = SpannableString.valueOf(text)
                    for (bounds in boundsList) {
                        val start = bounds.getInt(CustomSpanBundler.KEY_START)
                        val end = bounds.getInt(CustomSpanBundler.KEY_END)
                        val flags = bounds.getInt(CustomSpanBundler.KEY_FLAGS)
                        // A span bundle with no type reads -1 and matches no branch, so it is
                        // skipped, like any other unknown type.
                        val spanType = bounds.getInt(CustomSpanBundler.KEY_TYPE, -1)
                        // Params are null for horizontal-text spans, which kind 9 writes without
                        // params; types 1 and 2 need them and throw NullPointerException through
                        // !! when they are missing.
                        val params = bounds.getBundle(CustomSpanBundler.KEY_PARAMS)
                        when (spanType) {
                            1 ->
                                wrapper
                                    .setSpan(
                                        RubySpan(
                                            Objects.requireNonNull(
                                                params!!.getString(RubySpan.KEY_TEXT)
                                            ),
                                            params.getInt(RubySpan.KEY_POSITION)
                                        ),
                                        start,
                                        end,
                                        flags
                                    )
                            2 ->
                                wrapper
                                    .setSpan(
                                        EmphasisSpan(
                                            params!!
                                                .getInt(EmphasisSpan.KEY_MARK_SHAPE),
                                            params
                                                .getInt(EmphasisSpan.KEY_MARK_FILL),
                                            params
                                                .getInt(EmphasisSpan.KEY_POSITION)
                                        ),
                                        start,
                                        end,
                                        flags
                                    )
                            3 ->
                                wrapper
                                    .setSpan(
                                        HorizontalTextSpan(),
                                        start,
                                        end,
                                        flags
                                    )
                        }
                    }
                    // The spannable replaces the plain text only when a span list was present.
                    wrapper
                } else
                    text
            } else
                null

            val alignmentKey = Cue.KEY_TEXT_ALIGNMENT
            // A missing alignment key gives null, and so does the multi-row one below.
            val lineAlignment =
                bundle.getSerializable(alignmentKey) as Layout.Alignment?
            val bitmapPositionKey = Cue.KEY_MULTI_ROW_ALIGNMENT
            val boundsPositionAnchor =
                bundle.getSerializable(bitmapPositionKey) as Layout.Alignment?
            val bitmapKey = Cue.KEY_BITMAP_PARCELABLE
            val imageBitmap =
                bundle.getParcelable<Bitmap>(bitmapKey) ?: run {
                    val byteArrayKey = Cue.KEY_BITMAP_BYTES
                    val byteArray = bundle.getByteArray(byteArrayKey)
                    if (byteArray != null)
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    else
                        null
                }

            val lineBoundsKey = Cue.KEY_LINE
            val lineBoundsValue = bundle.containsKey(lineBoundsKey)
            val lineAnchorKey = Cue.KEY_LINE_TYPE
            val lineAnchorValue = bundle.containsKey(lineAnchorKey)
            // Line and line type are read as a pair: if either key is missing both take the
            // defaults, so a bundle with only KEY_LINE = 0.5 still gives -3.4028235E38f and
            // Integer.MIN_VALUE.
            val line = if (lineBoundsValue && lineAnchorValue)
                bundle.getFloat(lineBoundsKey) to bundle.getInt(lineAnchorKey)
            else
                -3.4028235E38f to Integer.MIN_VALUE

            val positionKey = Cue.KEY_LINE_ANCHOR
            // Each single key from here on falls back on its own default when absent:
            // Integer.MIN_VALUE for ints and -3.4028235E38f for floats.
            val boundsOffset = if (bundle.containsKey(positionKey))
                bundle.getInt(positionKey)
            else
                Integer.MIN_VALUE

            val positionAnchorKey = Cue.KEY_POSITION
            val boundsPosition = if (bundle.containsKey(positionAnchorKey))
                bundle.getFloat(positionAnchorKey)
            else
                -3.4028235E38f

            val boundsSizeKey = Cue.KEY_POSITION_ANCHOR
            val boundsSize = if (bundle.containsKey(boundsSizeKey))
                bundle.getInt(boundsSizeKey)
            else
                Integer.MIN_VALUE

            val textSizeBoundsKey = Cue.KEY_TEXT_SIZE
            val textSizeBoundsValue = bundle.containsKey(textSizeBoundsKey)
            val textSizeBoundsAnchorKey = Cue.KEY_TEXT_SIZE_TYPE
            val textSizeBoundsAnchorValue = bundle.containsKey(textSizeBoundsAnchorKey)
            // Text size follows the same pair rule as the line, so a size of 0.8 with no type key
            // gives the defaults for both.
            val textSize = if (textSizeBoundsValue && textSizeBoundsAnchorValue)
                bundle.getFloat(textSizeBoundsKey) to bundle.getInt(textSizeBoundsAnchorKey)
            else
                -3.4028235E38f to Integer.MIN_VALUE

            val textVerticalAnchorKey = Cue.KEY_SIZE
            val textVerticalAnchor = if (bundle.containsKey(textVerticalAnchorKey))
                bundle.getFloat(textVerticalAnchorKey)
            else
                -3.4028235E38f

            val textHorizontalAnchorKey = Cue.KEY_BITMAP_HEIGHT
            val textHorizontalAnchor = if (bundle.containsKey(textHorizontalAnchorKey))
                bundle.getFloat(textHorizontalAnchorKey)
            else
                -3.4028235E38f

            // The colour only counts as set when it is actually present.
            val bitmapSizeKey = Cue.KEY_WINDOW_COLOR
            val bitmapSizeBoundsValue = bundle.containsKey(bitmapSizeKey)
            val bitmapBounds = if (bitmapSizeBoundsValue)
                bundle.getInt(bitmapSizeKey)
            else
                -16777216
            // A bundle with KEY_WINDOW_COLOR_SET true but no colour key yields false, with the
            // colour left at -16777216.
            val bitmapSizeBounds =
                bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) && bitmapSizeBoundsValue

            val textSizeBoundsSize = Cue.KEY_VERTICAL_TYPE
            val textSizeBoundsSizeValue = if (bundle.containsKey(textSizeBoundsSize))
                bundle.getInt(textSizeBoundsSize)
            else
                Integer.MIN_VALUE

            val textChar = Cue.KEY_SHEAR_DEGREES
            // Shear is the one float that defaults to 0.0f rather than the negative default.
            val textCharSize = if (bundle.containsKey(textChar))
                bundle.getFloat(textChar)
            else
                0.0f

            // Arguments go in constructor order, and the text-size pair is passed type first, then
            // value.
            Cue(
                wrappedText,
                lineAlignment,
                boundsPositionAnchor,
                imageBitmap,
                line.first,
                line.second,
                boundsOffset,
                boundsPosition,
                boundsSize,
                textSize.second,
                textSize.first,
                textVerticalAnchor,
                textHorizontalAnchor,
                bitmapSizeBounds,
                bitmapBounds,
                textSizeBoundsSizeValue,
                textCharSize
            )
        }
        9 -> {
            // Writes a cue into a bundle.
            val cue = p0 as Cue
            // A new Bundle is built for every cue.
            val bundle = Bundle()

            val text = cue.text
            // Null text writes neither the text nor a span list.
            if (text != null) {
                bundle.putCharSequence(Cue.KEY_TEXT, text)
                // Only Spanned text can carry the custom spans; plain text is stored without a
                // span list.
                if (text is Spanned) {
                    val wrapped = text
                    // Spans are gathered by class in a fixed order: ruby as type 1, emphasis as
                    // type 2, then horizontal text as type 3; these numbers must match the ones
                    // kind 8 switches on.
                    val bounds = wrapped
                        .getSpans(0, wrapped.length, RubySpan::class.java)
                        .map {
                            // spanToBundle gets the text, the span, its type number and its params
                            // bundle, and its result becomes one entry of the span list.
                            CustomSpanBundler.spanToBundle(
                                wrapped,
                                it,
                                1,
                                Bundle()
                                    .also { bnd ->
                                        bnd.putString(RubySpan.KEY_TEXT, it.rubyText)
                                        bnd.putInt(RubySpan.KEY_POSITION, it.position)
                                    }
                            )
                        }
                        .plus(
                            wrapped
                                .getSpans(0, wrapped.length, EmphasisSpan::class.java)
                                .map {
                                    CustomSpanBundler.spanToBundle(
                                        wrapped,
                                        it,
                                        2,
                                        Bundle()
                                            .also { bnd ->
                                                bnd.putInt(EmphasisSpan.KEY_MARK_SHAPE, it.markShape)
                                                bnd.putInt(EmphasisSpan.KEY_MARK_FILL, it.markFill)
                                                bnd.putInt(EmphasisSpan.KEY_POSITION, it.position)
                                            }
                                    )
                                }
                        )
                        .plus(
                            wrapped
                                .getSpans(0, wrapped.length, HorizontalTextSpan::class.java)
                                .map {
                                    // Horizontal-text spans carry no params, so null is passed;
                                    // kind 8 builds them without reading params.
                                    CustomSpanBundler.spanToBundle(
                                        wrapped,
                                        it,
                                        3,
                                        null
                                    )
                                }
                        )
                        .toList()
                    // An empty span list is not written, and kind 8 then keeps the text as stored.
                    if (!bounds.isEmpty())
                        bundle.putParcelableArrayList(
                            Cue.KEY_CUSTOM_SPANS,
                            ArrayList(
                                bounds
                            )
                        )
                }
            }
            // Every field from here on is written unconditionally, so kind 8's containsKey
            // defaults only come into play for bundles built elsewhere.
            bundle.putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
            bundle.putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
            bundle.putFloat(Cue.KEY_LINE, cue.line)
            bundle.putInt(Cue.KEY_LINE_TYPE, cue.lineType)
            bundle.putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor)
            bundle.putFloat(Cue.KEY_POSITION, cue.position)
            bundle.putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor)
            bundle.putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
            bundle.putFloat(Cue.KEY_TEXT_SIZE, cue.textSize)
            bundle.putFloat(Cue.KEY_SIZE, cue.size)
            bundle.putFloat(Cue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
            // Both the flag and the colour are written, and kind 8 treats the colour as set only
            // when this flag is true.
            bundle.putBoolean(Cue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
            bundle.putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor)
            bundle.putInt(Cue.KEY_VERTICAL_TYPE, cue.verticalType)
            bundle.putFloat(Cue.KEY_SHEAR_DEGREES, cue.shearDegrees)

            // Only the bitmap's PNG bytes are stored, never the parcelable, and kind 8 decodes
            // them back.
            val bitmap = cue.bitmap
            if (bitmap != null) {
                val compressed = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument 0 does not lower quality; the boolean
                // from compress is handed to kotlin.jvm.internal.l_2.o.
                kotlin.jvm.internal.l_2.o(bitmap.compress(Bitmap.CompressFormat.PNG, 0, compressed))
                bundle.putByteArray(Cue.KEY_BITMAP_BYTES, compressed.toByteArray())
            }

            bundle
        }
        10 -> {
            // The marker compared below maps to 0L, and any other time passes through, so 5000
            // stays 5000.
            val timeUs = (p0 as TimedEntry).timeUs
            // An unset time counts as zero.
            if (timeUs == -9223372036854775807L) 0L else timeUs
        }
        // Wraps the flags in a new EventBatch; a kind outside 0 to 11 only casts its input to
        // QueueItem.
        11 -> EventBatch(p0 as EventFlags)
        else -> p0 as QueueItem
    }
}
