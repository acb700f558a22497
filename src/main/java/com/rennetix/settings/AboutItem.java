/*
 * Holds one row of the about list: its view type, its title as a string resource id, and an
 * optional click listener. The user field has only a getter and a setter here.
 */
package com.rennetix.settings;

import android.view.View;

import com.rennetix.models.v2.User;

public class AboutItem {

	/**
	 * These three values are the cases AboutAdapter switches on; any other value is drawn as a
	 * plain row.
	 */
	public static final int VIEW_TYPE_HEADER						= 0;

	public static final int VIEW_TYPE_PLAIN							= 4;

	public static final int VIEW_TYPE_VERSION						= 11;

	private int viewType;
	private int title;

	private User user;

	private View.OnClickListener clickListener;

	/**
	 * Leaves clickListener null, for rows with no action such as headers and the version row.
	 */
	public AboutItem(int viewType, int title) {
		this.viewType = viewType;
		this.title = title;
	}

	public AboutItem(int viewType, int title, View.OnClickListener clickListener) {
		this.viewType = viewType;
		this.title = title;
		this.clickListener = clickListener;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}
