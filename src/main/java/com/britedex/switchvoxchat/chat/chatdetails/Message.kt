/*
 * Turns one server chat message into the list of chatkit rows that the chat screen shows, and
 * defines the base row type those rows share. convertToChatKitMessage works out the date, sender,
 * failure flag and group flag once, then walks the rich-message tree through
 * convertRichMessagesToChatKitMessage. Its per-type parsers share one growing
 * SpannableStringBuilder and one output list, which they change and hand back. Text pieces are
 * appended to the builder. An image first moves the text built so far into a TextMessage and then
 * adds an ImageMessage, and the first quote block at a level does the same with the text before
 * it. Blocks, links and unknown elements with children recurse through
 * convertRichMessagesToChatKitMessageRecursiveHelper, which merges the child text back into the
 * parent's builder. When the rich path yields nothing, a plain TextMessage of the raw text is
 * used, and the first and last rows then get the neighbour-sender flags.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.IUser
import com.stfalcon.chatkit.utils.DateFormatter
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.britedexDataModels.RichMessageBlock
import com.britedex.switchvoxapi.britedexDataModels.RichMessageConference
import com.britedex.switchvoxapi.britedexDataModels.RichMessageImage
import com.britedex.switchvoxapi.britedexDataModels.RichMessageLink
import com.britedex.switchvoxapi.britedexDataModels.RichMessageMeet
import com.britedex.switchvoxapi.britedexDataModels.RichMessageRoom
import com.britedex.switchvoxapi.britedexDataModels.RichMessageString
import com.britedex.switchvoxapi.britedexDataModels.RichMessageText
import com.britedex.switchvoxapi.britedexDataModels.RichMessageUnknown
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_ChatType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_RichMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxchat.chat.ChatDetailItem
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.chat.ConferenceDetailItem

import java.util.Date

  /**
   * Base chatkit row for one server message. Several rows can share one server message and its id,
   * because the converter splits a message at images and quotes. prevMsgSameSender and
   * nextMsgSameSender are mutable so the converter can set them after the rows are built, and they
   * default to false.
   */
  open class Message(private val messageId : Double, private val messageDate : Date, open val messageSender : BritedexSender, private val messageText : String, open val britedexMsg : BritedexChat_Message, var prevMsgSameSender : Boolean = false, var nextMsgSameSender : Boolean = false) : IMessage {
        /**
         * The Double id becomes its Kotlin string form, so a messageId of 42.0 yields "42.0", not
         * "42".
         */
        override fun getId(): String {
            return messageId.toString()
        }

        fun getIdDouble() : Double{
            return messageId
        }

        /**
         * JvmName is needed because this property's default getter would compile to getIdDouble(),
         * which would clash on the JVM with the function above; both return the same messageId.
         */
        @get:JvmName("idDoubleValue")
        val idDouble: Double get() = messageId
        override fun getCreatedAt(): Date {
            return messageDate
        }

        override fun getUser(): IUser {
            return messageSender
        }

        override fun getText(): String {
            return messageText
        }

        /**
         * Formats createdAt with chatkit's TIME template. With showName the result is "<sender
         * name> <time>". The time goes through getCreatedAt, so a subclass that overrides it
         * supplies the time shown.
         */
        fun messageTimestamp(showName : Boolean) : String{
            var message = DateFormatter.format(createdAt, DateFormatter.Template.TIME)
            if(showName){
                message = messageSender.name + " " + message
            }
            return message
        }
    }

/**
 * Date(long) reads the value as milliseconds since the epoch, so the server timestamp is taken as
 * milliseconds.
 */
fun getDate(svmsg: BritedexChat_Message): Date {
    return Date(svmsg.timestamp.toLong())
}

/**
 * Obtain the sender needed for the chatkit logic
 */
