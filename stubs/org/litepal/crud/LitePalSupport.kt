// Stands in for LitePal's org.litepal.crud.LitePalSupport: the rows of the older version's tables,
// kept in memory for the process (see org.litepal.LitePal).
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    /** The row id, 0 until the row is first saved. */
    var baseObjId: Long = 0
        internal set

    fun save(): Boolean = LitePal.store(this)

    fun saveOrUpdate(): Boolean = save()

    /** Removes the row; 1 if it was stored, else 0. */
    fun delete(): Int = LitePal.remove(this)
}
