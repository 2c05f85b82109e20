/*
 * Describes leaving a chat room. A room name is required and a chat id is optional.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_LeftRoom(val roomName: String,
                                  val chatId: Double?) {

    companion object {
        /**
         * The as? cast makes chatId null both when the key is missing and when its value is not a
         * Double, such as an Int.
         */
        fun makeLeftRoom(dictionary: Map<String, Any?>): BritedexChat_LeftRoom? {
            (dictionary["roomName"] as? String)?.let { roomName ->
                return BritedexChat_LeftRoom(roomName, dictionary["chatId"] as? Double)
            }

            // Reached only when roomName is missing or not a String.
            return null
        }
    }
}
