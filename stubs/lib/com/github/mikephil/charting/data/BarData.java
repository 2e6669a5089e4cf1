// Stand-in for MPAndroidChart's BarData (v2 API).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, BarDataSet dataSet) { super(xVals, dataSet); }
}
