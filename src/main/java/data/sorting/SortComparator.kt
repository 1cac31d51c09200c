/*
 * One Comparator whose ordering is chosen by the integer id given at construction. Each id casts
 * both arguments to one fixed type and compares a single field, such as a timestamp, priority,
 * metric key, signal rank, file date or name, or Wi-Fi level. Callers must pass values of the type
 * their id expects, or the casts throw ClassCastException. Id 5 creates further instances with ids
 * 7 to 12 to find each list's largest keys before chaining the comparisons.
 */
package data.sorting

import android.net.wifi.ScanResult
import ads.parser.DiskCache
import ads.parser.ParsedItem
import app.cache.AppRegistry
import com.google.common.collect.ComparisonChain
import com.my.tracker.obfuscated.o_2
import common.NamedEntry
import config.FileNameConfig
import data.metrics.MetricData
import data.metrics.MetricKey
import data.metrics.MetricRegistry
import data.metrics.RankedMetric
import data.signal.SignalRecord
import java.io.File
import java.util.Collections

class SortComparator(private val comparatorId: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = when(comparatorId) {
        0 -> (a as CacheEntry).timestamp.compareTo((b as CacheEntry).timestamp)
        // Descending: the higher priority sorts first, e.g. priorities 3 and 7 give 7 - 3 = 4, so
        // the 3 sorts after the 7.
        1 -> ((b as AppRegistry).priority - (a as AppRegistry).priority)
        2 -> ((a as List<MetricData>)[0]).compareWith((b as List<MetricData>)[0])
        3 -> {
            val ordering = MetricRegistry.ordering
            val valueA = a as Int
            val valueB = b as Int

            when {
                // -1 sorts before every other value, and two -1 values are equal, e.g. (-1, 5)
                // gives -1, (5, -1) gives 1, (2, 5) gives -3.
                valueA == -1 -> if (valueB != -1) -1 else 0
                valueB == -1 -> 1
                else -> valueA - valueB
            }
        }

        4 -> {
            val ordering = MetricRegistry.ordering
            // Every pair compares equal, so a stable sort keeps the input order.
            0
        }

        5 -> {
            val keysA = a as MutableList<MetricKey>
            val keysB = b as MutableList<MetricKey>
            val maxA = Collections.max(keysA, SortComparator(7)) as MetricKey
            val maxB = Collections.max(keysB, SortComparator(8)) as MetricKey
            // The chain starts from the primary-order comparison of the two maxima, breaks ties by
            // list size, then by each list's largest key under the secondary order.
            ComparisonChain.f(SortComparator(9).compare(maxA, maxB))
                .compare(keysA.size, keysB.size)
                .compare(
                    Collections.max(keysA, SortComparator(10)) as MetricKey,
                    Collections.max(keysB, SortComparator(11)) as MetricKey,
                    SortComparator(12)
                )
                .result()
        }

        6 -> (Collections.max(a as MutableList<RankedMetric>) as RankedMetric).compareWith(Collections.max(b as MutableList<RankedMetric>) as RankedMetric)
        7 -> MetricKey.comparePrimary(a as MetricKey, b as MetricKey)
        8 -> MetricKey.comparePrimary(a as MetricKey, b as MetricKey)
        9 -> MetricKey.comparePrimary(a as MetricKey, b as MetricKey)
        10 -> MetricKey.compareSecondary(a as MetricKey, b as MetricKey)
        11 -> MetricKey.compareSecondary(a as MetricKey, b as MetricKey)
        12 -> MetricKey.compareSecondary(a as MetricKey, b as MetricKey)
        13 -> (a as SignalRecord).rank - (b as SignalRecord).rank
        14 -> (a as SignalRecord).score.compareTo((b as SignalRecord).score)
        // Arguments are swapped, so the newest file comes first.
        15 -> (b as File).lastModified().compareTo((a as File).lastModified())
        16 -> (a as NamedEntry).name.compareTo((b as NamedEntry).name)
        17 -> {
            val firstFile = a as File
            val secondFile = b as File
            val charset = FileNameConfig.charset
            // Only the first prefixLength characters are compared, and substring throws if a file
            // name is shorter than that.
            val substring1 = firstFile.name.substring(0, FileNameConfig.prefixLength)
            val substring2 = secondFile.name.substring(0, FileNameConfig.prefixLength)
            substring1.compareTo(substring2)
        }
        18 -> {
            (b as File).name.compareTo((a as File).name)
        }
        19 -> (b as ParsedItem).priority.compareTo((a as ParsedItem).priority)
        20 -> {
            val file1 = a as File
            val file2 = b as File
            val inMemoryCache = DiskCache.cache
            file2.lastModified().compareTo(file1.lastModified())
        }
        // Stronger signal first, e.g. levels -40 and -70 give -30, so the -40 result sorts ahead.
        21 -> (b as ScanResult).level - (a as ScanResult).level
        else -> o_2.b(a as ScanResult, b as ScanResult)
    }
}
