/*
 * An empty subclass of FragmentActivity whose onCreate only calls the superclass.
 */
package net.lannevio.marketwatch.app.game;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseGameActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
