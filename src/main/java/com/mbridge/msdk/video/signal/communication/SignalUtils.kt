/*
 * Collects stateless static helpers that Java callers reach through @JvmStatic: string and
 * StringBuilder concatenation, tagged logging through several loggers, names and open/close checks
 * for JSON token kinds numbered 1 to 10, text span styling, and single-entry service and factory
 * iterators. No member holds state, so calls can come in any order. The helpers that take a
 * builder change the builder their caller passes in and return all of its text.
 */
package com.mbridge.msdk.video.signal.communication

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log

import com.mbridge.msdk.foundation.tools.SdkLogger

import logging.Logger

import providers.ServiceProvider

import java.io.File
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.ServiceConfigurationError

import kotlin.jvm.internal.Intrinsics

import json.JsonReader

import debug.DebugLogger

import factories.ServiceFactory

import defaults.DefaultServiceFactory
import defaults.DefaultServiceProvider

object SignalUtils {
    @kotlin.jvm.JvmStatic
    fun append(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

    // Fixed provider list used in place of a ServiceLoader lookup.
    @kotlin.jvm.JvmStatic
    fun iterator(): Iterator<ServiceProvider> = try {
        Arrays.asList<ServiceProvider>(DefaultServiceProvider()).iterator()
    } catch (th: Throwable) {
        // Any failure while building the list is rethrown as ServiceConfigurationError, the error
        // type of ServiceLoader lookups, with the original throwable kept as cause and its message
        // reused.
        throw ServiceConfigurationError(th.message, th)
    }

    @kotlin.jvm.JvmStatic
    fun logDebug(a: String, b: Int, tag: String) {
        // Joins the text and the number with no separator before logging: a of "count=" and b of 3
        // log "count=3" under tag.
        Log.d(tag, StringBuilder(a).append(b).toString())
    }

    @kotlin.jvm.JvmStatic
    fun toString(kind: Int): String = when (kind) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    @kotlin.jvm.JvmStatic
    fun isClosingToken(kind: Int): Boolean = when (kind) {
        1 -> false
        2 -> true
        3 -> false
        4 -> true
        else -> throw NullPointerException()
    }

    @kotlin.jvm.JvmStatic
    fun isOpeningToken(kind: Int): Boolean = when (kind) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        else -> throw NullPointerException()
    }

    @kotlin.jvm.JvmStatic
    fun hashCode(a: Int, b: Int, c: Int): Int = (a.hashCode() + b) * c

    @kotlin.jvm.JvmStatic
    fun getTime(): Long = Date().time

    @kotlin.jvm.JvmStatic
    fun appendHex(n: Int, sb: StringBuilder): String {
        sb.append(Integer.toHexString(n))
        return sb.toString()
    }

    @kotlin.jvm.JvmStatic
    fun concatFile(prefix: String, f: File): String = StringBuilder(prefix).append(f).toString()

    @kotlin.jvm.JvmStatic
    fun concat(a: String, b: String): String = StringBuilder(a).append(b).toString()

    @kotlin.jvm.JvmStatic
    fun concatWithChar(a: String, b: String, c: Char): String = StringBuilder(a).append(b).append(c).toString()

    @kotlin.jvm.JvmStatic
    fun concatStrings(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()

    @kotlin.jvm.JvmStatic
    fun appendIntAndChar(sb: StringBuilder, a: Int, c: Char): String {
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }

    @kotlin.jvm.JvmStatic
    fun appendStringAndChar(sb: StringBuilder, a: String, c: Char): String {
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }

    @kotlin.jvm.JvmStatic
    fun appendStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @kotlin.jvm.JvmStatic
    fun appendListAndChar(sb: StringBuilder, list: List<*>, c: Char): String {
        // The list is rendered by its toString, so a list of 1 and 2 adds "[1, 2]".
        sb.append(list)
        sb.append(c)
        return sb.toString()
    }

    // Checks the locale, lowercases the text and checks the result, each with its own message.
    @kotlin.jvm.JvmStatic
    fun toLowerCase(locale: Locale?, message: String, s: String, targetLocale: Locale, resultMessage: String): String {
        Intrinsics.checkNotNullExpressionValue(locale, message)
        // Only targetLocale drives the lowercasing; locale is just null-checked.
        val lowered = s.lowercase(targetLocale)
        Intrinsics.checkNotNullExpressionValue(lowered, resultMessage)
        return lowered
    }

    @kotlin.jvm.JvmStatic
    fun builderOf(s: String): StringBuilder = StringBuilder().append(s)

    @kotlin.jvm.JvmStatic
    fun builderOfPair(a: String, b: String): StringBuilder = StringBuilder(a).append(b)

    @kotlin.jvm.JvmStatic
    fun builderOfTriple(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    // Fixed factory list used in place of a ServiceLoader lookup.
    @kotlin.jvm.JvmStatic
    fun factoryIterator(): Iterator<ServiceFactory> = try {
        Arrays.asList<ServiceFactory>(DefaultServiceFactory()).iterator()
    } catch (th: Throwable) {
        throw ServiceConfigurationError(th.message, th)
    }

    @kotlin.jvm.JvmStatic
    fun newJsonReader(s: String): JsonReader {
        val reader = JsonReader()
        reader.setSource(s)
        return reader
    }

    @kotlin.jvm.JvmStatic
    fun setSpan_style(style: Int, sb: SpannableStringBuilder, a: Int, b: Int, c: Int) {
        sb.setSpan(StyleSpan(style), a, b, c)
    }

    @kotlin.jvm.JvmStatic
    fun setSpan_und(sb: SpannableStringBuilder, a: Int, b: Int, c: Int) {
        sb.setSpan(UnderlineSpan(), a, b, c)
    }

    // Throws unless the value is null.
    @kotlin.jvm.JvmStatic
    fun nonNullCast(value: Any?) {
        if (value != null) throw ClassCastException()
    }

    @kotlin.jvm.JvmStatic
    fun logWarning(a: String, b: Int, tag: String) {
        Log.w(tag, StringBuilder(a).append(b).toString())
    }

    @kotlin.jvm.JvmStatic
    fun logMessage(a: String, b: String, tag: String) {
        DebugLogger.log(tag, StringBuilder(a).append(b).toString())
    }

    @kotlin.jvm.JvmStatic
    fun logThrowable(a: String, t: Throwable, tag: String) {
        SdkLogger.log(tag, StringBuilder(a).append(t).toString())
    }

    @kotlin.jvm.JvmStatic
    fun logThrowableMessage(t: Throwable, sb: StringBuilder, tag: String) {
        sb.append(t.message)
        Logger.log(tag, sb.toString())
    }
}
