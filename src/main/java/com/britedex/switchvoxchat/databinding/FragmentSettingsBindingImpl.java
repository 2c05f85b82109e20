/*
 * Binds the settings screen's views to a SettingsViewModel. The username text and the two switches
 * follow three LiveData values, while the build and version labels are filled from string
 * resources plus fixed values. mDirtyFlags records what changed: 0x1 username, 0x2 tracking, 0x4
 * logging, 0x10 view model, 0x20 full refresh. executeBindings reads and clears those bits,
 * re-registers each LiveData it reads, and updates only the affected views. No listener in this
 * class copies switch state back into the view model.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The logo and the logout button have no bound expressions; they are given fixed slots 6
        // and 7 in the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swvx_chat_logo_view, 6);
        sViewsWithIds.put(R.id.logout_button, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts at -1 (all bits set), so pending work is reported before the first invalidateAll;
     * every access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-entry array, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of LiveData slots, 0 to 2, handled by onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[5]
                , (android.widget.Switch) bindings[3]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.build.setTag(null);
        this.loggingEnabled.setTag(null);
        // The root layout is kept in this class only so that its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trackingEnabled.setTag(null);
        this.user.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of all four masks in executeBindings (0x31, 0x32, 0x34, 0x20), so a
            // full refresh rewrites every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 goes to setModel and id 25 to setViewmodel; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (20 == variableId) {
            setModel((com.britedex.switchvoxchat.settings.SettingsModel) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.britedex.switchvoxchat.settings.SettingsModel Model) {
        // Stores the model only: no dirty bit is set and executeBindings never reads mModel, so
        // this has no effect on the views.
        this.mModel = Model;
    }

    @Override
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.settings.SettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x10 is in all three LiveData masks, so a new view model makes the next pass re-read
            // and re-register username, tracking and logging.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is username, slot 1 trackingEnabled and slot 2 loggingEnabled, matching the slots
        // passed to updateLiveDataRegistration; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTrackingEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelLoggingEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUsername, int fieldId) {
        // Only fieldId 0, a change in the LiveData value, marks the bit and asks for a rebind; the
        // next two handlers do the same with 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTrackingEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelTrackingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoggingEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelLoggingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during this pass sets fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelUsernameGetValue = null;
        boolean viewmodelTrackingEnabled = false;
        com.britedex.switchvoxchat.settings.SettingsViewModel viewmodel = mViewmodel;
        boolean viewmodelLoggingEnabled = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUsername = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelTrackingEnabled1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelLoggingEnabled1 = null;

        // 0x31 is full refresh, view-model replacement or a username change; with no view model,
        // null is registered in slot 0 and the user text is set to null.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.username
                    viewmodelUsername = viewmodel.getUsername();
                }
                updateLiveDataRegistration(0, viewmodelUsername);


                if (viewmodelUsername != null) {
                    // read viewmodel.username.getValue()
                    viewmodelUsernameGetValue = viewmodelUsername.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.trackingEnabled
                    viewmodelTrackingEnabled1 = viewmodel.getTrackingEnabled();
                }
                updateLiveDataRegistration(1, viewmodelTrackingEnabled1);


                // safeUnbox maps a null Boolean to false, so the switch shows unchecked until a
                // value is set.
                if (viewmodelTrackingEnabled1 != null) {
                    // read viewmodel.trackingEnabled.getValue()
                    viewmodelTrackingEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelTrackingEnabled1.getValue());
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.loggingEnabled
                    viewmodelLoggingEnabled1 = viewmodel.getLoggingEnabled();
                }
                updateLiveDataRegistration(2, viewmodelLoggingEnabled1);


                if (viewmodelLoggingEnabled1 != null) {
                    // read viewmodel.loggingEnabled.getValue()
                    viewmodelLoggingEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelLoggingEnabled1.getValue());
                }
        }
        // Runs only on a full refresh. Each label is its resource string, a space, then the fixed
        // value shown here.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.build, this.build.getResources().getString(com.britedex.switchvoxchat.R.string.build_string) + " " + java.lang.Integer.toString(131));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, this.version.getResources().getString(com.britedex.switchvoxchat.R.string.version_string) + " 2.5.3");
        }
        // Each switch write uses the same mask as its read above, so a change to one LiveData
        // leaves the other switch alone.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.loggingEnabled, viewmodelLoggingEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.trackingEnabled, viewmodelTrackingEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.user, viewmodelUsernameGetValue);
        }
    }
}
