/*
 * Serves as a preference summary provider, a database migration step and a value source with a
 * fixed progress range. Its companion adds static helpers for binding SQL arguments, matching a
 * column name inside one pair of parentheses, and looking up a KeyedOption by key. The instance
 * methods share no state with one another. Several value-source methods return constants.
 */
package v3

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import androidx.preference.EditTextPreference
import c4.MigrationTarget
import com.privivik.coloring.game.R
import d4.SqliteStatement
import app.ads.KeyedOption
import e4.ValueSource
import i4.SqliteDatabase
import java.util.Locale
import p5.SettingsHolder
import z5.Keyframe

class AdNetwork : SummaryProvider<EditTextPreference>, MigrationTarget, ValueSource, SettingsHolder {

  constructor(source: Any?)

  constructor(context: Context)

  companion object {

    @JvmField
    var instance: AdNetwork? = null

    @JvmStatic
    fun bindArgs(
      statement: SqliteStatement,
      args: Array<Any?>?
    ) {
      // A null argument array binds nothing and leaves the statement untouched.
      args ?: return
      for ((index, arg) in args.withIndex()) {
        // SQLite bind positions start at 1, so the element at index 0 is bound at position 1.
        val position = index + 1
        // Float is widened to double, and Int, Short and Byte are widened to long. Boolean is
        // stored as 1 or 0. Any other type throws IllegalArgumentException naming the value and
        // its position.
        when (arg) {
          null                -> statement.bindNull(position)
          is ByteArray        -> statement.bindBlob(
            position,
            arg
          )
          is Float            -> statement.bindDouble(
            position,
            arg.toDouble()
          )
          is Double           -> statement.bindDouble(
            position,
            arg
          )
          is Long             -> statement.bindLong(
            position,
            arg
          )
          is Int              -> statement.bindLong(
            position,
            (arg as Int).toLong()
          )
          is Short            -> statement.bindLong(
            position,
            (arg as Short).toLong()
          )
          is Byte             -> statement.bindLong(
            position,
            (arg as Byte).toLong()
          )
          is String           -> statement.bindString(
            position,
            arg
          )
          is Boolean          -> statement.bindLong(
            position,
            if (arg) 1L else 0L
          )
          else                -> throw IllegalArgumentException("Cannot bind $arg at index $position Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
        }
      }
    }

    /** true if [current] equals [expected], either directly or wrapped in one enclosing pair of parentheses. */
    @JvmStatic
    fun matchesParenthesized(current: String, expected: String?): Boolean {
      // An exact match returns early. A null expected value can only match through this check or
      // the final comparison.
      if (current == expected) {
        return true
      }
      // An empty string stays invalid. The loop requires a leading '(' and tracks nesting depth.
      var valid = current.isNotEmpty()
      var depth = 0
      for ((index, ch) in current.withIndex()) {
        if (index == 0 && ch != '(') {
          valid = false
          break
        }

        when (ch) {
          '(' -> ++depth
          ')' -> {
            --depth
            // If the depth falls back to zero before the last character, the outer pair does not
            // wrap the whole string. For example, "(a)(b)" is rejected at index 2.
            if (depth == 0 && index != current.length - 1) {
              valid = false
              break
            }
          }
        }
      }
      // Unbalanced input such as "((a)" ends with depth 1 and is rejected.
      valid = valid && depth == 0

      if (valid) {
        // Only one pair is stripped, and the rest is trimmed. "( id )" gives "id", but "((id))"
        // gives "(id)", which does not equal "id".
        val column = current.substring(1, current.length - 1).trim()
        return column == expected
      }

      return false
    }

    /** returns the entry whose key matches [name] (ignoring case), or null. */
    @JvmStatic
    fun findByNameIgnoreCase(name: String?): KeyedOption? {
      if (name == null) {
        return null
      }
      // Both sides are lowercased with the default locale, and the first match in declaration
      // order wins.
      return KeyedOption.values().find { entry ->
        entry.key.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
      }
    }
  }

  override fun resetPeriodCount(database: SqliteDatabase) {
    // Only rows with a nonzero enqueue time and a nonzero interval get period_count reset to 1.
    database.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")

    val values = ContentValues(1)
    // The current wall-clock time in epoch milliseconds becomes the single value passed to update.
    values.put("last_enqueue_time", System.currentTimeMillis())
    database.update(values, arrayOf())
  }

  override fun currentKeyframe(): Keyframe = throw IllegalStateException( "not implemented" )

  override fun hasChanged(progress: Float): Boolean {
    return false
  }

  override fun onReset() {
  }

  override fun onPropertyChanged( propertyId: Int, value: Any? ) {
  }

  override fun isCached(progress: Float): Boolean {
    throw IllegalStateException("not implemented")
  }

  /**
   * Together with endProgress, this fixes the progress range at 0 to 1.
   */
  override fun startProgress(): Float {
    return 0f
  }

  override fun endProgress(): Float {
    return 1f
  }

  override fun provideSummary(preference: EditTextPreference): CharSequence? {
    val value: String? = preference.text
    // TextUtils.isEmpty treats both null and "" as unset, which shows the not_set string resource
    // instead.
    return if (TextUtils.isEmpty(value)) {
      preference.context.getString(R.string.not_set)
    } else value
  }

  override fun isEmpty(): Boolean {
    return true
  }

}
