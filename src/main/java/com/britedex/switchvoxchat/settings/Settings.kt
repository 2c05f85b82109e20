/*
 * Room entity for a settings row keyed by loginId, which starts at 0; the enabled flags are Ints
 * used as 0 or 1.
 */
package com.britedex.switchvoxchat.settings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings_table")
data class Settings (
    val trackingEnabled: Int,
    val loggingEnabled: Int,
    val sortOrder: Int,
    val favoritesSortOrder: Int,
    val lastListSelected: String?
) {
    @PrimaryKey
    var loginId = 0
}
