/*
 * Combines LiveData sources through MediatorLiveData. combineLatest emits a pair of both sources'
 * latest values whenever either source changes, once both hold non-null values. withLatestFrom
 * emits only when the receiver delivers a non-null value, and it uses the other source's latest
 * value.
 */
package com.britedex.switchvoxchat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * method to combine two latest values from [LiveData]s.
 *
 * [rx.Observable.combineLatest] but for [LiveData]
 */
fun <A, B> LiveData<A>.combineLatest(b: LiveData<B>): LiveData<Pair<A, B>> {

    val data = MediatorLiveData<Pair<A, B>>()
    // Both observers share these closure variables, so each one sees the other's last value.
    var lastA: A? = null
    var lastB: B? = null

    data.addSource(this) {
        // A null from either side clears a pair that was already emitted. A new pair appears only
        // once both values are non-null again.
        if (it == null && data.value != null) {
            data.value = null // we indicate we have no value
        }

        lastA = it
        if (lastA != null && lastB != null) {
            data.value = lastA!! to lastB!!
        }
    }

    data.addSource(b) {
        if (it == null && data.value != null) {
            data.value = null // we indicate we have no value
        }

        lastB = it
        if (lastA != null && lastB != null) {
            data.value = lastA!! to lastB!!
        }
    }

    return data
}

/**
 * The function form of [combineLatest], for the callers that pass both sources.
 */
@JvmName("combineLatestOf")
fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> = a.combineLatest(b)

fun <X,Y> LiveData<X>.withLatestFrom(source: LiveData<Y>): LiveData<Y> {
    return MediatorLiveData<Y>().also { result ->
        val liveDataY: LiveData<Y> = source

        var sourceResult: Y? = null

        result.addSource(liveDataY) {
            // The value is only stored here. If the source gives 5 and the receiver then gives
            // "x", the result is 5.
            sourceResult = it
        }

        result.addSource(this) {
            if (it != null && sourceResult != null)
                result.value = sourceResult!!
        }
    }
}

fun <X,Y,Z> LiveData<X>.withLatestFrom(source: LiveData<Y>, resultSelector: (pair: Pair<X,Y>) -> Z): LiveData<Z> {
    return MediatorLiveData<Z>().also { result ->
        val liveDataY: LiveData<Y> = source
        var sourceResult: Y? = null

        result.addSource(liveDataY) {
            sourceResult = it
        }

        result.addSource(this) {
            if (it != null && sourceResult != null)
                result.value = resultSelector(it to sourceResult!!)
        }
    }
}
