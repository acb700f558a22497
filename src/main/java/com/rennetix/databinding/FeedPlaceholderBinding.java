/*
 * Connects the inflated feed placeholder row to a Theme so that its views take theme resources on
 * the next rebind. A setter or invalidateAll marks dirty bits and requests a rebind.
 * executeBindings later reads and clears those bits under the lock and pushes the theme's resource
 * ids onto the five mapped views, or 0 for each when no theme is set. Every static inflate and
 * bind factory ends in the constructor, which maps the views, clears their binding tags and
 * invalidates, so the first pass always runs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.utils.BindingAdapters;

/**
 * Binds feed_placeholder, the outline of one feed row shown while the feed has nothing to list:
 * the user circle, two text bars and the route box take the theme's placeholder art. Bits: 0x1
 * theme set, 0x2 full invalidation.
 */
public class FeedPlaceholderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView imgUser;
    @NonNull
    public final View viewName;
    @NonNull
    public final View viewDate;
    @NonNull
    public final View viewImage;
    @Nullable
    private Theme mTheme;
    /**
     * Read and written only while holding the lock on this. Starting at -1 sets every bit, so
     * hasPendingBindings is true from the field initializer onward.
     */
    private long mDirtyFlags = -1;

    public FeedPlaceholderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0);
        // Five slots, all found by their binding tags, which are cleared here.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgUser = (ImageView) bindings[1];
        this.imgUser.setTag(null);
        this.viewName = (View) bindings[2];
        this.viewName.setTag(null);
        this.viewDate = (View) bindings[3];
        this.viewDate.setTag(null);
        this.viewImage = (View) bindings[4];
        this.viewImage.setTag(null);
        // Records this binding on the root view, so the library can later return this same binding
        // for that view.
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings pushes blank resources even
        // if setTheme is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask in
            // executeBindings and so covers any pending theme bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is the theme variable id; any other id is not a variable of this layout.
        if (10 == variableId) {
            // A variable of another type throws ClassCastException here; null is passed through to
            // setTheme.
            setTheme((Theme) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the theme, marks bit 0x1 and schedules a rebind. The views change only when
     * executeBindings runs, not during this call. A null theme is allowed and blanks the
     * placeholder on that pass.
     */
    public void setTheme(@Nullable Theme theme) {
        this.mTheme = theme;
        synchronized (this) {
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
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of having it lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Theme theme = mTheme;
        // Until a theme is set the placeholder stays blank: resource 0 clears an image or a
        // background.
        int backgroundColorMain = 0;
        int feedUserIcon = 0;
        int feedPlaceholder = 0;
        int feedPlaceholderColor = 0;
        // Example: after setTheme(t) the flags are 0x1, or 0x3 on the first pass. 0x1 & 0x3 is
        // non-zero, so all four ids are read from t; with a null theme they stay 0.
        if ((dirtyFlags & 0x3L) != 0 && theme != null) {
            backgroundColorMain = theme.backgroundColorMain;
            feedUserIcon = theme.feedUserIcon;
            feedPlaceholder = theme.feedPlaceholder;
            feedPlaceholderColor = theme.feedPlaceholderColor;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setBackgroundResourceLinearLayout(this.mboundView0, backgroundColorMain);
            BindingAdapters.setImageViewResource(this.imgUser, feedUserIcon);
            // Both text bars use the same drawable resource, while the route box takes the colour
            // resource through the helper.
            this.viewName.setBackgroundResource(feedPlaceholder);
            this.viewDate.setBackgroundResource(feedPlaceholder);
            BindingAdapters.setBackgroundResource(this.viewImage, feedPlaceholderColor);
        }
    }

    @NonNull
    public static FeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, honouring root and
        // attachToRoot.
        return DataBindingUtil.<FeedPlaceholderBinding>inflate(inflater, R.layout.feed_placeholder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then passes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.feed_placeholder, null, false), bindingComponent);
    }

    @NonNull
    public static FeedPlaceholderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedPlaceholderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from feed_placeholder carry this tag; any other view throws.
        if (!"layout/feed_placeholder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedPlaceholderBinding(bindingComponent, view);
    }
}
