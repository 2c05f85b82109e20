/*
 * Shows one contact's details, with its phone actions and email addresses, and passes taps on them
 * to shared singleton models. The fragment's view model supplies LiveData for the contact, its
 * favorite flag, navigation events and feature flags. onViewCreated observes these to fill the
 * header, the favorite button and two RecyclerView lists built with BaseListAdapter. Calls, chats,
 * meets and SMS go to InteractionModel, favorite taps go to FavoritesModel, and removing or
 * editing an external contact goes to ExternalContactModel, each by calling onNext on one of their
 * streams. The options menu and each phone row keep a reference to their current combined LiveData
 * so that a rebuild can detach the old one first. binding is assigned in onCreateView and must
 * exist before onViewCreated and the menu callback run.
 */
package com.britedex.switchvoxchat.contacts

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxchat.KeyboardUtils
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.combineLatest
import com.britedex.switchvoxchat.withLatestFrom
import com.britedex.switchvoxchat.databinding.ContactDetailsEmailItemBinding
import com.britedex.switchvoxchat.databinding.ContactDetailsPhoneItemBinding
import com.britedex.switchvoxchat.databinding.FragmentContactDetailsBinding
import com.britedex.switchvoxchat.externalcontacts.ExternalContactInformation
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.britedex.switchvoxchat.favorites.FavoriteAddStatus
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.helpers.BaseListAdapter
import com.britedex.switchvoxchat.helpers.BaseListFragment
import com.britedex.switchvoxchat.helpers.Interaction
import com.britedex.switchvoxchat.helpers.InteractionModel

/**
 * Details screen for a single contact, reached from the contacts list and left by a back press
 * that leads to the contacts list.
 */
