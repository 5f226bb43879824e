package com.lannevio.chart.library;

/**
 * Maps magnet kinds to the branches of DrawingTool.magnetizePoint.
 */
final class DrawingSwitchMaps
{
	/**
	 * Slot (kind - 1) holds the case number for that kind.
	 */
	static final int[] magnetKinds = new int[MagnetKind.values().length];

	static {
		magnetKinds[MagnetKind.MAGNET_TO_NONE - 1] = 1;
		magnetKinds[MagnetKind.MAGNET_TO_BAR - 1] = 2;
	}
}
