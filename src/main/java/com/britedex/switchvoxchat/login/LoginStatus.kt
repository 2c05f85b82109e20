/*
 * Wraps one of seven login states; Prompt and Reprompt carry a flag, Failed carries a message, and
 * the others hold nothing, so their equality is by instance.
 */
package com.britedex.switchvoxchat.login

data class LoginStatus(val statusType: LoginStatusType) {
    sealed class LoginStatusType {
        class Prompt(val prompt:Boolean) : LoginStatusType()
        class Reprompt(val prompt:Boolean) : LoginStatusType()
        class Validating : LoginStatusType()
        class Success : LoginStatusType()
        class Failed(val failureStr:String) : LoginStatusType()
        class JwtFailed() : LoginStatusType()
        class Initial() : LoginStatusType()
    }
}
