// Stands in for LitePal (org.litepal), which no registry used here serves: the same calls, with the
// rows kept in memory for the life of the process. Conditions are LitePal's "field = ? and ..."
// form, compared as text with their arguments.
package org.litepal

import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field

object LitePal {
    private val tables = HashMap<Class<*>, MutableList<LitePalSupport>>()
    private var nextId = 1L

    /**
     * Unlike LitePal, which writes a copy to its database, the object itself is kept, so later
     * changes to it show in queries without save().
     */
    internal fun store(row: LitePalSupport): Boolean = synchronized(tables) {
        val table = tables.getOrPut(row.javaClass) { ArrayList() }
        if (table.none { it === row }) {
            if (row.baseObjId == 0L) row.baseObjId = nextId++
            table.add(row)
        }
        true
    }

    internal fun remove(row: LitePalSupport): Int = synchronized(tables) {
        if (tables[row.javaClass]?.removeAll { it === row } == true) 1 else 0
    }

    private fun <T> rows(modelClass: Class<T>): List<T> = synchronized(tables) {
        @Suppress("UNCHECKED_CAST")
        ArrayList(tables[modelClass] ?: emptyList<LitePalSupport>()) as List<T>
    }

    @JvmStatic
    fun where(vararg conditions: String?) = FluentQuery(conditions.toList())

    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long): T? = rows(modelClass).firstOrNull { (it as LitePalSupport).baseObjId == id }

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): MutableList<T> =
        rows(modelClass).filter { ids.isEmpty() || (it as LitePalSupport).baseObjId in ids }.toMutableList()

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String?): Int {
        val gone = FluentQuery(conditions.toList()).find(modelClass)
        return gone.sumOf { (it as LitePalSupport).delete() }
    }

    @JvmStatic
    fun delete(modelClass: Class<*>, id: Long): Int = (find(modelClass, id) as LitePalSupport?)?.delete() ?: 0

    class FluentQuery internal constructor(private val conditions: List<String?>) {
        private var limit = -1
        private var order: String? = null

        fun limit(value: Int) = apply { limit = value }

        fun order(column: String?) = apply { order = column }

        fun <T> find(modelClass: Class<T>): MutableList<T> {
            val clause = conditions.firstOrNull()
            val args = conditions.drop(1)
            val columns = clause?.split(Regex("(?i)\\s+and\\s+"))?.map { it.substringBefore('=').trim() }.orEmpty()
            var found = rows(modelClass).filter { row -> columns.withIndex().all { (i, c) -> value(row, c) == args.getOrNull(i) } }
            // LitePal passes the order text to SQL ORDER BY, but here only the column name before
            // the first space is kept. So "desc" is ignored and values sort as text ascending; for
            // example, "10" sorts before "9".
            order?.let { o -> found = found.sortedBy { value(it, o.substringBefore(' ')) } }
            if (limit >= 0) found = found.take(limit)
            return found.toMutableList()
        }
    }

    private fun value(row: Any?, column: String): String? {
        var c: Class<*>? = row?.javaClass
        while (c != null) {
            val f: Field? = c.declaredFields.firstOrNull { it.name.equals(column, true) }
            if (f != null) {
                f.isAccessible = true
                val v = f.get(row)
                return when (v) {
                    is Boolean -> if (v) "1" else "0"
                    is java.util.Date -> v.time.toString()
                    else -> v?.toString()
                }
            }
            c = c.superclass
        }
        return if (column.equals("id", true)) (row as LitePalSupport).baseObjId.toString() else null
    }
}
