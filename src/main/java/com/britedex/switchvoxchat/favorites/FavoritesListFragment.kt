/*
 * Shows the user's favorites contact lists with a dropdown to switch between lists, a searchable
 * result list with swipe-to-delete, and navigation to chat, call log, voicemail and contact
 * details. Data flows from FavoritesViewModel LiveData into the spinner items and the RecyclerView
 * adapter. User choices flow back out: selected list ids and search strings go into subjects on
 * the shared FavoritesModel singleton, and tapped contacts go into InteractionModel. The binding
 * must be inflated in onCreateView before onCreateOptionsMenu, onViewCreated or onDestroyView
 * touch it. A local flag ties the spinner's outside-touch handler to the list's touch interceptor.
 */
package com.britedex.switchvoxchat.favorites

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.InsetDividerItemDecoration
import com.britedex.switchvoxchat.KeyboardUtils
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SwipeToDeleteCallback
import com.britedex.switchvoxchat.combineLatest
import com.britedex.switchvoxchat.databinding.FragmentFavoriteContactListBinding
import com.britedex.switchvoxchat.helpers.BaseListFragment
import com.britedex.switchvoxchat.helpers.InteractionModel
import com.britedex.switchvoxchat.withLatestFrom

class FavoritesListFragment : BaseListFragment() {

    val favoritesViewModel: FavoritesViewModel by viewModels()
    /**
     * Process-wide singleton; list selection and search text are pushed into its subjects rather
     * than into favoritesViewModel.
     */
    val favoritesListModel = FavoritesModel.FavoritesSingleton.getInstance()
    val chatLog = ChatLog.getInstance()
    /**
     * Assigned in onViewCreated before the results observer is registered, so submitList always
     * finds it initialised.
     */
    lateinit var searchListAdapter: FavoritesListAdapter

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavoriteContactListBinding

    override fun onStop() {
        super.onStop()

        // activity is null once detached, in which case no keyboard call is made.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_favorite_contact_list,
            container,
            false
        )

