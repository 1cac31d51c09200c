/*
 * Holds the WorkManager-prefixed log tag for constraint-tracking work.
 */
package app.work

import androidx.work.Logger

object WorkTags {
  val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
