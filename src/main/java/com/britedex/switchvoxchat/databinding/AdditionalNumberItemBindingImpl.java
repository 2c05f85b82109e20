/*
 * Implements the additional-number row binding: it maps the inflated views into fields, tracks
 * changed inputs in a bit set and, on each rebind, writes the number's formatted text and label
 * into two text views. The setters and invalidateAll set bits and request a rebind, and
 * executeBindings takes and clears the bits under the object's lock before it touches any view.
 * One click listener is created in the constructor and attached on the first full bind. It
 * forwards layout clicks through _internalCallbackOnClick to the listener variable, passing the
 * number held at click time.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;

public class AdditionalNumberItemBindingImpl extends AdditionalNumberItemBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slots in the bindings
        // array. Slots 0 to 2 (root layout, numberDial, numberLabel) are found by their tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sms_icon, 3);
        sViewsWithIds.put(R.id.dialVerticalGuideline, 4);
        sViewsWithIds.put(R.id.avatarStartVerticalGuideline, 5);
        sViewsWithIds.put(R.id.avatarEndVerticalGuideline, 6);
        sViewsWithIds.put(R.id.avatarTopHorizontalGuideline, 7);
        sViewsWithIds.put(R.id.avatarBottomHorizontalGuideline, 8);
        sViewsWithIds.put(R.id.imageView4, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
    }
    /**
     * Built once with source id 1 and reused for every rebind, so it only needs attaching once.
     */
    private final android.view.View.OnClickListener mCallback13;

    public AdditionalNumberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, giving slots 0 to 10 to match the highest index, 10, in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdditionalNumberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index here must agree with sViewsWithIds and the tag-based slots; for example,
        // bindings[10] is imageView3 because R.id.imageView3 maps to 10.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // These tags only served to find the views during mapping, so they are cleared.
        this.additionalNumberLayout.setTag(null);
        this.numberDial.setTag(null);
        this.numberLabel.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback13 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with flag 0x4, which both masks in executeBindings cover.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x4 matches the 0x5 text mask and the 0x4 listener
                // mask, so no other bit is needed for a full refresh.
                mDirtyFlags = 0x4L;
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
        // 1 and 22 are the ids of additionalNumber and smsselectListener. Any other id returns
        // false, which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setAdditionalNumber((com.britedex.switchvoxapi.AdditionalNumber) variable);
        }
        else if (22 == variableId) {
            setSmsselectListener((com.britedex.switchvoxchat.start.SmsSelectListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdditionalNumber(@Nullable com.britedex.switchvoxapi.AdditionalNumber AdditionalNumber) {
        this.mAdditionalNumber = AdditionalNumber;
        synchronized(this) {
            // OR keeps any bits set by earlier calls that have not been bound yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSmsselectListener(@Nullable com.britedex.switchvoxchat.start.SmsSelectListener Smsselect_Listener) {
        this.mSmsselectListener = Smsselect_Listener;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so setting only the listener
            // changes no view; the listener is read again at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together under the lock, so a setter running during this pass
            // marks a new pending rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String additionalNumberFormattedNumber = null;
        java.lang.String additionalNumberLabel = null;
        com.britedex.switchvoxapi.AdditionalNumber additionalNumber = mAdditionalNumber;
        com.britedex.switchvoxchat.start.SmsSelectListener smsselectListener = mSmsselectListener;

        // 0x5 means the number changed (0x1) or a full invalidate (0x4). After only
        // setAdditionalNumber, the flags are 0x1, so the texts update but the listener is not
        // attached again.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null number, both strings stay null and are written to the views as null.
                if (additionalNumber != null) {
                    // read additionalNumber.formattedNumber
                    additionalNumberFormattedNumber = additionalNumber.getFormattedNumber();
                    // read additionalNumber.label
                    additionalNumberLabel = additionalNumber.getLabel();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only on a full invalidate, because the listener object never changes.
            this.additionalNumberLayout.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberDial, additionalNumberFormattedNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberLabel, additionalNumberLabel);
        }
    }
    /**
     * Reads both fields when the click happens, not values captured at bind time, so the number
     * passed may be null or newer than what is displayed. sourceId is ignored because 1 is the
     * only callback id.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // smsselectListener
        com.britedex.switchvoxchat.start.SmsSelectListener smsselectListener = mSmsselectListener;
        // smsselectListener != null
        boolean smsselectListenerJavaLangObjectNull = false;
        // additionalNumber
        com.britedex.switchvoxapi.AdditionalNumber additionalNumber = mAdditionalNumber;



        smsselectListenerJavaLangObjectNull = (smsselectListener) != (null);
        if (smsselectListenerJavaLangObjectNull) {






            smsselectListener.onClick(additionalNumber);
        }
    }
    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): additionalNumber
        flag 1 (0x2L): smsselectListener
        flag 2 (0x4L): null
    flag mapping end*/
}
