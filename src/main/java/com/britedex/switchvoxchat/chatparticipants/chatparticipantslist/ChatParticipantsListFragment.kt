/*
 * Displays the chat participants screen and sends the user on to other screens. onCreateView
 * inflates the data-bound layout and attaches a fragment-scoped ChatParticipantsListViewModel.
 * onViewCreated must run after that, because it reads the binding and the view model to set up the
 * list and to observe the view model's LiveData. List emissions go to the adapter, and each
 * navigation event that unwraps to true triggers one action from
 * ChatParticipantsListFragmentDirections.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.FragmentChatParticipantsListBinding

class ChatParticipantsListFragment : Fragment() {
    lateinit var binding: FragmentChatParticipantsListBinding
    lateinit var chatParticipantsListAdapter: ChatParticipantsListAdapter

    override fun onResume() {
        super.onResume()
        // NOSENSOR makes the screen ignore physical rotation, and setting it in onResume applies
        // it again each time this screen comes back to the foreground.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_participants_list, container, false)
        // Tying the binding to the view lifecycle lets layout expressions observe LiveData while
        // the view exists and stop when it is destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner
        // viewModels() scopes the instance to this fragment, so it survives configuration changes.
        val viewModel: ChatParticipantsListViewModel by viewModels()
        binding.viewmodel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pushes true to MainActivity's nav bar stream to ask for the navigation bar to be shown
        // on this screen.
        MainActivity.shouldDisplayNavBar.onNext(true)

        chatParticipantsListAdapter = ChatParticipantsListAdapter(this)
        val chatParticipantsListRecycler = binding.chatParticipantsListRecycler
        chatParticipantsListRecycler.layoutManager = LinearLayoutManager(activity)
        chatParticipantsListRecycler.adapter = chatParticipantsListAdapter
        // The dividers follow the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        val dividerItemDecoration = DividerItemDecoration(
            chatParticipantsListRecycler.context,
            (chatParticipantsListRecycler.layoutManager as LinearLayoutManager).orientation
        )
        chatParticipantsListRecycler.addItemDecoration(dividerItemDecoration)
        // Each new list goes to submitList, which diffs it against the current one. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed, so the adapter is not fed
        // after teardown.
        binding.viewmodel?.chatParticipantsList?.observe(viewLifecycleOwner, Observer { data ->
            chatParticipantsListAdapter.submitList(data)
        })

        //navigate to chat details screen
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner, Observer {
            // Navigation happens only when getContentIfNotHandled returns a non-null true, and a
            // null or false value does nothing.
            it.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    val action =
                        ChatParticipantsListFragmentDirections.navigationChatParticipantsListToNavigationChatDetails()
                    view.findNavController().navigate(action)
                }
            }
        })

        //navigate to call log screen
        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    val action =
                        ChatParticipantsListFragmentDirections.navigationChatParticipantsListToFragmentCallLogList()
                    view.findNavController().navigate(action)
                }
            }
        })

        //navigate to voicemail screen
        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    val action =
                        ChatParticipantsListFragmentDirections.navigationChatParticipantsListToFragmentVoicemailList()
                    view.findNavController().navigate(action)
                }
            }
        })
    }
}
