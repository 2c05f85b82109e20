/*
 * Shows a modal for one selected contact or call-log entry with its name, chooses which of the
 * call, chat and meet buttons to show, and sends the chosen interaction to the shared interaction
 * model before closing. The binding is inflated in onCreateView, and onViewCreated then subscribes
 * to the contact selection combined with the meet flag, sampling MainActivity's SMS and chat
 * flags. Each emission resets the name, the button visibility and the click listeners. The
 * subscription is kept in viewDisposables and cleared in onDestroyView, so it lasts only as long
 * as the view.
 */
package com.britedex.switchvoxchat.contacts

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.britedex.switchvoxapi.Action
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.ModalCallOrChatContactBinding
import com.britedex.switchvoxchat.helpers.Interaction
import com.britedex.switchvoxchat.helpers.InteractionModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

class ContactInteractModalFragment : DialogFragment() {
    lateinit var binding: ModalCallOrChatContactBinding
    /**
     * Shared singleton, so the selection it emits comes from wherever the modal was opened, not
     * from this fragment.
     */
    private val contactsModel = ContactsModel.ContactsModelSingleton.getInstance()
    /**
     * Scoped to this fragment; it supplies both the layout's viewmodel variable and the
     * meet-button flag.
     */
    val contactDetailsViewModel: ContactDetailsViewModel by viewModels()
    val interactionModel = InteractionModel.Singleton.getInstance()
    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.modal_call_or_chat_contact,
            container,
            true)
        // Lets LiveData bound in the layout update in step with the view's lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = contactDetailsViewModel

        // Transparent window so only the layout's own background shows instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.shouldDisplayNavBar.onNext(true)
        // Only the two combined sources trigger a refresh; the withLatestFrom flags are sampled,
        // and emissions are dropped until each MainActivity flag has emitted at least once.
        Observables.combineLatest(contactsModel.contactInteractForModal, contactDetailsViewModel.enableMeetButtonObservable)
            .withLatestFrom(MainActivity.smsAllowed)
            .withLatestFrom(MainActivity.chatEnabled)
            .subscribe {
                val displayName: String
                // Each withLatestFrom wraps the previous result in a Pair, so it.first.first.first
                // is the selection triple of contact, number and call log.
                val contact = it.first.first.first.first
                val num: Action? = it.first.first.first.second
                val callLog: CallLog? = it.first.first.first.third
                val enableMeetButton = it.first.first.second
                val smsAllowed = it.first.second
                val chatEnabled = it.second
                val isExternalNumber: Boolean

                // Meet is visible only when both enableMeetButton and chatEnabled are true.
                val meetVisibility = if (enableMeetButton) {
                    if (chatEnabled) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                }

                if (contact != null) {
                    binding.displayName = contact.displayName
                    // True for AdditionalNumber contacts, or when a number was passed that differs
                    // from the contact's primary action, e.g. a non-primary number picked from a
                    // contact's list.
                    isExternalNumber = contact.contactType == ContactType.AdditionalNumber ||
                            (num != null && contact.primaryAction != num)
                    binding.isExternalOrAdditional =
                            contact.contactType == ContactType.External ||
                                    isExternalNumber

                    val chatAllowed =
                        if (chatEnabled) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // This check runs before the contact-type checks, so a Sip contact opened on a
                    // non-primary number gets the external layout with no meet button.
                    if (isExternalNumber) {
                        binding.modalCallButton.visibility = View.VISIBLE
                        if (smsAllowed) {
                            binding.modalChatButton.visibility = chatAllowed
                        } else {
                            binding.modalChatButton.visibility = View.GONE
                        }
                        binding.modalMeetButton.visibility = View.GONE
                    } else if (contact.contactType == ContactType.Sip) {
                        // Sip contacts can call, and chat and meet when enabled
                        binding.modalCallButton.visibility = View.VISIBLE
                        binding.modalChatButton.visibility = chatAllowed
                        binding.modalMeetButton.visibility = meetVisibility
                    } else if (contact.contactType == ContactType.External) {
                        // If sms allowed, show both chat and call for external contact
                        if (smsAllowed) {
                            binding.modalCallButton.visibility = View.VISIBLE
                            binding.modalChatButton.visibility = chatAllowed
                            binding.modalMeetButton.visibility = View.GONE

                        } else {
                            // If sms not allowed, only show call
                            binding.modalCallButton.visibility = View.VISIBLE
                            binding.modalChatButton.visibility = View.GONE
                            binding.modalMeetButton.visibility = View.GONE
                        }
                    } else {
                        // Any other contact type can only call.
                        binding.modalCallButton.visibility = View.VISIBLE
                        binding.modalChatButton.visibility = View.GONE
                        binding.modalMeetButton.visibility = View.GONE
                    }
                    binding.modalCallButton.setOnClickListener {
                        if (isExternalNumber) {
                            // The request is the prefix followed by the number, with the prefix
                            // treated as empty when null, e.g. prefix "9" and dial "5551234" give
                            // "95551234".
                            val dialPrefix = num?.dialPrefix ?: ""
                            val dial = num?.dial
                            val request = dialPrefix + dial
                            interactionModel.interactionRequest.onNext(Pair(request, Interaction.Call))
                        } else {
                            interactionModel.interactionRequest.onNext(Pair(contact, Interaction.Call))
                        }
                        dismiss()
                    }
                    binding.modalChatButton.setOnClickListener {
                        if (isExternalNumber) {
                            val dialPrefix = num?.dialPrefix ?: ""
                            val dial = num?.dial
                            val request = dialPrefix + dial
                            interactionModel.interactionRequest.onNext(Pair(request, Interaction.SMS))
                        } else {
                            // The model decides, given the current smsAllowed flag, whether this
                            // contact is sent an SMS; otherwise a chat is requested.
                            if (interactionModel.smsContact(contact, smsAllowed)) {
                                interactionModel.interactionRequest.onNext(Pair(contact, Interaction.SMS))
                            } else {
                                interactionModel.interactionRequest.onNext(Pair(contact, Interaction.Chat))
                            }
                        }
                        dismiss()
                    }
                    binding.modalMeetButton.setOnClickListener {
                        interactionModel.interactionRequest.onNext(Pair(contact, Interaction.Meet))
                        dismiss()
                    }

                } else if (callLog != null) {
                    // A null or empty name falls back to the formatted number.
                    displayName = if (callLog?.name.isNullOrEmpty()) {
                        callLog.formattedNumber
                    } else {
                        callLog.name.orEmpty()
                    }
                    binding.displayName = displayName
                    // Call-log entries always use the external styling, since they have no contact
                    // record.
                    binding.isExternalOrAdditional = true
                    // Chat is shown only when both chatEnabled and smsAllowed are true.
                    var chatVisibility =
                        if (chatEnabled) {
                            if (smsAllowed) {
                                View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        } else {
                            View.GONE
                        }
                    binding.modalCallButton.visibility = View.VISIBLE
                    binding.modalChatButton.visibility = chatVisibility
                    binding.modalMeetButton.visibility = View.GONE
                    binding.modalCallButton.setOnClickListener {
                        // Call and SMS both send the raw number rather than the formatted one
                        // shown as the name.
                        interactionModel.interactionRequest.onNext(Pair(callLog.number, Interaction.Call))
                        dismiss()
                    }
                    binding.modalChatButton.setOnClickListener {
                        interactionModel.interactionRequest.onNext(Pair(callLog.number, Interaction.SMS))
                        dismiss()
                    }
                }
                // Set on every emission, including one where both contact and call log are null,
                // so the dialog can still be closed.
                binding.modalCancelButton.setOnClickListener {
                    dismiss()
                }
            }.addTo(viewDisposables)
    }

    override fun onDestroyView() {
        // clear disposes the subscription but leaves the composite usable, so a recreated view can
        // add a new one.
        viewDisposables.clear()
        super.onDestroyView()
    }
}
