/*
 * Maps the inflated contact-details views into fields and copies a DisplayableContactListItem's
 * display name, contact title, picture and initials into those views and into the included avatar.
 * It also fixes the avatar's chat type to a single chat. Setters and invalidation set bits in
 * mDirtyFlags under the object's lock and then request a rebind. executeBindings later takes and
 * clears those bits, updates only the views whose bits were set, and flushes the avatar binding.
 * Bit 0x1 marks an avatar change, 0x2 a new contact and 0x8 a full invalidation.
 */
package com.britedex.switchvoxchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.chat.ChatListType;

public class FragmentContactDetailsBindingImpl extends FragmentContactDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, contains one include: the chat_list_avatar layout, whose binding lands in
    // bindings[3]. The size 14 matches the binding array length passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"chat_list_avatar"},
        new int[] {3},
        new int[] {R.layout.chat_list_avatar});
    // Views found by id rather than by binding tag go into slots 4 to 13; the constructor's casts
    // depend on these slot numbers, so changing one side without the other hands the wrong view to
    // a field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.startVerticalGuideline, 4);
    sViewsWithIds.put(R.id.endVerticalGuideline, 5);
    sViewsWithIds.put(R.id.startTopGuideline, 6);
    sViewsWithIds.put(R.id.favorite_button, 7);
    sViewsWithIds.put(R.id.favorite_text, 8);
    sViewsWithIds.put(R.id.popup_window_header_divider, 9);
    sViewsWithIds.put(R.id.contact_details_phone_list_recycler, 10);
    sViewsWithIds.put(R.id.popup_window_header_divider_email, 11);
    sViewsWithIds.put(R.id.email_title, 12);
    sViewsWithIds.put(R.id.contact_details_email_list_recycler, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentContactDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 14-slot array indexed by the tag and id
    // slots declared above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentContactDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 lets the base class observe the avatar binding as local field 0,
    // which onFieldChange dispatches.
    super(bindingComponent, root, 1
      , (com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[12]
      , (androidx.constraintlayout.widget.Guideline) bindings[5]
      , (android.widget.ToggleButton) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.view.View) bindings[9]
      , (android.view.View) bindings[11]
      , (androidx.constraintlayout.widget.Guideline) bindings[6]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      );
    // Registers the avatar as a child binding so its pending work is tracked together with this
    // one.
    setContainedBinding(this.avatar);
    this.contactDescription.setTag(null);
    this.contactName.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so bind and DataBindingUtil.getBinding can find it
    // later.
    setRootTag(root);
    // Leaves only bit 0x8 set, so the first executeBindings both fills the contact views and sets
    // the avatar's chat type.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags, since 0x8 alone already enters every branch in
        // executeBindings; the avatar is invalidated too so its own views refresh.
        mDirtyFlags = 0x8L;
    }
    avatar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included avatar counts as pending here as well.
    if (avatar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 10 and 25 are the ids this layout's variables are registered under; any other id returns
    // false so the caller can tell the variable does not belong to this layout.
    if (10 == variableId) {
      setContact((com.britedex.switchvoxchat.favorites.DisplayableContactListItem) variable);
    }
    else if (25 == variableId) {
      setViewmodel((com.britedex.switchvoxchat.contacts.ContactDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setContact(@Nullable com.britedex.switchvoxchat.favorites.DisplayableContactListItem Contact) {
    this.mContact = Contact;
    synchronized(this) {
      // Bit 0x2 falls inside the 0xa mask in executeBindings. Example: flags 0 become 0x2, and 0x2
      // & 0xa = 0x2, so the text and avatar branch runs; 0x2 & 0x8 = 0, so the chat type is left
      // as it was.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this binding under the same id that setVariable maps to setContact.
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  public void setViewmodel(@Nullable com.britedex.switchvoxchat.contacts.ContactDetailsViewModel Viewmodel) {
    // Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
    // reads nothing from it.
    this.mViewmodel = Viewmodel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passed on to the avatar so LiveData in the included layout is observed with the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    avatar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the avatar binding and no other local field exists, so every other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeAvatar((com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAvatar(com.britedex.switchvoxchat.databinding.ChatListAvatarBinding Avatar, int fieldId) {
    switch (fieldId) {
      // Only a change reported for all properties marks bit 0x1; a change to a single avatar
      // property returns false and marks nothing here.
      case com.britedex.switchvoxchat.BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a setter racing with this pass sets bits for
    // the next pass instead of having them lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxAvatarAvatarUrl = null;
    // Read once into a local so every view in this pass gets values from the same contact even if
    // setContact runs meanwhile.
    com.britedex.switchvoxchat.favorites.DisplayableContactListItem contact = mContact;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxContactInitials = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxContactDisplayName = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxContactContactTitle = null;

    // Runs on a new contact (0x2) or a full invalidation (0x8). A null contact leaves every value
    // null, so the views are cleared rather than left showing the previous contact.
    if ((dirtyFlags & 0xaL) != 0) {



        // The nested Contact can be null on its own; then only the description gets null, while
        // name, picture and initials still come from the list item.
        if (contact != null) {
          // read contact.initials
          androidxDatabindingViewDataBindingSafeUnboxContactInitials = contact.getInitials();
          // read contact.picture
          androidxDatabindingViewDataBindingSafeUnboxAvatarAvatarUrl = contact.getPicture();
          // read contact.displayName
          androidxDatabindingViewDataBindingSafeUnboxContactDisplayName = contact.getDisplayName();
          // read contact.contact
          com.britedex.switchvoxapi.Contact contactContact = contact.getContact();


          // read contact.contact.title
          androidxDatabindingViewDataBindingSafeUnboxContactContactTitle = (contactContact) != null ? contactContact.getTitle() : null;
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // Only sets variables on the avatar binding; its views change when executeBindingsOn below
      // runs its pending bindings.
      this.avatar.setAvatarUrl(androidxDatabindingViewDataBindingSafeUnboxAvatarAvatarUrl);
      this.avatar.setInitials(androidxDatabindingViewDataBindingSafeUnboxContactInitials);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDescription, androidxDatabindingViewDataBindingSafeUnboxContactContactTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, androidxDatabindingViewDataBindingSafeUnboxContactDisplayName);
    }
    // Set only on full invalidation, since the chat type does not depend on the contact.
    if ((dirtyFlags & 0x8L) != 0) {

      this.avatar.setChatType(ChatListType.Single);
    }
    // Runs whatever the flags are, so avatar changes marked by bit 0x1, which has no branch of its
    // own, are still applied.
    executeBindingsOn(avatar);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before any pass
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
