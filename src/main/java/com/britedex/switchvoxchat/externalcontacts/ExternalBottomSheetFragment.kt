/*
 * Bottom sheet that asks whether a number should go into a new external contact or be added to an
 * existing one. Each click handler first pushes its data into the shared ExternalContactModel
 * singleton, then dismisses the sheet and navigates, so the next screen reads its input from the
 * model rather than from navigation arguments. The sendingFragment value picks the navigation
 * action, because each source screen has its own action to the same destination.
 */
package com.britedex.switchvoxchat.externalcontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.Voicemail
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.calllog.CallLogListFragmentDirections
import com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsFragmentDirections
import com.britedex.switchvoxchat.databinding.FragmentExternalBottomSheetBinding
import com.britedex.switchvoxchat.voicemail.VoicemailListFragmentDirections
import kotlin.Pair

class ExternalBottomSheetFragment(
    val sendingFragment: SendingFragment,
    val contact: Pair<Contact, Boolean>?,
    val callLog: CallLog?,
    val voicemail: Voicemail?,
    val number: String?
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentExternalBottomSheetBinding

    // The framework recreates a sheet that was shown with this constructor. Without the caller
    // to add it closes again at once.
    constructor() : this(SendingFragment.CallLog, null, null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_external_bottom_sheet,
            container,
            false
        )

        // Ties the layout's LiveData bindings to the activity's lifecycle rather than to this
        // fragment's view.
        binding.lifecycleOwner = activity

        // attach this fragment to the layout
        binding.fragment = this

        return binding.root
    }

    /**
     * A null contact marks the entry as new, not an edit. The call log, voicemail and number are
     * passed on unchanged.
     */
    fun handleNewClick() {

        // we have to send our contact info to be used
        ExternalContactModel.ExternalContactModelSingleton.getInstance().currentExternalContactEditing.onNext(
            SingleEvent(ExternalContactInformation(
                contact = null,
                callLog = this.callLog,
                voicemail = this.voicemail,
                number = this.number)
            )
        )
        this.dismiss()
        // The action must belong to the screen that opened the sheet, or the nav controller
        // rejects it because its current destination has no such action.
        when (this.sendingFragment) {
            SendingFragment.CallLog -> findNavController().navigate(
                CallLogListFragmentDirections.fragmentCallLogListToFragmentAddExternalContact()
            )
            SendingFragment.Voicemail -> findNavController().navigate(
                VoicemailListFragmentDirections.fragmentVoicemailListToFragmentAddExternalContact()
            )
            SendingFragment.ChatDetails -> findNavController().navigate(
                ChatDetailsFragmentDirections.actionNavigationChatDetailsToFragmentAddExternalContact()
            )
        }
    }

    fun handleExistingClick() {

        // pass the number to add on to the selector through the model

        val number = this.callLog?.number ?: this.voicemail?.callerIdNumber ?: this.number ?: ""

        // Published before navigating, so the value is already in the model when the selector
        // opens.
        ExternalContactModel.ExternalContactModelSingleton.getInstance().numberToAdd.onNext(number)

        // move to the selector
        this.dismiss()
        when (this.sendingFragment) {
            SendingFragment.CallLog -> findNavController().navigate(
                CallLogListFragmentDirections.fragmentCallLogListToFragmentAddExternalContactSelector()
            )
            SendingFragment.Voicemail -> findNavController().navigate(
                VoicemailListFragmentDirections.fragmentVoicemailListToFragmentAddExternalContactSelector()
            )
            SendingFragment.ChatDetails -> findNavController().navigate(
                ChatDetailsFragmentDirections.actionNavigationChatDetailsToFragmentAddExternalContactSelector()
            )
        }
    }
}
