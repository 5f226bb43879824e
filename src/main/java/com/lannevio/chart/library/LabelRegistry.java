/*
 * Holds a public map of entries and a shared instance slot; its text form is the map's text form.
 */
package com.lannevio.chart.library;

import java.util.HashMap;

public final class LabelRegistry
{
	public HashMap entries=new HashMap();
	public static LabelRegistry instance;

	public final String toString() {
        return entries.toString();
    }
}
