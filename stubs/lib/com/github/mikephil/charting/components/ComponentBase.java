// Stand-in for MPAndroidChart's ComponentBase: on/off, text size and colour of a chart part.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /**
     * Drawing here never checks this flag, unlike the library, which hides disabled parts.
     */
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
