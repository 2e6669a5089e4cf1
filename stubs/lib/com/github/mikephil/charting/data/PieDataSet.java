// Stand-in for MPAndroidChart's PieDataSet (v2 API).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(List<Entry> yVals, String label) { super(yVals, label); }
}
