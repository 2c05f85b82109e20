/*
 * Room row for login_table holding credentials, server and an optional token, keyed by loginId,
 * which defaults to 0.
 */
package com.britedex.switchvoxchat.login

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "login_table")
data class Login(val username: String, val password: String, val server: String, val jwtToken: String?) {
    @PrimaryKey
    var loginId = 0
}
