/*
 * Presence states pairing the raw code matched by makeStatusOption with a readable label.
 */
package com.britedex.switchvoxapi.jsonParsers

enum class StatusType(val raw:String, val output:String) {
  available("available", "available"),
  away("away", "away"),
  extendedAway("xa", "extended away"),
  preferChat("chat", "prefer chat"),
  doNotDisturb("dnd", "do not disturb")
}
