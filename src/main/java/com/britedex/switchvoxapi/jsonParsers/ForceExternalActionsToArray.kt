/*
 * Qualifier that routes a List<ExternalAction> to ForceExternalActionsToArrayJsonAdapter, which
 * accepts an array or a single object.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ForceExternalActionsToArray
