/*
 * Callback that is handed a Tick through its single onTick method.
 */
package com.lannevio.chart.library;

public abstract interface TickListener
{
    public abstract void onTick (Tick tick);
}
