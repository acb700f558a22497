/*
 * Holds typed references to the root and four views of the dialog_fragment_forgot_password layout,
 * and stores a Theme handed to it. bind and the inflate overloads produce the instance, and the
 * constructor captures the views into fields. The theme is only kept for getTheme. executeBindings
 * clears the dirty flags without touching any view, and setTheme neither marks flags nor requests
 * a rebind.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class DialogFragmentForgotPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnRecover;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final TextView lblForgotPassword;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private Theme mTheme;
    /**
     * Starts at -1. After that, only invalidateAll sets it, to 2, and executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags;

    public DialogFragmentForgotPasswordBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root at slot 0 and four views located through sViewsWithIds at slots
        // 1–4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, DialogFragmentForgotPasswordBinding.sIncludes, DialogFragmentForgotPasswordBinding.sViewsWithIds);
        this.btnCancel = (Button)bindings[4];
        this.btnRecover = (Button)bindings[3];
        this.etEmail = (EditText)bindings[2];
        this.lblForgotPassword = (TextView)bindings[1];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Only the root has its tag cleared; the id-mapped views keep theirs.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static DialogFragmentForgotPasswordBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogFragmentForgotPasswordBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. Any other view, including one with a
        // null tag, throws with the tag it had.
        if ("layout/dialog_fragment_forgot_password_0".equals(view.getTag())) {
            return new DialogFragmentForgotPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the tag check in
        // bind.
        return bind(layoutInflater.inflate(R.layout.dialog_fragment_forgot_password, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into viewGroup, attaching when b is true, so the cast relies on
        // this layout resolving to this class.
        return (DialogFragmentForgotPasswordBinding)DataBindingUtil.inflate(layoutInflater, R.layout.dialog_fragment_forgot_password, viewGroup, b, bindingComponent);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the pending flags under the lock; no view is updated here.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only while the bits set by the constructor or invalidateAll have not yet been
            // consumed by executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, replacing any earlier value, then schedules a pass.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so every change notification is reported as
        // unhandled.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Variable id 10 is the only one handled. It is routed to setTheme and returns true; any
        // other id returns false.
        if (10 == n) {
            this.setTheme((Theme)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setTheme(@Nullable final Theme mTheme) {
        // Stores the reference only. It is readable through getTheme, but no dirty bit is set and
        // no rebind is requested.
        this.mTheme = mTheme;
    }

    static {
        // This layout has no includes. The ids map to slots 1–4 in the order the constructor reads
        // them.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.lblForgotPassword, 1);
        DialogFragmentForgotPasswordBinding.sViewsWithIds.put(R.id.etEmail, 2);
        DialogFragmentForgotPasswordBinding.sViewsWithIds.put(R.id.btnRecover, 3);
        DialogFragmentForgotPasswordBinding.sViewsWithIds.put(R.id.btnCancel, 4);
    }
}
