package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Evaluators drawn together, on the primary and the secondary value scale.
 */
public final class SeriesGroup {

    public final Collection<Evaluator> primary = new ArrayList<Evaluator>();
    public final Collection<Evaluator> secondary = new ArrayList<Evaluator>();
}