fun getSender(svmsg: BritedexChat_Message, chatDetailItem: ChatDetailItem): BritedexSender {
    //Prefer the account lookup id, then the user id
    val userAccountLookup = svmsg.sender.account?.realtimeLookupId
        ?: svmsg.sender.user?.let { it.userId.toString() }
        ?: "Unknown id"

    //Avatar and initials only come from a contact matching the account
    var avatarPic: String? = null
    var initialsFromContact: String? = null
    // The account lookup id is read again here. When it is null, or no contact is keyed by it,
    // avatar and initials stay null even though senderId may have fallen back to the user id.
    val accountLookupId = svmsg.sender.account?.realtimeLookupId
    if (accountLookupId != null) {
        val contact = chatDetailItem.contacts[accountLookupId]
        avatarPic = contact?.pictureUrl(chatDetailItem.avatarHost)
        initialsFromContact = contact?.initials
    }

    //Handle an sms case where the sender number matches an external or additional number contact
    if (svmsg.sender.user?.type == "SMS") {
        // For SMS senders the user name is matched against the primary numbers of External and
        // AdditionalNumber contacts with one leading "+" removed. So a contact number "+1234"
        // matches the user name "1234", but a user name "+1234" does not match it.
        val externalAndAdditionalContacts = chatDetailItem.contacts
            .filter { it.value.contactType == ContactType.External || it.value.contactType == ContactType.AdditionalNumber }
        val userName = svmsg.sender.user?.name ?: "Unknown name"
        val namedContact = externalAndAdditionalContacts
            .filter { it.value.primaryNumber.removePrefix("+") == userName }
            .values.firstOrNull()
        // A match changes only the display name. Id, avatar and initials are the same as on the
        // general path, so an SMS sender with no account keeps a null avatar and null initials.
        if (namedContact != null) {
            return BritedexSender(
                senderId = userAccountLookup,
                senderName = namedContact.displayName,
                senderAvatar = avatarPic,
                initials = initialsFromContact
            )
        }
    }

    // Without an SMS contact match, the server's user name is shown, or "Unknown name" when there
    // is no user.
    val prettifiedName = svmsg.sender.user?.name ?: "Unknown name"
    // senderId follows the fallback above: the account lookup id, else the string form of the user
    // id, else "Unknown id".
    return BritedexSender(
        senderId = userAccountLookup,
        senderName = prettifiedName,
        senderAvatar = avatarPic,
        initials = initialsFromContact
    )
}

/**
 * Obtain the send fail flag from the britedex message
 */
fun getSendFail(svmsg: BritedexChat_Message): Boolean {
    // A message counts as failed whenever errorParticipants is neither null nor empty; what the
    // list holds is not inspected.
    return !svmsg.errorParticipants.isNullOrEmpty()
}

/**
 * Calculate the group flag from the britedex chat
 */
fun getGroupFlag(chatDetailItem: ChatDetailItem): Boolean {
    // The when has no else branch, so it must cover every chat type; adding a new type stops
    // compilation until that type is handled here.
    return when (chatDetailItem.chat.type) {
        // Internal and SMS chats count as groups only with more than two participants, so a
        // two-person chat is not a group. A status of another type, or a null status, gives false.
        BritedexChat_ChatType.Internal, BritedexChat_ChatType.SMS ->
            (chatDetailItem.chat.status as? BritedexChat_Status)?.let { it.participants.size > 2 } ?: false
        // Rooms are always group chats, whatever their participant count.
        BritedexChat_ChatType.Room -> true
    }
}

/**
 * Returns at least one row for a server message. The sender, date, failure and group flags are
 * worked out once and shared by every row produced. The rich conversion starts with no block type,
 * no quote and no link.
 */
