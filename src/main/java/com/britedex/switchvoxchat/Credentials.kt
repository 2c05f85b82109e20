/*
 * Gives credentials an order. With equal usernames the password and then the server decide, and
 * each field that differs maps to 1 or -1 by its string order.
 */
package com.britedex.switchvoxchat

data class Credentials(val username: String, val password: String, val server: String, val jwtToken: String?) : Comparable<Credentials> {
    override fun compareTo(other: Credentials): Int {
        // The jwtToken is never checked when the usernames match.
        return if (username == other.username) {
            if (password == other.password) {
                if (server == other.server) {
                    0
                } else {
                    // Collapses String.compareTo to a sign, so server "b" against "a" gives 1.
                    if (server.compareTo(other.server) >= 0) 1 else -1
                }
            } else {
                if (password.compareTo(other.password) >= 0) 1 else -1
            }
        } else {
            // With different usernames, an equal jwtToken and an equal server still compare as 0.
            // Without a token the usernames decide.
            if (jwtToken != null && jwtToken == other.jwtToken) {
                if (server == other.server) {
                    0
                } else {
                    if (server.compareTo(other.server) >= 0) 1 else -1
                }
            } else {
                if (username.compareTo(other.username) >= 0) 1 else -1
            }
        }
    }
}
