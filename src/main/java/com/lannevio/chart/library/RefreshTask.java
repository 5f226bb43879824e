/*
 * Abstract timer task with no members of its own; subclasses supply run.
 */
package com.lannevio.chart.library;

import java.util.TimerTask;

public abstract class RefreshTask extends TimerTask
{
}
