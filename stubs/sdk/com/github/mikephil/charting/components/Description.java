// Stand-in for MPAndroidChart: the chart description, which the app turns off and this stand-in never draws.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
