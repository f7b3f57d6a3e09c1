/*
 * Small replacement for the chart library's dataset (the library is not served by any registry
 * here): named categories, each with its values and their titles.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries {

	private final List<String> categories = new ArrayList<String>();
	private final List<String[]> titles = new ArrayList<String[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	/** The title names the dataset; the view does not show it. */
	public MultipleCategorySeries(String title) {
	}

	public void add(String category, String[] titles, double[] values) {
		this.categories.add(category);
		this.titles.add(titles);
		this.values.add(values);
	}

	public int getCategoriesCount() {
		return categories.size();
	}

	public String[] getTitles(int category) {
		return titles.get(category);
	}

	public double[] getValues(int category) {
		return values.get(category);
	}
}
