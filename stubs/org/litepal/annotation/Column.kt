// Stands in for LitePal's org.litepal.annotation.Column (LitePal is served by no registry used here).
package org.litepal.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val unique: Boolean = false, val nullable: Boolean = true, val defaultValue: String = "", val ignore: Boolean = false)
