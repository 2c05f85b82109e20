/*
 * Result values for adding or updating an external contact.
 */
package com.britedex.switchvoxchat.externalcontacts

enum class AddExternalContactStatus {
    FirstNameEmpty,
    NumberFieldEmpty,
    ServerError,
    Success,
    UpdateSuccess,
}
