/*
 * Converts Actions to and from a JSON object whose single known key holds an array of Action,
 * handing each element to the Action adapter that Moshi resolves; any other keys are skipped.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Actions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  /**
   * Types.arrayOf builds the Array<Action> type so that Moshi can supply an array adapter.
   */
  private val arrayOfActionAdapter: JsonAdapter<Array<Action>> = moshi.adapter(Types.arrayOf(Action::class.java),
      emptySet(), "action")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Actions").append(')') }

  override fun fromJson(reader: JsonReader): Actions {
    var action: Array<Action>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both an explicit null and an absent action key throw, so Actions always holds a non-null
        // array, which may be empty.
        0 -> action = arrayOfActionAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("action", "action", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Actions(
      action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Actions?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    arrayOfActionAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
