/*
 * Captures the generic result type so Gson can parse status-map responses.
 */
package com.belsato.cloudbirds.ac

import com.belsato.own.md.old.GsonResultBean
import com.google.gson.reflect.TypeToken

class StatusMapTypeToken : TypeToken<GsonResultBean<Map<String, String>>>() {

}
