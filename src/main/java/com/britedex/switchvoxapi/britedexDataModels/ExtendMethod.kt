/*
 * Maps each Britedex API operation to its raw method name string. Several constants share a raw
 * value, so raw alone does not identify a constant, and a lookup by raw can match more than one
 * entry.
 */
package com.britedex.switchvoxapi.britedexDataModels

/**
 * Britedex API methods, with their raw method names
 */
enum class ExtendMethod(val raw: String) {
	callLogLastViewed("britedex.users.callLogs.setLastViewed"),
	callLogList("britedex.users.callLogs.getList"),

	favoritesList("britedex.users.rapidDial.entries.getList"),

	presenceUpdate("britedex.users.presence.update"),

	presenceList("britedex.users.presence.options.getList"),

	/**
	 * Same raw value as favoritesList.
	 */
	favorites("britedex.users.rapidDial.entries.getList"),

	/**
	 * Same raw value as presenceUpdate.
	 */
	updateStatus("britedex.users.presence.update"),

	userInfo("britedex.users.getMyInfo"),

	validate("britedex.users.info.getSoftwareVersion"),
	/**
	 * Shares its raw value with validate.
	 */
	version("britedex.users.info.getSoftwareVersion"),

	voicemailList("britedex.users.voicemail.getList"),
	voicemailFile("britedex.users.voicemail.getFile"),
	voicemailMarkRead("britedex.users.voicemail.markRead"),
	voicemailMarkUnread("britedex.users.voicemail.markUnread"),
	voicemailDelete("britedex.users.voicemail.remove"),

	getFavoritesLists("britedex.users.rapidDial.lists.getLists"),

	removeFromFavoritesList("britedex.users.rapidDial.entries.remove"),

	addContactToFavoritesList("britedex.users.rapidDial.entries.add"),

	addExternalContact("britedex.users.contacts.add"),

	updateExternalContact("britedex.users.contacts.update"),

	getExternalContactInfo("britedex.users.contacts.getInfo"),

	removeExternalContact("britedex.users.contacts.remove"),

	externalContactsGetList("britedex.users.contacts.getList"),


}
