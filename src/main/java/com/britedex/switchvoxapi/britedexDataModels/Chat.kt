/*
 * Converts a list of raw rich-message elements, usually maps decoded from JSON, into typed
 * BritedexChat_RichMessage objects. Each element is run through eight parsers: Moshi adapters for
 * text, image, room and meet, and factory methods for link, block, conference and unknown. The
 * first result whose type string fits, in a fixed order, is kept.
 * RichMessageBlock.makeRichMessageBlock calls back into this function for its nested elements, so
 * blocks are parsed recursively.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.Moshi
import com.britedex.switchvoxapi.jsonParsers.ForceToBoolJsonAdapter
import org.json.JSONObject

fun parseRichMessageElements(richMessageDictionary: List<Any>): List<BritedexChat_RichMessage> {
	// A new Moshi instance with ForceToBoolJsonAdapter is built on every call, including each
	// recursive call for a nested block.
	val moshi = Moshi.Builder()
			.add(ForceToBoolJsonAdapter())
			.build()
	val richMessageTextJsonAdapter = moshi.adapter(RichMessageText::class.java)
	val richMessageImageJsonAdapter = moshi.adapter(RichMessageImage::class.java)
	val richMessageRoomJsonAdapter = moshi.adapter(RichMessageRoom::class.java)
	val richMessageMeetJsonAdapter = moshi.adapter(RichMessageMeet::class.java)

	val elements = mutableListOf<BritedexChat_RichMessage>()
	for (element in richMessageDictionary) {
		// A map becomes a JSONObject so that toString gives JSON text for the adapters. Any other
		// value passes on only its plain string, and any failing parse below turns into null.
		val richMessageElement = try { JSONObject(element as Map<*, *>) } catch (e: ClassCastException) { element.toString() }
		// One element can parse under several types, so the branch choice below rests on each
		// result's type field, not on which parse succeeded.
		val richMessageText = try { richMessageTextJsonAdapter.fromJson(richMessageElement.toString()) } catch (e: Exception) { null }
		val richMessageImage = try { richMessageImageJsonAdapter.fromJson(richMessageElement.toString()) } catch (e: Exception) { null }
		// The factories take the raw map. A non-map element throws ClassCastException here, which
		// is caught as null.
		val richMessageLink = try { RichMessageLink.makeRichMessageLink(element as Map<String, Any>) } catch (e: Exception) { null }
		val richMessageBlock = try { RichMessageBlock.makeRichMessageBlock(element as Map<String, Any>) } catch (e: Exception) { null }
		val richMessageRoom = try { richMessageRoomJsonAdapter.fromJson(richMessageElement.toString()) } catch (e: Exception) { null }
		val richMessageMeet = try { richMessageMeetJsonAdapter.fromJson(richMessageElement.toString()) } catch (e: Exception) { null }
		val richMessageConference = try { RichMessageConference.makeRichMessageConference(element as Map<String, Any>) } catch (e: Exception) { null }
		// The unknown result is accepted with no type check, after text, image, link, block, room,
		// meet and conference. For example, a map with type "pre" and an elements list is taken by
		// the block branch first. If every result is null, the element is kept as a
		// RichMessageString of its toString.
		val richMessageUnknown = try { RichMessageUnknown.makeRichMessageUnknown(element as Map<String, Any>) } catch (e: Exception) { null }

		when {
			(richMessageText != null && richMessageText.type == "text") -> elements.add(richMessageText)
			(richMessageImage != null && richMessageImage.type == "image") -> elements.add(richMessageImage)
			(richMessageLink != null && richMessageLink.type == "link") -> elements.add(richMessageLink)
			(richMessageBlock != null && (richMessageBlock.type == "block" || richMessageBlock.type == "pre" || richMessageBlock.type == "quote")) -> elements.add(richMessageBlock)
			(richMessageRoom != null && (richMessageRoom.type == "roomJoin" || richMessageRoom.type == "roomLeave")) -> elements.add(richMessageRoom)
			(richMessageMeet != null && richMessageMeet.type == "meetInvite") -> elements.add(richMessageMeet)
			(richMessageConference != null && richMessageConference.type == "conferenceInvite") -> elements.add(richMessageConference)
			(richMessageUnknown != null) -> elements.add(richMessageUnknown)
			else -> elements.add(RichMessageString(text = element.toString()))
		}
	}
	// The output has one entry per input element, in input order.
	return elements
}
