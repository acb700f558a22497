package com.rennetix.models;

/**
 * Bus event posted when an activity is deleted. listPosition is the feed row it was opened from;
 * a negative value means there is no row to remove.
 */
public class DeleteActivity {

	private int listPosition;

	public DeleteActivity(int listPosition) {
		this.listPosition = listPosition;
	}

	public int getListPosition() {
		return listPosition;
	}
}
