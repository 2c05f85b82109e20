/*
 * Holds one real-time JSON message; dictionary is built at construction from result, id, method
 * and params, and can be reassigned later.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BritedexRealTimeResponse(
    val result: Any?,
    val id: String?,
    val method: String?,
    val error: Map<String, Any?>?,
    val params: Map<String, Any?>?
) {
    var dictionary: Map<String, Any?> =  mapOf(
        "result" to result,
        "id" to id,
        "method" to method,
        "params" to params
    )
}
