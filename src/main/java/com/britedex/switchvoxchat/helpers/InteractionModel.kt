/*
 * Routes user taps on call-log rows, contacts, numbers, emails and list items to the right screen
 * or action through two RxJava PublishSubjects. Views push an item with an optional Context into
 * interactionItem. After initialize runs, that stream is observed on the main thread and each item
 * is paired with the latest SMS permission flag. Each item then opens the contact modal, goes to
 * contact details, launches an email app, or becomes a request on interactionRequest. The second
 * subscription turns each Contact or String plus an Interaction kind into a dial, chat, SMS or
 * meeting request on the contacts, start-chat and chat models. initialize must run before items
 * are pushed, because a PublishSubject does not replay earlier items.
 */
package com.britedex.switchvoxchat.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.RTAPI_Account
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.calllog.CallLogListItem
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.contacts.ContactEmailDisplayItem
import com.britedex.switchvoxchat.contacts.ContactInteractModalFragment
import com.britedex.switchvoxchat.contacts.ContactNumberDisplayItem
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem
import com.britedex.switchvoxchat.start.StartChatModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.PublishSubject

class InteractionModel{
    /**
     * Tag passed to chatLog on every debug line written by the request pipeline.
     */
    val TAG = "InteractionModel"

    //TODO:- why context as part of this signature
    val interactionItem = PublishSubject.create<Pair<Any, Context?>>()
    /**
     * Carries a target and the kind of interaction wanted. Only a Contact or a String target is
     * handled below; any other type is ignored.
     */
    val interactionRequest = PublishSubject.create<Pair<Any, Interaction>>()

    /**
     * Shared log sink, fetched once when this model is built.
     */
    val chatLog = ChatLog.instance

    /**
     * True only when the contact's type is exactly "external" and SMS is allowed. For example, an
     * "external" contact with smsAllowed false yields false, so a number tap opens a chat instead.
     */
    fun smsContact(contact: Contact, smsAllowed: Boolean): Boolean {
        return if(contact.type == "external" && smsAllowed) true else false
    }

