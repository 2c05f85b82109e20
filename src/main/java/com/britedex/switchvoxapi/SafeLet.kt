/*
 * Lets code use several nullable values together, seeing them as non-null types inside one block;
 * each overload calls block at most once, and a null that block returns looks the same to the
 * caller as a skipped call. Because every form is inline, a return inside block returns from the
 * calling function.
 */
package com.britedex.switchvoxapi

/**
 * Runs block only when every argument is non-null, and returns its value; otherwise null.
 */
inline fun <T1 : Any, T2 : Any, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, R> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? =
    if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> safeLet(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R?
): R? = if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R> safeLet(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R?
): R? = if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, R> safeLet(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, p6: T6?, block: (T1, T2, T3, T4, T5, T6) -> R?
): R? = if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null) {
    block(p1, p2, p3, p4, p5, p6)
} else null

/**
 * The receiver forms: the receiver is the block's first argument.
 */
@JvmName("safeLetReceiver")
inline fun <T1 : Any, T2 : Any, R> T1?.safeLet(p2: T2?, block: (T1, T2) -> R?): R? = safeLet(this, p2, block)

/**
 * Each receiver form needs its own JVM name, since on the JVM it takes the same parameters as the
 * top-level form with as many values; the two receiver forms can share safeLetReceiver because
 * their parameter counts differ.
 */
@JvmName("safeLetReceiver")
inline fun <T1 : Any, T2 : Any, T3 : Any, R> T1?.safeLet(p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? =
    safeLet(this, p2, p3, block)
