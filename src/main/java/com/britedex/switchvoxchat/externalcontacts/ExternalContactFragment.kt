/*
 * Drives the screen for creating or editing an external contact and its list of phone numbers. The
 * view model's currentExternalContactEditing event picks the mode: an existing contact switches
 * the save button to update, while a call log name, a voicemail caller name or no data leads to
 * create. The name fields, favorite flag and each number row are pushed as values onto streams of
 * the shared ExternalContactModel singleton. Outcomes come back through the view model's
 * createExternalContactStatus and externalNumberItems LiveData. The binding must be inflated in
 * onCreateView before onViewCreated wires the list and the observers.
 */
package com.britedex.switchvoxchat.externalcontacts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.AddExternalNumberItemBinding
import com.britedex.switchvoxchat.databinding.FragmentExternalContactBinding
import com.britedex.switchvoxchat.helpers.BaseListAdapter
import com.britedex.switchvoxchat.helpers.BaseListFragment

class ExternalContactFragment : BaseListFragment() {
	/**
	 * Set in onCreateView, and every later method reads it, so none of them may run before the
	 * view is created.
	 */
	lateinit var binding: FragmentExternalContactBinding

	/**
	 * Created in onViewCreated and only then attached to the recycler.
	 */
	lateinit var externalNumberListAdapter: BaseListAdapter<ExternalNumberItem>

	companion object {
		fun newInstance(): ExternalContactFragment {
			return ExternalContactFragment()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Back always navigates to favorites, unlike the cancel button, which pops the back stack;
		// passing this fragment to addCallback ties the callback to its lifecycle.
		val onBackPressedCallback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				findNavController().navigate(ExternalContactFragmentDirections.fragmentAddExternalContactToFragmentFavorites())
			}
		}
		requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Enables the options menu in the app bar
		setHasOptionsMenu(true)

