/*
 * Converts ChatGetRoomInfo to and from a JSON object with the keys roomName, description and
 * participants. Reading matches each key against the pre-built options by index and hands its
 * value to the String adapter or to the participant-list adapter obtained from Moshi. Writing
 * emits the three keys in a fixed order through the same adapters. All three properties are
 * required, and none may be null, in either direction.
 */
package com.britedex.switchvoxchat.chatparticipants

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant

class ChatGetRoomInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChatGetRoomInfo>() {
    /**
     * The position of each name here is the index that selectName returns, so 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options:JsonReader.Options = JsonReader.Options.of("roomName", "description", "participants")

    private val stringAdapter:JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "roomName")

    private val listOfBritedexChat_ParticipantAdapter:JsonAdapter<List<BritedexChat_Participant>> = moshi.adapter<List<BritedexChat_Participant>>(Types.newParameterizedType(List::class.java, BritedexChat_Participant::class.java), kotlin.collections.emptySet(), "participants")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChatGetRoomInfo").append(')')
    }

    /**
     * Unknown keys come back as -1 and are skipped together with their value. A repeated key
     * overwrites the earlier value. An explicit JSON null throws at once, while a key that never
     * appears throws only after the object ends. For example,
     * {"roomName":"A","x":1,"description":"B"} skips x, then fails because participants is
     * missing.
     */
    override fun fromJson(reader: JsonReader):ChatGetRoomInfo? {
        var roomName_:String? = null
        var description_:String? = null
        var participants_:List<BritedexChat_Participant>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> roomName_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("roomName", "roomName", reader)
                1 -> description_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> participants_ = listOfBritedexChat_ParticipantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("participants", "participants", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject()
        return ChatGetRoomInfo(
                roomName =  roomName_ ?: throw Util.missingProperty("roomName", "roomName", reader),
                description =  description_ ?: throw Util.missingProperty("description", "description", reader),
                participants =  participants_ ?: throw Util.missingProperty("participants", "participants", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_:ChatGetRoomInfo?) {
        // A null instance cannot be written as an object, so callers must wrap the adapter with
        // nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomName")
        stringAdapter.toJson(writer, value_.roomName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("participants")
        listOfBritedexChat_ParticipantAdapter.toJson(writer, value_.participants)
        writer.endObject()
    }
}
