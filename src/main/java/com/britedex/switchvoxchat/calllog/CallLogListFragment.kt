/*
 * Shows the call log as a list and drives the screens it opens. A data-bound layout is inflated
 * with a fragment-scoped view model, and the shared CallLogModel is asked to refresh on view
 * creation and on every resume. Each list emission from the view model fills the adapter, marks
 * missed calls as viewed and refreshes badge values. Rows with a matched contact get an info
 * button; other rows get an add button whose visibility follows the view model's
 * canAddExternalContact LiveData. Because rows are recycled, each row binding's observer is kept
 * in a weak map and detached before the row is bound again.
 */
package com.britedex.switchvoxchat.calllog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.jsonParsers.CallLogStatus
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.convertToDateFormat
import com.britedex.switchvoxchat.databinding.CallLogListItemBinding
import com.britedex.switchvoxchat.databinding.FragmentCallLogListBinding
import com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.britedex.switchvoxchat.externalcontacts.SendingFragment
import com.britedex.switchvoxchat.helpers.BaseListAdapter
import com.britedex.switchvoxchat.helpers.BaseListFragment
import com.britedex.switchvoxchat.helpers.InteractionModel
import java.util.WeakHashMap

class CallLogListFragment : BaseListFragment() {

    companion object {
        fun newInstance() =
            CallLogListFragment()
    }

    lateinit var binding: FragmentCallLogListBinding
    lateinit var callLogsListAdapter: BaseListAdapter<CallLogListItem>
    /**
     * Shared instance; it receives update requests and last-viewed ids, and is also handed to
     * every row binding as callLogsModel.
     */
    private val callLogModel: CallLogModel = CallLogModel.CallLogsModelSingleton.getInstance()
    /**
     * Holds at most one observer per row binding, the one added for the item the row currently
     * shows; weak keys let discarded row bindings be collected.
     */
    private val rowObservers = WeakHashMap<CallLogListItemBinding, Observer<Boolean>>()

	override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_call_log_list, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to the fragment, not its view, so it outlives view recreation; later code reaches
        // it only through binding.viewmodel.
        val viewmodel: CallLogListViewModel by viewModels()
        binding.viewmodel = viewmodel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The string only labels the trigger. On first display both onViewCreated and onResume
        // run, so two requests are sent.
        callLogModel.requestUpdate.onNext("onResumeView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val interactionModel: InteractionModel = InteractionModel.Singleton.getInstance()
        ExternalContactModel.ExternalContactModelSingleton.getInstance()

        callLogModel.requestUpdate.onNext("viewCreated")

        callLogsListAdapter = BaseListAdapter(
            bindingFactory = { inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->
                CallLogListItemBinding.inflate(inflater, parent, attachToParent)
            },
            bindingSetup = { item: CallLogListItem, binding: ViewBinding ->
                val callLogListItemBinding = binding as CallLogListItemBinding
                rowObservers.remove(callLogListItemBinding)?.let {
                    // Detaches the observer left by the row's previous item; without this it would
                    // keep setting this row's button from the old item's number.
                    this@CallLogListFragment.binding.viewmodel?.canAddExternalContact?.removeObserver(it)
                }
                callLogListItemBinding.callLogItem = item
                callLogListItemBinding.callLogIcon.setImageResource(item.callLog.status.output)
                callLogListItemBinding.callLogsModel = callLogModel

                callLogListItemBinding.callLogDate.text =
                    convertToDateFormat(
                        item.callLog.timestamp,
                        getString(R.string.yesterday),
                        System.currentTimeMillis()
                    )

                if (item.contact != null) {
                    // A matched contact gets the info icon, and a tap opens its details through
                    // the model.
                    callLogListItemBinding.callLogInfoButton.setImageResource(R.drawable.ic_info_icon)
                    callLogListItemBinding.callLogInfoButton.setOnClickListener {
                        callLogModel.handleContactDetails(item)
                    }

                    // Set explicitly because a recycled row may have been left invisible by the
                    // other branch.
                    callLogListItemBinding.callLogInfoButton.visibility = View.VISIBLE
                } else {
                    // No matched contact: the add icon opens a bottom sheet built from this call
                    // log entry.
                    callLogListItemBinding.callLogInfoButton.setImageResource(android.R.drawable.ic_input_add)
                    callLogListItemBinding.callLogInfoButton.setOnClickListener {
                        val externalBottomSheetFragment = ExternalBottomSheetFragment(
                            SendingFragment.CallLog,
                            null,
                            item.callLog,
                            null,
                            null
                        )
                        // Uses childFragmentManager so the sheet belongs to this fragment.
                        externalBottomSheetFragment.show(
                            childFragmentManager,
                            externalBottomSheetFragment.tag
                        )
                    }

                    // Tied to viewLifecycleOwner so it stops when the view is destroyed; the also
                    // block records it in rowObservers for removal on rebind.
                    this@CallLogListFragment.binding.viewmodel?.canAddExternalContact?.observe(
                        viewLifecycleOwner,
                        Observer<Boolean> { canAddExternalContacts ->
                            if (canAddExternalContacts && (item.callLog.number != "Anonymous" && item.callLog.number != "Unknown")) {
                                // Needs more than four characters, so a formattedNumber of "1234"
                                // stays invisible and "12345" shows. Numbers "Anonymous" or
                                // "Unknown" stay invisible whatever the flag says.
                                callLogListItemBinding.callLogInfoButton.visibility =
                                    if (item.callLog.formattedNumber.length > 4)
                                        View.VISIBLE
                                    else
                                        View.INVISIBLE
                            } else {
                                callLogListItemBinding.callLogInfoButton.visibility = View.INVISIBLE
                            }
                        }.also { rowObservers[callLogListItemBinding] = it })
                }
            },
            onSelected = { item: CallLogListItem ->
                interactionModel.interactionItem.onNext(Pair(item, context))
            },
            autoClearSelection = false,
            areContentsTheSame = { old, new -> old == new },
            areItemsTheSame = { old, new -> old == new }
        )

        // Scrolls back to the first row whenever items are inserted or changed.
        callLogsListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val layoutManager = binding.callLogListRecycler.layoutManager
                layoutManager?.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                val layoutManager = binding.callLogListRecycler.layoutManager
                layoutManager?.scrollToPosition(0)
            }