    fun displayOnboarding(context: Context): Boolean {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            "com.britedex.switchvoxchat.onboarding_preference_file_key", Context.MODE_PRIVATE)
        // The stored preference is read, but onboarding is never shown
        sharedPref.getBoolean("britedex_chat_hideOnboarding", false)
        return false
    }

    /**
     * Wires both pipelines. Each subscription is added to MainActivity.compositeDisposable, so it
     * lives until that container is cleared or disposed.
     */
    fun initialize() {
        // The model singletons are looked up once here and captured by the subscriber lambdas
        // below.
        val chatModel = ChatModel.ChatModelSingleton.instance
        val startChatModel = StartChatModel.StartChatSingleton.instance
        val contactsModel = ContactsModel.ContactsModelSingleton.instance

        // Moves to the main thread because the handlers show dialog fragments and start
        // activities. withLatestFrom drops taps that arrive before MainActivity.smsAllowed has
        // emitted once; after that, it pairs each tap with the flag's latest value.
        interactionItem
            .observeOn(AndroidSchedulers.mainThread())
            .withLatestFrom(MainActivity.smsAllowed)
            .subscribe {
                // The combined value nests as ((item, context), smsAllowed).
                val interactionItem = it.first.first
                val smsAllowed = it.second
                val context = it.first.second

                // Item types not matched below fall through with no effect.
                when (interactionItem) {
                    is CallLogListItem -> {
                        //TODO:- better filtering of "internal" contacts
                        if (interactionItem.contact != null) {
                            // A call-log row with a known contact sends that contact and the row's
                            // action, with the call-log slot left null; the Triple is emitted
                            // before the fragment is shown.
                            contactsModel.contactInteractForModal.onNext(
                                Triple(
                                    interactionItem.contact!!,
                                    interactionItem.action,
                                    null
                                )
                            )
                            val contactInteractionModal =
                                ContactInteractModalFragment()
                            // context must be a FragmentActivity here; the cast throws for any
                            // other Context, including null.
                            contactInteractionModal.show(
                                (context as FragmentActivity).supportFragmentManager,
                                "ContactInteractModal"
                            )
                        } else {
                            // Without a contact, only the raw call log entry is sent, in the third
                            // slot.
                            contactsModel.contactInteractForModal.onNext(
                                Triple(
                                    null,
                                    null,
                                    interactionItem.callLog
                                )
                            )
                            val contactInteractionModal =
                                ContactInteractModalFragment()
                            contactInteractionModal.show(
                                (context as FragmentActivity).supportFragmentManager,
                                "ContactInteractModal"
                            )
                        }
                    }
                    is Contact -> {
                        // A plain Contact fills only the first slot, since no action or call log
                        // comes with it.
                        contactsModel.contactInteractForModal.onNext(
                            Triple(
                                interactionItem,
                                null,
                                null
                            )
                        )
                        val contactInteractionModal = ContactInteractModalFragment()
                        contactInteractionModal.show(
                            (context as FragmentActivity).supportFragmentManager,
                            "ContactInteractModal"
                        )
                    }
                    is ContactNumberDisplayItem -> {
                        val contact = interactionItem.contact
                        // An external contact with SMS allowed becomes an SMS request; anything
                        // else becomes a chat request. Both carry the same contact.
                        val interaction = if (smsContact(contact, smsAllowed)) {
                            Pair(interactionItem.contact, Interaction.SMS)
                        } else {
                            Pair(interactionItem.contact, Interaction.Chat)
                        }
                        // Feeds the second pipeline synchronously, so its handler also runs on the
                        // main thread for these requests.
                        interactionRequest.onNext(interaction)
                    }
                    is ContactEmailDisplayItem -> {
                        // ACTION_SENDTO with a mailto URI targets email apps; if no activity can
                        // handle it, a short toast is shown instead.
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.fromParts("mailto", interactionItem.email, null)
                        }
                        // With a null context, an email tap does nothing.
                        if (context != null) {
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(context, context.getString(R.string.no_email_toast_message), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                    is DisplayableContactListItem -> {
                        // List items go straight to the details stream, without the modal or the
                        // SMS flag.
                        contactsModel.contactForDetails.onNext(interactionItem)
                    }
                }
            }
            .addTo(MainActivity.compositeDisposable)

        // There is no observeOn here, so handlers run on whichever thread calls
        // interactionRequest.onNext.
        interactionRequest
            .subscribe {
                val interactionItem = it.first
                val interactionRequest = it.second
                when(interactionItem) {
                    is Contact -> {
                        when(interactionRequest){
                            Interaction.Call -> {
                                chatLog.log(Log.DEBUG, TAG, "Interaction contact call")
                                // Dials the contact's primary number, wrapped in Optional for the
                                // numberToDial stream.
                                contactsModel.numberToDial.onNext(Optional(interactionItem.primaryNumber))
                            }
                            // Chat and Meet both start a chat with a single participant built from
                            // the contact's accountId and serverUuid, passed through safeLet. The
                            // participant's other fields are null.
                            Interaction.Chat -> {
                                //TODO:- create direct chat
                                safeLet(interactionItem.accountId, interactionItem.serverUuid) { accountId, serverUuid ->
                                    val participant = BritedexChat_Participant(null, RTAPI_Account(accountId, serverUuid), null, null)
                                    val participants = arrayListOf<BritedexChat_Participant>(participant)
                                    chatLog.log(Log.DEBUG, TAG, "Interaction contact chat")
                                    startChatModel.startChat.onNext(participants)
                                }

                            }
                            Interaction.SMS -> {
                                chatLog.log(Log.DEBUG, TAG, "Interaction contact sms")
                                // SMS from a Contact always targets its primaryNumber.
                                startChatModel.startSms.onNext(interactionItem.primaryNumber)
                            }
                            Interaction.Meet -> {
                                //TODO:- create direct chat
                                safeLet(interactionItem.accountId, interactionItem.serverUuid) { accountId, serverUuid ->
                                    val participant = BritedexChat_Participant(null, RTAPI_Account(accountId, serverUuid), null, null)
                                    val participants = arrayListOf<BritedexChat_Participant>(participant)
                                    chatLog.log(Log.DEBUG, TAG, "Interaction contact meet")
                                    startChatModel.startChat.onNext(participants)
                                    // The meeting invite flag is raised only after the chat start
                                    // request has been emitted.
                                    chatModel.shouldSendMeetInvite.onNext(true)
                                }

                            }
                        }
                    }
                    is String -> {
                        // A String target is treated as a phone number.
                        when(interactionRequest){
                            Interaction.Call -> {
                                chatLog.log(Log.DEBUG, TAG, "Interaction string call")
                                contactsModel.numberToDial.onNext(Optional(interactionItem))
                            }
                            else -> {
                                // Chat, SMS and Meet on a String all fall back to starting an SMS
                                // to that number.
                                chatLog.log(Log.DEBUG, TAG, "Interaction string sms")
                                startChatModel.startSms
                                    .onNext(interactionItem)
                            }
                        }
                    }
                }
            }
            .addTo(MainActivity.compositeDisposable)

    }

    object Singleton{
        @JvmField val instance = InteractionModel()
        fun getInstance() = instance
    }
}
