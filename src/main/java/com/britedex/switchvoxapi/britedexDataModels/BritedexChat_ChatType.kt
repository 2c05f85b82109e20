package com.britedex.switchvoxapi.britedexDataModels

/**
 * BritedexChat's init sets this from the status subtype and the participant types.
 */
enum class BritedexChat_ChatType {
    Internal, SMS, Room
    }
