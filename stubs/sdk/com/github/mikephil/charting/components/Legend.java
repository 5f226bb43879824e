// Stand-in for MPAndroidChart: the chart's legend. The app turns it off; this stand-in never draws one.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