class ContactDetailsFragment : BaseListFragment() {
    lateinit var binding: FragmentContactDetailsBinding
    /**
     * Scoped to this fragment by the viewModels delegate, so it lives as long as the fragment
     * rather than the view; the layout binding and every observer below read from this one
     * instance.
     */
    val contactDetailsViewModel: ContactDetailsViewModel by viewModels()
    lateinit var contactNumbersListAdapter: BaseListAdapter<ContactNumberDisplayItem>
    lateinit var contactEmailsListAdapter: BaseListAdapter<ContactEmailDisplayItem>
    /**
     * Combined contact and favorite source that the options menu currently observes, kept so the
     * next menu creation can detach it.
     */
    private var optionsMenuSource: LiveData<*>? = null
    /**
     * Maps each recycled phone-row binding to the combined flag source it observes, so rebinding a
     * row can detach the source of the item it showed before.
     */
    private val meetButtonSources = HashMap<ViewBinding, LiveData<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true enables the callback at once. Back then navigates to the contacts list
        // through the generated directions rather than popping the back stack.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val action = ContactDetailsFragmentDirections.fragmentContactDetailsToFragmentContactsList()
                findNavController().navigate(action)
            }
        }
        // Registering with this fragment as the lifecycle owner limits the callback to the time
        // the fragment is at least started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call onCreateOptionsMenu is not invoked, and the external-contact menu
        // items below are never wired.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_contact_details, container, false
        )
        // Lets LiveData expressions in the layout update against the view's lifecycle rather than
        // the fragment's, which outlives the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = contactDetailsViewModel
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = getString(R.string.favorites)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Hides any open soft keyboard when the screen stops, so it does not stay up over the next
        // screen.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Each menu creation builds a new combined source. Detaching the previous one stops its
        // observer from writing to a menu object that has been replaced.
        optionsMenuSource?.removeObservers(viewLifecycleOwner)
        combineLatest(
            contactDetailsViewModel.contactDetailsItem,
            contactDetailsViewModel.contactIsFavorite
        )
            .also { optionsMenuSource = it }
            .observe(viewLifecycleOwner) {
                val contactDetailsItem = it.first
                val isFavorite = it.second
                // The remove and edit items are shown and given listeners when the contact is a
                // user external contact. A null contact fails this check, because null is not
                // equal to true.
                if (contactDetailsItem.contact?.isUserExternalContact == true) {
                    menu.findItem(R.id.action_remove_external_contact).isVisible = true
                    menu.findItem(R.id.action_remove_external_contact).setOnMenuItemClickListener { item ->
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                        builder.setMessage(getString(R.string.add_external_remove_body))
                            .setPositiveButton(getString(R.string.dialog_positive_btn_text)) { _, _ ->
                                ExternalContactModel.ExternalContactModelSingleton.getInstance().removeExternalContact.onNext(true)
                                android.widget.Toast.makeText(requireContext(), getString(R.string.add_external_remove_toast), android.widget.Toast.LENGTH_SHORT).show()
                                findNavController().popBackStack()
                            }
                            .setNegativeButton(getString(R.string.dialog_negative_btn_text)) { dialog, _ ->
                                dialog.cancel()
                            }
                        val alertDialog: AlertDialog = builder.create()
                        alertDialog.setTitle(getString(R.string.add_external_remove_title))
                        // The dialog is shown before its buttons are recolored, because
                        // AlertDialog creates its buttons only once it has been shown.
                        alertDialog.show()
                        alertDialog
                            .getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.labelTextColor
                                )
                            )
                        alertDialog
                            .getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.labelTextColor
                                )
                            )
                        // Returning true marks the menu click as consumed.
                        true
                    }
                    menu.findItem(R.id.action_edit_external_contact).isVisible = true
                    menu.findItem(R.id.action_edit_external_contact).setOnMenuItemClickListener {item ->
                        ExternalContactModel.ExternalContactModelSingleton.getInstance().currentExternalContactEditing.onNext(SingleEvent(ExternalContactInformation(Pair(contactDetailsItem.contact, isFavorite), null, null, null)))
                        view?.let { v ->
                            val action = ContactDetailsFragmentDirections.fragmentContactDetailsToFragmentAddExternalContact()
                            Navigation.findNavController(v).navigate(action)
                        }
                        true
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val interactionModel = InteractionModel.Singleton.getInstance()
        val favoritesModel = FavoritesModel.FavoritesSingleton.getInstance()
        // Each navigation observer acts only when the event content is true. Comparing with true
        // means that a null or false content causes no navigation.
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                val action =
                    ContactDetailsFragmentDirections.fragmentContactDetailsToFragmentChatDetails()
                view.findNavController().navigate(action)
            }
        }
        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                val action =
                    ContactDetailsFragmentDirections.fragmentContactDetailsToFragmentCallLogList()
                view.findNavController().navigate(action)
            }
        }
        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                val action =
                    ContactDetailsFragmentDirections.fragmentContactDetailsToFragmentVoicemailList()
                view.findNavController().navigate(action)
            }
        }

        combineLatest(
            contactDetailsViewModel.contactDetailsItem,
            contactDetailsViewModel.contactIsFavorite
        ).observe(viewLifecycleOwner) { pair ->
            val contactDetailsItem = pair.first
            val contactIsFavorite = pair.second
            // The listener is replaced on every emission so that it captures the latest contact. A
            // null contact makes the tap do nothing. Whether the tap adds or removes the favorite
            // is reported back through favoriteAddStatus.
            binding.favoriteButton.isChecked = contactIsFavorite
            binding.favoriteButton.setOnClickListener {
                contactDetailsItem.contact?.let { contact ->
                    favoritesModel.addFavorite.onNext(contact)
                }
            }
        }

        contactDetailsViewModel.favoriteAddStatus.observe(viewLifecycleOwner) { event ->
            when (event.getContentIfNotHandled()) {
                FavoriteAddStatus.Success -> Toast.makeText(
                    requireContext(),
                    getString(R.string.favorites_add_success),
                    Toast.LENGTH_SHORT
                ).show()
                FavoriteAddStatus.Remove -> Toast.makeText(
                    requireContext(),
                    getString(R.string.favorites_remove),
                    Toast.LENGTH_SHORT
                ).show()
                FavoriteAddStatus.Failure -> Toast.makeText(
                    requireContext(),
                    getString(R.string.favorites_add_error),
                    Toast.LENGTH_SHORT
                ).show()
                else -> {
                }
            }
        }

        binding.viewmodel?.contactDetailsItem?.observe(viewLifecycleOwner) { contactDetailsItem ->
            binding.contact = contactDetailsItem
            // The description line is hidden when the contact has no title.
            binding.contactDescription.visibility =
                if (contactDetailsItem.contact?.title == null) View.GONE else View.VISIBLE
            // The email header and its divider are hidden when emails is null or its list is
            // empty. For example, an emails object holding zero addresses gives true, so both
            // views get GONE.
            val emailsHidden =
                contactDetailsItem.contact?.emails == null || contactDetailsItem.contact?.emails?.email?.isEmpty() == true
            binding.popupWindowHeaderDividerEmail.visibility =
                if (emailsHidden) View.GONE else View.VISIBLE
            binding.emailTitle.visibility = if (emailsHidden) View.GONE else View.VISIBLE

            val imagePath = contactDetailsItem.picture
            // With a picture path, Glide loads it into the avatar, hides the text label and the
            // group avatar, and clips the image to its outline. Without one, any image Glide
            // loaded earlier is cleared from the view.
            if (imagePath != null) {
                Glide
                    .with(this)
                    .load(imagePath)
                    .into(binding.avatar.chatListAvatar)
                binding.avatar.avatarLabel.visibility = View.GONE
                binding.avatar.groupChatAvatar.visibility = View.GONE
                binding.avatar.chatListAvatar.clipToOutline = true
            } else {
                Glide.with(this).clear(binding.avatar.chatListAvatar)
            }
        }

        // A new view means new row bindings. The old map entries belong to the previous view
        // lifecycle, whose observers LiveData drops when that lifecycle is destroyed.
        meetButtonSources.clear()
        // The bind lambda runs for each row display. The two comparison lambdas both use ==, so a
        // row rebinds only when its item changes by equality.
        contactNumbersListAdapter = BaseListAdapter(
            ContactDetailsPhoneItemBinding::inflate,
            { contact: ContactNumberDisplayItem, binding1: ViewBinding ->
                binding1
                        as ContactDetailsPhoneItemBinding

                binding1.contact = contact
                binding1.interactChat.setOnClickListener {
                    // The row for the contact's primary action sends the display item with the
                    // context to interactionItem. Other rows request SMS to the dial string, made
                    // of the prefix and the number: a prefix of 9 and a number of 5551234 give
                    // 95551234, and a null prefix gives 5551234.
                    if (contact.action == contact.contact.primaryAction) {
                        interactionModel.interactionItem.onNext(Pair(contact, context))
                    } else {
                        val actionNumberPair = Pair(
                            (contact.action.dialPrefix
                                ?: "") + contact.action.dial, Interaction.SMS
                        )
                        interactionModel.interactionRequest.onNext(actionNumberPair)
                    }
                }

                // The call label and the call button build the same request. The primary row sends
                // the contact itself, and other rows send the dial string described above.
                binding1.interactCallLabel.setOnClickListener {
                    if (contact.action == contact.contact.primaryAction) {
                        val actionNumberPair = Pair(contact.contact, Interaction.Call)
                        interactionModel.interactionRequest.onNext(actionNumberPair)
                    } else {
                        val actionNumberPair = Pair(
                            (contact.action.dialPrefix
                                ?: "") + contact.action.dial, Interaction.Call
                        )
                        interactionModel.interactionRequest.onNext(actionNumberPair)
                    }
                }

                binding1.interactCall.setOnClickListener {
                    if (contact.action == contact.contact.primaryAction) {
                        val actionNumberPair = Pair(contact.contact, Interaction.Call)
                        interactionModel.interactionRequest.onNext(actionNumberPair)
                    } else {
                        val actionNumberPair = Pair(
                            (contact.action.dialPrefix
                                ?: "") + contact.action.dial, Interaction.Call
                        )
                        interactionModel.interactionRequest.onNext(actionNumberPair)
                    }
                }

                binding1.interactMeet.setOnClickListener {
                    // Meet always targets the contact itself, whichever number row was tapped.
                    val actionNumberPair = Pair(contact.contact, Interaction.Meet)
                    interactionModel.interactionRequest.onNext(actionNumberPair)
                }

                // Triple of (meet enabled, chat enabled, SMS allowed)
                meetButtonSources.remove(binding1)?.removeObservers(viewLifecycleOwner)
                // Rows are recycled, so this lambda can run several times for one binding.
                // Removing that binding's earlier source stops the previous item's observer from
                // setting buttons on the item shown now. The two combining steps build a Pair and
                // then a Triple of the meet, chat and SMS flags.
                contactDetailsViewModel.enableMeetButton
                    .withLatestFrom(contactDetailsViewModel.chatEnabled) {
                        Pair(it.first, it.second)
                    }
                    .withLatestFrom(contactDetailsViewModel.smsAllowed) {
                        Triple(it.first.first, it.first.second, it.second)
                    }
                    .also { meetButtonSources[binding1] = it }
                    .observe(viewLifecycleOwner) { (superAllowed, complexChatAllowed, smsAllowed) ->
                        val enableMeetButtonVisibility = if (superAllowed && complexChatAllowed) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                        val chatEnable = if (complexChatAllowed) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                        // Example: on the primary row of a Sip contact, with meet true and chat
                        // true, both buttons are visible. With chat false, both are invisible,
                        // because meet needs both flags. On an External primary row with SMS
                        // allowed, only meet is hidden and the chat button keeps its previous
                        // visibility. On non-primary rows, meet is always hidden, and chat shows
                        // only when SMS is allowed and chat is enabled.
                        if (contact.action == contact.contact.primaryAction) {
                            when (contact.contact.contactType) {
                                ContactType.Sip -> {
                                    binding1.chatButton.visibility = chatEnable
                                    binding1.meetButton.visibility = enableMeetButtonVisibility
                                }
                                ContactType.External -> when {
                                    smsAllowed -> binding1.meetButton.visibility = View.INVISIBLE
                                    else -> {
                                        binding1.chatButton.visibility = View.INVISIBLE
                                        binding1.meetButton.visibility = View.INVISIBLE
                                    }
                                }
                                else -> {
                                    binding1.chatButton.visibility = View.INVISIBLE
                                    binding1.meetButton.visibility = View.INVISIBLE
                                }
                            }
                        } else {
                            binding1.meetButton.visibility = View.INVISIBLE
                            val buttonVisibility = if (smsAllowed) {
                                chatEnable
                            } else {
                                View.INVISIBLE
                            }
                            binding1.chatButton.visibility = buttonVisibility
                        }
                    }
            },
            {},
            false,
            { oldContact: ContactNumberDisplayItem, newContact: ContactNumberDisplayItem ->
                oldContact == newContact
            },
            { oldContact: ContactNumberDisplayItem, newContact: ContactNumberDisplayItem ->
                oldContact == newContact
            })

        // Phone rows use a vertical linear layout with a divider between items.
        val recyclerView = binding.contactDetailsPhoneListRecycler
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = contactNumbersListAdapter
        val itemDecorator = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(itemDecorator)

        // Email rows have no per-row flags to observe. Tapping a row sends the item and the
        // context to interactionItem.
        contactEmailsListAdapter = BaseListAdapter(
            ContactDetailsEmailItemBinding::inflate,
            { contact: ContactEmailDisplayItem, binding1: ViewBinding ->
                binding1
                        as ContactDetailsEmailItemBinding
                binding1.contact = contact
                binding1.contactDetailsEmailListItem.setOnClickListener {
                    interactionModel.interactionItem.onNext(Pair(contact, context))
                }
            },
            {},
            false,
            { oldContact: ContactEmailDisplayItem, newContact: ContactEmailDisplayItem ->
                oldContact == newContact
            },
            { oldContact: ContactEmailDisplayItem, newContact: ContactEmailDisplayItem ->
                oldContact == newContact
            })

        val emailRecyclerView = binding.contactDetailsEmailListRecycler
        emailRecyclerView.layoutManager = LinearLayoutManager(activity)
        emailRecyclerView.adapter = contactEmailsListAdapter
        val itemDecoratorEmail = DividerItemDecoration(emailRecyclerView.context, DividerItemDecoration.VERTICAL)
        emailRecyclerView.addItemDecoration(itemDecoratorEmail)

        // This second observer of the contact feeds both lists, while the one above fills the
        // header. Because they are registered in that order, the header updates first on each
        // emission.
        binding.viewmodel?.contactDetailsItem?.observe(viewLifecycleOwner) { contact ->
            val controller =
                contact.actions?.action?.map {
                    // Each phone action becomes a display item that carries its primary number,
                    // the action itself and the contact. When the contact is null, each entry
                    // becomes null instead, and when actions is null the whole list is null.
                    if (contact.contact != null) {
                        ContactNumberDisplayItem(
                            it.primaryNumber,
                            it,
                            contact.contact
                        )
                    } else {
                        null
                    }
                }
            // submitList compares the new list with the current one using the equality lambdas
            // above, so unchanged rows are not rebound.
            contactNumbersListAdapter.submitList(controller)

            val emailController: List<ContactEmailDisplayItem>? =
                contact.contact?.emails?.email?.map {
                    ContactEmailDisplayItem(
                        it.address
                    )
                }
            contactEmailsListAdapter.submitList(emailController)
        }
    }
}
