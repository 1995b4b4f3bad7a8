/*
 * Captures the nullable list-of-string-maps type so Gson can deserialize into it despite erasure.
 */
package com.belsato.cloudbirds.fm.camera

import com.google.gson.reflect.TypeToken

internal class MapListTypeToken : TypeToken<List<Map<String, String>>?>()
