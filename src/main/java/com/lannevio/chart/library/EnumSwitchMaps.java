/*
 * Declares an empty package-private final class with no members.
 */
package com.lannevio.chart.library;

final class EnumSwitchMaps
{

}
