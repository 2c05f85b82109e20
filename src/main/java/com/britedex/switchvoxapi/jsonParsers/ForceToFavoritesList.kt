/*
 * Qualifier telling Moshi to read and write the marked property through adapter methods tagged
 * ForceToFavoritesList.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)

annotation class ForceToFavoritesList
