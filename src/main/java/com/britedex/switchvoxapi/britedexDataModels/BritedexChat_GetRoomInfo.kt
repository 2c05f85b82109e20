/*
 * Wraps a room name in a single-entry dictionary under the key roomName.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_GetRoomInfo(val roomName: String) {
    var dictionary: Map<String, Any> = mapOf("roomName" to roomName)

}
