/*
 * Wraps a login outcome: info retrieval succeeded, realtime connection established, or an error
 * carrying its credential error type.
 */
package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.britedexDataModels.BritedexError

data class LoginAuthenticationStatus(val statusType: LoginAuthenticationStatusType) {
    sealed class LoginAuthenticationStatusType {
        class GetInfoSuccess : LoginAuthenticationStatusType()
        class RealtimeConnected : LoginAuthenticationStatusType()
        class Error(val errorType: BritedexError.CredentialErrorType) : LoginAuthenticationStatusType()
    }
}
