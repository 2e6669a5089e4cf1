// Stand-in for MPAndroidChart's DataSet (v2 API): the entries and colours of one series.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private int[] colors = {0xFF8CEAFF};
    private float valueTextSize = 17f;

    /**
     * This stub drops the label, unlike the library, which keeps it for the legend.
     */
    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
    }

    public List<T> getYVals() { return yVals; }

    public int getEntryCount() { return yVals.size(); }

    public void setColors(int[] colors) { this.colors = colors; }

    public int getColor(int index) { return colors[index % colors.length]; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }
}
