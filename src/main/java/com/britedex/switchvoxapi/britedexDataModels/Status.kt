package com.britedex.switchvoxapi.britedexDataModels

/**
 * Open so status subtypes can extend it. BritedexChat picks its type from the runtime subtype.
 */
open class Status(
    val chatId: Double,
    val unreadCount: Double,
    val active: Boolean,
    val lastViewed: Double,
    val now: Double,
)
