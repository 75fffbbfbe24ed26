/*
 * Holds the about and help text for an about screen, with a small plain monospace font, and turns
 * key and touch input into either an ad click through the owner's midlet or a return to the
 * previous screen. goBack copies ImageResources.previous into ImageResources.current and sets the
 * owner's screen to 1. The handlers read the owner's midlet and ad flags, so they need the
 * constructor that takes an ImageResources.
 */
package com.belvelio.essentials;

import javax.microedition.lcdui.Font;

public class AboutScreen {

	/**
	 * Every input handler reads through owner; the no-argument constructor leaves it null.
	 */
	private ImageResources owner;
	String[] lines;
	
        Font font;
	int counter;
	int scroll;

	public AboutScreen (ImageResources imageResources) {
		lines = new String[] {
			"         [ABOUT U S]          ",
			"       Dirty Bike Race        ",
			"        version 1.0.0         ",
			"             By               ",
			"          Acme Games          ",
			"                              ",
			"           [ HELP  ]          ",
			"   1. Launch application by   ",
			"     clicking the app icon.   ",
			"   2. Select PLAY to begin.   ",
			"   3. For Keypad right or     ",
			"    left buttons to turn.     ",
			"   4. For Touch touch right   ",
			"  side or left side to turn.  ",
			"                              ",
			
			"        [ DISCLAIMER  ]       ",
			"   This is app is just for    ",
			"    fun and ententainment.    ",
			"   We take no responsibility  ",
			"      of the data within.     ",
		};
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		scroll = 0;
		this.owner = imageResources;
	}


	/**
	 * key input handler
	 * @param keyCode
	 */
	public final void onKey (int keyCode) {
		// -5 follows the ad through the midlet, -7 leaves the screen, and any other code is
		// ignored.
		switch (keyCode) {
			case -5:
                                owner.midlet.ClickAd();
			break;

			case -7:
                            goBack();
			break;
		}
	}

        public final void onPointer(int x, int y) {
    // on back
        if (x > GameUtils.screenWidth - owner.midlet.backButton.getWidth() && y > GameUtils.screenHeight - owner.midlet.backButton.getHeight()) {
            goBack();
        } else if (y < Midlet.AdHeight && owner.adEnabled[0]) {
            owner.midlet.ClickAd();
        } else if (y >= GameUtils.screenHeight - Midlet.AdHeight && owner.adEnabled[1]) {
            owner.midlet.ClickAd();
        }
    }


    private void goBack() {
        // close active screen and return to main menu
        ImageResources.current = ImageResources.previous;
        owner.screen = 1;
    }

    public AboutScreen() {
    }

}
