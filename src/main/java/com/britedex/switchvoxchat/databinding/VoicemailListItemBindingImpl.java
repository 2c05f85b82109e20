/*
 * Backs the voicemail row binding. It maps the five row views, stores the item and model set on
 * it, and on each pass wires the play and read-toggle buttons to the model. Either setter raises
 * the one dirty bit and requests a rebind, so the last pass after both setters sees both values.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.britedex.switchvoxchat.R;

public class VoicemailListItemBindingImpl extends VoicemailListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five child ids plus the root make the six slots asked of mapBindings. The slot numbers
        // here fix which slot each constructor argument reads.
        sViewsWithIds.put(R.id.contact_details_button, 1);
        sViewsWithIds.put(R.id.voicemail_date, 2);
        sViewsWithIds.put(R.id.voicemail_list_display_name, 3);
        sViewsWithIds.put(R.id.voicemail_play_button, 4);
        sViewsWithIds.put(R.id.voicemail_read_toggle_button, 5);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.view.View mboundView0;

    public VoicemailListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VoicemailListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Item and model each have their own id. Other ids return false, and wrong types fail at
        // the cast.
        if (26 == variableId) {
            setVoicemailItem((com.britedex.switchvoxchat.voicemail.VoicemailListItem) variable);
        }
        else if (27 == variableId) {
            setVoicemailModel((com.britedex.switchvoxchat.voicemail.VoicemailModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoicemailItem(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailListItem VoicemailItem) {
        this.mVoicemailItem = VoicemailItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setVoicemailModel(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailModel VoicemailModel) {
        this.mVoicemailModel = VoicemailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Copied into finals so each lambda keeps the item and model of this pass. A later setter
        // changes the fields, and the next pass installs fresh listeners.
        final com.britedex.switchvoxchat.voicemail.VoicemailListItem item = mVoicemailItem;
        final com.britedex.switchvoxchat.voicemail.VoicemailModel model = mVoicemailModel;
        // Without both values the listener is set to null, which also clears one from an earlier
        // pass, so a row rebound to a null item stops reacting to taps. The date, name and
        // contact-details views are not written here.
        this.voicemailPlayButton.setOnClickListener(model == null || item == null ? null : v -> model.playVoicemail(item));
        this.voicemailReadToggleButton.setOnClickListener(model == null || item == null ? null : v -> model.readToggleVoicemail(item));
    }
}
