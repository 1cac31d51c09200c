/*
 * Top-level helpers that map small integer codes to names, characters and numbers, plus small
 * string and map builders. Each mapping is a plain when over codes starting at 1. Depending on the
 * function, an unknown code either yields the text "null" or throws NullPointerException.
 * compactionByName works in reverse, turning a name into its code. The functions share no state.
 */
package app.request

import android.graphics.Color
import android.util.Pair
import app.text.Strings
import kotlin.jvm.internal.Intrinsics

/**
 * A code outside 1 to 4 returns the four-character text "null", not a null reference.
 */
fun taskStateName(i: Int): String = when (i) {
    1 -> "IDLE"
    2 -> "QUEUING"
    3 -> "QUEUED"
    4 -> "RUNNING"
    else -> "null"
}

fun inheritanceTypeName(i: Int): String = when (i) {
    1 -> "SUPERTYPE"
    2 -> "COMMON"
    else -> "null"
}

fun mergeStrategyName(i: Int): String = when (i) {
    1 -> "MERGE"
    2 -> "ADD"
    3 -> "SUBTRACT"
    4 -> "INTERSECT"
    5 -> "EXCLUDE_INTERSECTIONS"
    else -> "null"
}

fun resultCodeName(i: Int): String = when (i) {
    1 -> "OK"
    2 -> "TRANSIENT_ERROR"
    3 -> "FATAL_ERROR"
    4 -> "INVALID_PAYLOAD"
    else -> "null"
}

/**
 * This is an inverse lookup: "AUTO" gives 1 and "NUMERIC" gives 4. A null name throws
 * NullPointerException, and any other name throws IllegalArgumentException.
 */
fun compactionByName(s: String?): Int {
    if (s == null) {
        throw NullPointerException("Name is null")
    }
    return when (s) {
        "AUTO" -> 1
        "TEXT" -> 2
        "BYTE" -> 3
        "NUMERIC" -> 4
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.$s")
    }
}

/**
 * Codes 1 and 3 open with a brace and codes 2 and 4 with a bracket. closeBracketFor returns the
 * matching closer for the same code.
 */
fun openBracketFor(i: Int): Char = when (i) {
    1 -> '{'
    2 -> '['
    3 -> '{'
    4 -> '['
    else -> throw NullPointerException()
}

/**
 * Several messages carry %s placeholders, and code 9 carries two, so a caller that formats them
 * must supply that many arguments.
 */
fun diagnosticMessage(i: Int): String = when (i) {
    1 -> "No member resolution should be done on captured type, it used only during constraint system resolution"
    2 -> "Scope for integer literal type (%s)"
    3 -> "Error scope for erased receiver type"
    4 -> "Scope for abbreviation %s"
    5 -> "Scope for stub type %s"
    6 -> "A scope for common supertype which is not a normal classifier"
    7 -> "Scope for error type %s"
    8 -> "Scope for unsupported type %s"
    9 -> "Error scope for class %s with arguments: %s"
    10 -> "Error resolution candidate for call %s"
    else -> throw NullPointerException()
}

fun closeBracketFor(i: Int): Char = when (i) {
    1 -> '}'
    2 -> ']'
    3 -> '}'
    4 -> ']'
    else -> throw NullPointerException()
}

fun sampleSizeFor(i: Int): Int = when (i) {
    1 -> 50
    2 -> 250
    3 -> 90
    else -> throw NullPointerException()
}

/**
 * This is the identity for 1 to 4, so it acts as a range check that throws outside that range.
 */
fun enumIndexFor(i: Int): Int = when (i) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Only codes 4 and 5 give true. Codes 1 to 3 give false, and any other code throws.
 */
fun isAdvancedMode(i: Int): Boolean = when (i) {
    1 -> false
    2 -> false
    3 -> false
    4 -> true
    5 -> true
    else -> throw NullPointerException()
}

fun levelFor(i: Int): Int = when (i) {
    1 -> 1
    2 -> 2
    else -> throw NullPointerException()
}

fun modeName(i: Int): String = when (i) {
    1 -> "BASE"
    2 -> "REALTIME"
    else -> throw NullPointerException()
}

fun dimensionFor(i: Int): Int = when (i) {
    1 -> 320
    2 -> 300
    3 -> 728
    else -> throw NullPointerException()
}

