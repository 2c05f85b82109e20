/*
 * Lets the user pick one or more contacts to start a chat with by searching, showing each pick as
 * a chip above the search field. Search text flows from the view model's LiveData into the shared
 * StartChatModel, and result lists come back through the view model into SearchListAdapter. Picks,
 * chip-close taps and backspace all push a contact onto the model's selectedContactToChat stream,
 * and the chips are redrawn from the view model's allSelectedContacts list. While the screen is
 * resumed, the keyboard is shown and the screen orientation is locked. onDestroyView clears the
 * shared selection.
 */
package com.britedex.switchvoxchat.start

import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.InsetDividerItemDecoration
import com.britedex.switchvoxchat.KeyboardUtils
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.databinding.FragmentStartChatBinding

class StartChatFragment : Fragment() {

    lateinit var binding: FragmentStartChatBinding
    lateinit var searchListAdapter : SearchListAdapter
    /**
     * Process-wide instance, so its selection outlives this fragment; onDestroyView resets it for
     * that reason.
     */
    private val startChatModel = StartChatModel.StartChatSingleton.getInstance()
    val chatLog: ChatLog = ChatLog.getInstance()

    val startChatViewModel: StartChatViewModel by viewModels()

    /**
     * Filled in onPrepareOptionsMenu; until then the start-button observer's updates are skipped
     * through the null-safe call.
     */
    var startMessageAction : MenuItem? = null
    var currentStatusAction : MenuItem? = null

