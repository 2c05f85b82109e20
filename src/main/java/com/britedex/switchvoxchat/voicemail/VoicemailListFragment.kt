/*
 * Shows the voicemail list in a RecyclerView, binding each row to a VoicemailListItem and reacting
 * to the fragment's view model for list contents, navigation, playback status and selection. A
 * long press starts a contextual action mode. In that mode taps go through deleteListener, and
 * voicemail ids are pushed into the shared voicemailModel's long-pressed stream. The view model
 * combines the items with that selection, and the fragment copies the result into each item's
 * longPressed flag. Picking the action item requests a delete, and ending the action mode restores
 * taps and clears the selection. onViewCreated relies on binding and binding.viewmodel, which are
 * set in onCreateView.
 */
package com.britedex.switchvoxchat.voicemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.convertToDateFormat
import com.britedex.switchvoxchat.databinding.FragmentVoicemailListBinding
import com.britedex.switchvoxchat.databinding.VoicemailListItemBinding
import com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.britedex.switchvoxchat.externalcontacts.SendingFragment
import com.britedex.switchvoxchat.helpers.BaseListAdapter
import com.britedex.switchvoxchat.helpers.BaseListFragment
import java.util.WeakHashMap

class VoicemailListFragment : BaseListFragment() {
    lateinit var binding: FragmentVoicemailListBinding
    lateinit var voicemailListAdapter: BaseListAdapter<VoicemailListItem>
    /**
     * Process-wide singleton, also handed to every row binding, so rows and fragment push into the
     * same streams.
     */
    private val voicemailModel = VoicemailModel.VoicemailModelSingleton.getInstance()
    private val addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()
    var actionMode: ActionMode? = null
    lateinit var deleteListener : (VoicemailListItem) -> Unit
    /**
     * Maps each row binding to the observer it registered on canAddExternalContact, so a recycled
     * row can detach its old observer before binding a new item; weak keys let discarded bindings
     * be collected.
     */
    private val rowObservers = WeakHashMap<VoicemailListItemBinding, Observer<Boolean>>()

