/*
 * Runs the migration functions against an updater by passing both to
 * LambdaDispatcher.filterDescriptor.
 */
package app.functions

import app.functions.LambdaDispatcher

class MigrationLambda(val migrations: List<suspend ((Any?) -> Any?)>) :
    suspend (DataStoreUpdater) -> Unit {
    override suspend fun invoke(updater: DataStoreUpdater) {
        LambdaDispatcher.filterDescriptor(
            migrations,
            updater
        )
    }
}
