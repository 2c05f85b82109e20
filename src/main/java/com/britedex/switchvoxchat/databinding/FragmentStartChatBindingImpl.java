/*
 * Fills the start-chat views from a StartChatViewModel and sends the user's typing and taps back
 * to it. Changes come from three sources: setViewmodel, LiveData observers on searchPhoneNumber,
 * smsEnabled and searchStr, and invalidateAll. Each one sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock and touches only the
 * views whose bits are set: the search text, the send button's label and visibility, and, on a
 * full refresh, the text watcher and click listener. Edits in sendChatSearch reach searchStr
 * through sendChatSearchandroidTextAttrChanged, and taps on sendSms reach sendSmsClicked through
 * mCallback8.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentStartChatBindingImpl extends FragmentStartChatBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slot in the array built by mapBindings. Slots 0 to 2 are not
        // listed here; the constructor casts them to the root, the search field and the send
        // button, which are the three views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_prefix, 3);
        sViewsWithIds.put(R.id.send_chat_search_scroll_view, 4);
        sViewsWithIds.put(R.id.chipGroup, 5);
        sViewsWithIds.put(R.id.group_sms_not_allowed_text, 6);
        sViewsWithIds.put(R.id.search_list_recycler, 7);
    }
    /**
     * Bits for pending changes: 0x1 searchPhoneNumber, 0x2 smsEnabled, 0x4 searchStr, 0x10 the
     * viewmodel variable, 0x20 a full refresh. It starts at -1 (every bit set) until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * A single listener with source id 1. It is handed to sendSms on every full refresh, so the
     * button always gets this same instance.
     */
    private final android.view.View.OnClickListener mCallback8;

    public FragmentStartChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7, which matches the indices the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStartChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, localFieldId 0 to 2 in onFieldChange. The
        // view arguments are taken from slots in the order the superclass expects, not in slot
        // order.
        super(bindingComponent, root, 3
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.britedex.switchvoxchat.MaxHeightScrollView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        // Resets the tags of the three views that were found through them, now that they are held
        // in fields.
        this.fragmentStartChat.setTag(null);
        this.sendChatSearch.setTag(null);
        this.sendSms.setTag(null);
        // Links this binding to root, so a later lookup on the same view finds this instance.
        setRootTag(root);
        // listeners
        mCallback8 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback8 is assigned, because the first executeBindings passes
        // mCallback8 to sendSms.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone passes every mask in executeBindings (0x37,
                // 0x31, 0x32, 0x34 and 0x20), so every view and listener is refreshed on the next
                // pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 goes to setModel and id 25 to setViewmodel. Any other id returns false so the
        // caller knows this layout has no such variable, and a value of the wrong type fails the
        // cast.
        if (20 == variableId) {
            setModel((com.britedex.switchvoxchat.start.StartChatModel) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.start.StartChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.britedex.switchvoxchat.start.StartChatModel Model) {
        this.mModel = Model;
    }
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.start.StartChatViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // With 0x10, the next pass re-reads all three LiveData from the new viewmodel and
            // moves the observers onto them. It does not re-attach the listeners, which only 0x20
            // does.
            mDirtyFlags |= 0x10L;
        }
        // Tells anyone observing this binding's bindable properties that viewmodel changed; the
        // rebind request follows.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration: 0
        // searchPhoneNumber, 1 smsEnabled, 2 searchStr. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSearchPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSmsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSearchStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSearchPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSearchPhoneNumber, int fieldId) {
        // fieldId 0 means the LiveData's value as a whole changed. Only then is 0x1 set and true
        // returned, which tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelSmsEnabled, int fieldId) {
        // Same rule; 0x2 limits the next pass to recomputing the button's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSearchStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSearchStr, int fieldId) {
        // Same rule; 0x4 limits the next pass to rewriting the search field's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared inside one lock. A change that arrives while the views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSearchPhoneNumberValueViewmodelSendSmsString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelSmsEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSearchPhoneNumber = null;
        com.britedex.switchvoxchat.start.StartChatViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSearchStrGetValue = null;
        boolean viewmodelSmsEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSearchStr = null;
        java.lang.String viewmodelSearchPhoneNumberValue = null;
        int viewmodelSmsEnabledViewGONEViewVISIBLE = 0;

        // 0x37 is the union of the three masks below, so a pass with none of those bits skips
        // every read from the viewmodel.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 is a full refresh, a new viewmodel or a searchPhoneNumber change.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.searchPhoneNumber
                        viewmodelSearchPhoneNumber = viewmodel.getSearchPhoneNumber();
                    }
                    // Runs even when viewmodel is null. A null argument drops the observer from
                    // slot 0; otherwise the observer moves to the current LiveData, so later value
                    // changes set 0x1.
                    updateLiveDataRegistration(0, viewmodelSearchPhoneNumber);


                    // With no viewmodel or no LiveData, the phone number stays null and is still
                    // passed as the argument of the send_sms format string.
                    if (viewmodelSearchPhoneNumber != null) {
                        // read viewmodel.searchPhoneNumber.getValue()
                        viewmodelSearchPhoneNumberValue = viewmodelSearchPhoneNumber.getValue();
                    }


                    // format @string/send_sms with the phone number
                    viewmodelSearchPhoneNumberValueViewmodelSendSmsString = this.sendSms.getResources().getString(R.string.send_sms, viewmodelSearchPhoneNumberValue);
            }
            // 0x32 is a full refresh, a new viewmodel or an smsEnabled change.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.smsEnabled
                        viewmodelSmsEnabled = viewmodel.getSmsEnabled();
                    }
                    updateLiveDataRegistration(1, viewmodelSmsEnabled);


                    // Example: with viewmodel null, viewmodelSmsEnabledGetValue stays false, so
                    // sendSms is set to GONE.
                    if (viewmodelSmsEnabled != null) {
                        // read viewmodel.smsEnabled.getValue(), a null value counts as false
                        java.lang.Boolean viewmodelSmsEnabledValue = viewmodelSmsEnabled.getValue();
                        viewmodelSmsEnabledGetValue = viewmodelSmsEnabledValue != null && viewmodelSmsEnabledValue;
                    }


                    // read viewmodel.smsEnabled.getValue() ? View.VISIBLE : View.GONE
                    viewmodelSmsEnabledViewGONEViewVISIBLE = ((viewmodelSmsEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is a full refresh, a new viewmodel or a searchStr change.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.searchStr
                        viewmodelSearchStr = viewmodel.getSearchStr();
                    }
                    // Slot 2 must track the same MutableLiveData that the inverse listener writes
                    // to, so the user's edits come back as 0x4.
                    updateLiveDataRegistration(2, viewmodelSearchStr);


                    if (viewmodelSearchStr != null) {
                        // read viewmodel.searchStr.getValue()
                        viewmodelSearchStrGetValue = viewmodelSearchStr.getValue();
                    }
            }
        }
        // TextViewBindingAdapter.setText leaves the field alone when its text already matches.
        // Because of this, text typed by the user and echoed back through searchStr does not reset
        // the field or loop.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendChatSearch, viewmodelSearchStrGetValue);
        }
        // Only a full refresh attaches the watcher and the click listener. Neither needs
        // re-attaching on a viewmodel change, because both read mViewmodel at the moment they
        // fire.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sendChatSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sendChatSearchandroidTextAttrChanged);
            this.sendSms.setOnClickListener(mCallback8);
        }
        // Writes the label formatted above; if phone number and viewmodel are both unchanged, this
        // step is skipped.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendSms, viewmodelSearchPhoneNumberValueViewmodelSendSmsString);
        }
        // VISIBLE only when smsEnabled holds true; false, null or no viewmodel gives GONE.
        if ((dirtyFlags & 0x32L) != 0) {

            this.sendSms.setVisibility(viewmodelSmsEnabledViewGONEViewVISIBLE);
        }
    }
    /**
     * sourceId is ignored, since mCallback8 (id 1) is the only click callback. mViewmodel is read
     * once into a local, so a setViewmodel(null) between the check and the call cannot cause a
     * null dereference. With no viewmodel, the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.britedex.switchvoxchat.start.StartChatViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            viewmodel.sendSmsClicked();
        }
    }
    /**
     * Fired by the text watcher attached in executeBindings after the search field changes. It
     * copies the field's text into viewmodel.searchStr and does nothing when the viewmodel or
     * searchStr is null.
     */
    private androidx.databinding.InverseBindingListener sendChatSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.searchStr.getValue()
            //         is viewmodel.searchStr.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(sendChatSearch);
            // localize variables for thread safety
            // viewmodel.searchStr != null
            boolean viewmodelSearchStrJavaLangObjectNull = false;
            // viewmodel.searchStr
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSearchStr = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.britedex.switchvoxchat.start.StartChatViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodelSearchStr = viewmodel.getSearchStr();
                viewmodelSearchStrJavaLangObjectNull = (viewmodelSearchStr) != (null);
                if (viewmodelSearchStrJavaLangObjectNull) {




                    // Runs on the thread that delivered the text change, which
                    // MutableLiveData.setValue requires to be the main thread. The slot-2 observer
                    // then sets 0x4, and the rebind writes the same text back.
                    viewmodelSearchStr.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
