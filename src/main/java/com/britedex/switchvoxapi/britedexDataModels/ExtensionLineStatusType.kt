package com.britedex.switchvoxapi.britedexDataModels

/**
 * The status of an extension's line
 */
enum class ExtensionLineStatusType(val raw: String) {
	idle("idle"),
	/**
	 * The raw value is all lowercase, unlike the camel-case constant name.
	 */
	onThePhone("onthephone"),
	ringing("ringing"),
	onHold("onhold"),
	unavailable("unavailable")
}
