/*
 * Binds a ContactEmailDisplayItem to the email row: the constructor maps the inflated views, marks
 * everything dirty and requests a rebind, setContact stores the item and sets a dirty bit, and
 * executeBindings later takes and clears the bits and copies the item's email into the text view.
 * Each read or change of mDirtyFlags is done while holding the lock on this, so the setter and the
 * binding pass never see a half-updated flag set. A null contact is allowed and yields empty text
 * rather than an exception.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactEmailDisplayItem;

public class ContactDetailsEmailItemBindingImpl extends ContactDetailsEmailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two guidelines are found by id, at slots 2 and 3; slot 0 (the root layout) and
        // slot 1 (the email text view) are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startVerticalGuideline, 2);
        sViewsWithIds.put(R.id.endVerticalGuideline, 3);
    }

    public ContactDetailsEmailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array, one slot per view the layout exposes, before the
        // private constructor casts the slots into the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactDetailsEmailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // The tags only served to locate the views during mapping; clearing them leaves each
        // view's tag free for other uses.
        this.contactDetailsEmail.setTag(null);
        this.contactDetailsEmailListItem.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the text view is written even if setContact is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with just bit 1
                // (0x2), the flag that means rebind everything.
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
        // 10 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the variable was not taken.
        if (10 == variableId) {
            setContact((ContactEmailDisplayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactEmailDisplayItem Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0 (0x1) records that contact changed, adding to any full-rebind bit already
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the property change before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a setContact during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String contactEmail = null;
        com.britedex.switchvoxchat.contacts.ContactEmailDisplayItem contact = mContact;

        // Mask 0x3 covers both the contact bit and the full-rebind bit; after the constructor the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the email is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (contact != null) {
                    // read contact.email
                    contactEmail = contact.getEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailsEmail, contactEmail);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): null
    flag mapping end*/
}
