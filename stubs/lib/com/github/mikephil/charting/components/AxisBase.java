// Stand-in for MPAndroidChart's AxisBase (v2 API).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    /**
     * Stored but never read, so this stub draws no grid lines, unlike the library.
     */
    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }
}
