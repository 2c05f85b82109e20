/*
 * Logs each WebSocket lifecycle event that OkHttp reports (open, text or binary message, closing,
 * failure and closed) after passing it to the base listener. Because the class is open, subclasses
 * can override these callbacks to act on the events.
 */
package com.britedex.switchvoxapi

import android.util.Log
import java.io.IOException
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONException

/**
 * A class managing the events on a WebSocket
 */
open class RealtimeWebSocketListener : WebSocketListener() {
    companion object {
        /**
         * Its setter is private, so code outside the companion can only read it.
         */
        var NORMAL_CLOSURE_STATUS = 1000 // Status code for normal close
        private set
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.d("WS Opening ", response.toString())
    }

    @Throws(IOException::class, JSONException::class)
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Log.d("Receiving : ", text)
    }

    @Throws(IOException::class, JSONException::class)
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Binary frames are logged as hex so the raw bytes stay readable in the log.
        Log.d("Receiving bytes: ", bytes.hex())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        Log.d("WS Closing ", code.toString() + reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // The response is nullable on failure, so only the throwable's message is logged.
        Log.d("WS Failure", "Failure throwable " + t.localizedMessage)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.d("WS Closed: ", reason)
    }
}
