/*
 * Holds one tick's symbol, interval, source and time; the time string is parsed as epoch
 * milliseconds after carriage returns are removed.
 */
package com.lannevio.chart.library;

import java.util.Date;

public final class Tick
{
    Tick (String symbol, String interval, String source, String timestamp)
    {
        this.symbol = symbol;
        this.interval = interval;
        this.source = source;
        this.time = new Date(Long.parseLong(timestamp.replace("\r", "")));
    }
    
    public String symbol;
    public String interval;
    public String source;
    public Date time;
}
