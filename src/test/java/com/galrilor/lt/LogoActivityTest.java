/*
 * Checks that the logo runs to its end and then opens the game screen.
 */
package com.galrilor.lt;

import static org.junit.Assert.assertEquals;

import com.galrilor.fndhz.ltActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    @Test
    public void logoFadesInAndOutThenOpensTheGame() throws Exception {
        // Host.start throws if the logo hasn't finished within 1000 frames.
        assertEquals(ltActivity.class, Host.start().getClass());
    }
}
