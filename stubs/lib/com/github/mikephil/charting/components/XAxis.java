// Stand-in for MPAndroidChart's XAxis (v2 API): position, label rotation and the label texts.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    /**
     * The rotation and skip count are kept but never applied when this stub draws labels.
     */
    private float labelRotationAngle;
    private int labelsToSkip;
    private List<String> values = new ArrayList<>();

    public void setPosition(XAxisPosition pos) { position = pos; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public void setLabelsToSkip(int count) { labelsToSkip = count; }

    public void setValues(List<String> values) { this.values = values; }
}
