/*
 * Models a chat room's status on top of Status and builds it from a loosely typed map such as the
 * parsed JSON below. makeRoomStatus needs usable roomName and chatId; every other field falls back
 * to a default or null.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

/*
 {"roomName":"Team One-on-One","chatId":3,"unreadCount":0,"active":false,"description":"",
  "lastViewed":0,"now":1.5263728247152E12,"isPrivate":false}
  or
  {"roomName":"with ...","chatId":10,"unreadCount":0,"active":false,"lastViewed":0,
  "now":1.527036077999E12,"isPrivate":true}
  or
  {"roomName":"Team One-on-One","chatId":3,"unreadCount":0,"active":false,"description":"",
  "lastViewed":1.547582181912E12,"now":1.547582210091E12,"conference":null,"isPrivate":false,
  "creator":{"name":...,"email":...,"first_name":...,"last_name":...,"username":...}}
  or
  {"roomName":"with ...","chatId":62,"unreadCount":0,"active":false,"lastViewed":
  1.547159833655E12,"now":1.547159833419E12,"isPrivate":true}
 */
data class BritedexChat_RoomStatus(
        val roomName: String,
        override val chatId: Double,
        override val unreadCount: Double,
        override val active: Boolean,
        override val lastViewed: Double,
        override val now: Double,
        val conference: Any?,
        val isPrivate: Boolean,
        val description: String?
) : Status(
        chatId,
        unreadCount,
        active,
        lastViewed,
        now
) {

    companion object {
        /**
         * rN and chatId use as?, so a missing or mistyped value becomes null instead of throwing;
         * both go to safeLet, whose block receives them as non-null.
         */
        fun makeRoomStatus(dictionary: Map<String, Any?>): BritedexChat_RoomStatus? {
            val rN = dictionary["roomName"] as? String
            val chatId = dictionary["chatId"] as? Double
            // as Double? differs from as?: a missing key gives 0.0, but a present value of another
            // type, such as an Int 3, throws ClassCastException; lastViewed and now behave the
            // same way.
            val unreadCount = dictionary["unreadCount"] as Double? ?: 0.0
            // A missing or non-Boolean active reads as true, as does isPrivate below.
            val active = dictionary["active"] as? Boolean ?: true
            val lastViewed = dictionary["lastViewed"] as Double? ?: 0.0
            val now = dictionary["now"] as Double? ?: 0.0
            val conference = dictionary["conference"]
            val isPrivate = dictionary["isPrivate"] as? Boolean ?: true
            val description = dictionary["description"] as? String

            return safeLet(
                    rN, chatId
            ) { roomName, chatId ->
                BritedexChat_RoomStatus(
                        roomName, chatId, unreadCount, active, lastViewed, now,
                        conference, isPrivate, description
                )
            }
        }
    }
}