        // Lets binding expressions observe view model LiveData and stop when the view is destroyed
        // rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = favoritesViewModel
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The add-contact menu item's visibility is reapplied on every change of
        // canAddExternalContact, for as long as the view lifecycle is active.
        binding.viewmodel?.canAddExternalContact?.observe(viewLifecycleOwner, Observer { canAdd ->
            val item = menu.findItem(R.id.action_add_external_contact)
            item.isVisible = canAdd
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val interactionModel = InteractionModel.Singleton.getInstance()
        // Items whose contact is null are ignored; otherwise the contact and the current context
        // are published.
        val listener = SelectListener { item: DisplayableContactListItem ->
            item.contact?.let { interactionModel.interactionItem.onNext(Pair(it, context)) }
        }

        // Unlike the select listener, this publishes the whole list item, even one with no
        // contact, and then navigates to contact details.
        val detailsListener = ContactDetailsSelectListener { item: DisplayableContactListItem ->
            interactionModel.interactionItem.onNext(Pair(item, context))
            val action =
                FavoritesListFragmentDirections.fragmentContactListToContactDetails()
            Navigation.findNavController(view).navigate(action)
        }

        // MARK -- Dropdown Selector set up
        // Configure base spinner
        binding.favoritesListSelector.apply {
            setSpinnerAdapter(IconSpinnerAdapter(binding.favoritesListSelector))
        }

        // Shared by the outside-touch listener, which sets it, and the interceptor below, which
        // clears it. A tap outside the open dropdown dismisses it, and the list's next intercepted
        // touch is swallowed, so the row under the popup is not selected.
        var clickingDropdown = false
        binding.contactsSearchListRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if(clickingDropdown) {
                    clickingDropdown = false
                    // consume event before the list takes it, to avoid selecting anything that was hidden behind the menu clicking it
                    return true
                }
                return false
            }
        })

        // Combine and listen to list and active list changes to render dropdown list properly
        combineLatest(favoritesViewModel.favoritesLists, favoritesViewModel.listSelected)
            .observe(viewLifecycleOwner) { listPair ->
                val (currentLists, selectedList) = listPair

                // Set predefined lists
                val iconSpinnerItems = mutableListOf<IconSpinnerItem>()
                // Each list yields exactly one spinner item, in the same order as currentLists.
                // That is why newIndex in the selection listener can index currentLists directly.
                currentLists.forEach { list ->
                    if (list.isUser && list.name == "NFR_MY_LIST") {
                        // The selected entry gets the check drawable at the end, text size 17 and
                        // the selected text colour. A user list named NFR_MY_LIST is shown with
                        // the localized custom-list label instead of its raw name.
                        if (list.id == selectedList.value) {
                            iconSpinnerItems.add(
                                IconSpinnerItem(
                                    getString(R.string.favorites_custom_list),
                                    resources.getDrawable(R.drawable.ic_selected_list_entry),
                                    null,
                                    null,
                                    Gravity.END,
                                    0,
                                    null,
                                    17,
                                    null,
                                    resources.getColor(R.color.dropdownListSelectedItemText)
                                )
                            )
                        } else {
                            iconSpinnerItems.add(
                                IconSpinnerItem(
                                    text = getString(R.string.favorites_custom_list)
                                )
                            )
                        }
                    } else if (list.id == selectedList.value) {
                        iconSpinnerItems.add(
                            IconSpinnerItem(
                                list.name,
                                resources.getDrawable(R.drawable.ic_selected_list_entry),
                                null,
                                null,
                                Gravity.END,
                                0,
                                null,
                                17,
                                null,
                                resources.getColor(R.color.dropdownListSelectedItemText)
                            )
                        )
                    } else {
                        iconSpinnerItems.add(
                            IconSpinnerItem(
                                text = list.name
                            )
                        )
                    }
                }

                binding.favoritesListSelector.setItems(iconSpinnerItems)

                // Prefers the list whose id matches the selection, then any list flagged active.
                // If neither exists, activeList is null and the label becomes an empty string.
                val activeList = (currentLists.firstOrNull { it.id == selectedList.value }
                    ?: currentLists.firstOrNull { it.isActiveList })

                if (activeList?.isUser == true && activeList.name == "NFR_MY_LIST") {
                    binding.favoritesListSelector.text = getString(R.string.favorites_custom_list)
                } else {
                    binding.favoritesListSelector.text = activeList?.name ?: ""
                }

                // Re-registered on every emission so the lambda captures the latest currentLists.
                // With lists [A, B], picking index 1 sends B's id to listToSelect.
                binding.favoritesListSelector.setOnSpinnerItemSelectedListener<IconSpinnerItem>(
                    { oldIndex, _, newIndex, _ ->
                        favoritesListModel.listToSelect.onNext(currentLists[newIndex].id)
                        binding.favoritesListSelector.showArrow = true
                    })

                // Replaced on every emission as well; only the latest handler is kept.
                binding.favoritesListSelector.setOnSpinnerOutsideTouchListener { _, _ ->
                    clickingDropdown = true
                    binding.favoritesListSelector.dismiss()
                }
            }

        searchListAdapter = FavoritesListAdapter(listener, detailsListener, this)

        // A cache size of 0 makes rows scrolled off screen go back through the adapter's bind step
        // when they return.
        binding.contactsSearchListRecycler.setItemViewCacheSize(0)
        binding.contactsSearchListRecycler.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = searchListAdapter
        }

        val contactsSearchListRecycler = binding.contactsSearchListRecycler
        // The swipe callback receives the adapter itself so it can act on the swiped row.
        val swipeHandler = SwipeToDeleteCallback(contactsSearchListRecycler.context, searchListAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.contactsSearchListRecycler)

        val ctx = contactsSearchListRecycler.context
        val layoutManager: LinearLayoutManager =
            contactsSearchListRecycler.layoutManager as LinearLayoutManager
        contactsSearchListRecycler.addItemDecoration(
            InsetDividerItemDecoration(
                ctx, layoutManager.orientation
            )
        )

        // Emits only when search results change, carrying the latest search string and enabled
        // flag as ((items, search), enabled). Changing only the search text or the flag does not
        // re-render.
        favoritesViewModel.searchResultsListItems.withLatestFrom(
            favoritesViewModel.searchStr
        ) {
            Pair(it.first, it.second)
        }.withLatestFrom(favoritesViewModel.favoritesEnabled) {
            Pair(it.first, it.second)
        }.observe(viewLifecycleOwner) {
            val items: List<DisplayableContactListItem> = it.first.first
            val search: String = it.first.second
            val enabled: Boolean = it.second
            // Drives empty state changes
            val noFavorites = Pair(items.isEmpty(), search.isEmpty())
            // The favorites empty view shows only when both the items and the search text are
            // empty. Its wording depends on enabled: no-favorite title and body, or
            // no-search-terms title with no body.
            binding.favoritesListEmpty.visibility = when (noFavorites) {
                Pair(true, true) -> {
                    if (enabled) {
                        binding.noFavoriteTitle.text = context?.getString(R.string.no_favorite_title)
                        binding.noFavoriteBody.text = context?.getString(R.string.no_favorite_body)
                    } else {
                        binding.noFavoriteTitle.text = context?.getString(R.string.no_search_terms_title)
                        binding.noFavoriteBody.text = null
                    }

                    View.VISIBLE
                }

                else -> View.INVISIBLE
            }

            val searchItems = Pair(items.isEmpty(), search.isEmpty())
            // Items empty with search "ab" gives (true, false), so the no-results view appears
            // while the favorites empty view stays invisible.
            binding.searchResultsListEmpty.visibility = when (searchItems) {
                Pair(true, false) -> View.VISIBLE
                else -> View.INVISIBLE
            }

            // Hide Dropdown selector when user is typing in the favorites list
            if (!search.isEmpty()) {
                // Closes any open dropdown while a search is active.
                binding.favoritesListSelector.dismiss()
            }

            // GONE rather than INVISIBLE, so the selector gives up its layout space during a
            // search.
            binding.favoritesListSelector.visibility = if (search.isEmpty()) View.VISIBLE else View.GONE
            searchListAdapter.submitList(items)
        }

        // forward the viewmodel search input to the favorites model
        binding.viewmodel?.searchStr?.observe(viewLifecycleOwner) {
            // Every search text the view model emits is forwarded unchanged, including an empty
            // string.
            favoritesListModel.searchString.onNext(it)
        }

        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner) {
            // Navigation happens only when getContentIfNotHandled returns true; a false or null
            // result does nothing.
            if (it.getContentIfNotHandled() == true) {
                val action = FavoritesListFragmentDirections.fragmentContactListToFragmentChatDetails()
                view.findNavController().navigate(action)
            }
        }

        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() == true) {
                val action = FavoritesListFragmentDirections.fragmentContactListToFragmentCallLogList()
                view.findNavController().navigate(action)
            }
        }

        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() == true) {
                val action = FavoritesListFragmentDirections.fragmentContactListToFragmentVoicemailList()
                view.findNavController().navigate(action)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any dropdown popup still open when the view goes away.
        binding.favoritesListSelector.dismiss()
    }
}
