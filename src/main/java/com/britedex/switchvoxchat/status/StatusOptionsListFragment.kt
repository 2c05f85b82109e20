/*
 * Shows the selectable status options as a divided list. A tap publishes the chosen id to
 * BritedexApi.statusModel.userSelectedStatus and goes back. onCreateView inflates the data-bound
 * layout and attaches the fragment-scoped view model. onViewCreated then reads that view model
 * through the binding, builds the adapter, submits each emitted list and turns one-shot events
 * into navigation to chat, call log or voicemail.
 */
package com.britedex.switchvoxchat.status

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.FragmentStatusOptionsListBinding

class StatusOptionsListFragment : Fragment() {

    lateinit var binding: FragmentStatusOptionsListBinding
    lateinit var clickListener: ClickListener
    lateinit var statusOptionsListAdapter: StatusOptionsListAdapter

    override fun onResume() {
        super.onResume()
        // NOSENSOR makes the activity ignore the rotation sensor while this screen is resumed.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_status_options_list, container, false
        )
        // Ties the layout's LiveData expressions to the view's lifetime rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // Create a ViewModel the first time the fragment is created
        // If the fragment is re-created, it receives the same StatusOptionsListViewModel created earlier
        val viewModel: StatusOptionsListViewModel by viewModels()
        // onViewCreated reaches the view model only through binding.viewmodel, so this assignment
        // must come first.
        binding.viewmodel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes true to the shared MainActivity subject every time this view is created.
        MainActivity.shouldDisplayNavBar.onNext(true)

        // The id is published before onBackPressed, so the selection goes out while this fragment
        // is still attached.
        clickListener = ClickListener { statusId ->
            BritedexApi.statusModel.userSelectedStatus.onNext(statusId)
            requireActivity().onBackPressed()
        }

        // Create an adapter for the RecyclerView.
        statusOptionsListAdapter = StatusOptionsListAdapter(clickListener, this@StatusOptionsListFragment)

        // Make a link between the RecyclerView in the layout to the statusOptionsListAdapter.
        binding.statusOptionsListRecycler.adapter = statusOptionsListAdapter
        binding.statusOptionsListRecycler.layoutManager = LinearLayoutManager(activity)
        // Read back from the RecyclerView so the divider follows the manager's orientation, which
        // is vertical by default.
        val rvLayoutManager = binding.statusOptionsListRecycler.layoutManager as LinearLayoutManager
        val dividerItemDecoration =
            DividerItemDecoration(binding.statusOptionsListRecycler.context, rvLayoutManager.orientation)
        binding.statusOptionsListRecycler.addItemDecoration(dividerItemDecoration)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        binding.viewmodel?.statusOptionsList?.observe(viewLifecycleOwner) {
            statusOptionsListAdapter.submitList(it)
        }
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner) {
            // Comparing with true makes a null or false value skip navigation.
            if (it.contentIfNotHandled == true) {
                view.findNavController()
                    .navigate(
                        StatusOptionsListFragmentDirections.navigationModifyStatusToNavigationChatDetails()
                    )
            }
        }
        // Uses the same one-shot check as the chat event and leads to the call log list.
        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner) {
            if (it.contentIfNotHandled == true) {
                view.findNavController()
                    .navigate(
                        StatusOptionsListFragmentDirections.navigationModifyStatusToFragmentCallLogList()
                    )
            }
        }
        // Uses the same one-shot check and leads to the voicemail list.
        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner) {
            if (it.contentIfNotHandled == true) {
                view.findNavController()
                    .navigate(
                        StatusOptionsListFragmentDirections.navigationModifyStatusToFragmentVoicemailList()
                    )
            }
        }
    }
}
