/*
 * Builds a new SqliteDatabaseProvider over a new SqliteHelper for the given context on every call.
 */
package app.ads5

import android.content.Context
import app.storage.SqliteDatabaseProvider
import com.google.android.exoplayer2.database.DatabaseProvider

object DatabaseProviderFactory : (Context) -> DatabaseProvider {
    override fun invoke(context: Context): DatabaseProvider {
        return SqliteDatabaseProvider(SqliteHelper(context))
    }
}
