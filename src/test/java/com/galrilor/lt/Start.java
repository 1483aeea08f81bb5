package com.galrilor.lt;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the hosts' part (Android here is Robolectric, Unity a stand-in) and pays each
 * billing point named in -Dpay, e.g. mvn -B -q test -Dtest=Start -Dpay=0,1. Nothing answers the
 * payment SMS here, so every payment ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Activity game = Host.start();
        ltInterface.initApp(game);
        for (String index : System.getProperty("pay", "").split(",")) {
            if (!index.isEmpty()) Host.pay(game, Integer.parseInt(index.trim()), null);
        }
    }
}
