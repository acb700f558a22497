/*
 * Shows a user's profile summary (name, city, distance, photo, age, weight and height) as a
 * compound RelativeLayout. Each constructor runs init, which inflates the data-bound layout into
 * this view, attaches a UserViewModel and the current Theme, binds the view fields and sets their
 * fonts. Callers push values through the setters, which only forward to the view model, and call
 * refresh so the bound views re-read it. onUserNotLoggedIn and onUserLoggedIn change text and
 * colours directly on the views.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.v2.User;
import com.rennetix.pro.Theme;
import com.rennetix.profile.handlers.UserDataHandler;
import com.rennetix.profile.viewmodels.UserViewModel;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;

public class UserDataLayout extends RelativeLayout {

	@Bind(R.id.txtCity)
	TextView txtCity;
	@Bind(R.id.txtUser)
	TextView txtUser;
	@Bind(R.id.txtDistance)
	TextView txtDistance;
	@Bind(R.id.imgUser)
	ImageView imgUser;
	@Bind(R.id.txtAge)
	TextView txtAge;
	@Bind(R.id.txtWeight)
	TextView txtWeight;
	@Bind(R.id.txtHeight)
	TextView txtHeight;
	@Bind(R.id.relStroke)
	RelativeLayout relStroke;

	/**
	 * Kept so that setUserDataHandler can set another binding variable after construction.
	 */
	private ViewDataBinding binding;

	private UserViewModel userViewModel;

	public UserDataLayout(Context context) {
		super(context);
		init(context);
	}

	public UserDataLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public UserDataLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		// Attaching to this adds the layout's views as children, and ButterKnife.bind below can
		// only find them after that, so this step must stay first.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_user_data, this, true);

		userViewModel = new UserViewModel();
		// data binding variable ids: 11 = view model, 10 = theme
		binding.setVariable(11, userViewModel);

		binding.setVariable(10, Theme.get());
		// Applies the view model and theme now rather than on the next frame, so the views already
		// hold their bound values when fonts and colours are set below.
		binding.executePendingBindings();

		ButterKnife.bind(this);

		txtCity.setTypeface(FontManager.get().gtRegular);
		txtUser.setTypeface(FontManager.get().gtRegular);
		txtDistance.setTypeface(FontManager.get().gtRegular);
		txtAge.setTypeface(FontManager.get().gtRegular);
		txtWeight.setTypeface(FontManager.get().gtRegular);
		txtHeight.setTypeface(FontManager.get().gtRegular);

		// A stored theme value of 0 hides the stroke container, and any other value shows it.
		relStroke.setVisibility(DataSingleton.get().getTheme() == 0 ? GONE : VISIBLE);
	}

	public void setUserDataHandler(UserDataHandler userDataHandler){
		// data binding variable id 5 = handler
		binding.setVariable(5, userDataHandler);
		binding.executePendingBindings();
	}

	public void setUser(User user){
		userViewModel.setUser(user);
	}

	public void setCityAndCountry(String city, String country){
		userViewModel.setCityAndCountry(city, country);
	}

	public void setName(String name){
		userViewModel.setName(name);
	}

	public void setDistance(float distance){
		userViewModel.setDistance(distance);
	}

	public void setImageUrl(String url){
		userViewModel.setImageUrl(url);
	}

	public void setWeight(float weight){
		userViewModel.setWeight(weight);
	}

	public void setHeight(int height){
		userViewModel.setHeight(height);
	}

	public void setBirthday(String birthday){
		userViewModel.setAge(birthday);
	}

	/**
	 * Writes placeholder strings, greys all six text views and swaps the photo for a disabled
	 * icon. txtDistance gets the grey colour but keeps its current text.
	 */
	public void onUserNotLoggedIn(){
		txtCity.setText(R.string.location_pending);
		txtUser.setText(R.string.name_surname);
		txtAge.setText(R.string.user_age_empty);
		txtWeight.setText(R.string.user_weight_empty);
		txtHeight.setText(R.string.user_height_empty);

		txtCity.setTextColor(getResources().getColor(R.color.text_disabled));
		txtUser.setTextColor(getResources().getColor(R.color.text_disabled));
		txtDistance.setTextColor(getResources().getColor(R.color.text_disabled));
		txtAge.setTextColor(getResources().getColor(R.color.text_disabled));
		txtWeight.setTextColor(getResources().getColor(R.color.text_disabled));
		txtHeight.setTextColor(getResources().getColor(R.color.text_disabled));

		imgUser.setImageResource(R.mipmap.icn_gray_circle_disabled);
	}

	/**
	 * Only restores the theme text colour. Texts and the photo keep whatever was last written
	 * until the view model's bound values are applied again, for example through refresh.
	 */
	public void onUserLoggedIn(){
		txtCity.setTextColor(Theme.get().valueColorsMain);
		txtUser.setTextColor(Theme.get().valueColorsMain);
		txtDistance.setTextColor(Theme.get().valueColorsMain);
		txtAge.setTextColor(Theme.get().valueColorsMain);
		txtWeight.setTextColor(Theme.get().valueColorsMain);
		txtHeight.setTextColor(Theme.get().valueColorsMain);
	}

	/**
	 * Marks every view-model property as changed, so data binding re-applies all bound values.
	 */
	public void refresh(){
		userViewModel.notifyChange();
	}

}
