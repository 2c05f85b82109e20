package com.britedex.switchvoxapi

import io.reactivex.functions.Consumer

//Reconnect logic on disconnect if still logged in
internal class ReconnectSocketConsumer<Int>(private val api: RealtimeAPI) :
    Consumer<Long> {
    /**
     * The tick value is unused. Host, disconnect flag and token are re-read from api on every
     * call.
     */
    override fun accept(l: Long) {
        safeLet(api.host, api.unexpectedSocketDisconnect.value, api.jwtTokenString) { host, unexpectedSocketDisco, jwtTokenString ->
            // Attempt a reconnect
            if (!unexpectedSocketDisco) return@safeLet
            // Re-login comes before reopening the socket, and only in the block that also takes
            // the token.
            api.reLogin(null)
            api.connectToSocket(host, "Reconnecting")
        }
        //Retry connecting to the socket after an unexpected disconnect
        safeLet(api.host, api.unexpectedSocketDisconnect.value) {host, unexpectedSocketDisco ->
            if (unexpectedSocketDisco && api.jwtTokenString == null) {
                // This block runs only when there is no jwtTokenString, so it reconnects without
                // calling reLogin.
                api.connectToSocket(host, "Reconnecting")
            }
        }
    }
}
