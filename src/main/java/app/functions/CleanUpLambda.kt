/*
 * Wraps a single data migration so that invoking it runs that migration's cleanUp.
 */
package app.functions

import androidx.datastore.core.DataMigration

class CleanUpLambda(
    val migration: DataMigration<*>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        this.migration.cleanUp()
    }
}
