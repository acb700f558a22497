/*
 * Binds the fragment_about layout to a Theme. It locates the layout's views and an included
 * toolbar binding, and repaints them whenever the theme is set or everything is invalidated.
 * Changes only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the object lock, pushes the theme's colors to the views, hands the theme
 * to the toolbar binding and then runs that binding's pending work. Instances come from the static
 * inflate or bind factories, which check that the root view carries this layout's tag.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.utils.BindingAdapters;

public class FragmentAboutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final View mboundView1;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    public final RecyclerView rvAbout;
    @Nullable
    private Theme mTheme;
    /**
     * Bit value 1 marks a changed theme and bit value 2 a full invalidation. Any set bit among the
     * low two makes executeBindings repaint every themed view.
     */
    private long mDirtyFlags;

    static {
        // Four binding slots. The layout in slot 0 includes the toolbar layout, and the toolbar's
        // binding is stored in slot 2.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // rvAbout is found by its view id and lands in slot 3, which is why the constructor reads
        // it from bindings[3].
        sViewsWithIds.put(R.id.rvAbout, 3);
    }

    public FragmentAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The returned array holds the root LinearLayout at 0, the plain View at 1, the toolbar
        // binding at 2 and the RecyclerView at 3. These indexes must stay in step with the static
        // block, or the casts below fail.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.rvAbout = (RecyclerView) bindings[3];
        setRootTag(root);
        // Schedules a first pass so the views are colored even before setTheme is called. With no
        // theme, that color is 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, so any pending theme bit is
            // absorbed. The next pass still repaints everything because 2 & 3 = 2, which is
            // nonzero.
            this.mDirtyFlags = 2;
        }
        // The toolbar binding is invalidated too, so its views are refreshed on the same pass.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        // Even when the local flags are clean, pending work inside the toolbar binding makes this
        // return true.
        if (!this.mboundView0.hasPendingBindings()) {
            z = false;
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted, as a Theme. Any other id returns false and changes
        // nothing. A value that is not a Theme makes the cast throw ClassCastException.
        if (10 == variableId) {
            setTheme((Theme) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            // Setting bit 1 under the lock (for example 0 | 1 = 1) makes the next executeBindings
            // see a theme change.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int themeBackgroundColorMain = 0;
        int themeLineColor = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A setTheme that races with this
            // pass therefore sets bit 1 again and triggers another pass, instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Theme theme = this.mTheme;
        // With a null theme both colors stay 0, and the adapters below receive that 0.
        if ((dirtyFlags & 3) != 0 && theme != null) {
            themeBackgroundColorMain = theme.backgroundColorMain;
            themeLineColor = theme.lineColor;
        }
        if ((dirtyFlags & 3) != 0) {
            // The toolbar receives the same theme object, including null.
            this.mboundView0.setTheme(theme);
            BindingAdapters.setBackgroundResourceLinearLayout(this.mboundView01, themeBackgroundColorMain);
            BindingAdapters.setBackgroundResource(this.mboundView1, themeLineColor);
        }
        // Runs the toolbar's pending bindings on every pass, whether or not the theme changed
        // here.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAboutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_about, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, raises
        // a RuntimeException that names the tag found.
        if ("layout/fragment_about_0".equals(view.getTag())) {
            return new FragmentAboutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
