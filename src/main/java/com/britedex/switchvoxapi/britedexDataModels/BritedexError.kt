/*
 * Describes failures as an ANError subclass that carries an id and a kind. The sealed kinds let a
 * when expression cover bad responses, validation, realtime, server, JSON parsing and upload
 * failures, each with its own detail.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.androidnetworking.error.ANError
import com.squareup.moshi.JsonDataException

data class BritedexError(val id: String, val kind: BritedexErrorKind) : ANError() {
   sealed class BritedexErrorKind {
      class BadResponse: BritedexErrorKind()
      class ValidationError(val error: CredentialErrorType): BritedexErrorKind()
      class RealtimeError(val error: Map<String, Any?>): BritedexErrorKind()
      class ServerError(val error: ANError): BritedexErrorKind()
      class JsonParsingError(val error: JsonDataException): BritedexErrorKind()
      class UploadError(val canceled: Boolean) : BritedexErrorKind()
   }
   /**
    * Sub-kinds carried by ValidationError; only Certificate holds a message string.
    */
   sealed class CredentialErrorType {
      class Auth: CredentialErrorType()
      class Server: CredentialErrorType()
      class Certificate(val error: String): CredentialErrorType()
   }
}
