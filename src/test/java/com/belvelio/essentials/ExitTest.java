/*
 * Checks that a tap on EXIT ends the MIDlet.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        ImageResources menu = Emulator.menu();
        assertNotNull(MIDletBridge.getMIDletContext(Emulator.midlet()));
        // On 240 by 320, rowY(4) is 160 + 32 = 192, so y 197 lies in the EXIT row.
        menu.pointerReleased(120, 192 + 5);
        assertNull(MIDletBridge.getMIDletContext(Emulator.midlet()));
    }
}
