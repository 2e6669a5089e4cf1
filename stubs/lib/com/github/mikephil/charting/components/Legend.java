// Stand-in for MPAndroidChart's Legend (v2 API): form, position and spacing of the legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    /**
     * Stored only: this stub draws no legend, and its position enum lacks most library values.
     */
    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    public void setForm(LegendForm form) { this.form = form; }

    public void setPosition(LegendPosition position) { this.position = position; }

    public void setFormSize(float size) { formSize = size; }

    public void setXEntrySpace(float space) { xEntrySpace = space; }

    public void setYEntrySpace(float space) { yEntrySpace = space; }
}
