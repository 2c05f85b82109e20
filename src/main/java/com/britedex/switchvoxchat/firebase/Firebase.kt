package com.britedex.switchvoxchat.firebase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//Push Notification Token Persistence. Only one should ever exist in the table
@Entity(tableName = "current_firebase")
data class Firebase(
         @ColumnInfo(name = "britedex_chat_pushUUID") var britedex_chat_pushUUID : String? = null,
         @ColumnInfo(name = "britedex_chat_pushToken") var britedex_chat_pushToken : String? = null,
         @ColumnInfo(name = "britedex_chat_isTokenValid") var isTokenValid : Boolean = true) {
    /**
     * Every row gets id 0 unless it is changed, so a REPLACE insert overwrites the existing row
     * and the table keeps one entry.
     */
    @PrimaryKey
    var firebaseId: Int = 0
}
