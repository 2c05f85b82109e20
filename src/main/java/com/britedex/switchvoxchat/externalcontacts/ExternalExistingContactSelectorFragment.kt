/*
 * Shows the user's external contacts in a list and, when one is picked, hands its realtime lookup
 * id to the shared ExternalContactModel and moves on to the add-external-contact screen.
 * onCreateView must run first, because it creates the binding and connects the ViewModel, and
 * onViewCreated then uses both. The ViewModel's userExternalContacts LiveData feeds the adapter.
 * Each insert or change in the adapter scrolls the list back to the top. An empty-state view is
 * shown only when the submitted list is empty.
 */
package com.britedex.switchvoxchat.externalcontacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.findNavController
import com.britedex.switchvoxchat.InsetDividerItemDecoration
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.FragmentExternalExistingContactSelectorBinding
import com.britedex.switchvoxchat.helpers.BaseListFragment
import com.britedex.switchvoxchat.start.SearchListAdapter
import com.britedex.switchvoxchat.start.SelectListener
import com.britedex.switchvoxchat.start.SmsSelectListener

class ExternalExistingContactSelectorFragment : BaseListFragment() {
    lateinit var binding: FragmentExternalExistingContactSelectorBinding
    lateinit var searchListAdapter: SearchListAdapter
    /**
     * The viewModels() delegate scopes this ViewModel to the fragment, so it and its contact
     * subscription survive configuration changes and end only when the fragment is finally
     * destroyed.
     */
    val externalExistingContactSelectorViewModel: ExternalExistingContactSelectorViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_external_existing_contact_selector, container, false)
        // Tying the binding to the view lifecycle lets LiveData used in the layout update the
        // views, and stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = externalExistingContactSelectorViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is emitted and no navigation happens if the item, its contactToChat or its
        // realtimeLookupId is null. Otherwise the id goes out on the singleton's subject before
        // navigate is called.
        val selectListener = SelectListener {
            val action = ExternalExistingContactSelectorFragmentDirections.fragmentAddExternalContactSelectorToFragmentAddExternalContact()
            it?.contactToChat?.realtimeLookupId?.let { realtimeLookupId ->
                ExternalContactModel.ExternalContactModelSingleton.instance.addNumberToContactRealtimeId.onNext(realtimeLookupId)
                view.findNavController().navigate(action) }
        }
        // SMS selections are ignored on this screen.
        val smsSelectListener = SmsSelectListener {}
        searchListAdapter = SearchListAdapter(selectListener, smsSelectListener, this)

        binding.contactsSearchListRecycler.layoutManager = LinearLayoutManager(activity as Context)
        binding.contactsSearchListRecycler.adapter = searchListAdapter
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        binding.contactsSearchListRecycler.addItemDecoration(InsetDividerItemDecoration(binding.contactsSearchListRecycler.context,(binding.contactsSearchListRecycler.layoutManager as LinearLayoutManager).orientation))

        // Keep the list scrolled to the top whenever its contents change
        searchListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.contactsSearchListRecycler.layoutManager?.scrollToPosition(0)
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                binding.contactsSearchListRecycler.layoutManager?.scrollToPosition(0)
            }
            // The payload version is a separate callback, so partial item updates need this
            // override as well to trigger the scroll.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                binding.contactsSearchListRecycler.layoutManager?.scrollToPosition(0)
            }
        })

        // The viewmodel was set in onCreateView, so it is not null here. Observing with
        // viewLifecycleOwner detaches the observer when the view is destroyed.
        binding.viewmodel?.userExternalContacts?.observe(
                viewLifecycleOwner,
                Observer { results ->
                    searchListAdapter.submitList(results)
                    // INVISIBLE keeps the empty view's layout space. For example, a zero-size
                    // result shows the view and any non-empty result hides it.
                    binding.searchResultsListEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.INVISIBLE
                })
    }
}
