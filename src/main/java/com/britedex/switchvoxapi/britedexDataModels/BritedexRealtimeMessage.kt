package com.britedex.switchvoxapi.britedexDataModels

/**
 * Britedex Real Time API
 * **/
class BritedexRealtimeMessage(val payload: BritedexRealtimeMessageType) {

   /**
    * The set of message types we can receive over the real time api.
    * **/
   sealed class BritedexRealtimeMessageType {
      /**
       * Holds the message as an untyped map, so readers must check for keys and cast each value
       * themselves.
       */
      data class GenericMessage(val message: Map<String, Any?>) : BritedexRealtimeMessageType()
      /**
       * ChatMessage, ChatHistory and ChatUpdate all wrap BritedexChat_Message, so only the
       * subclass tells them apart. Match on the subclass, not on the payload type.
       */
      data class ChatMessage(val message: BritedexChat_Message) : BritedexRealtimeMessageType()
      data class MessageDeleted(val deletedMessage: BritedexChat_DeletedMessage) : BritedexRealtimeMessageType()
      data class ChatHistory(val history: BritedexChat_Message) : BritedexRealtimeMessageType()
      data class ChatUpdate(val update: BritedexChat_Message) : BritedexRealtimeMessageType()
      data class ChatStatus(val status: BritedexChat_Status) : BritedexRealtimeMessageType()
      data class ChatRoomStatus(val roomStatus: BritedexChat_RoomStatus) : BritedexRealtimeMessageType()
      data class ChatLeftRoom(val leftRoom: BritedexChat_LeftRoom) : BritedexRealtimeMessageType()
      data class ChatSmsPermission(val permission: BritedexChat_SmsPermission) : BritedexRealtimeMessageType()
      data class ChatTyping(val typing: BritedexChat_Typing) : BritedexRealtimeMessageType()
      data class ExtensionAlert(val alert: Britedex_ExtensionAlert) : BritedexRealtimeMessageType()
      data class CurrentStatus(val currentStatus: Britedex_ExtensionStatus) : BritedexRealtimeMessageType()
      data class ExtensionLineStatus(val extension: Britedex_ExtensionLineStatus) : BritedexRealtimeMessageType()
      data class ExtensionMWI(val mwi: Britedex_ExtensionMWI) : BritedexRealtimeMessageType()
      /**
       * Adding a subtype breaks every exhaustive when over this sealed class until it handles the
       * new case.
       */
      data class ConferenceParticipant(val conferenceParticipant: Britedex_ConferenceParticipant) : BritedexRealtimeMessageType()
   }
}
