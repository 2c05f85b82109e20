/*
 * Builds the selector's list by subscribing, on creation, to the shared ContactsModel's contact
 * list without self. It keeps only user external contacts, converts them to list items with
 * additional numbers, and publishes them through LiveData. onCleared clears the subscription.
 */
package com.britedex.switchvoxchat.externalcontacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.contacts.ContactsModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ExternalExistingContactSelectorViewModel() : ViewModel() {
    val userExternalContacts = MutableLiveData<List<ContactsModel.ListItemWithAdditionalNumbers>>()
    private val disposables = CompositeDisposable()

    init {
        val contactsModel = ContactsModel.ContactsModelSingleton.instance
        // The subscription belongs to this ViewModel's disposables, so it
        // lasts until this ViewModel is cleared.
        contactsModel.expandedContactListWithoutSelf.subscribe {
            val userExternalContactList = it.filter { contact -> contact.isUserExternalContact }
            // postValue can be called from any thread. If several values are posted before the
            // main thread handles them, observers get only the last one.
            userExternalContacts.postValue(contactsModel.convertToListItemWithAdditionalNumbers(userExternalContactList, false))
        }.addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
