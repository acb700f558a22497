package com.rennetix.models;

/**
 * One result tile: a label, its value as display text, and an optional unit shown beside it.
 */
public class ResultDisplayItem {

	private String label;
	private String value;
	private String metric;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Null when the tile has no unit.
	 */
	public String getMetric() {
		return metric;
	}

	public void setMetric(String metric) {
		this.metric = metric;
	}
}