/**
 * This evaluates as (i * position) + renderWidth + d, and Int overflow wraps silently.
 */
fun computeIndex(i: Int, position: Int, renderWidth: Int, d: Int): Int =
    i * position + renderWidth + d

/**
 * With seed 31 and multiplier 17 this computes (str.hashCode() + 31) * 17, wrapping on overflow.
 */
fun hashWithSeed(str: String, seed: Int, multiplier: Int): Int =
    (str.hashCode() + seed) * multiplier

/**
 * Boolean.hashCode is 1231 for true and 1237 for false, so true with seed 0 and multiplier 1 gives
 * 1231.
 */
fun hashBooleanWithSeed(b: Boolean, seed: Int, multiplier: Int): Int =
    (b.hashCode() + seed) * multiplier

fun concatIntString(i: Int, str: String): String = i.toString() + str

/**
 * The name comes from the runtime class of the boxed number, for example java.lang.Integer for an
 * Int.
 */
fun classNameWith(nc: Number, str: String): String = nc.javaClass.name + str

fun appendInt(start: String, x: Int): String =
    StringBuilder(start).append(x).toString()

fun appendLong(start: String, x: Long): String =
    StringBuilder(start).append(x).toString()

fun concatFour(s1: String, s2: String, s3: String, s4: String): String =
    StringBuilder(s1).append(s2).append(s3).append(s4).toString()

/**
 * This appends to the caller's builder and returns all of its contents. A null message appends the
 * text "null".
 */
fun appendMessage(e: Throwable, sb: StringBuilder): String {
    sb.append(e.message)
    return sb.toString()
}

fun putColors(
    primaryR: Int, primaryG: Int, primaryB: Int,
    map: HashMap<String, Int>,
    primaryKey: String,
    secondaryR: Int, secondaryG: Int, secondaryB: Int,
    secondaryKey: String
) {
    // Color.rgb packs each channel, expected in 0 to 255, with full alpha. If the keys are equal,
    // the secondary color overwrites the primary.
    map[primaryKey] = Color.rgb(primaryR, primaryG, primaryB)
    map[secondaryKey] = Color.rgb(secondaryR, secondaryG, secondaryB)
}

fun checkNotNullParam(value: Int, name: String) {
    // Zero is treated as the null marker: it throws NullPointerException naming the parameter, and
    // any other value passes.
    if (value == 0) {
        val e = NullPointerException(Strings.concat(name, " must not be null"))
        Intrinsics.J(Intrinsics::class.java.name, e)
        throw e
    }
}

fun putInts(
    firstValue: Int,
    map: HashMap<String, Int>,
    firstKey: String,
    secondValue: Int,
    secondKey: String,
    thirdValue: Int,
    thirdKey: String,
    fourthValue: Int,
    fourthKey: String
) {
    // When keys repeat, later puts overwrite earlier ones.
    map[firstKey] = firstValue
    map[secondKey] = secondValue
    map[thirdKey] = thirdValue
    map[fourthKey] = fourthValue
}

fun addPair(first: String, second: String, list: ArrayList<Pair<String, String>>) {
    // The list keeps insertion order and keeps duplicate pairs.
    list.add(Pair(first, second))
}

fun appendAll(sb: StringBuilder, x: Int, text1: String, y: Int, text2: String) {
    // Values are written in argument order, so 3, "x", 4, "" gives "3x4".
    sb.append(x)
    sb.append(text1)
    sb.append(y)
    sb.append(text2)
}

fun checkNotNullValue(value: Int, name: String) {
    // This applies the same zero check as checkNotNullParam, but a different helper builds the
    // message from name.
    if (value == 0) {
        val e = NullPointerException(Intrinsics.p(name))
        Intrinsics.J(Intrinsics::class.java.name, e)
        throw e
    }
}

fun scopeName(i: Int): String = when (i) {
    1 -> "Singleton"
    2 -> "Factory"
    3 -> "Scoped"
    else -> throw NullPointerException()
}

/**
 * Like the first mappers, an unknown code returns the text "null" rather than throwing.
 */
fun flexibilityName(i: Int): String = when (i) {
    1 -> "INFLEXIBLE"
    2 -> "FLEXIBLE_UPPER_BOUND"
    3 -> "FLEXIBLE_LOWER_BOUND"
    else -> "null"
}
