/*
 * Lists the online states a chat participant can carry.
 */
package com.britedex.switchvoxapi.britedexDataModels

enum class BritedexChat_OnlineStatus {
    online,        // 0
    offline,       // 1
    external,      // 2
    unknown        // 3
}
