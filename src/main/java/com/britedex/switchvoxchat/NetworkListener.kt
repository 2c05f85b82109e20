/*
 * Turns connectivity callbacks for an unrestricted, internet-capable network into a
 * BehaviorSubject of Booleans. It emits true when such a network is available and false when it is
 * lost or unavailable. Call registerNetworkListener to start the callbacks and
 * unregisterNetworkListener to stop them. New subscribers get the latest state as soon as they
 * subscribe.
 */
package com.britedex.switchvoxchat

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import io.reactivex.subjects.BehaviorSubject

class NetworkListener(val context: Context) : ConnectivityManager.NetworkCallback() {
    private val TAG = "NetworkListener"
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val chatLog = ChatLog.getInstance()
    /**
     * Starts empty, so subscribers see nothing until the first callback fires.
     */
    val networkConnection = BehaviorSubject.create<Boolean>()

    fun registerNetworkListener() {
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        connectivityManager.requestNetwork(builder.build(), this)
    }

    fun unregisterNetworkListener() {
        try {
            // The system throws IllegalArgumentException when this callback was never registered.
            // The catch turns that into a logged error instead of a crash.
            connectivityManager.unregisterNetworkCallback(this)
        } catch (e: Exception) {
            chatLog.log(Log.ERROR, TAG, "Error trying to unregister network listener $e")
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        chatLog.log(Log.DEBUG, TAG, "onAvailable")
        networkConnection.onNext(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        chatLog.log(Log.DEBUG, TAG, "onLost")
        networkConnection.onNext(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        networkConnection.onNext(false)
    }
}
