// Stand-in for MPAndroidChart's Highlight (only named in the listener's signature).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