fun convertToChatKitMessage(
    prevMsgSameSender: Boolean,
    nextMsgSameSender: Boolean,
    switchvoxchatMessage: BritedexChat_Message,
    chatDetailItem: ChatDetailItem,
    conferenceCallsMap: Map<String, ConferenceDetailItem>
): List<Message> {
    val date = getDate(switchvoxchatMessage)
    val sendFail = getSendFail(switchvoxchatMessage)
    val sender = getSender(switchvoxchatMessage, chatDetailItem = chatDetailItem)
    val group = getGroupFlag(chatDetailItem)
    val returner: MutableList<Message> = mutableListOf()

    // Rich message
    if (switchvoxchatMessage.richMessage.isNotEmpty()) {
        // process rich message
        val abstractMessage = convertRichMessagesToChatKitMessage(
            switchvoxchatMessage.richMessage,
            null,
            switchvoxchatMessage,
            sender,
            date,
            group,
            sendFail,
            false,
            null,
            chatDetailItem.contacts,
            conferenceCallsMap
        )
        returner.addAll(abstractMessage)
    }

    // The list is empty when there is no rich content, or when the rich conversion left the text
    // to this fallback. The raw message then becomes one TextMessage with no spannable, which
    // OutgoingTextMessageHolder linkifies.
    if (returner.isEmpty()) {
        returner.add(
            TextMessage(
                messageId = switchvoxchatMessage.messageId,
                messageDate = date,
                messageSender = sender,
                messageText = switchvoxchatMessage.message,
                isGroupChat = group,
                britedexMsg = switchvoxchatMessage,
                sendFail = sendFail,
                quote = null,
                spannableString = null
            )
        )
    }

    //set the first and last for previous or next msg from same sender
    returner.first().prevMsgSameSender = prevMsgSameSender
    // The list can't be empty here, so first() and last() never throw, and only the outer rows get
    // the neighbour flags. For example, rows [text, image, text] give the first text
    // prevMsgSameSender and the last text nextMsgSameSender, while a single row gets both flags.
    returner.last().nextMsgSameSender = nextMsgSameSender

    return returner
}

/**
 * Walks one level of rich elements in order, building text in currString and rows in returner.
 * richMessageBlockType and link describe the enclosing block and are applied to the whole text at
 * the end. A room, meet or conference element ends the walk at once and returns only its own row,
 * leaving out anything gathered before it.
 */
