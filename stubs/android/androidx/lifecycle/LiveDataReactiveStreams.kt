// Stand-in for LiveDataReactiveStreams of androidx.lifecycle:lifecycle-reactivestreams, whose
// served version can't be called in this form and needs a newer lifecycle: written from the
// app's callers.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

object LiveDataReactiveStreams {
    /** A LiveData that follows the publisher while it has active observers. */
    @JvmStatic
    fun <T> fromPublisher(publisher: Publisher<out T>): LiveData<T> = PublisherLiveData(publisher)

    private class PublisherLiveData<T>(private val publisher: Publisher<out T>) : LiveData<T>() {
        private val current = AtomicReference<LiveDataSubscriber?>()

        override fun onActive() {
            LiveDataSubscriber().also { current.set(it) }.let { publisher.subscribe(it) }
        }

        override fun onInactive() {
            current.getAndSet(null)?.cancel()
        }

        inner class LiveDataSubscriber : AtomicReference<Subscription?>(), Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                if (compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
            }

            override fun onNext(item: T) = postValue(item)

            override fun onError(t: Throwable) {
                current.compareAndSet(this, null)
                Handler(Looper.getMainLooper()).post { throw RuntimeException("LiveData's publisher failed", t) }
            }

            override fun onComplete() {
                current.compareAndSet(this, null)
            }

            fun cancel() {
                getAndSet(null)?.cancel()
            }
        }
    }
}

/** The same LiveData, as an extension of the publisher. */
fun <T> Publisher<out T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)
