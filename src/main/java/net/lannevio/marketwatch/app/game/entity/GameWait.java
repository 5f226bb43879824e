package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;

/**
 * Waiting state of a forecast game. No field of it is read yet.
 */
public class GameWait implements Serializable {
}