fun convertRichMessagesToChatKitMessage(
    richMessages: List<BritedexChat_RichMessage>,
    richMessageBlockType: String?,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?,
    contacts: Map<String, Contact>,
    conferenceCallsMap: Map<String, ConferenceDetailItem>
): List<Message> {
    var returner: MutableList<Message> = mutableListOf()

    // The parsers may hand back a new builder after moving the text into a row, so currString is
    // reassigned from each response.
    var currString = SpannableStringBuilder("")

    // Fetched up front, but used only to publish conference calls.
    val chat = ChatModel.ChatModelSingleton.getInstance()

    // partialQuote starts from the caller's flag. A quote block can turn it on, and it then stays
    // on for the remaining elements of this level.
    var partialQuote = quoteSet

    for (richMsg in richMessages) {
        when (richMsg) {
            is RichMessageRoom -> {
                // The room row's text is the sender's name, a space and the element's text.
                return listOf(
                    RoomMessage(
                        svmsg.messageId,
                        date,
                        sender,
                        sender.name + " " + richMsg.text,
                        britedexMsg = svmsg
                    )
                )
            }
            is RichMessageString -> {
                // Plain strings are appended without any style.
                val x = parseRichString(richMsg)
                val s = SpannableString(x)
                currString.append(s)
            }
            is RichMessageText -> {
                val spans = parseRichText(richMsg)

                // SpannableStringBuilder.append keeps the spans of the appended text, so the
                // styles survive the merge.
                currString.append(spans)
            }
            is RichMessageBlock -> {
                // Only block parsing returns a quote flag; the other parsers leave partialQuote as
                // it is.
                val response = parseRichBlock(
                    richMsg,
                    currString,
                    returner,
                    svmsg,
                    sender,
                    date,
                    isGroupChat,
                    sendFail,
                    partialQuote,
                    link
                )
                // Update
                currString = response.first
                returner = response.second
                partialQuote = response.third
            }
            is RichMessageUnknown -> {
                val response = parseRichUnknown(
                    richMsg,
                    currString,
                    returner,
                    svmsg,
                    sender,
                    date,
                    isGroupChat,
                    sendFail,
                    partialQuote,
                    link
                )
                // Update
                currString = response.first
                returner = response.second
            }
            is RichMessageImage -> {
                val response = parseRichImage(
                    richMsg,
                    currString,
                    returner,
                    svmsg,
                    sender,
                    date,
                    isGroupChat,
                    sendFail,
                    partialQuote,
                    link
                )
                // Update
                currString = response.first
                returner = response.second
            }
            is RichMessageLink -> {
                val response = parseRichLink(
                    richMsg,
                    currString,
                    returner,
                    svmsg,
                    sender,
                    date,
                    isGroupChat,
                    sendFail,
                    partialQuote,
                    link
                )
                // Update
                currString = response.first
                returner = response.second
            }
            is RichMessageMeet -> {
                // The meet row carries the meet link and room status, with the sender's name
                // before the element text.
                return listOf(
                    MeetInviteMessage(
                        svmsg.messageId,
                        date,
                        sender,
                        sender.name + " " + richMsg.text,
                        isGroupChat,
                        sendFail,
                        svmsg,
                        richMsg.meetLink(),
                        richMsg.meetRoomStatus
                    )
                )
            }
            is RichMessageConference -> {
                val text = richMsg.text
                val conference = richMsg.conference
                val conferenceState =
                    richMsg.conferenceState
                val conferenceParticipants =
                    richMsg.conferenceParticipants
                // The observer id comes from getUniqueID and doesn't depend on conference. The
                // same id enables both conference and participant updates.
                val conferenceObserver =
                    conference.let { BritedexApi.realtimeApi.getUniqueID("enableConference") }

                BritedexApi.realtimeApi.enableConference(conferenceObserver)
                BritedexApi.realtimeApi.enableConferenceParticipant(conferenceObserver)
                // The incoming map is copied, the entry for this conference is added or replaced,
                // and the copy is pushed to the shared conferenceCalls stream; the caller's map is
                // left unchanged.
                val updatedConferenceCalls = conferenceCallsMap.toMutableMap()
                updatedConferenceCalls[richMsg.conference] =
                    ConferenceDetailItem(
                        svmsg.chatId,
                        svmsg.messageId,
                        richMsg
                    )
                chat.conferenceCalls.onNext(updatedConferenceCalls)
                return listOf(
                    ConferenceInviteMessage(
                        svmsg.messageId,
                        date,
                        sender,
                        sender.name + " " + text,
                        isGroupChat,
                        sendFail,
                        svmsg,
                        conference,
                        conferenceState,
                        conferenceParticipants,
                        contacts
                    )
                )
            }
        }
    }

    // Removing any excess white space from beginning/end
    val returnerWithoutWhiteSpace = removeLeadingAndTrailingWhiteSpace(currString)
    // Trimming changes currString in place and returns it, so this is the same builder. An empty
    // trimmed string adds no row.
    if (returnerWithoutWhiteSpace.isNotEmpty()) {
        // A "pre" block gets a gray background and a monospace font across all of its trimmed
        // text.
        if (richMessageBlockType == "pre") {
            returnerWithoutWhiteSpace.setSpan(
                BackgroundColorSpan(Color.GRAY),
                0,
                returnerWithoutWhiteSpace.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            returnerWithoutWhiteSpace.setSpan(
                TypefaceSpan("monospace"),
                0,
                returnerWithoutWhiteSpace.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Add link if we have one
        if (link !== null) {
            // The link span covers the whole trimmed text, so every part of this level points to
            // the same target.
            returnerWithoutWhiteSpace.setSpan(
                URLSpan(link),
                0,
                returnerWithoutWhiteSpace.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (returnerWithoutWhiteSpace.isNotEmpty()) {
            val stringFromSpannable = returnerWithoutWhiteSpace.toString()
            // plain text without links is left to the plain message fallback
            val spans =
                returnerWithoutWhiteSpace.getSpans(
                    0,
                    returnerWithoutWhiteSpace.length,
                    URLSpan::class.java
                )
            // Text that equals the raw message and has no URLSpan is not added here when nothing
            // else was produced; convertToChatKitMessage then falls back to a plain TextMessage of
            // svmsg.message. Only URLSpan is checked for this test, not other styles.
            if (stringFromSpannable == svmsg.message && spans.isEmpty() && returner.isEmpty()) {
                return returner
            } else {
                // Otherwise a row is added whose text is always the whole raw message. Only the
                // spannable carries this level's part, so holders must show the spannable rather
                // than the text.
                returner.add(
                    TextMessage(
                        messageId = svmsg.messageId,
                        messageDate = date,
                        messageSender = sender,
                        messageText = svmsg.message,
                        isGroupChat = isGroupChat,
                        britedexMsg = svmsg,
                        sendFail = sendFail,
                        quote = partialQuote,
                        spannableString = returnerWithoutWhiteSpace
                    )
                )
            }
        }
    }

    return returner
}

// Given an array of rich messages, and fully formatted spannable string builder/list of messages (that could have partial formatting)
// Generate a list of messages where multiple images will be their own message and multiple formatted text portions will be part of a chunk message
fun convertRichMessagesToChatKitMessageRecursiveHelper(
    richMessages: List<BritedexChat_RichMessage>,
    richMessageBlockType: String?,
    currString: SpannableStringBuilder,
    messages: MutableList<Message>,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?
): Pair<SpannableStringBuilder, MutableList<Message>> {
    var currStringMutable = currString
    // The nested call starts with its own empty builder and no contacts or conference map. Its
    // rows are then merged into the caller's builder and list below.
    val parsedRichMessageList =
        convertRichMessagesToChatKitMessage(
            richMessages,
            richMessageBlockType,
            svmsg,
            sender,
            date,
            isGroupChat,
            sendFail,
            quoteSet,
            link,
            mapOf(),
            mutableMapOf()
        )

    // Text rows from the nested call are not kept as rows; their spannables are appended to the
    // caller's builder, so child text flows into the text around it. An image first moves the text
    // before it into its own row. Rows of any other type from the nested call are not added.
    for (message in parsedRichMessageList) {
        when (message) {
            is ImageMessage -> {
                if (currStringMutable.isNotEmpty()) {
                    messages.add(
                        TextMessage(
                            messageId = svmsg.messageId,
                            messageDate = date,
                            messageSender = sender,
                            messageText = svmsg.message,
                            isGroupChat = isGroupChat,
                            britedexMsg = svmsg,
                            sendFail = sendFail,
                            quote = quoteSet,
                            spannableString = currStringMutable
                        )
                    )
                    // The moved builder now belongs to the new row, so a fresh one is needed or
                    // later appends would change that row's text.
                    currStringMutable = SpannableStringBuilder("")
                }
                messages.add(message)
            }
            is TextMessage -> {
                message.spannableString?.let {
                    currStringMutable.append(it)
                }
            }
        }
    }

    // Ensure we have a new line so other text blocks aren't appended to this block
    if (currStringMutable.toString().lastOrNull() != '\n' && richMessageBlockType != null) {
        // For example, a "p" block whose text is "Hi" leaves "Hi\n". With a null block type, as
        // passed for links and unknown elements, nothing is added.
        currStringMutable.append('\n')
    }
    return Pair(currStringMutable, messages)
}

fun parseRichString(richMessage: RichMessageString): String {
    return richMessage.text
}

/**
 * Every style flag that is set covers the whole text. The flags are compared with == true, so a
 * null flag counts as off. Code text gets a fixed background color and a monospace font. Empty
 * text returns an empty string with no spans.
 */
fun parseRichText(richMessage: RichMessageText): SpannableString {
    if (richMessage.text.isNotEmpty()) {
        val spans = SpannableString(richMessage.text)
        if (richMessage.style.code == true) {
            spans.setSpan(
                BackgroundColorSpan(Color.rgb(100, 210, 255)),
                0,
                spans.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spans.setSpan(
                TypefaceSpan("monospace"), 0, spans.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (richMessage.style.bold == true) {
            spans.setSpan(StyleSpan(Typeface.BOLD), 0, spans.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (richMessage.style.italic == true) {
            spans.setSpan(StyleSpan(Typeface.ITALIC), 0, spans.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (richMessage.style.strikeout == true) {
            spans.setSpan(StrikethroughSpan(), 0, spans.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spans
    } else {
        return SpannableString("")
    }
}

/**
 * Handles one block element and returns the builder, the row list and the quote flag; the caller
 * keeps that flag for its later elements.
 */
fun parseRichBlock(
    richMessage: RichMessageBlock,
    currString: SpannableStringBuilder,
    messages: MutableList<Message>,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?
): Triple<SpannableStringBuilder, MutableList<Message>, Boolean> {
    var currStringMutable = currString
    var partialQuote = quoteSet
    // Reuse link for child if we have one
    if (link != null && currString.isNotEmpty()) {
        // The span covers everything gathered so far at this level, not just this block's
        // children.
        currStringMutable.setSpan(
            URLSpan(link), 0,
            currStringMutable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Only the first quote at a level splits the text. A quote inside an already quoted part takes
    // the else branch and just starts a new line.
    if (richMessage.type == "quote" && !partialQuote) {
        // Remove last character if new line char
        if (currStringMutable.toString().lastOrNull() == '\n') {
            // One trailing newline is removed so the row holding the earlier text doesn't end with
            // an empty line.
            currStringMutable.delete(currStringMutable.length - 1, currStringMutable.length)
        }

        // Add everything we have so far
        if (currStringMutable.isNotEmpty()) {
            // The text before the quote goes into its own row, not marked as a quote.
            messages.add(
                TextMessage(
                    messageId = svmsg.messageId,
                    messageDate = date,
                    messageSender = sender,
                    messageText = svmsg.message,
                    isGroupChat = isGroupChat,
                    britedexMsg = svmsg,
                    sendFail = sendFail,
                    quote = false,
                    spannableString = currStringMutable
                )
            )
            currStringMutable = SpannableStringBuilder("")
        }

        partialQuote = true
    } else {
        // Other blocks start on a new line: text "a" followed by a block holding "b" gives
        // "a\nb\n", and the trailing newline is trimmed at the end of the level.
        currStringMutable.append('\n')
    }

    // Recursive case
    val recurseReturn = convertRichMessagesToChatKitMessageRecursiveHelper(
        richMessage.elements,
        richMessage.type,
        currStringMutable,
        messages,
        svmsg,
        sender,
        date,
        isGroupChat,
        sendFail,
        partialQuote,
        link
    )
    currStringMutable = recurseReturn.first
    val recursedMessages = recurseReturn.second

    return Triple(currStringMutable, recursedMessages, partialQuote)
}

/**
 * An unknown element with children is parsed like an untyped block, without a leading newline.
 * Without children, only its text, if any, is appended without style. Either way the same list
 * object comes back.
 */
fun parseRichUnknown(
    richMessage: RichMessageUnknown,
    currString: SpannableStringBuilder,
    messages: MutableList<Message>,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?
): Pair<SpannableStringBuilder, MutableList<Message>> {
    var currStringMutable = currString
    val messageMutable = messages

    val elements = richMessage.elements
    if (elements != null) {
        // Reuse link for child if we have one
        if (link != null && currString.isNotEmpty()) {
            // As in parseRichBlock, the outer link spans everything gathered so far before the
            // children are parsed.
            currString.setSpan(
                URLSpan(link), 0,
                currString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Recursive case
        val recurseReturn = convertRichMessagesToChatKitMessageRecursiveHelper(
            elements,
            null,
            currStringMutable,
            messages,
            svmsg,
            sender,
            date,
            isGroupChat,
            sendFail,
            quoteSet,
            link
        )

        currStringMutable = recurseReturn.first
        return Pair(currStringMutable, recurseReturn.second)
    } else {
        val text = richMessage.text
        if (text != null) {
            currString.append(text)
        }
    }
    return Pair(currStringMutable, messageMutable)
}

/**
 * Always adds an ImageMessage for src. Text gathered before the image is first moved into its own
 * row, so the row order follows the element order.
 */
fun parseRichImage(
    richMessage: RichMessageImage,
    currString: SpannableStringBuilder,
    messages: MutableList<Message>,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?
): Pair<SpannableStringBuilder, MutableList<Message>> {
    var currStringMutable = currString

    // Add existing partial message (if any)
    if (currStringMutable.isNotEmpty()) {
        // Reuse link for child if we have one
        if (link != null) {
            // Only that earlier text gets the link span; the image row itself has no link.
            currString.setSpan(
                URLSpan(link), 0,
                currString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Add the text gathered so far
        messages.add(
            TextMessage(
                messageId = svmsg.messageId,
                messageDate = date,
                messageSender = sender,
                messageText = svmsg.message,
                isGroupChat = isGroupChat,
                britedexMsg = svmsg,
                sendFail = sendFail,
                quote = quoteSet,
                spannableString = currStringMutable
            )
        )

        // The moved builder belongs to the added row, so later text must go into a fresh one.
        currStringMutable = SpannableStringBuilder("")
    }

    // Add image message
    messages.add(
        ImageMessage(
            messageId = svmsg.messageId,
            messageDate = date,
            messageSender = sender,
            messageText = svmsg.message,
            isGroupChat = isGroupChat,
            britedexMsg = svmsg,
            sendFail = sendFail,
            quote = quoteSet,
            imageLink = richMessage.src
        )
    )

    // When ulRef is null, the image's text becomes an extra row after the image. That row has no
    // styling and uses the text as its messageText.
    if (richMessage.ulRef == null) {
        val text = richMessage.text
        if (text != null) {
            messages.add(
                TextMessage(
                    messageId = svmsg.messageId,
                    messageDate = date,
                    messageSender = sender,
                    messageText = text,
                    isGroupChat = isGroupChat,
                    britedexMsg = svmsg,
                    sendFail = sendFail,
                    quote = quoteSet,
                    spannableString = SpannableString(text)
                )
            )
        }
    }

    return Pair(currStringMutable, messages)
}

/**
 * With children, href is passed down as the link, so the nested level spans its whole text with
 * it; an outer link first spans the earlier text. Without children, non-empty text is appended
 * with an href span.
 */
fun parseRichLink(
    richMessage: RichMessageLink,
    currString: SpannableStringBuilder,
    messages: MutableList<Message>,
    svmsg: BritedexChat_Message,
    sender: BritedexSender,
    date: Date,
    isGroupChat: Boolean,
    sendFail: Boolean,
    quoteSet: Boolean,
    link: String?
): Pair<SpannableStringBuilder, MutableList<Message>> {
    var currStringMutable = currString
    val messageMutable = messages

    val href = richMessage.href
    val elements = richMessage.elements
    if (elements != null) {
        // Reuse link for child if we have one
        if (link != null && currString.isNotEmpty()) {
            currString.setSpan(
                URLSpan(link),
                0,
                currString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val response = convertRichMessagesToChatKitMessageRecursiveHelper(
            elements,
            null,
            currStringMutable,
            messages,
            svmsg,
            sender,
            date,
            isGroupChat,
            sendFail,
            quoteSet,
            href
        )
        currStringMutable = response.first
        return Pair(currStringMutable, response.second)
    } else {
        val text = richMessage.text
        if (text != null && text.isNotEmpty()) {
            // Add link to text part
            val spans = SpannableString(text)
            spans.setSpan(URLSpan(href), 0, spans.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            currString.append(spans)
        }
    }
    return Pair(currStringMutable, messageMutable)
}

/**
 * Trims only ' ' and '\n', first from the end and then from the start. It deletes in place, so
 * spans shift with the text, and it returns the same builder. Tabs and other whitespace stay. For
 * example, " \nHi \n" becomes "Hi", and a string of only spaces ends up empty.
 */
fun removeLeadingAndTrailingWhiteSpace(returner: SpannableStringBuilder): SpannableStringBuilder {
    // Remove white space from end
    while (returner.toString().lastOrNull() == '\n' || returner.toString().lastOrNull() == ' ') {
        returner.delete(returner.length - 1, returner.length)
    }

    // Remove white space from beginning
    while (returner.toString().firstOrNull() == '\n' || returner.toString().firstOrNull() == ' ') {
        returner.delete(0, 1)
    }

    return returner
}

/**
 * The senders are compared with ==. A previous message whose messageId is -1.0 never counts as the
 * same sender.
 */
fun isPreviousMessageSameSender(
    currMsg: BritedexChat_Message,
    prevMsg: BritedexChat_Message
): Boolean {
    return currMsg.sender == prevMsg.sender && prevMsg.messageId != -1.0
}

/**
 * Unlike the previous check, no message id is excluded here.
 */
fun isNextMessageSameSender(
    currMsg: BritedexChat_Message,
    nextMsg: BritedexChat_Message
): Boolean {
    return currMsg.sender == nextMsg.sender
}
