// Stand-in for MPAndroidChart's ChartData (v2 API): x labels plus the data set, and how values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();
    private PercentFormatter formatter;
    private int valueTextColor = 0xFF000000;

    ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        dataSets.add(dataSet);
    }

    public List<String> getXVals() { return xVals; }

    public int getXValCount() { return xVals.size(); }

    public T getDataSetByIndex(int index) { return dataSets.get(index); }

    public void setValueFormatter(PercentFormatter f) { formatter = f; }

    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public int getValueTextColor() { return valueTextColor; }

    /** The text drawn for a value: through the formatter when one is set. */
    public String format(float value) {
        // With no formatter, the raw float text is used (12 shows as "12.0"), unlike the library,
        // which picks the decimals from the data.
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
    }
}