    /**
     * Holds the activity's orientation from before onResume so that onPause can put it back.
     */
    private var previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onPrepareOptionsMenu(menu: Menu) {
        startMessageAction = menu.findItem(R.id.action_start_message)
        currentStatusAction = menu.findItem(R.id.action_status)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onStop() {
        super.onStop()
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focuses the search field and asks for the soft keyboard so the user can type at once.
        binding.sendChatSearch.run {
            requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
        // Locks orientation while this screen is shown; it is restored in onPause.
        activity?.let {
            // The old value must be saved before it is overwritten, or onPause would restore the
            // locked value.
            previousOrientation = it.requestedOrientation
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
    }

    override fun onPause() {
        // Restores before super.onPause so that screens shown next are not left locked.
        activity?.requestedOrientation = previousOrientation
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

            // Needed for onPrepareOptionsMenu to be called, which caches the start and status menu
            // items.
            setHasOptionsMenu(true)

            // Inflate the layout for this fragment
            binding = DataBindingUtil.inflate<FragmentStartChatBinding>(inflater, R.layout.fragment_start_chat, container, false)

            // Lets the layout's data-binding expressions observe the view model's LiveData for the
            // lifetime of this view.
            binding.lifecycleOwner = viewLifecycleOwner

            binding.viewmodel = startChatViewModel

            return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.shouldDisplayNavBar.onNext(true)

        // A picked row's contact goes to the shared selection stream; an External contact also
        // sets MainActivity.startMessage to true.
        val listener = SelectListener {
            it?.let {
                startChatModel.selectedContactToChat.onNext(it.contactToChat)
                if (it.contactToChat.type == ContactType.External) {
                    MainActivity.startMessage.onNext(true)
                }
            }
        }

        // SMS rows only push the contact and never set MainActivity.startMessage.
        val smsListener = SmsSelectListener {
            it?.let {
                startChatModel.selectedContactToChat.onNext(it.contactToChat)
            }
        }

        searchListAdapter = SearchListAdapter(listener, smsListener, this)

        binding.searchListRecycler.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = searchListAdapter
            addItemDecoration(
                InsetDividerItemDecoration(
                    context,
                    (layoutManager as LinearLayoutManager).orientation
                )
            )
        }

        // Scrolls to the top whenever rows are inserted or changed, so the first result of a new
        // search is visible.
        searchListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                binding.searchListRecycler.layoutManager?.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)

                binding.searchListRecycler.layoutManager?.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)

                binding.searchListRecycler.layoutManager?.scrollToPosition(0)
            }
        })

        // Each search-text change is forwarded to the model's searchString, which the backspace
        // handler also reads.
        binding.viewmodel?.searchStr?.observe(viewLifecycleOwner, { search ->
            startChatModel.searchString.onNext(search)
        })

        binding.viewmodel?.searchResultsListItems?.observe(viewLifecycleOwner, { searchList ->
            searchListAdapter.submitList(searchList)
        })

        // getContentIfNotHandled is read first, and only a non-null true value navigates, so a
        // false or already-read event does nothing.
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner, { event ->
            val navigate = event.getContentIfNotHandled()
            if (navigate != null && navigate) {
                val action: NavDirections =
                    StartChatFragmentDirections.actionNavigationStartChatToNavigationChatDetails()
                view.findNavController().navigate(action)
            }
        })

        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner, { event ->
            val navigate = event.getContentIfNotHandled()
            if (navigate != null && navigate) {
                val action: NavDirections =
                    StartChatFragmentDirections.actionNavigationStartChatToFragmentCallLogList()
                view.findNavController().navigate(action)
            }
        })

        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner, { event ->
            val navigate = event.getContentIfNotHandled()
            if (navigate != null && navigate) {
                val action: NavDirections =
                    StartChatFragmentDirections.actionNavigationStartChatToFragmentVoicemailList()
                view.findNavController().navigate(action)
            }
        })

        // Maps each ContactError subtype to a message and title string; any other subtype falls
        // back to the generic strings.
        binding.viewmodel?.showAlert?.observe(viewLifecycleOwner, { contactError ->
            val builder = AlertDialog.Builder(context)

            val (message, title) =
                    when (contactError) {
                        is ContactsModel.ContactError.MaxSelected -> Pair(
                            getContext()?.getString(R.string.contacts_max_selected_msg),
                            getContext()?.getString(R.string.contacts_max_selected_title)
                        )
                        is ContactsModel.ContactError.Invalid -> Pair(
                            getContext()?.getString(R.string.contacts_invalid_contact_msg),
                            getContext()?.getString(R.string.contacts_invalid_contact_title)
                        )
                        is ContactsModel.ContactError.ListUpdate -> Pair(
                            getContext()?.getString(R.string.contacts_list_update_msg),
                            getContext()?.getString(R.string.contacts_list_update_title)
                        )
                        is ContactsModel.ContactError.InvalidPhoneNumber -> Pair(
                            getContext()?.getString(R.string.contacts_invalid_phone_number_msg),
                            getContext()?.getString(R.string.contacts_invalid_phone_number_title)
                        )
                        is ContactsModel.ContactError.GroupSmsNotAllowed -> Pair(
                            getContext()?.getString(R.string.contacts_invalid_action_msg),
                            getContext()?.getString(R.string.contacts_invalid_action_title)
                        )
                        else -> Pair(
                            getContext()?.getString(R.string.contacts_generic_error_msg),
                            getContext()?.getString(R.string.contacts_generic_error_title)
                        )
                    }

            // Both strings are null when the fragment has no context; the dialog is only built
            // through safeLet with both values, and its positive button just dismisses it.
            safeLet(message, title) { msg, alertTitle ->
                builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_positive_btn_text) { _, _ ->

                    }

                val alert: AlertDialog = builder.create()
                alert.setTitle(alertTitle)
                alert.show()
            }

        })

        // The chip group is cleared and redrawn from the full list on every change, so chips
        // always follow the view model's order.
        binding.viewmodel?.allSelectedContacts?.observe(viewLifecycleOwner, { allSelectedContacts ->
            binding.chipGroup.removeAllViews()
            // True if any contact is not Sip, for example an External or SMS pick; the search
            // field is then disabled and the group-SMS note is shown.
            val containsExternal = allSelectedContacts.any { it.type != ContactType.Sip }

            if (containsExternal) {
                binding.groupSmsNotAllowedText.visibility = View.VISIBLE
                binding.sendChatSearch.hint = getString(R.string.press_start)
                binding.sendChatSearch.isEnabled = false
            } else {
                binding.groupSmsNotAllowedText.visibility = View.INVISIBLE
                binding.sendChatSearch.isEnabled = true
                // With at least one chip present, the hint is blanked so it does not sit beside
                // the chips.
                if (allSelectedContacts.size > 0) {
                     binding.sendChatSearch.hint = ""
                } else {
                    binding.sendChatSearch.hint = getString(R.string.search_hint)
                }
                binding.sendChatSearch.run {
                    requestFocus()
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
                // Each added chip also clears the search text and refocuses the field.
                allSelectedContacts.forEach {
                        addContactChipToGroup(requireContext(), it, binding.chipGroup)
                }
            }
        })

        // The pair's first value gates the start action; when it is true, the action shows only if
        // the second value's list is non-empty, so true with 0 contacts hides it.
        binding.viewmodel?.combineStartButtonWithAllSelectedContacts?.observe(viewLifecycleOwner, { onlySipContacts ->
            if (onlySipContacts.first) {
                startMessageAction?.isVisible = onlySipContacts.second.size > 0
            } else {
                startMessageAction?.isVisible = false
            }
        })

        // Backspace in an empty search field removes the last selected contact
        binding.sendChatSearch.setOnKeyListener { _, _, event ->

            if (event != null) {
                // Only key-down is handled, so one press of backspace removes one chip and not
                // two.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_DEL) {

                        binding.viewmodel?.allSelectedContacts?.value?.let { allSelectedContacts ->
                            if (allSelectedContacts.isNotEmpty() && startChatModel.searchString.value == "") {
                                binding.chipGroup.removeViewAt(allSelectedContacts.size - 1)
                                startChatModel.selectedContactToChat.onNext(allSelectedContacts.last())
                            }
                        }

                    }
                }
            }

            // Returning false lets the EditText still handle the key itself.
            return@setOnKeyListener false
        }
    }

    override fun onDestroyView() {
        // Empties the shared selection so a later visit starts with no chips, and turns the
        // startMessage flag off.
        startChatModel.allSelectedContactsToChat.onNext(ArrayList<ContactToChat>())
        binding.chipGroup.removeAllViews()
        MainActivity.startMessage.onNext(false)
        super.onDestroyView()
    }

    /**
     * Builds a non-clickable, non-checkable chip styled from the chip XML resource, with no
     * minimum touch-target padding.
     */
    private fun addContactChipToGroup(context: Context, contactToChat: ContactToChat, chipGroup: ChipGroup) {
        val chip = Chip(context)
        val chipDrawable = ChipDrawable.createFromResource(context, R.xml.chip)
        chip.text = contactToChat.chipDisplay
        chip.setChipDrawable(chipDrawable)
        chip.setTextAppearance(R.style.ChipTextAppearance)
        chip.isClickable = false
        chip.isCheckable = false
        chip.setEnsureMinTouchTargetSize(false)
        chipGroup.addView(chip)
        // Closing a chip pushes its contact to the selection stream and removes the chip view at
        // once, without waiting for the list observer to redraw.
        chip.setOnCloseIconClickListener {
            startChatModel.selectedContactToChat.onNext(contactToChat)
            chipGroup.removeView(chip)
        }

        // Clears the search text after a chip is added; since searchStr feeds searchString, the
        // results follow the cleared query.
        binding.sendChatSearch.setText("")
        binding.sendChatSearch.requestFocus()
    }
}
