package com.lannevio.chart.library;

/**
 * Span shown back from the last bar; ConstantRange shows the last 51 bars.
 */
public enum TimeRange {
    ConstantRange,
    OneDay,
    FourDay,
    OneWk,
    TwoWk,
    OneMth,
    ThreeMth,
    SixMth,
    OneYr,
    ThreeYr,
    FiveYr,
    EightYr
}
