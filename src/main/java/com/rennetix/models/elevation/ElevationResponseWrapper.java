package com.rennetix.models.elevation;

import java.util.List;

/**
 * Answer of the elevation lookup: a list of results, one for each location asked for.
 */
public class ElevationResponseWrapper {

	private List<Result> results;

	public List<Result> getResults() {
		return results;
	}

	/**
	 * One looked-up location. elevation is in metres above sea level.
	 */
	public static class Result {

		private double elevation;

		public double getElevation() {
			return elevation;
		}
	}
}
