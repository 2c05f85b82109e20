/*
 * A Timber tree that turns each log call into a LogInfo on a PublishSubject. The subscription made
 * in init pairs every entry with the latest value of logLevel. It passes the entry to ChatLogger
 * only when the priority is at least that level. The subscription is added to
 * MainActivity.compositeDisposable, so disposing that container stops all forwarding.
 */
package com.britedex.switchvoxchat

import android.util.Log
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import timber.log.Timber

class ChatLog : Timber.Tree() {

    companion object {
        /**
         * Exposed as a field so Java callers can read it directly; getInstance returns the same
         * object.
         */
        @JvmField val instance: ChatLog = ChatLog()
        fun getInstance() = instance
    }

    /**
     * The VERBOSE default is replaced by WARN in init, so callers must push a new value to see
     * lower levels.
     */
    val logLevel: BehaviorSubject<Int> = BehaviorSubject.createDefault(Log.VERBOSE)

    val log: PublishSubject<LogInfo> = PublishSubject.create()

    /**
     * The subscriber reads this field for each entry, so replacing it affects only later messages.
     */
    var logger: ChatLogger = ChatLogger()

    init {
        logLevel.onNext(Log.WARN)
        log.withLatestFrom(logLevel)
            .subscribe {
                val (info, level) = it
                val logLevel = info.priority
                // WARN (5) passes a WARN threshold, while DEBUG (3) is dropped.
                if (logLevel >= level) {
                    // ASSERT passes the threshold but has no branch, so it is silently discarded.
                    when (info.priority) {
                        Log.VERBOSE -> {
                            logger.verbose(info.tag, info.message)
                        }
                        Log.DEBUG -> {
                            logger.debug(info.tag, info.message)
                        }
                        Log.INFO -> {
                            logger.info(info.tag, info.message)
                        }
                        Log.WARN -> {
                            logger.warn(info.tag, info.message)
                        }
                        Log.ERROR -> {
                            logger.error(info.tag, info.message)
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)
    }

    override fun log(
        priority: Int,
        tag: String?,
        vararg args: Any?
    ) {
        // The varargs are joined into one message, with no throwable.
        log(priority, tag, createStr(args), null)
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Entries with a null tag are dropped, and the throwable is never forwarded.
        if (tag != null) {
            log.onNext(LogInfo(priority, tag, message))
        }
    }

    /**
     * Each element is prefixed by a space and non-String elements become empty, so ("a", 5) gives
     * " a ".
     */
    fun createStr(
        args: Any?
    ): String {
        var str = ""
        (args as Array<*>).forEach {
            str += " " + (it as? String ?: "")
        }
        return str
    }
}
