package com.britedex.switchvoxapi.britedexDataModels

/**
 * Open so status subtypes can extend it. BritedexChat picks its type from the runtime subtype.
 */
open class Status(
    open val chatId: Double,
    open val unreadCount: Double,
    open val active: Boolean,
    open val lastViewed: Double,
    open val now: Double,
)
