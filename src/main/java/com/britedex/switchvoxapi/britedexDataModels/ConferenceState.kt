package com.britedex.switchvoxapi.britedexDataModels

/**
 * State of a conference
 */
enum class ConferenceState {
	/**
	 * Constant names are lowercase, and valueOf matches names case-sensitively.
	 */
	started,
	ended
}