		// Inflates the layout with data binding
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_external_contact, container, false)

		// Lets LiveData used in the layout follow the view lifecycle rather than the fragment's.
		binding.lifecycleOwner = viewLifecycleOwner

		// Grabs the ViewModel, if it exists; if it doesn't exist, it creates it
		val viewModel: ExternalContactViewModel by viewModels()
		binding.viewmodel = viewModel

		return binding.root
	}

	/**
	 * Used to put a stored number into a row's EditText.
	 */
	fun String.toEditable(): Editable {
		return Editable.Factory.getInstance().newEditable(this)
	}

	/**
	 * Where to set the names of the dropdowns in the spinner we are going to define with labels
	 *
	 * @return [List] of [IconSpinnerItem] containing the proper dropdown labels and empty icons
	 */
	fun dropdownListItems(): List<IconSpinnerItem> {
		// The order must match the label indices: a row whose item.label.index is 2 shows the
		// third entry, home, and a selection at index n is turned back into a label by
		// listIndexToExternalNumberLabel(n).
		val list = mutableListOf<IconSpinnerItem>()
		list += IconSpinnerItem(text = getString(R.string.add_external_business))
		list += IconSpinnerItem(text = getString(R.string.add_external_mobile))
		list += IconSpinnerItem(text = getString(R.string.add_external_home))
		list += IconSpinnerItem(text = getString(R.string.add_external_other))
		return list
	}

	/**
	 * Set the edit function of the add/edit screen
	 */
	fun setEditButton(contact: Contact, isFavorite: Boolean) {
		val model = ExternalContactModel.ExternalContactModelSingleton.instance
		binding.saveButton.text = getString(R.string.add_external_save_button_update)
		// The progress indicator stays shown and save stays disabled until the status observer
		// reports an error or a success.
		binding.saveButton.setOnClickListener {
			binding.progressIndicator.visibility = View.VISIBLE
			binding.saveButton.isEnabled = false
			// null means the favorite state is left unchanged
			val favorite =
				if (isFavorite && binding.favoriteButton.isChecked) null else binding.favoriteButton.isChecked
			// With the contact already a favorite and the box still checked, null is sent;
			// unchecking sends false, and checking a non-favorite sends true. The first name falls
			// back to an empty string, while the last name may stay null.
			model.updateExternalContact.onNext(
				Triple(
					binding.firstNameField.text?.toString() ?: "",
					binding.lastNameField.text?.toString(),
					Pair(favorite, contact)
				)
			)
		}
	}

	/**
	 * Set the create function of the add/edit screen
	 */
	fun setCreateButton() {
		val model = ExternalContactModel.ExternalContactModelSingleton.instance
		binding.saveButton.text = getString(R.string.add_external_save_button_create)
		binding.saveButton.setOnClickListener {
			binding.progressIndicator.visibility = View.VISIBLE
			binding.saveButton.isEnabled = false
			// Unlike edit, create always sends the checkbox state as a Boolean, with no unchanged
			// case.
			val favorite = binding.favoriteButton.isChecked
			model.addExternalContact.onNext(
				Triple(
					binding.firstNameField.text?.toString() ?: "",
					binding.lastNameField.text?.toString(),
					favorite
				)
			)
		}
	}

	/**
	 * Takes in a full name and splits it in its first and last name components
	 *
	 * @param name full name to split up
	 * @return first and last name
	 */
	fun getFirstNameLastName(name: String): Pair<String, String?> {
		// Splitting "Ada Mary Lovelace" gives three pieces: "Ada" becomes the first name and the
		// rest are joined back with single spaces into "Mary Lovelace". "Cher" has one piece and
		// yields ("Cher", null).
		val mutableList = name.split(" ").toMutableList()
		if (mutableList.size > 1) {
			val firstName = mutableList.first()
			mutableList.removeFirstOrNull()
			// A separator is added only once acc is non-empty, so empty pieces ahead of the first
			// word vanish: "Ada  Lovelace" with two spaces gives "Lovelace".
			val lastName = mutableList.fold("") { acc, s ->
				if (acc == "") s else "$acc $s"
			}
			return firstName to lastName
		}
		return name to null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The same singleton that the save buttons push into; every row callback below also writes
		// to it.
		val model = ExternalContactModel.ExternalContactModelSingleton.instance

		// Don't process touch events for clicking out from the label spinner
		var justClosed = false
		// After a touch outside the label spinner dismisses it, justClosed makes the recycler
		// intercept exactly the next gesture, so that tap does not also reach a row underneath.
		// The flag is then cleared.
		binding.externalNumberRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
			override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
				if (justClosed) {
					justClosed = false
					return true
				}
				return false
			}
		})

		// Rows count as the same item when their ids match, and their contents count as equal when
		// id and isDefault both match, so number and label are not compared.
		externalNumberListAdapter = BaseListAdapter({ layoutInflater, parent, attach ->
			AddExternalNumberItemBinding.inflate(layoutInflater, parent, attach)
		}, { item, binding ->
			val dataBinding = binding as AddExternalNumberItemBinding
			dataBinding.externalNumberItem = item
			dataBinding.id = item.id
			// Setting text here also fires watchers left on this recycled field by earlier binds;
			// the focus and id checks in afterTextChanged keep those from sending.
			dataBinding.numberField.text = item.number?.toEditable()
			dataBinding.useAsDefaultToggle.isChecked = item.isDefault

			// Id 0 is the first number row, the one the hint marks as required.
			if (item.id == 0) {
				dataBinding.numberField.hint = getString(R.string.add_external_required)
			} else {
				dataBinding.numberField.hint = getString(R.string.add_external_optional)
			}

			// A new watcher is added on every bind. Comparing binding.id, which is updated above,
			// with the id each watcher captured stops a watcher from an earlier item writing to
			// the wrong id.
			dataBinding.numberField.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				}

				override fun afterTextChanged(s: Editable?) {
					// Only update the number if the cursor is focused in the number field
					// and the binding still belongs to this item
					if (binding.numberField.hasFocus() && binding.id == item.id) {
						model.updateIdToNumberMapNumber.onNext(item.id to (s?.toString() ?: ""))
					}
				}
			})

			// A click listener replaces the previous one, so no id guard is needed; it fires on
			// taps, not on the isChecked assignment above.
			binding.useAsDefaultToggle.setOnClickListener {
				model.updateIdToNumberMapDefault.onNext(
					item.id to (it as CompoundButton).isChecked
				)
			}

			binding.labelSelector.setSpinnerAdapter(IconSpinnerAdapter(binding.labelSelector))
			binding.labelSelector.setItems(dropdownListItems())

			// Runs before this bind's selection listener is installed below.
			binding.labelSelector.selectItemByIndex(item.label.index)

			binding.labelSelector.showArrow = true
			binding.labelSelector.setOnSpinnerItemSelectedListener { oldIndex: Int, oldItem: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem ->
				model.updateIdToNumberMapLabel.onNext(
					item.id to ExternalContactModel.listIndexToExternalNumberLabel(newIndex)
				)
				binding.labelSelector.showArrow = true
			}
			// Flags the outside touch for the recycler interceptor before dismissing the spinner.
			binding.labelSelector.setOnSpinnerOutsideTouchListener { _, _ ->
				justClosed = true
				binding.labelSelector.dismiss()
			}

			binding.deleteButton.setOnClickListener { model.removeAdditionalNumber.onNext(item.id) }
		}, {}, false, { oldItem, newItem -> oldItem.id == newItem.id }, { oldItem, newItem ->
			oldItem.id == newItem.id && oldItem.isDefault == newItem.isDefault
		})

		// Update values when the activity opens for editing a current Contact or adding a new External Contact
		binding.viewmodel?.currentExternalContactEditing?.observe(
			viewLifecycleOwner,
			Observer { event ->
				event.contentIfNotHandled?.let {
					// contentIfNotHandled hands out each event once. This branch's lambda ends in
					// an assignment and so yields Unit, a non-null value that skips the create
					// paths below.
					val updated = it.contact?.let {
						val (contact, isFavorite) = it

						(activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.add_external_edit))
						binding.firstNameField.setText(contact.firstName)
						binding.lastNameField.setText(contact.lastName)
						setEditButton(contact, isFavorite)
						binding.favoriteButton.isChecked = isFavorite
					} ?: run {
						// Yields null when the call log has no name, so a nameless call log falls
						// through to the voicemail branch.
						val updateCallLog = it.callLog?.let {
							(activity as AppCompatActivity).supportActionBar?.setTitle(
								getString(
									R.string.add_external_add
								)
							)
							val name = it.name
							name?.let {
								val (firstName, lastName) = getFirstNameLastName(it)
								binding.firstNameField.setText(firstName)
								binding.lastNameField.setText(lastName)
								setCreateButton()
							}
						}

						if (updateCallLog == null) {
							// Yields Unit from setCreateButton when a voicemail is present,
							// otherwise null, which leads to the defaults below.
							val updateVoicemail = it.voicemail?.let {
								(activity as AppCompatActivity).supportActionBar?.setTitle(
									getString(
										R.string.add_external_add
									)
								)

								val (firstName, lastName) = getFirstNameLastName(it.callerIdName)
								binding.firstNameField.setText(firstName)
								binding.lastNameField.setText(lastName)
								setCreateButton()
							}
							updateVoicemail
						} else {
							updateCallLog
						}
					}

					// If we couldn't update either, then set the defaults
					if (updated == null) {
						(activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.add_external_add))
						setCreateButton()
					}
				}
			})

		// Listens for the results of creating an External Contact
		binding.viewmodel?.createExternalContactStatus?.observe(viewLifecycleOwner, Observer { event ->
			event.contentIfNotHandled?.let {
				// The three error cases undo the save-button lock set in setEditButton or
				// setCreateButton so the user can retry. The two success cases leave it locked and
				// navigate to contact details.
				when (it) {
					AddExternalContactStatus.FirstNameEmpty -> {
						binding.progressIndicator.visibility = View.GONE
						binding.saveButton.isEnabled = true
						Toast.makeText(
							requireContext(), getString(R.string.add_external_error_first_name), Toast.LENGTH_LONG
						).show()
					}
					AddExternalContactStatus.NumberFieldEmpty -> {
						Toast.makeText(requireContext(), getString(R.string.add_external_error_number), Toast.LENGTH_LONG)
							.show()
						binding.progressIndicator.visibility = View.GONE
						binding.saveButton.isEnabled = true
					}
					AddExternalContactStatus.ServerError -> {
						Toast.makeText(requireContext(), getString(R.string.add_external_error_server), Toast.LENGTH_LONG)
							.show()
						binding.progressIndicator.visibility = View.GONE
						binding.saveButton.isEnabled = true
					}
					AddExternalContactStatus.Success -> {
						Toast.makeText(requireContext(), getString(R.string.add_external_success), Toast.LENGTH_LONG)
							.show()
						findNavController().navigate(ExternalContactFragmentDirections.fragmentAddExternalContactToFragmentContactDetails())
					}
					AddExternalContactStatus.UpdateSuccess -> {
						Toast.makeText(requireContext(), getString(R.string.add_external_update), Toast.LENGTH_LONG).show()
						findNavController().navigate(ExternalContactFragmentDirections.fragmentAddExternalContactToFragmentContactDetails())
					}
					else -> {
						// Do nothing, just catch all
					}
				}
			}
		})

		// Logic for the cancel button
		binding.cancelButton.setOnClickListener {
			// This will close out the add external contact fragment while keeping the previous fragment open
			findNavController().popBackStack()
		}

		// Logic for the add new number button
		binding.addNumberButton.setOnClickListener {
			// Requests an additional number entry
			model.addNewNumber.onNext(true)
		}

		// Must be in place, together with the adapter, before the externalNumberItems observer
		// submits the first list.
		binding.externalNumberRecycler.layoutManager = LinearLayoutManager(activity)
		binding.externalNumberRecycler.adapter = externalNumberListAdapter

		// Each emitted list is handed to the adapter in full, replacing the rows shown.
		binding.viewmodel?.externalNumberItems?.observe(
			viewLifecycleOwner, Observer { externalNumberItems ->
				externalNumberListAdapter.submitList(externalNumberItems)
			})
	}
}
