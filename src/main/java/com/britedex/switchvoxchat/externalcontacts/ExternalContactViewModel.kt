/*
 * Exposes the singleton model's Rx streams to views as LiveData. Each stream becomes a Flowable
 * with LATEST backpressure, so a slow consumer gets only the newest item. LiveDataReactiveStreams
 * then subscribes while the LiveData has active observers and cancels when it has none.
 */
package com.britedex.switchvoxchat.externalcontacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxchat.SingleEvent
import io.reactivex.BackpressureStrategy

class ExternalContactViewModel : ViewModel() {
    /**
     *   The model this view model is going to bind to. It's a singleton
     */
    private var addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()

    /**
     *  Our observable number items for the view to observe
     */
    val externalNumberItems: LiveData<List<ExternalNumberItem>> = LiveDataReactiveStreams.fromPublisher(
        addExternalContactModel.externalNumberItems.toFlowable(BackpressureStrategy.LATEST)
    )

    val currentExternalContactEditing: LiveData<SingleEvent<ExternalContactInformation>> = LiveDataReactiveStreams.fromPublisher(
        addExternalContactModel.currentExternalContactEditing.toFlowable(BackpressureStrategy.LATEST)
    )

    /**
     * The name differs from its source, which is the model's addExternalContactStatus stream.
     */
    val createExternalContactStatus: LiveData<SingleEvent<AddExternalContactStatus>> = LiveDataReactiveStreams.fromPublisher(
        addExternalContactModel.addExternalContactStatus.toFlowable(BackpressureStrategy.LATEST)
    )
}
