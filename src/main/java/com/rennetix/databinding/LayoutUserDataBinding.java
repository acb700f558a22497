/*
 * Binds a user profile card's views to three variables: a UserViewModel for the texts, photo,
 * premium badge and enabled state, a Theme for the background and text colours, and a
 * UserDataHandler that receives taps. The setters and the observable callback in onChangeUser only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates just the views whose masks match. Instances come from the inflate
 * methods, and the constructor starts a first full pass through invalidateAll.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.handlers.UserDataHandler;
import com.rennetix.profile.viewmodels.UserViewModel;

public class LayoutUserDataBinding extends ViewDataBinding {
    /**
     * The layout has no included sub-layouts for mapBindings to map.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts the two views that have ids but no bindings into fixed slots 11 and 12 of the bindings
     * array, so mapBindings finds them by id instead of by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relUserName, 11);
        sViewsWithIds.put(R.id.relStroke, 12);
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imgPremium;
    @NonNull
    public final ImageView imgUser;
    @NonNull
    public final RelativeLayout relStroke;
    @NonNull
    public final RelativeLayout relUserName;
    @NonNull
    public final TextView txtAge;
    @NonNull
    public final TextView txtCity;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtHeight;
    @NonNull
    public final TextView txtUser;
    @NonNull
    public final TextView txtWeight;
    /**
     * Slot 1 of the bindings; executeBindings gives it the theme's main background colour.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView7;
    @Nullable
    private UserDataHandler mHandler;
    @Nullable
    private UserViewModel mUser;
    @Nullable
    private Theme mTheme;
    /**
     * Pending-change bits: 0x1 user object, 0x4 theme, 0x8 cityAndCountry, 0x10 name, 0x20
     * premium, 0x40 distance, 0x80 imageUrl, 0x100 age, 0x200 weight, 0x400 height, 0x800 full
     * invalidation. It starts at -1, but the constructor's invalidateAll replaces that with 0x800
     * before any binding runs. Every access goes through synchronized(this).
     */
    private long mDirtyFlags = -1;

    public LayoutUserDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The 1 tells the base class there is one observable local field: the user, which setUser
        // registers as field 0.
        super(bindingComponent, root[0], 1);
        // Collects 13 views into slots 0 to 12, tagged views by their binding index and
        // relUserName and relStroke by id; each slot is then cast to the view type the layout puts
        // there.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cardView = ((CardView) bindings[0]);
        // Binding tags are needed only to locate views during mapBindings, so they are cleared
        // here; relStroke and relUserName were found by id and have no binding tag to clear.
        this.cardView.setTag(null);
        this.imgPremium = ((ImageView) bindings[4]);
        this.imgPremium.setTag(null);
        this.imgUser = ((ImageView) bindings[6]);
        this.imgUser.setTag(null);
        this.mboundView1 = ((RelativeLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView7 = ((LinearLayout) bindings[7]);
        this.mboundView7.setTag(null);
        this.relStroke = ((RelativeLayout) bindings[12]);
        this.relUserName = ((RelativeLayout) bindings[11]);
        this.txtAge = ((TextView) bindings[8]);
        this.txtAge.setTag(null);
        this.txtCity = ((TextView) bindings[2]);
        this.txtCity.setTag(null);
        this.txtDistance = ((TextView) bindings[5]);
        this.txtDistance.setTag(null);
        this.txtHeight = ((TextView) bindings[10]);
        this.txtHeight.setTag(null);
        this.txtUser = ((TextView) bindings[3]);
        this.txtUser.setTag(null);
        this.txtWeight = ((TextView) bindings[9]);
        this.txtWeight.setTag(null);
        setRootTag(root);
        // Queues the first full pass with only bit 0x800, which every mask in executeBindings
        // includes.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x800 alone already selects every update in
            // executeBindings.
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the constructor's 0x800 onward until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
		  // Ids 5, 11 and 10 route to the handler, user and theme setters. The cast throws
		  // ClassCastException for an object of another type. Any other id returns false, so the
		  // caller learns this layout has no such variable.
		  if (5 == variableId) {
            setHandler((UserDataHandler) variable);
        }
        else if (11 == variableId) {
            setUser((UserViewModel) variable);
        }
        else if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind: the taps on the photo, name, city, age, weight and
     * height go straight to the handler's methods. A null handler removes them.
     */
    public void setHandler(@Nullable final UserDataHandler Handler) {
        this.mHandler = Handler;
        // One listener serves all six views and picks the handler method by the clicked view's
        // identity. It captures this call's Handler, so a later setHandler call installs a new
        // listener rather than changing this one.
        View.OnClickListener listener = Handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == imgUser) Handler.onProfilePhotoClick(v);
                else if (v == txtUser) Handler.onUserNameClick(v);
                else if (v == txtCity) Handler.onCityAndCountryClick(v);
                else if (v == txtAge) Handler.onAgeClick(v);
                else if (v == txtWeight) Handler.onWeightClick(v);
                else if (v == txtHeight) Handler.onHeightClick(v);
            }
        };
        // txtDistance and imgPremium get no listener.
        for (View view : new View[] {imgUser, txtUser, txtCity, txtAge, txtWeight, txtHeight}) {
            view.setOnClickListener(listener);
        }
    }

    @Nullable
    public UserDataHandler getHandler() {
        return mHandler;
    }

    public void setUser(@Nullable UserViewModel User) {
		  // Registers the new user as observable field 0, so its property changes reach
		  // onFieldChange; a null user drops the listener from the previous one.
		  updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 appears in every user mask in executeBindings, so a new user refreshes all
            // of its views in one pass.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public UserViewModel getUser() {
        return mUser;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            // 0x4 is tested only by the theme mask 0x804, so a theme change leaves texts, photo
            // and enabled state as they are.
            mDirtyFlags |= 0x4;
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
        // Only local field 0, the user, is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(UserViewModel User, int fieldId) {
        // Each known property id sets its own dirty bit and returns true so the base class
        // schedules a rebind; the ids do not follow bit order (weight is 12, height 6). There is
        // no case for enabled, so a change reported for it alone returns false, and enabled is
        // refreshed only on a whole-object change or a new user.
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
            // cityAndCountry
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x8;
                }
                return true;
            }
            // name
            case 8: {
                synchronized (this) {
                    mDirtyFlags |= 0x10;
                }
                return true;
            }
            // premium
            case 9: {
                synchronized (this) {
                    mDirtyFlags |= 0x20;
                }
                return true;
            }
            // distance
            case 4: {
                synchronized (this) {
                    mDirtyFlags |= 0x40;
                }
                return true;
            }
            // imageUrl
            case 7: {
                synchronized (this) {
                    mDirtyFlags |= 0x80;
                }
                return true;
            }
            // age
            case 1: {
                synchronized (this) {
                    mDirtyFlags |= 0x100;
                }
                return true;
            }
            // weight
            case 12: {
                synchronized (this) {
                    mDirtyFlags |= 0x200;
                }
                return true;
            }
            // height
            case 6: {
                synchronized (this) {
                    mDirtyFlags |= 0x400;
                }
                return true;
            }
        }
        return false;
    }

	 @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        int themeValueColorsMain = 0;
        java.lang.String userHeight = null;
        java.lang.String userCityAndCountry = null;
        java.lang.String userImageUrl = null;
        int themeBackgroundColorMain = 0;
        java.lang.String userDistance = null;
        boolean userPremium = false;
        java.lang.String userWeight = null;
        java.lang.String userAge = null;
        int userPremiumViewVISIBLEViewGONE = 0;
        // The variables are read once into locals; with a null user or theme, the defaults above
        // (null texts, false flags, colour 0) are what the views receive.
        com.rennetix.profile.viewmodels.UserViewModel user = mUser;
        boolean userEnabled = false;
        com.rennetix.pro.Theme theme = mTheme;

		  // 0xff9 covers every user bit plus 0x800 and leaves out the theme bit 0x4, so a
		  // theme-only change skips all user reads. Each inner mask is 0x801 plus one property
		  // bit. Example: a name change sets 0x10; 0x10 & 0x811 is nonzero but 0x10 & 0x809 is
		  // zero, so only the name is read and only txtUser is set.
		  if ((dirtyFlags & 0xff9L) != 0) {


		            if (((dirtyFlags & 0x811l) != 0)) {

                        if (user != null) {
                            // read user.name
                            userName = user.getName();
                        }
                    }
		            if (((dirtyFlags & 0xc01l) != 0)) {

                        if (user != null) {
                            // read user.height
                            userHeight = user.getHeight();
                        }
                    }
		            if (((dirtyFlags & 0x809l) != 0)) {

                        if (user != null) {
                            // read user.cityAndCountry
                            userCityAndCountry = user.getCityAndCountry();
                        }
                    }
		            if (((dirtyFlags & 0x881l) != 0)) {

                        if (user != null) {
                            // read user.imageUrl
                            userImageUrl = user.getImageUrl();
                        }
                    }
		            if (((dirtyFlags & 0x841l) != 0)) {

                        if (user != null) {
                            // read user.distance
                            userDistance = user.getDistance();
                        }
                    }
		            // Premium maps to VISIBLE or GONE; with a null user it stays false, so the
		            // badge is hidden and takes no layout space.
		            if (((dirtyFlags & 0x821l) != 0)) {

                        if (user != null) {
                            // read user.premium
                            userPremium = user.getPremium();
                        }
				if((dirtyFlags & 0x821l) != 0) {
					if(userPremium) {
							dirtyFlags |= 0x2000L;
					}
					else {
							dirtyFlags |= 0x1000L;
					}
				}


                        // read user.premium ? View.VISIBLE : View.GONE
                        userPremiumViewVISIBLEViewGONE = ((userPremium) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
		            if (((dirtyFlags & 0xa01l) != 0)) {

                        if (user != null) {
                            // read user.weight
                            userWeight = user.getWeight();
                        }
                    }
		            if (((dirtyFlags & 0x901l) != 0)) {

                        if (user != null) {
                            // read user.age
                            userAge = user.getAge();
                        }
                    }
		            // enabled has no bit of its own, so mask 0x801 reads it only on a whole-user
		            // change or a full invalidation.
		            if (((dirtyFlags & 0x801l) != 0)) {

                        if (user != null) {
                            // read user.enabled
                            userEnabled = user.getEnabled();
                        }
                    }
		}
		  // Theme colours are read on a theme change or a full invalidation; a null theme leaves
		  // both at 0.
		  if ((dirtyFlags & 0x804l) != 0) {

                if (theme != null) {
                    // read theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                    // read theme.backgroundColorMain
                    themeBackgroundColorMain = theme.backgroundColorMain;
                }
        }
        if ((dirtyFlags & 0x821l) != 0) {

            this.imgPremium.setVisibility(userPremiumViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x801l) != 0) {

            // The same enabled value goes to the photo and the five texts that also take clicks;
            // txtDistance and imgPremium are not changed.
            this.imgUser.setEnabled(userEnabled);
            this.txtAge.setEnabled(userEnabled);
            this.txtCity.setEnabled(userEnabled);
            this.txtHeight.setEnabled(userEnabled);
            this.txtUser.setEnabled(userEnabled);
            this.txtWeight.setEnabled(userEnabled);
        }
        if ((dirtyFlags & 0x881l) != 0) {

            // Passes the URL to UserViewModel's static showProfilePhoto; the URL is null when
            // there is no user.
            UserViewModel.showProfilePhoto(this.imgUser, userImageUrl);
        }
        if ((dirtyFlags & 0x804l) != 0) {

            // Five text views get the value colour, but txtDistance is not recoloured.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView1, themeBackgroundColorMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtAge, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtCity, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtHeight, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtUser, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtWeight, themeValueColorsMain);
        }
        if ((dirtyFlags & 0x901l) != 0) {

            // Each text is set only when its own bit or 0x801 is dirty, and a null user sends null
            // here too.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtAge, userAge);
        }
        if ((dirtyFlags & 0x809l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtCity, userCityAndCountry);
        }
        if ((dirtyFlags & 0x841l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtDistance, userDistance);
        }
        if ((dirtyFlags & 0xc01l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeight, userHeight);
        }
        if ((dirtyFlags & 0x811l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtUser, userName);
        }
        if ((dirtyFlags & 0xa01l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtWeight, userWeight);
        }
    }

	 @NonNull
    public static LayoutUserDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static LayoutUserDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts DataBindingUtil's result for R.layout.layout_user_data to this binding type.
        return (LayoutUserDataBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_user_data, root, attachToRoot, bindingComponent);
    }
}
