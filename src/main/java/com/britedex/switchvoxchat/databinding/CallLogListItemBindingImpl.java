/*
 * Binds one call-log row to a CallLogModel and a CallLogListItem using a bit mask of changed
 * inputs. Each setter stores its value, sets its bit and requests a rebind. executeBindings later
 * takes and clears the mask under the object's lock, then refreshes only the text views whose
 * inputs changed. The display name depends on both the model and the item, while the duration and
 * extension texts depend only on the item. The constructor marks everything dirty, so the first
 * pass fills every view.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class CallLogListItemBindingImpl extends CallLogListItemBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id take slots 4 to 6 of the bindings array; slots 0 to 3 hold
        // the root and the three views that carry bound text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_log_date, 4);
        sViewsWithIds.put(R.id.call_log_icon, 5);
        sViewsWithIds.put(R.id.call_log_info_button, 6);
    }

    public CallLogListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, which is every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CallLogListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which matches onFieldChange never
        // reacting to a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags on the bound views once mapBindings has located them.
        this.callLogDuration.setTag(null);
        this.callLogExtensionNumber.setTag(null);
        this.callLogListDisplayName.setTag(null);
        this.callLogListItem.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the invalidateAll bit 0x8 and schedules a pass.
        // 0x8 lies in both masks 0xb and 0xa, so that pass sets all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including invalidateAll, means a change that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id matching no branch returns false, telling the caller this layout has no such
        // variable.
        if (4 == variableId) {
            setCallLogsModel((com.britedex.switchvoxchat.calllog.CallLogModel) variable);
        }
        else if (3 == variableId) {
            setCallLogItem((com.britedex.switchvoxchat.calllog.CallLogListItem) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.calllog.CallLogListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallLogsModel(@Nullable com.britedex.switchvoxchat.calllog.CallLogModel CallLogsModel) {
        this.mCallLogsModel = CallLogsModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable dispatches on, then schedules the view update.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setCallLogItem(@Nullable com.britedex.switchvoxchat.calllog.CallLogListItem CallLogItem) {
        this.mCallLogItem = CallLogItem;
        synchronized(this) {
            // Bit 0x2 lies in both 0xa and 0xb, so a new item refreshes all three texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.calllog.CallLogListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a setter that runs during binding
        // sets fresh bits for a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britedex.switchvoxchat.calllog.CallLogModel callLogsModel = mCallLogsModel;
        com.britedex.switchvoxchat.calllog.CallLogListItem callLogItem = mCallLogItem;
        java.lang.String callLogsModelDisplayNameCallLogItem = null;
        java.lang.String extensionFormatted = null;
        com.britedex.switchvoxapi.jsonParsers.CallLog callLogItemCallLog = null;
        java.lang.String extensionFormattedFormattedDuration = null;

        // Example: after setCallLogsModel alone the mask is 0x1. 0x1 & 0xb is nonzero, so the
        // display name is recomputed, but 0x1 & 0xa is 0, so duration and extension are left as
        // they are.
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null model the display name stays null. displayName receives the item even
            // when the item is null.
            if (callLogsModel != null) {
                // read callLogsModel.displayName(callLogItem)
                callLogsModelDisplayNameCallLogItem = callLogsModel.displayName(callLogItem);
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (callLogItem != null) {
                    // read callLogItem.callLog
                    callLogItemCallLog = callLogItem.getCallLog();
                }


                // If the item or its call log is null, both strings stay null and the two views
                // are given null text.
                if (callLogItemCallLog != null) {
                    // read callLogItem.callLog.formattedNumber
                    extensionFormatted = callLogItemCallLog.getFormattedNumber();
                    // read callLogItem.callLog.durationFormatted
                    extensionFormattedFormattedDuration = callLogItemCallLog.getDurationFormatted();
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callLogDuration, extensionFormattedFormattedDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callLogExtensionNumber, extensionFormatted);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callLogListDisplayName, callLogsModelDisplayNameCallLogItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callLogsModel
        flag 1 (0x2L): callLogItem
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