            // The library's default for this overload forwards to the two-argument version, so the
            // super call runs the override above and scrolls once more.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                val layoutManager = binding.callLogListRecycler.layoutManager
                layoutManager?.scrollToPosition(0)
            }
        })

        binding.callLogListRecycler.apply {
            // Set before the decoration because the divider reads its orientation from it; the
            // cast relies on this assignment.
            this.layoutManager = LinearLayoutManager(activity)
            adapter = callLogsListAdapter

            addItemDecoration(
                DividerItemDecoration(
                    context,
                    (layoutManager as LinearLayoutManager).orientation
                )
            )
        }

        // On each emission the empty label is shown only for an empty list, then the list goes to
        // the adapter.
        binding.viewmodel?.callLogListItems?.observe(viewLifecycleOwner, { callLogs ->
            binding.callLogListEmpty.visibility = if (callLogs.isEmpty()) View.VISIBLE else View.INVISIBLE
            callLogsListAdapter.setItems(callLogs)

            // Every missed entry's id is pushed to setCallLogsLastViewed; map serves only for this
            // side effect and its result is dropped.
            callLogs.filter { callLogItem -> callLogItem.callLog.status == CallLogStatus.missed }
                .map { item ->
                    callLogModel.setCallLogsLastViewed.onNext(item.callLog.id)
                }

            // Runs after the missed entries are marked, on every list emission.
            BritedexApi.realtimeApi.chatGetBadgeValues()
        })

        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner, { navigate ->
            if (navigate.contentIfNotHandled as? Boolean == true) {
                val action =
                    CallLogListFragmentDirections.fragmentCallLogListToNavigationChatDetails()
                view.findNavController().navigate(action)
            }
        })

        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner, { navigate ->
            if (navigate.contentIfNotHandled == true) {
                view.findNavController().navigate(CallLogListFragmentDirections.fragmentCallLogListToFragmentVoicemailList())
            }
        })

        binding.viewmodel?.contactToDetailsDisplay?.observe(viewLifecycleOwner, { navigate ->
            if (navigate.contentIfNotHandled as? Contact != null) {
                val action =
                    CallLogListFragmentDirections.fragmentCallLogListToFragmentContactDetails()
                view.findNavController().navigate(action)
            }
        })
    }
}
