/*
 * Keeps the state of the external contact form and turns user actions into add, update and remove
 * requests on the realtime API. Nearly all logic is set up in initialize, which subscribes
 * handlers to the subjects declared above. Each edit handler combines its trigger with the current
 * values of externalNumberItems and additionalIdToNumberMap and publishes fresh copies of both, so
 * the pair stays keyed by the same ids. Add and update requests store their unique id in
 * lastAddExternalContactRequestId before they are sent, and the response handlers act only on a
 * response carrying that same id. The outcome reaches the screen as SingleEvent values on
 * addExternalContactStatus.
 */
package com.britedex.switchvoxchat.externalcontacts

import android.util.Log
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsModel
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem
import com.britedex.switchvoxchat.favorites.FavoritesModel

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/*
Data Flow:
currentExternalContactEditing populates the number items and the id to number map
externalNumberItems state is modified (removed, created)
items in additionalNumbers are updated

addExternalContact
    If successful, reports success and adds the contact to favorites if requested
    If unsuccessful, outputs error message
 */

class ExternalContactModel {
    /**
     * Tag passed to every chatLog call in this class.
     */
    val TAG = "AddExternalContactModel"

    /**
     * Shared log that every step below writes debug lines to.
     */
    val chatLog = ChatLog.getInstance()

    /**
     * A null id matches no row, so the remove handler republishes both lists unchanged.
     */
    val removeAdditionalNumber = PublishSubject.create<Int?>() //Int is ID

    val addExternalContact = PublishSubject.create<Triple<String, String?, Boolean>>() // String is first name, String? is last name, boolean is set as favorite
    val removeExternalContact = PublishSubject.create<Boolean>() // Value is ignored, the contact to remove comes from contactForDetails

    /**
     * The first two values are the raw first and last names. The pair holds a nullable favorite
     * flag and the contact being edited, whose realtimeLookupId selects which contact the server
     * updates.
     */
    val updateExternalContact = PublishSubject.create<Triple<String,String?,Pair<Boolean?,Contact>>>()

    /**
     * Validation errors, send failures and server responses for both add and update all report
     * here.
     */
    val addExternalContactStatus = PublishSubject.create<SingleEvent<AddExternalContactStatus>>()

    /**
     * Each item's id is also its key in additionalIdToNumberMap. Removing a row does not renumber
     * the others, so ids can have gaps, for example 0 and 2.
     */
    val externalNumberItems =
        BehaviorSubject.createDefault(emptyList<ExternalNumberItem>()) //  A list of ExternalNumberLabels to show on External Contact screen - Currently Id is just index.
    /**
     * This map, not the item list, is what add and update read their numbers from. The Boolean
     * marks the default number.
     */
    val additionalIdToNumberMap =
        BehaviorSubject.createDefault(emptyMap<Int, Triple<String, ExternalNumberLabel, Boolean>>()) //mapping the id to the number,label, and default

    /**
     * The handler writes the number into both the item list and the map.
     */
    val updateIdToNumberMapNumber =
        PublishSubject.create<Pair<Int, String>>() //Input Int should be the Id// string is what the number text field should show
    val updateIdToNumberMapLabel =
        PublishSubject.create<Pair<Int, ExternalNumberLabel>>() // Int is ID, label is the label to display
    val updateIdToNumberMapDefault =
        PublishSubject.create<Pair<Int, Boolean>>()// Input Int should be the Id

    /**
     * The emitted value is ignored; any emission adds one blank row.
     */
    val addNewNumber =
        PublishSubject.create<Boolean>()// Tells the model to add new number

    /**
     * Holds the contact, call log entry, voicemail or bare number the form should start from. Each
     * emission rebuilds both number lists from scratch, discarding any rows the user had edited.
     */
    val currentExternalContactEditing =
        BehaviorSubject.createDefault(SingleEvent(ExternalContactInformation.empty))//Triggers our observable to populate drop down with data

    /*
    When we send requests we store data from the request, and match it against the response with the same id
     */
    val lastAddExternalContactRequestId = BehaviorSubject.createDefault<Triple<String, Boolean?, String?>>(
        Triple(
            "",
            false,
            null
        )
    )//Triple Contains ID, a boolean for 'Favorite', and the realtimeLookupId

    //Enabled/disabled for the add external contact button
    val canAddExternalContact = BehaviorSubject.createDefault(false)

