/*
 * A query whose construct always throws p_2 carrying the query text, while bind adds nothing.
 */
package sqlite

import com.google.gson.p_2

import factory.InstanceFactory

import statement.StatementBinder

class QueryFailure(@JvmField var query: String) : SqlQuery, InstanceFactory {

    override fun construct(): Any = throw p_2(query)
    override fun getQuery(): String = query
    override fun bind(binder: StatementBinder?) {}

}
