package com.rennetix.models.v2;

/**
 * One point of an activity's graph. getActivityDetails sends the graph as JSON text holding a list
 * of these, for example [{"distance":1250.0,"elevation":312.0,"speed":6.4}].
 */
public class GraphData {

	/**
	 * Metres from the start.
	 */
	private float distance;

	/**
	 * Metres; -200 or lower means no reading.
	 */
	private float elevation;

	/**
	 * Metres per second; -200 or lower means no reading.
	 */
	private float speed;

	public float getDistance() {
		return distance;
	}

	public float getElevation() {
		return elevation;
	}

	public float getSpeed() {
		return speed;
	}
}
