/*
 * Binds a ContactNumberDisplayItem to the phone row: the constructor maps eleven views, keeps the
 * number text view privately as mboundView1, marks everything dirty and asks for a rebind, and
 * executeBindings later writes the item's number into that text view. setContact stores the item,
 * sets dirty bit 0 and schedules a rebind; invalidateAll sets bit 1. mDirtyFlags is shared between
 * those setters and the binding pass and is only touched under the lock on this. A null contact
 * produces null text.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactNumberDisplayItem;

public class ContactDetailsPhoneItemBindingImpl extends ContactDetailsPhoneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 10 are views found by id; slot 0 (the root layout) and slot 1 (the number
        // text view) are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startVerticalGuideline, 2);
        sViewsWithIds.put(R.id.info_layout, 3);
        sViewsWithIds.put(R.id.interact_call_label, 4);
        sViewsWithIds.put(R.id.button_layout, 5);
        sViewsWithIds.put(R.id.interact_call, 6);
        sViewsWithIds.put(R.id.chat_button, 7);
        sViewsWithIds.put(R.id.interact_chat, 8);
        sViewsWithIds.put(R.id.meet_button, 9);
        sViewsWithIds.put(R.id.interact_meet, 10);
    }
    /**
     * The number text view, located by tag at slot 1 and not part of the base class's public
     * fields, so only this class updates it.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ContactDetailsPhoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one more than the highest slot index, 10, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactDetailsPhoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; for example
        // buttonLayout comes first but is slot 5 and interactMeet is slot 10.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        this.contactDetailsEmailListItem.setTag(null);
        // Set after super because the field belongs to this class and the base constructor has no
        // parameter for it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Guarantees one binding pass even if setContact is never called, leaving the number text
        // null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, so hasPendingBindings stays true
                // until the first pass clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is the only one routed to setContact; other ids report false so the
        // caller can tell the variable was ignored.
        if (10 == variableId) {
            setContact((ContactNumberDisplayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactNumberDisplayItem Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // Sets bit 0 (0x1) without clearing a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and zeroing them under one lock lets a concurrent setContact set
            // new bits that start the next pass rather than being wiped out.
            mDirtyFlags = 0;
        }
        java.lang.String contactNumber = null;
        com.britedex.switchvoxchat.contacts.ContactNumberDisplayItem contact = mContact;

        // 0x3 matches a contact change (0x1) or a full rebind (0x2); with flags 0x1, 0x1 & 0x3 =
        // 1, so the number is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (contact != null) {
                    // read contact.number
                    contactNumber = contact.getNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only mboundView1 changes; the buttons and layouts are never touched during binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, contactNumber);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are tracked; only setContact and invalidateAll
        // cause rebinds.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): null
    flag mapping end*/
}
