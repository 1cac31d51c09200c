package app.functions

/**
 * Exposes the migration's cleanUp as an argument-free suspend function.
 */
class CleanUpLambda(
    val migration: Migration,
) : suspend () -> Unit {
    override suspend fun invoke() {
        this.migration.cleanUp()
    }
}
