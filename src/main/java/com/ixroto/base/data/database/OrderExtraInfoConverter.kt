/*
 * Room type converter that stores string-keyed maps as Gson JSON text and reads them back; a null
 * map is written as "{}", and null or blank text reads as an empty map.
 */
package com.ixroto.base.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OrderExtraInfoConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromMap(value: Map<String, Any?>?): String {
        return gson.toJson(value ?: emptyMap<String, Any?>())
    }

    @TypeConverter
    fun toMap(value: String?): Map<String, Any?> {
        if (value.isNullOrBlank()) return emptyMap()
        val mapType = object : TypeToken<Map<String, Any?>>() {}.type
        // Gson gives numbers back as Double here, so a stored 5 reads back as 5.0; JSON null
        // yields null, hence the fallback.
        return gson.fromJson<Map<String, Any?>>(value, mapType) ?: emptyMap()
    }
}