    /*
for adding the first chat participant's number as an external contact
 */
    val addSMSParticipantNumber = PublishSubject.create<Boolean>()
    /**
     * Each emission looks this realtime id up among favorites and contacts and starts an edit
     * session with the number held in numberToAdd.
     */
    val addNumberToContactRealtimeId = PublishSubject.create<String>()
    /**
     * Read only as a latest value when addNumberToContactRealtimeId fires, so it must be set
     * before that trigger.
     */
    val numberToAdd =
        BehaviorSubject.createDefault("") // String just gets the external number and persists it


    /**
     * Disables the add button; the feature flag subscription in initialize sets it again on its
     * next emission.
     */
    fun logout() {
        canAddExternalContact.onNext(false)
    }

    /**
     * Each call subscribes every handler again, all owned by the activity's composite disposable.
     * Calling it twice without clearing that disposable makes each trigger run twice. A handler
     * built with withLatestFrom drops a trigger until every combined source has emitted once. The
     * subjects of this class all start with a value, but the API streams may not.
     */
    fun initialize() {

        val chatParticipantsModel = ChatParticipantsModel.Singleton.instance

        val contactsModel = ContactsModel.ContactsModelSingleton.instance

        // If the flag value, its externalContactsFlags or the flag itself is null, the comparison
        // with true gives false, so the button stays disabled.
        BritedexApi.featureFlags.map {
            it.value?.externalContactsFlags?.canAddExternalContact == true
        }.subscribe { canAddExternalContact.onNext(it) }.addTo(MainActivity.compositeDisposable)

        // The chained withLatestFrom calls nest pairs: ((realtime id, number to add), all
        // contacts) paired with the favorites map. The destructuring on the next lines unpacks
        // them in that order.
        addNumberToContactRealtimeId.withLatestFrom(numberToAdd).withLatestFrom(BritedexApi.contactsModel.contactMap).withLatestFrom(
            BritedexApi.contactsModel.userFavoritesMap
        ).subscribe { (first, currentFavoritesMap) ->
            val (idAndNumber, allContactsMap) = first
            // Despite the name, incomingNumber is the realtime id from the trigger, and it is the
            // key used in both map lookups.
            val (incomingNumber, currentlyEnteredNumber) = idAndNumber
            // Favorites are checked first. A hit is passed on with true in the pair, which the
            // form treats as an already favorited contact.
            val contact = currentFavoritesMap[incomingNumber]
            if (contact != null) {
                currentExternalContactEditing.onNext(
                    SingleEvent(
                    ExternalContactInformation(
                        Pair(contact,true), null, null, currentlyEnteredNumber
                    )
                )
                )
            } else {
                /*
                We are adding an already existing external contact as a conference participant! This is fine and we can fill in all the fields
                 */
                val favorite = allContactsMap[incomingNumber]
                // A contact that exists but is not a favorite is passed with false in the pair.
                if (favorite != null){
                    currentExternalContactEditing.onNext(SingleEvent(
                        ExternalContactInformation(
                            Pair(favorite,false),
                            null,
                            null,
                            currentlyEnteredNumber
                        )
                    ))
                } else{
                    // An unknown id leaves only the typed number, so the form falls back to a
                    // single business row.
                    currentExternalContactEditing.onNext(
                        SingleEvent(
                            ExternalContactInformation(
                                null, null, null, currentlyEnteredNumber
                            )
                        )
                    )
                }
            }
        }.addTo(MainActivity.compositeDisposable)


    /*
    On Edit/New, populate our fields
     */
    currentExternalContactEditing.subscribe {
        // The sources are tried in a fixed order: contact, then call log, then voicemail, then
        // bare number, then an empty form. The flag stops the later branches once one has filled
        // the lists. Because the subject is a BehaviorSubject, subscribing replays its current
        // value, so this runs once at once in initialize.
        val information = it.peekContent()
        var createdNumberFieldFromContact = false
        // The pair's first value is the contact; the Boolean is not read here.
        information.contact?.first?.apply { // If we have a contact, make lists from that
            chatLog.log(Log.DEBUG, TAG, "current external contact editing with contact")
            // The primary number always takes id 0 and is the only row marked default, both in the
            // item and in the map.
            val defaultNumber = ExternalNumberItem(this.primaryNumber,labelStringToExternalNumberLabel(this.primaryAction?.label),0, true)
            val defaultMap = mutableMapOf(0 to Triple(this.primaryNumber,labelStringToExternalNumberLabel(this.primaryAction?.label),true))
            val externalNumberListItems = mutableListOf(defaultNumber)
            // Additional numbers take ids from 1 upward in the order the contact lists them. With
            // two additional numbers they get ids 1 and 2.
            var numberCounter = 1
            this.additionalNumbers?.forEach { additionalNumber ->

                val listItem = ExternalNumberItem(additionalNumber.number,labelStringToExternalNumberLabel(additionalNumber.label),numberCounter, false)
                externalNumberListItems.add(listItem)
                defaultMap[numberCounter] = Triple(additionalNumber.number,labelStringToExternalNumberLabel(additionalNumber.label),false)
                numberCounter++
            }
            // A number typed alongside an existing contact is appended as a business row after the
            // contact's own numbers. With a primary and two additional numbers it gets id 3.
            information.number?.apply {
                externalNumberListItems.add(ExternalNumberItem(this,ExternalNumberLabel.business,numberCounter, false))
                defaultMap[numberCounter] = Triple(this,ExternalNumberLabel.business,false)
            }
            externalNumberItems.onNext(externalNumberListItems)
            additionalIdToNumberMap.onNext(defaultMap)
            createdNumberFieldFromContact = true
        }

        // A call log entry yields one non-default business row with id 0 holding the caller's
        // number.
        if (!createdNumberFieldFromContact) {
            information.callLog?.apply {
                chatLog.log(Log.DEBUG, TAG, "current external contact editing with call log")
                val listItems = listOf(ExternalNumberItem(this.number,ExternalNumberLabel.business,0, false))
                externalNumberItems.onNext(listItems)
                val defaultMap = mapOf(0 to Triple(this.number,ExternalNumberLabel.business,false))
                additionalIdToNumberMap.onNext(defaultMap)
                createdNumberFieldFromContact = true
            }
        }
        // A voicemail entry uses its caller id number the same way.
        if (!createdNumberFieldFromContact){
            information.voicemail?.apply {
                chatLog.log(Log.DEBUG, TAG, "current external contact editing with voicemail")
                val listItems = listOf(ExternalNumberItem(this.callerIdNumber,ExternalNumberLabel.business,0, false))
                externalNumberItems.onNext(listItems)
                val defaultMap = mapOf(0 to Triple(this.callerIdNumber,ExternalNumberLabel.business,false))
                additionalIdToNumberMap.onNext(defaultMap)
                createdNumberFieldFromContact = true
            }
        }
        // A bare number, for example the first chat participant's, becomes the single business
        // row.
        if (!createdNumberFieldFromContact) {
            information.number?.apply{
                chatLog.log(Log.DEBUG, TAG, "current external contact editing with number")
                val listItems = listOf(ExternalNumberItem(this,ExternalNumberLabel.business,0, false))
                externalNumberItems.onNext(listItems)
                val defaultMap = mapOf(0 to Triple(this,ExternalNumberLabel.business,false))
                additionalIdToNumberMap.onNext(defaultMap)
                createdNumberFieldFromContact = true
            }
        }

        // With no source at all, the form gets one empty row.
        if(!createdNumberFieldFromContact){
            chatLog.log(Log.DEBUG, TAG, "current external contact editing from scratch")
            val listItem = listOf(ExternalNumberItem(null,ExternalNumberLabel.business,0, false))
            externalNumberItems.onNext(listItem)
            // The map stores an empty string where the item holds null, so the add and update
            // checks see an empty number at id 0.
            val defaultMap = mapOf(0 to Triple("",ExternalNumberLabel.business,false))
            additionalIdToNumberMap.onNext(defaultMap)
        }
    }.addTo(MainActivity.compositeDisposable)

        //REMOVE ADDITIONAL NUMBER
        //We need to rebuild all the lists with removed index
        removeAdditionalNumber.withLatestFrom(externalNumberItems).withLatestFrom(additionalIdToNumberMap).subscribe { (first, currentMap) ->
            val (indexToRemove,currentExternalNumberItems) = first
            // Only the row with that id is dropped and the remaining ids keep their values, so
            // rows 0, 1 and 2 minus 1 leave ids 0 and 2.
            chatLog.log(Log.DEBUG, TAG, "removing additional number with id/index: $indexToRemove")
            // The filter keeps everything when the id is null, because the first condition is then
            // always true.
            val newExternalNumberItems = currentExternalNumberItems.filter {
                indexToRemove == null || it.id != indexToRemove
            }
            externalNumberItems.onNext(newExternalNumberItems)

            // The map is rebuilt with the same key test, so the list and map lose the same id.
            val updatedMap = mutableMapOf<Int,Triple<String, ExternalNumberLabel, Boolean>>()
            currentMap.forEach { entry ->
                val keyInCurrentMap = entry.key
                if (indexToRemove == null || keyInCurrentMap != indexToRemove){
                    updatedMap[keyInCurrentMap] = entry.value
                }
            }
            additionalIdToNumberMap.onNext(updatedMap)
        }.addTo(MainActivity.compositeDisposable)

        //ADD NEW NUMBER
        //We need to rebuild all the lists
        addNewNumber.withLatestFrom(externalNumberItems).withLatestFrom(additionalIdToNumberMap).subscribe { (first, accountNumbers) ->
            val (_, currentExternalNumberItems) = first

            // The new id follows the highest one, so it is never an id still in use after a
            // removal: with items 0 and 2 the new row gets id 3. Its map entry starts as an empty
            // business number that is not default.
            val item = ExternalNumberItem(null,ExternalNumberLabel.business,(currentExternalNumberItems.maxOfOrNull { it.id } ?: -1) + 1,false)

            // Copies are made so the lists already emitted are never changed in place.
            val newExternalNumberItems = currentExternalNumberItems.toMutableList()
            val newAccountNumbersMap = accountNumbers.toMutableMap()
            chatLog.log(Log.DEBUG, TAG, "Adding new number for external contact")
            newExternalNumberItems.add(item)
            newAccountNumbersMap[item.id] = Triple("",ExternalNumberLabel.business,false)

            externalNumberItems.onNext(newExternalNumberItems)
            //Do this last to prevent a sync issue with ui
            additionalIdToNumberMap.onNext(newAccountNumbersMap)


        }.addTo(MainActivity.compositeDisposable)


        //ADD EXTERNAL CONTACT
        addExternalContact.withLatestFrom(additionalIdToNumberMap).withLatestFrom(BritedexApi.userInfo).subscribe { (b, optional) ->

            val (firstName, lastName, favorite) = b.first
            // The pair holds the name triple and the id to number map, which the destructuring
            // here and above splits.
            val (_, additionalNumbers) = b
            val firstNameTrimmed = firstName.trim()
            val lastNameTrimmed = lastName?.trim()
            chatLog.log(Log.DEBUG, TAG, "Attempting to create external contact")

            var success = false
            // Validation runs in this order and stops at the first failure. The number check looks
            // only at id 0, the row every population path creates first.
            if (firstNameTrimmed.isEmpty()) {
                chatLog.log(Log.DEBUG, TAG, "Error creating external contact - first name empty")

                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.FirstNameEmpty))
            } else if (additionalNumbers[0]?.first.isNullOrEmpty()) {
                chatLog.log(Log.DEBUG, TAG, "Error creating external contact - number field empty")

                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.NumberFieldEmpty))
            } else {
                // Each of userInfo, extensionInfo and accountId must be non-null. If any is null
                // the block is skipped, success stays false, and ServerError is reported below.
                val userInfo = optional.value
                userInfo?.apply {
                    extensionInfo?.apply {
                        accountId?.apply {

                            //Build numbers
                            val numbers = arrayListOf<Map<String, Any>>()
                            // Walks the map's own ids in order, so numbers go out in id order. An
                            // id with a missing or empty number is skipped, so only filled fields
                            // are sent.
                            for (idx in additionalNumbers.keys.sorted()) {
                                //Don't add empty numbers
                                if (additionalNumbers[idx]?.first.isNullOrEmpty()) {
                                    continue
                                }
                                // The non-null assertions hold because the check above has just
                                // skipped ids whose entry or number is missing.
                                val number = additionalNumbers[idx]!!.first
                                val label = additionalNumbers[idx]!!.second
                                val defaultNumber = additionalNumbers[idx]!!.third
                                // Only digits, '*' and '#' are kept, so "+1 (555) 010-0000" is
                                // sent as "15550100000". The label goes out as its raw string.
                                val numberParsed: MutableMap<String, Any> = mutableMapOf(
                                    "number" to number.filter { it.isDigit() || it == '*' || it == '#' },
                                    "label" to label.raw,
                                    "use_as_default" to defaultNumber
                                )
                                numbers.add(numberParsed)
                            }
                            // The id combines a prefix with the method's raw name. It is what the
                            // response handler later compares against.
                            val uniqueId =
                                BritedexApi.realtimeApi.getUniqueID("webMethod-" + ExtendMethod.addExternalContact.raw)


                            //We need to know if we should add them to favorites as a follow up step
                            lastAddExternalContactRequestId.onNext(  Triple(uniqueId,favorite,null))
                            // Inside accountId?.apply the receiver is the account id, so the
                            // assertion cannot fail here.
                            BritedexApi.realtimeApi.addExternalContact(
                                accountId = accountId!!,
                                firstName = firstNameTrimmed,
                                lastName = lastNameTrimmed,
                                numbers = numbers!!.toTypedArray(),
                                id = uniqueId
                            )
                            chatLog.log(Log.DEBUG, TAG, "Request to create external contact sent")
                            // Success here only means the request was sent. Whether the contact
                            // was created is reported later by the add response handler.
                            success = true
                        }
                    }
                }

                // Reached when the user info chain had a null link, since validation failures take
                // the branches above.
                if (!success) { //server error
                    chatLog.log(Log.DEBUG, TAG, "Error creating external contact - Server error")
                    addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.ServerError))
                }
            }
        }.addTo(MainActivity.compositeDisposable)


        //UPDATE EXTERNAL CONTACT
        updateExternalContact.withLatestFrom(additionalIdToNumberMap).withLatestFrom(BritedexApi.userInfo).subscribe { (b, optional) ->

            val (firstName, lastName, favorite) = b.first
            val (_, additionalNumbers) = b
            val (isPermanent,contactToEdit) = favorite
            // Only the digits of the lookup id are kept, so "external_42" becomes "42". That value
            // is both sent to the server and stored for the favorites step after the response.
            val realtimeId = contactToEdit.realtimeLookupId.filter { it.isDigit() }
            val firstNameTrimmed = firstName.trim()
            val lastNameTrimmed = lastName?.trim()
            chatLog.log(Log.DEBUG, TAG, "Attempting to create external contact")

            var success = false
            if (firstNameTrimmed.isEmpty()) {
                chatLog.log(Log.DEBUG, TAG, "Error creating external contact - first name empty")

                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.FirstNameEmpty))
            } else if (additionalNumbers[0]?.first.isNullOrEmpty()) {
                chatLog.log(Log.DEBUG, TAG, "Error creating external contact - number field empty")

                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.NumberFieldEmpty))
            } else {
                val userInfo = optional.value
                userInfo?.apply {
                    extensionInfo?.apply {
                        accountId?.apply {

                            //Build numbers
                            val numbers = arrayListOf<Map<String, Any>>()
                            // Same walk as the add request: the map's ids in order, skipping ids
                            // with a missing or empty number.
                            for (idx in additionalNumbers.keys.sorted()) {
                                //Don't add empty numbers
                                if (additionalNumbers[idx]?.first.isNullOrEmpty()) {
                                    continue
                                }
                                val number = additionalNumbers[idx]!!.first
                                val label = additionalNumbers[idx]!!.second
                                val defaultNumber = additionalNumbers[idx]!!.third
                                val numberParsed: MutableMap<String, Any> = mutableMapOf(
                                    "number" to number.filter { it.isDigit() || it == '*' || it == '#' },
                                    "label" to label.raw,
                                    "use_as_default" to defaultNumber
                                )
                                numbers.add(numberParsed)
                            }
                            // The update request gets its own id, built the same way as the add id
                            // but from the update method's raw name.
                            val uniqueId =
                                BritedexApi.realtimeApi.getUniqueID("webMethod-" + ExtendMethod.updateExternalContact.raw)


                            //We need to know if it is a favorite or not
                            lastAddExternalContactRequestId.onNext(  Triple(uniqueId,isPermanent,realtimeId))
                            // The stored triple carries the nullable favorite flag and the digit
                            // id. The update response handler adds the contact to favorites on
                            // true, removes it on false, and does nothing on null.
                            BritedexApi.realtimeApi.updateExternalContact(
                                accountId = accountId!!,
                                firstName = firstNameTrimmed,
                                lastName = lastNameTrimmed,
                                numbers = numbers!!.toTypedArray(),
                                externalContactId = realtimeId,
                                id = uniqueId
                            )
                            chatLog.log(Log.DEBUG, TAG, "Request to create external contact sent")
                            // As with add, the real result arrives through the update response
                            // handler.
                            success = true
                        }
                    }
                }

                if (!success) { //server error
                    chatLog.log(Log.DEBUG, TAG, "Error creating external contact - Server error")
                    addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.ServerError))
                }
            }
        }.addTo(MainActivity.compositeDisposable)

        //REMOVE EXTERNAL CONTACT
        removeExternalContact.withLatestFrom(contactsModel.contactForDetails).withLatestFrom(BritedexApi.userInfo).subscribe { (first, optional) ->
            val realTimeId = first.second.realtimeLookupId
            // The account chain must be complete. Otherwise nothing is sent, and no status is
            // reported.
            if (optional != null){

                optional.value?.apply { extensionInfo?.apply {
                    accountId?.apply {
                        //remove the chat identifier
                        val realTimeIdNumbersOnly = realTimeId.filter{
                            it.isDigit() }

                        // The digits of the details contact's lookup id are the server's external
                        // contact id. No response to this request is handled in this class.
                        chatLog.log(Log.DEBUG, TAG, "Attempting to remove external contact: $realTimeIdNumbersOnly")

                        BritedexApi.realtimeApi.removeExternalContact(accountId = this, externalContactId = realTimeIdNumbersOnly)
                    }
                }}
            }
        }.addTo(MainActivity.compositeDisposable)

        //ADD PARTICIPANT NUMBER (from chat view)
        addSMSParticipantNumber.withLatestFrom(chatParticipantsModel.chatParticipantsList).subscribe { (_,second) ->
            val originalNumber = second.firstOrNull()?.originalNumber
            // The first participant's original number seeds the form. An empty participant list
            // gives null, which leads to an empty form.
            val externalContactInformation = ExternalContactInformation(null, null, null, originalNumber)
            currentExternalContactEditing.onNext(SingleEvent(externalContactInformation))
        }.addTo(MainActivity.compositeDisposable)

        //ADD EXTERNAL CONTACT RESPONSE
        //This checks if an external contact was successfully created from a realtime post event
        BritedexApi.extendApi.responseObservable.filter {
            // The filter and cast narrow the shared response stream to add responses only.
            it is BritedexExtendResponse.AddExternalContactResponse
        }.map {
            it as BritedexExtendResponse.AddExternalContactResponse
        }.withLatestFrom(lastAddExternalContactRequestId).filter {
            // Only a response whose id equals the latest stored request id passes. Because one
            // slot holds the id, a response to an earlier request is dropped once a newer request
            // has been sent.
            it.first.id == it.second.first

        }.subscribe {
            val (response, britedexExtendResponseIdFound) = it
            // On success the screen is told first, then the favorite step runs.
            if (response.success) {
                chatLog.log(Log.DEBUG, TAG, "Sucessfully created external contact")

                // trigger close add contact
                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.Success))

                //Since we have the id, add callerId to favorites
                if (britedexExtendResponseIdFound.second == true){
                    // The favorite is added only when the request asked for it and the response
                    // carries the new external id.
                    response.externalId?.apply {
                        FavoritesModel.FavoritesSingleton.instance.addExternalFavorite.onNext(this)
                    }
                }



            } else {
                chatLog.log(Log.DEBUG, TAG, "Error creating external contact - Server returned error")
                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.ServerError))
            }

        }.addTo(MainActivity.compositeDisposable)

        //UPDATE EXTERNAL CONTACT RESPONSE
        //This checks if an external contact was successfully updated from a realtime post event
        BritedexApi.extendApi.responseObservable.filter {
            // The same narrowing and id match as for add responses, now for update responses.
            it is BritedexExtendResponse.UpdateExternalContactResponse
        }.map {
            it as BritedexExtendResponse.UpdateExternalContactResponse
        }.withLatestFrom(lastAddExternalContactRequestId).filter {
            // The stored slot is shared with add requests, so only the most recent add or update
            // is matched.
            it.first.id == it.second.first

        }.subscribe {
            val (response, britedexExtendResponseIdFound) = it
            if (response.success) {
                chatLog.log(Log.DEBUG, TAG, "Sucessfully updated external contact")

                // trigger close add contact
                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.UpdateSuccess))
                //              If adding to favorites, add to favorite
                if(britedexExtendResponseIdFound.second == true){
                    // The third value is the digit id saved when the update was sent.
                    britedexExtendResponseIdFound.third?.apply {
                        FavoritesModel.FavoritesSingleton.instance.addExternalFavorite.onNext(this)
                    }
                }else if (britedexExtendResponseIdFound.second == false){
                    // An explicit false removes the favorite; a null flag skips both branches.
                    britedexExtendResponseIdFound.third?.apply {
                        FavoritesModel.FavoritesSingleton.instance.removeFavorite.onNext(this)
                    }
                }



            } else {
                chatLog.log(Log.DEBUG, TAG, "Error updating external contact - Server returned error")
                addExternalContactStatus.onNext(SingleEvent(AddExternalContactStatus.ServerError))
            }

        }.addTo(MainActivity.compositeDisposable)

        // The label handler rewrites the label of the matching row in both structures. Every other
        // row is copied unchanged.
        updateIdToNumberMapLabel.withLatestFrom(externalNumberItems).withLatestFrom(additionalIdToNumberMap)
            .subscribe { (first, thisMap) ->
                val (idAndLabel, numberItems) = first
                val (idToUpdate,labelToUpdate) = idAndLabel
                // Items are rebuilt, not mutated, so observers of the old list see no change.
                val numberList = numberItems.map {
                    val updatedLabel = if ( it.id == idToUpdate){
                        labelToUpdate
                    }else{
                        it.label
                    }
                    ExternalNumberItem(
                        it.number,
                        label = updatedLabel,
                        id = it.id,
                        isDefault = it.isDefault
                    )
                }
                externalNumberItems.onNext(numberList)
                // A missing entry for the id is created with an empty number and no default, so
                // the map gains the key.
                val newMap = thisMap.toMutableMap()
                newMap[idToUpdate] = Triple(
                    newMap[idToUpdate]?.first ?: "",
                    labelToUpdate,
                    newMap[idToUpdate]?.third ?: false
                )
                chatLog.log(Log.DEBUG, TAG, "Updating number id:$idToUpdate with label: $labelToUpdate")
                additionalIdToNumberMap.onNext(newMap)

            }
            .addTo(MainActivity.compositeDisposable)

        //UPDATE NUMBER
        updateIdToNumberMapNumber.withLatestFrom(externalNumberItems).withLatestFrom(additionalIdToNumberMap)
            .subscribe { (numberList, accountNumbers) ->
                val (idToUpdate,number) = numberList.first
                // Same pattern as the label handler: the matching row's number changes in both
                // structures.
                val updatedAccountMap = accountNumbers.toMutableMap()

                val numberItems = numberList.second.map {
                    val updatedNumber = if ( it.id == idToUpdate){ number }else{ it.number }
                    ExternalNumberItem(
                        number = updatedNumber,
                        label = it.label,
                        id = it.id,
                        isDefault = it.isDefault
                    )
                }
                externalNumberItems.onNext(numberItems)

                // A new entry for an unknown id gets the business label and is not default.
                updatedAccountMap[idToUpdate] = Triple(
                    number,
                    updatedAccountMap[idToUpdate]?.second ?: ExternalNumberLabel.business,
                    updatedAccountMap[idToUpdate]?.third ?: false
                )

                chatLog.log(Log.DEBUG, TAG, "Updating number id:$idToUpdate with number: $number")
                additionalIdToNumberMap.onNext(updatedAccountMap)
            }.addTo(MainActivity.compositeDisposable)


        //EXTERNAL CONTACTS GET LIST RESPONSE
        //This refreshes the contact details screen with the contact from the last request
        val responseObservableFilterApiForExtend = BritedexApi.extendApi.responseObservable.filter {
            // The list response is narrowed and cast like the other responses, then combined with
            // the contact on the details screen and the last request triple.
            it is BritedexExtendResponse.ExternalContactsGetListResponse
        }.map {
            it as BritedexExtendResponse.ExternalContactsGetListResponse
        }
        // The combined value nests as ((list response, details contact), last request triple),
        // which the destructuring below follows.
        responseObservableFilterApiForExtend.withLatestFrom(contactsModel.contactForDetails).withLatestFrom(lastAddExternalContactRequestId).subscribe { response ->

            val contactDictionary = mutableMapOf<String,Contact>()
            // Contacts are indexed by id so the edited contact can be found. A duplicate id keeps
            // the later contact.
            response.first.first.externalContacts.forEach {
                contactDictionary[it.id] = it
            }

            // The details contact can be null; the safe call below then makes the match fail.
            val contact = response.first.second //Should be external_xxxxxxxx This is our contact we press the details button next to

            /*
            We need to update item to real time id and send it to contact details screen
             */

                /*
                It's also possible the external contact was modified, so we need to make sure we match it before updating Contact Details Screen
                 */
                val addedExternalContact = response.second
                // Only an update request stores a third value, the digit id. The details screen is
                // refreshed only if its contact is the one just updated, for example "external_"
                // plus "42" matching "external_42".
                if (addedExternalContact != null && contact?.realtimeLookupId == "external_${addedExternalContact.third}") {

                    contactDictionary["external_${addedExternalContact.third}"]?.apply {

                        // The refreshed item is built from the server's fresh copy of the contact.
                        // Its chat target uses the lookup id with the "primary" key.
                        val listItem = DisplayableContactListItem(
                            this,
                            this.displayName,
                            this.primaryNumber,
                            this.initials,
                            this.picture,
                            0,
                            this.realtimeLookupId,
                            ContactToChat(this.realtimeLookupId, "primary"),
                            this.actions,
                            null,
                            null
                        )
                        ContactsModel.ContactsModelSingleton.instance.contactForDetails.onNext(listItem)
                        // Clearing the slot stops later list responses from refreshing the screen
                        // again and stops old response ids from matching.
                        lastAddExternalContactRequestId.onNext(Triple("",false,null))
                    }
                }

        }.addTo(MainActivity.compositeDisposable)


        //UPDATE DEFAULT
        updateIdToNumberMapDefault.withLatestFrom(externalNumberItems).withLatestFrom(additionalIdToNumberMap)
            .subscribe { (numberList, accountNumbers) ->
                val (idToUpdate,default) = numberList.first
                // The default handler makes at most one number the default across both structures.
                val updatedAccountMap = accountNumbers.toMutableMap()

                val numberItems = numberList.second.map {
                    // Only the matching row can be default, and only if the new value is true.
                    // With rows 0 (default) and 1, setting 1 true leaves 1 default and clears 0.
                    // Setting it false leaves no default.
                    val updatedDefault = it.id == idToUpdate && default

                    ExternalNumberItem(
                        number = it.number,
                        label = it.label,
                        id = it.id,
                        isDefault = updatedDefault
                    )
                }
                externalNumberItems.onNext(numberItems)


                //Iterate through all values in our map and change them to false
                updatedAccountMap.entries.toList().forEach {
                    // The entries are copied to a list first so the map can be written while it is
                    // looped over.
                    updatedAccountMap[it.key] = Triple(it.value.first, it.value.second,false)
                }

                // After every entry is cleared, the target gets the requested flag. A missing
                // entry is created with an empty business number.
                updatedAccountMap[idToUpdate] = Triple(
                    updatedAccountMap[idToUpdate]?.first ?: "",
                    updatedAccountMap[idToUpdate]?.second ?: ExternalNumberLabel.business,
                    default
                )

                chatLog.log(Log.DEBUG, TAG, "Updating number id:$idToUpdate with isDefault: $default")
                additionalIdToNumberMap.onNext(updatedAccountMap)
            }.addTo(MainActivity.compositeDisposable)

    }

    /**
     * Helpers that map a stored label string, or a list position, to an ExternalNumberLabel.
     */
    companion object {

        /**
         * Used when filling the form from an existing contact's labels.
         */
        fun labelStringToExternalNumberLabel(string: String?): ExternalNumberLabel {


            // The input is upper-cased and compared with each label's raw value. Null or anything
            // unmatched becomes business.
            return when (string?.toUpperCase()) {
                ExternalNumberLabel.home.raw -> ExternalNumberLabel.home
                ExternalNumberLabel.mobile.raw -> ExternalNumberLabel.mobile
                ExternalNumberLabel.other.raw -> ExternalNumberLabel.other
                ExternalNumberLabel.business.raw -> ExternalNumberLabel.business
                else -> ExternalNumberLabel.business
            }

        }

        /**
         * Fixed order: 0 business, 1 mobile, 2 home, 3 other. Any other index, such as -1 or 5,
         * falls back to business.
         */
        fun listIndexToExternalNumberLabel(index: Int): ExternalNumberLabel {
            return when (index) {
                0 -> ExternalNumberLabel.business
                1 -> ExternalNumberLabel.mobile
                2 -> ExternalNumberLabel.home
                3 -> ExternalNumberLabel.other
                else -> ExternalNumberLabel.business
            }
        }
    }

    /**
     * Holds the one shared model. Other classes reach it here, and initialize must be called on it
     * before its subjects do anything.
     */
    object ExternalContactModelSingleton {

        @JvmField val instance = ExternalContactModel()
        /**
         * Returns the same instance as the field.
         */
        fun getInstance() = instance

    }
}