    companion object {
        fun newInstance(): VoicemailListFragment = VoicemailListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_voicemail_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Fragment-scoped view model, stored in the layout binding so later observers reach it
        // through binding.viewmodel.
        val viewModel: VoicemailListViewModel by viewModels()
        binding.viewmodel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Items are treated as the same row when their voicemail ids match, and as unchanged when
        // they are equal by ==.
        voicemailListAdapter = BaseListAdapter(
            { inflater, parent, attachToParent ->
                VoicemailListItemBinding.inflate(inflater, parent, attachToParent)
            },
            { item, viewDataBinding ->
                ((viewDataBinding) as VoicemailListItemBinding).apply {
                    // Without this, the observer left by the row's previous item would keep
                    // toggling this recycled row's button from stale item data.
                    rowObservers.remove(this)?.let { binding.viewmodel?.canAddExternalContact?.removeObserver(it) }
                    voicemailItem = item
                    voicemailModel = this@VoicemailListFragment.voicemailModel
                    // A timestamp is formatted against the current time, with the yesterday string
                    // as a label; without one the raw date string is shown.
                    item.voicemail.timestamp?.also { timestamp ->
                        voicemailDate.text = convertToDateFormat(
                            timestamp,
                            getString(R.string.yesterday),
                            System.currentTimeMillis()
                        )
                    } ?: run {
                        voicemailDate.text = item.voicemail.date
                    }

                    // Three cases: a known contact gets an info button that opens details, a
                    // caller without fromAccountId gets an add button that opens the
                    // external-contact sheet, and anyone else gets no button.
                    if (item.contact != null) {
                        contactDetailsButton.background = context?.getDrawable(R.drawable.ic_info_icon)
                        contactDetailsButton.setOnClickListener {
                            this@VoicemailListFragment.voicemailModel.details(item)
                        }
                        voicemailListDisplayName.text = item.contact?.displayName
                        contactDetailsButton.visibility = View.VISIBLE
                    }
                    else if(item.voicemail.fromAccountId == null){
                        voicemailListDisplayName.text = item.voicemail.callerIdName
                        contactDetailsButton.background = context?.getDrawable(android.R.drawable.ic_input_add)
                        contactDetailsButton.setOnClickListener {
                            ExternalBottomSheetFragment(
                                SendingFragment.Voicemail,
                                null,
                                null,
                                item.voicemail,
                                null
                            ).apply {
                                show(this@VoicemailListFragment.childFragmentManager, tag)
                            }
                        }

                        // The add button is shown only while canAddExternalContact is true and the
                        // caller number is neither "Anonymous" nor "Unknown". Otherwise it is
                        // INVISIBLE, so the row keeps its layout space.
                        binding.viewmodel?.canAddExternalContact?.observe(viewLifecycleOwner, Observer<Boolean> { canAdd ->
                            if (canAdd == true && item.voicemail.callerIdNumber != "Anonymous" && item.voicemail.callerIdNumber != "Unknown") {
                                contactDetailsButton.visibility = View.VISIBLE
                            } else {
                                contactDetailsButton.visibility = View.INVISIBLE
                            }
                        }.also { rowObservers[this] = it })
                    } else {
                        voicemailListDisplayName.text = item.voicemail.callerIdName
                        contactDetailsButton.visibility = View.INVISIBLE
                    }

                    // Read state picks the icon pair for both the read toggle and the play button.
                    if (item.voicemail.read) {
                        Glide.with(view).load(R.drawable.ic_voicemail_mark_as_read_icon)
                            .into(voicemailReadToggleButton)
                        Glide.with(view).load(R.drawable.ic_voicemail_play_read_icon)
                            .into(voicemailPlayButton)
                    } else {
                        Glide.with(view).load(R.drawable.ic_voicemail_mark_as_unread_icon)
                            .into(voicemailReadToggleButton)
                        Glide.with(view).load(R.drawable.ic_voicemail_play_unread_icon)
                            .into(voicemailPlayButton)
                    }
                }
            },
            {},
            true,
            { old, new -> old.voicemail.id == new.voicemail.id },
            { old, new -> old == new }
        )

        // Installed as the tap handler only while the action mode is active, so tapping further
        // rows sends their ids into the same stream as the first long press.
        deleteListener = { item ->
            voicemailModel.longPressedVoicemailId.onNext(item.voicemail.id)
        }

        // Order matters: the action mode and the tap handler are set up before the id is pushed,
        // so the selection update that follows finds an active mode to keep open.
        val longPressListener: (VoicemailListItem) -> Unit = { item ->
            val actionModeCallback = ActionModeCallback()
            actionMode = (view.context as AppCompatActivity).startSupportActionMode(actionModeCallback)
            voicemailListAdapter.setOnClick(deleteListener)
            binding.voicemailListRecycler.adapter?.notifyDataSetChanged()
            voicemailModel.longPressedVoicemailId.onNext(item.voicemail.id)
        }

        voicemailListAdapter.setOnLongClick(longPressListener)

        // Any insertion scrolls back to the top so newly arrived voicemails are visible.
        voicemailListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.voicemailListRecycler.layoutManager?.scrollToPosition(0)
            }
        })

        // Writes each item's longPressed flag from the selected id set, for example ids {a, c}
        // mark rows a and c. notifyDataSetChanged runs inside the map, once per item. An empty set
        // ends the action mode.
        binding.viewmodel?.combineVoicemailItemsWithLongPressed?.observe(viewLifecycleOwner) { (items, longPressedItems) ->
            items.map { item ->
                item.longPressed.value = longPressedItems.contains(item.voicemail.id)
                voicemailListAdapter.notifyDataSetChanged()
            }
            if(longPressedItems.isEmpty()) {
                actionMode?.finish()
            }
        }

        binding.voicemailListRecycler.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = voicemailListAdapter
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
        }

        // The empty-state view is shown only for an empty list and is INVISIBLE otherwise.
        binding.viewmodel?.voicemailListItems?.observe(viewLifecycleOwner) { items ->
            binding.voicemailListEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.INVISIBLE
            voicemailListAdapter.setItems(items)
        }

        // contentIfNotHandled hands out the content once, so a re-delivered event after a
        // configuration change does not navigate a second time.
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { navigate ->
                if (navigate) {
                    val action = VoicemailListFragmentDirections.fragmentVoicemailListToNavigationChatDetails()
                    view.findNavController().navigate(action)
                }
            }
        }

        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { navigate ->
                if (navigate) {
                    val action = VoicemailListFragmentDirections.fragmentVoicemailListToFragmentCallLogList()
                    view.findNavController().navigate(action)
                }
            }
        }

        // Reading the content here only consumes the event, since no navigation is needed.
        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner) { event ->
            // Marks the event as handled; already on the voicemail list
            event.contentIfNotHandled
        }

        binding.viewmodel?.voicemailToPlay?.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                // The player destination receives the value under the key "link".
                val bundle = bundleOf("link" to it)
                view.findNavController().navigate(R.id.fragment_voicemail_list_to_fragment_voicemail_player, bundle)
            }
        }

        // Processing shows the spinner; failure hides it and shows a toast; any other status just
        // hides it.
        binding.viewmodel?.voicemailToPlayStatus?.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { status ->
                when (status) {
                    VoicemailPlayStatus.processing -> binding.progressIndicator.visibility = View.VISIBLE
                    VoicemailPlayStatus.failure -> {
                        binding.progressIndicator.visibility = View.GONE
                        Toast.makeText(requireContext(), getString(R.string.add_external_error_server), Toast.LENGTH_LONG).show()
                    }
                    else -> binding.progressIndicator.visibility = View.GONE
                }
            }
        }

        binding.viewmodel?.contactToDetailsDisplay?.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                val action = VoicemailListFragmentDirections.fragmentVoicemailListToFragmentContactDetails()
                view.findNavController().navigate(action)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets the last fetch request id pair to two empty strings; onStop pushes the same pair.
        voicemailModel.lastVoicemailFetchVoicemailIdRequestId.onNext(Pair("",""))
    }

    override fun onStop() {
        super.onStop()
        voicemailModel.lastVoicemailFetchVoicemailIdRequestId.onNext(Pair("",""))
        // Finishing runs onDestroyActionMode, which clears the selection and restores plain taps
        // before the fragment stops.
        actionMode?.finish()
    }

    /**
     * Drives the delete action mode: it inflates the delete menu, requests deletion on any item
     * click, and undoes selection state when the mode ends.
     */
    inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            mode?.menuInflater?.inflate(R.menu.delete_action_mode, menu)
            return true
        }

        /**
         * The menu does not change after creation, so there is nothing to update here.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Every menu item leads here and requests a delete without checking which item was
            // clicked. The request is emitted before finish(), whose onDestroyActionMode then
            // clears the selection.
            voicemailModel.requestDelete.onNext(true)
            mode?.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Taps go back to a no-op, and the empty list resets the selection, which makes the
            // combined observer clear every row's longPressed flag.
            voicemailListAdapter.setOnClick {}
            voicemailModel.allLongPressedVoicemails.onNext(arrayListOf())
            binding.voicemailListRecycler.adapter?.notifyDataSetChanged()
            // Cleared so a later onStop does not call finish on a mode that has already ended.
            actionMode = null
        }
    }
}
