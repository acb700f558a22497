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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

/**
 * Binds the dialog_fragment_login_register layout to a single Theme variable. The theme colours the
 * dialog background, the title and the Facebook button; the register and login buttons are exposed
 * for direct use.
 */
public class DialogFragmentLoginRegisterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 and 4 hold the buttons that take no bound values, found only by id. Slots 0 to 2
        // belong to the tagged views.
        sViewsWithIds.put(R.id.btnRegister, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
    }
    // views
    @NonNull
    public final Button btnFacebook;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnRegister;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txtTitle;
    // variables
    @Nullable
    private Theme mTheme;

    public DialogFragmentLoginRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, txtTitle 1, btnFacebook 2, btnRegister 3 and btnLogin 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnFacebook = (Button) bindings[2];
        this.btnFacebook.setTag(null);
        this.btnLogin = (Button) bindings[4];
        this.btnRegister = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle = (TextView) bindings[1];
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Queues the first rebind, so the colours are applied even if setTheme is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 belongs to no variable. It lets a full invalidate pass the 0x3 test in
                // executeBindings.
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
        // 10 is the theme variable id. Any other id returns false.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared in one locked step, so a setTheme during binding schedules another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeValueColorsMain = 0;
        int themeFacebookButtonBackground = 0;
        int themeBackgroundColorMain = 0;
        Theme theme = mTheme;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no theme, the three values stay 0 and are still pushed to the views.
                if (theme != null) {
                    // read theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                    // read theme.facebookButtonBackground
                    themeFacebookButtonBackground = theme.facebookButtonBackground;
                    // read theme.backgroundColorMain
                    themeBackgroundColorMain = theme.backgroundColorMain;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setBackgroundResourceLinearLayout(this.mboundView0, themeBackgroundColorMain);
            BikeViewModel.setTextViewColor(this.txtTitle, themeValueColorsMain);
            BindingAdapters.setBackgroundResource(this.btnFacebook, themeFacebookButtonBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static DialogFragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogFragmentLoginRegisterBinding)DataBindingUtil.<DialogFragmentLoginRegisterBinding>inflate(inflater, R.layout.dialog_fragment_login_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogFragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_fragment_login_register, null, false), bindingComponent);
    }
    @NonNull
    public static DialogFragmentLoginRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFragmentLoginRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view not inflated from dialog_fragment_login_register, including one with a null tag.
        if (!"layout/dialog_fragment_login_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new DialogFragmentLoginRegisterBinding(bindingComponent, view);
    }
}
