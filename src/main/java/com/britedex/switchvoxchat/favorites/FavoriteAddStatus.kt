/*
 * Names four possible results of a favorite-add operation.
 */
package com.britedex.switchvoxchat.favorites

enum class FavoriteAddStatus {
    Remove, Success, Group, Failure
}
