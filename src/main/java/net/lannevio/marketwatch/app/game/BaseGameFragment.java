/*
 * An empty subclass of BaseFragment that adds no members of its own.
 */
package net.lannevio.marketwatch.app.game;

import net.lannevio.marketwatch.app.fragment.BaseFragment;

public class BaseGameFragment extends BaseFragment{
}
