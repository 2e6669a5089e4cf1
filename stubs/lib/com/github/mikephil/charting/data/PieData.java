// Stand-in for MPAndroidChart's PieData (v2 API).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) { super(xVals, dataSet); }

    public PieDataSet getDataSet() { return getDataSetByIndex(0); }
}
