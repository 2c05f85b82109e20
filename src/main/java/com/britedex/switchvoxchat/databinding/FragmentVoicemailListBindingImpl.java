/*
 * Binds the voicemail-list layout. It finds the root ConstraintLayout and six id-carrying views,
 * stores them, and keeps the viewmodel passed to setViewmodel. executeBindings reads nothing and
 * only clears the flags, so a pass changes no view. mDirtyFlags goes from -1 to 0x2 in the
 * constructor's invalidateAll and back to 0 after the requested rebind; hasPendingBindings follows
 * that value.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentVoicemailListBindingImpl extends FragmentVoicemailListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 are the views listed here; slot 0 is the root, taken separately in the
        // constructor.
        sViewsWithIds.put(R.id.progressIndicator, 1);
        sViewsWithIds.put(R.id.voicemail_list_empty, 2);
        sViewsWithIds.put(R.id.no_voicemail_image, 3);
        sViewsWithIds.put(R.id.no_voicemail_title, 4);
        sViewsWithIds.put(R.id.no_voicemail_body, 5);
        sViewsWithIds.put(R.id.voicemail_list_recycler, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoicemailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVoicemailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order, not slot order. For example, noVoicemailBody
        // comes first but is slot 5, and progressIndicator is fourth but slot 1. With 0 observed
        // fields, onFieldChange never has a slot to report.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root's tag once it has been found and stored.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; any nonzero value makes
                // hasPendingBindings true.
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
        // Only id 25 is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.voicemail.VoicemailListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailListViewModel Viewmodel) {
        // Stores only. No flag is set and no rebind is requested, since executeBindings reads
        // nothing from the viewmodel.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass and lets hasPendingBindings return false again.
            mDirtyFlags = 0;
        }
    }
}
