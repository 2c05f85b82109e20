/*
 * Binds the favorites list layout and keeps its search field in two-way sync with the view model's
 * searchStr LiveData. Setting the view model marks bit 0x4 and requests a rebind. executeBindings
 * then reads searchStr, registers it as observed field 0 and writes its value into the field. When
 * that LiveData changes, onFieldChange sets bit 0x1 so the next pass refreshes the text, and when
 * the user edits the field, the inverse listener writes the text back into searchStr. Every read
 * and write of the dirty bits locks the instance.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentFavoriteContactListBindingImpl extends FragmentFavoriteContactListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 2 to 12. Slot 0 is the root and slot 1 the search field, which is
        // not in this table.
        sViewsWithIds.put(R.id.search_prefix, 2);
        sViewsWithIds.put(R.id.favorites_list_selector, 3);
        sViewsWithIds.put(R.id.favorites_list_empty, 4);
        sViewsWithIds.put(R.id.no_favorites_image, 5);
        sViewsWithIds.put(R.id.no_favorite_title, 6);
        sViewsWithIds.put(R.id.no_favorite_body, 7);
        sViewsWithIds.put(R.id.search_results_list_empty, 8);
        sViewsWithIds.put(R.id.no_search_results_image, 9);
        sViewsWithIds.put(R.id.no_search_results_title, 10);
        sViewsWithIds.put(R.id.contacts_search_scroll_view, 11);
        sViewsWithIds.put(R.id.contacts_search_list_recycler, 12);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener contactsSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change once executeBindings has installed it as the after-text
        // callback, and reads the field's current text as a String.
        @Override
        public void onChange() {
            // Pushes the edited search text back into viewmodel.searchStr
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contactsSearch);
            // localize variables for thread safety
            // viewmodel.searchStr
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSearchStr = null;
            // viewmodel.searchStr != null
            boolean viewmodelSearchStrJavaLangObjectNull = false;
            // viewmodel
            com.britedex.switchvoxchat.favorites.FavoritesViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            // If the view model or its searchStr is null, the edit is dropped without error.
            // Otherwise setValue must run on the main thread, as MutableLiveData requires.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelSearchStr = viewmodel.getSearchStr();

                viewmodelSearchStrJavaLangObjectNull = (viewmodelSearchStr) != (null);
                if (viewmodelSearchStrJavaLangObjectNull) {

                    // Example: typing "ann" sets searchStr to "ann". The LiveData observer then
                    // reaches onChangeViewmodelSearchStr, which sets 0x1, and the next pass writes
                    // "ann" back into the field.
                    viewmodelSearchStr.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentFavoriteContactListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, the search field and the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFavoriteContactListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used for searchStr as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.britedex.switchvoxchat.MaxHeightScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags on the search field and the root before setRootTag attaches this binding
        // to root.
        this.contactsSearch.setTag(null);
        this.fragmentFavoriteContactsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that installs the text watcher. The watcher is therefore
                // attached on the first pass after construction, and again after any later
                // invalidateAll.
                mDirtyFlags = 0x8L;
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
        if (20 == variableId) {
            setModel((com.britedex.switchvoxchat.favorites.FavoritesModel) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.favorites.FavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only; executeBindings never reads it.
     */
    public void setModel(@Nullable com.britedex.switchvoxchat.favorites.FavoritesModel Model) {
        this.mModel = Model;
    }
    /**
     * Unlike setModel, this marks 0x4, notifies observers of property 25 and requests a rebind, so
     * a new view model reaches the search field on the next pass.
     */
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.favorites.FavoritesViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered field; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSearchStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSearchStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSearchStr, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Setting 0x1 queues a text refresh,
        // and returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelSearchStrGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSearchStr = null;
        com.britedex.switchvoxchat.favorites.FavoritesViewModel viewmodel = mViewmodel;

        // 0x8 marks a full rebind, 0x1 a change of searchStr, 0x4 a new viewmodel
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.searchStr
                    viewmodelSearchStr = viewmodel.getSearchStr();
                }
                // Re-registering with the current LiveData moves the observer off a previous view
                // model's searchStr. With no view model, null is passed and the observer is
                // removed.
                updateLiveDataRegistration(0, viewmodelSearchStr);

                if (viewmodelSearchStr != null) {
                    // read viewmodel.searchStr.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelSearchStrGet = viewmodelSearchStr.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a new view model whose searchStr holds "bob" sets 0x4, and 0x4 & 0xd is
            // nonzero, so "bob" is written. With a null view model, the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactsSearch, androidxDatabindingViewDataBindingSafeUnboxViewmodelSearchStrGet);
        }
        // Installed only on 0x8 passes, with null before, on and after handlers and the inverse
        // listener as the only callback.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactsSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contactsSearchandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
