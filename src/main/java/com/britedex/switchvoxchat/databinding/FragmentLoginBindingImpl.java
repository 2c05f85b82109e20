/*
 * Connects the login screen's views to a LoginViewModel and a LoginModel. Field text, the enabled
 * state and the error message flow from the view model's LiveData into the views. Typed text flows
 * back through three inverse listeners, and a tap on the login button calls requestLogin on the
 * model. Setters, LiveData change callbacks routed through onFieldChange, and invalidateAll record
 * what changed as bits in mDirtyFlags. executeBindings later reads and clears those bits,
 * re-registers each LiveData it reads, and writes only to the views whose inputs changed.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no bound expressions get fixed slots 6 to 9 in the array that mapBindings
        // fills, and the constructor reads those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swvx_chat_logo_view, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.leadingGuideline, 8);
        sViewsWithIds.put(R.id.trailingGuideline, 9);
    }
    /**
     * Created once in the constructor with source id 1 and attached to loginButton on a full
     * refresh; its clicks arrive in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener extensionTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.username.getValue()
            String viewmodelUsernameGetValue = null;
            viewmodelUsernameGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extensionText);
            com.britedex.switchvoxchat.login.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUsername = viewmodel.getUsername();
                if (viewmodelUsername != null) {
                    viewmodelUsername.setValue(viewmodelUsernameGetValue);
                }
            }
        }
    };
    /**
     * Same reverse path for passwordText into the view model's password LiveData, with the same
     * no-op when the view model or the LiveData is null.
     */
    private androidx.databinding.InverseBindingListener passwordTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.password.getValue()
            String viewmodelPasswordGetValue = null;
            viewmodelPasswordGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordText);
            com.britedex.switchvoxchat.login.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelPassword = viewmodel.getPassword();
                if (viewmodelPassword != null) {
                    viewmodelPassword.setValue(viewmodelPasswordGetValue);
                }
            }
        }
    };
    /**
     * Same reverse path for serverText into the view model's server LiveData.
     */
    private androidx.databinding.InverseBindingListener serverTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.server.getValue()
            String viewmodelServerGetValue = null;
            viewmodelServerGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(serverText);
            com.britedex.switchvoxchat.login.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelServer = viewmodel.getServer();
                if (viewmodelServer != null) {
                    viewmodelServer.setValue(viewmodelServerGetValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 buttonEnabled, 0x2 server, 0x4 username, 0x8 textEnabled, 0x10 errorMessage, 0x20
     * password, 0x40 model, 0x80 view model, 0x100 full refresh. It starts at -1 (all bits set),
     * so the binding reports pending work before the first invalidateAll. Every read and write is
     * under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root, @NonNull java.lang.Object[] bindings) {
        // The 6 passed up is the number of LiveData slots, 0 to 5, that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 6
                , (android.widget.EditText) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.EditText) bindings[4]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
        );
        // Clears the tags on the bound views and registers this binding on the root view.
        this.extensionText.setTag(null);
        this.fragmentLogin.setTag(null);
        this.loginButton.setTag(null);
        this.loginError.setTag(null);
        this.passwordText.setTag(null);
        this.serverText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit and schedules the first executeBindings, which also attaches
        // the listeners.
        invalidateAll();
    }

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-entry array, indexes 0 to 9, that the private constructor then
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 is part of every mask that executeBindings
            // tests, so the other bits add nothing during a full refresh.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 20 goes to setModel and id 25 to setViewmodel; any other id returns false so the
        // caller knows the variable isn't used here, and a value of the wrong type for 20 or 25
        // throws ClassCastException.
        if (20 == variableId) {
            setModel((com.britedex.switchvoxchat.login.LoginModel) variable);
        } else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.britedex.switchvoxchat.login.LoginModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x40 is in none of the masks that executeBindings tests, so a new model triggers a
            // pass that updates no view; the model is read only when the button is clicked.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.login.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // 0x80 is in all six LiveData masks, so a new view model makes the next pass re-read
            // and re-register every LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot maps to one
        // dirty bit; an unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewmodelServer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewmodelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewmodelTextEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewmodelErrorMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewmodelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelButtonEnabled, int fieldId) {
        // Only fieldId 0 counts as a change to the LiveData value; it marks this slot's bit and
        // returns true to ask for a rebind, and the five handlers below do the same with their own
        // bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelServer(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelServer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelTextEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelTextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelErrorMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during this pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britedex.switchvoxchat.login.LoginModel model = mModel;
        java.lang.String viewmodelServerGetValue = null;
        java.lang.String viewmodelUsernameGetValue = null;
        java.lang.String viewmodelPasswordGetValue = null;
        com.britedex.switchvoxchat.login.LoginViewModel viewmodel = mViewmodel;
        int viewmodelErrorMessageViewVISIBLEViewINVISIBLE = 0;
        boolean viewmodelErrorMessageGetValueJavaLangObjectNull = false;
        java.lang.String viewmodelErrorMessageGetValue1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelButtonEnabled = null;
        boolean viewmodelButtonEnabledGetValueBooleanFalse = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelErrorMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelServer = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUsername = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelTextEnabled = null;
        boolean viewmodelTextEnabledGetValueBooleanFalse = false;


        // 0x1bf is every bit except 0x40, so a pass caused only by setModel skips all reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // 0x181 means buttonEnabled changed, the view model was replaced, or a full refresh.
            // With no view model, registering null in slot 0 drops the observation of the earlier
            // LiveData.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.buttonEnabled
                        viewmodelButtonEnabled = viewmodel.getButtonEnabled();
                    }
                    updateLiveDataRegistration(0, viewmodelButtonEnabled);



                // safeUnbox turns a null Boolean into false, so the button stays disabled until a
                // value is set.
                if (viewmodelButtonEnabled != null) {
                    // read viewmodel.buttonEnabled.getValue()
                    viewmodelButtonEnabledGetValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelButtonEnabled.getValue());
                }
            }
            // 0x188 covers textEnabled, view-model replacement and full refresh; the same mask
            // later drives the enabled state of all three edit fields.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.textEnabled
                        viewmodelTextEnabled = viewmodel.getTextEnabled();
                    }
                    updateLiveDataRegistration(3, viewmodelTextEnabled);



                if (viewmodelTextEnabled != null) {
                    // read viewmodel.textEnabled.getValue()
                    viewmodelTextEnabledGetValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelTextEnabled.getValue());
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.server
                        viewmodelServer = viewmodel.getServer();
                    }
                    updateLiveDataRegistration(1, viewmodelServer);



                if (viewmodelServer != null) {
                    // read viewmodel.server.getValue()
                    viewmodelServerGetValue = viewmodelServer.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.username
                        viewmodelUsername = viewmodel.getUsername();
                    }
                    updateLiveDataRegistration(2, viewmodelUsername);



                if (viewmodelUsername != null) {
                    // read viewmodel.username.getValue()
                    viewmodelUsernameGetValue = viewmodelUsername.getValue();
                }
            }
            // A null message gives INVISIBLE, so the view keeps its layout space. Any non-null
            // string, even an empty one, gives VISIBLE.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.errorMessage
                        viewmodelErrorMessage = viewmodel.getErrorMessage();
                    }
                    updateLiveDataRegistration(4, viewmodelErrorMessage);



                if (viewmodelErrorMessage != null) {
                    // read viewmodel.errorMessage.getValue()
                    viewmodelErrorMessageGetValue1 = viewmodelErrorMessage.getValue();
                }


                // read null != viewmodel.errorMessage.getValue()
                viewmodelErrorMessageGetValueJavaLangObjectNull = viewmodelErrorMessageGetValue1 != null;
                // read (null != viewmodel.errorMessage.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewmodelErrorMessageViewVISIBLEViewINVISIBLE = ((viewmodelErrorMessageGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.password
                        viewmodelPassword = viewmodel.getPassword();
                    }
                    updateLiveDataRegistration(5, viewmodelPassword);



                if (viewmodelPassword != null) {
                    // read viewmodel.password.getValue()
                    viewmodelPasswordGetValue = viewmodelPassword.getValue();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view changes only when its own
        // input changed.
        if ((dirtyFlags & 0x188L) != 0) {

            this.extensionText.setEnabled(viewmodelTextEnabledGetValueBooleanFalse);
            this.passwordText.setEnabled(viewmodelTextEnabledGetValueBooleanFalse);
            this.serverText.setEnabled(viewmodelTextEnabledGetValueBooleanFalse);
        }
        // TextViewBindingAdapter.setText skips text that is unchanged, which stops the inverse
        // listener and this write from feeding each other in a loop.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extensionText, viewmodelUsernameGetValue);
        }
        // Text watchers and the click listener are attached only on a full refresh, such as the
        // first one that the constructor asks for.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extensionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, extensionTextandroidTextAttrChanged);
            this.loginButton.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.serverText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, serverTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.loginButton.setEnabled(viewmodelButtonEnabledGetValueBooleanFalse);
        }
        // Text and visibility use the same errorMessage value, so they change together.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginError, viewmodelErrorMessageGetValue1);
            this.loginError.setVisibility(viewmodelErrorMessageViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordText, viewmodelPasswordGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverText, viewmodelServerGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.britedex.switchvoxchat.login.LoginModel model = mModel;



        // mModel is read at click time, so the tap goes to whichever model is current; with no
        // model the tap is ignored, and sourceId is not checked because only one callback exists.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.requestLogin();
        }
    }
}
