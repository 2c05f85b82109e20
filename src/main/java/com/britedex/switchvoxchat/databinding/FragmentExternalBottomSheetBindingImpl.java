/*
 * Wires the bottom sheet's buttons to the fragment. The new, existing and cancel buttons each get
 * a shared click callback carrying a source id, and _internalCallbackOnClick maps id 1 to
 * handleNewClick, 2 to handleExistingClick and 3 to dismiss. Listeners are attached once, on the
 * pass that follows invalidateAll. Each click reads whichever fragment is current at that moment,
 * so replacing the fragment needs no re-attachment.
 */
package com.britedex.switchvoxchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;

public class FragmentExternalBottomSheetBindingImpl extends FragmentExternalBottomSheetBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the divider is found by id, in slot 4; the root and the three buttons occupy tag slots
    // 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_divider, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback12;
  @Nullable
  private final android.view.View.OnClickListener mCallback10;
  @Nullable
  private final android.view.View.OnClickListener mCallback11;

  public FragmentExternalBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root, the three buttons and the divider.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentExternalBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[3]
      , (android.view.View) bindings[4]
      , (android.widget.Button) bindings[2]
      , (android.widget.Button) bindings[1]
      );
    this.cancelButton.setTag(null);
    this.existingButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.newButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback12 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 3);
    // Source ids: mCallback10 is 1 (new), mCallback11 is 2 (existing), mCallback12 is 3 (cancel);
    // executeBindings pairs each with its button and _internalCallbackOnClick switches on the id.
    mCallback10 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
    mCallback11 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 2);
    // Sets bit 0x2 so the first pass attaches the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit that leads to listener attachment; the flag mapping at the end of
        // the class names it null because it depends on no variable.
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
    // Any id other than 15 returns false, telling the caller the variable is not part of this
    // layout.
    if (15 == variableId) {
      setFragment((com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Bit 0x1 records the new fragment, but executeBindings acts only on 0x2, so the pass this
      // requests changes no view; clicks read mFragment directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing outside can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment fragment = mFragment;
    // Example: after construction the flags are 0x2, and 0x2 & 0x2 is nonzero, so the listeners
    // are set; after a later setFragment alone the flags are 0x1, and 0x1 & 0x2 = 0, so nothing is
    // set again.
    if ((dirtyFlags & 0x2L) != 0) {

      this.cancelButton.setOnClickListener(mCallback12);
      this.existingButton.setOnClickListener(mCallback11);
      this.newButton.setOnClickListener(mCallback10);
    }
  }
  /**
   * Called by the shared OnClickListener with the source id given at construction; an id outside 1
   * to 3 does nothing.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment fragment = mFragment;



        // With no fragment set, the click is ignored instead of throwing; the other two cases
        // guard the same way.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




          fragment.handleNewClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment fragment = mFragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




          fragment.handleExistingClick();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment fragment = mFragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




          // Cancel closes the sheet directly rather than calling a handler method.
          fragment.dismiss();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fragment
      flag 1 (0x2L): null
    flag mapping end*/
}
