package com.belvelio.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu canvas: PLAY, SOUND, ABOUT and EXIT between the top and bottom ad bands, and the
 * about page. It also loads the menu images that MainMenu shares.
 */
public final class ImageResources extends Canvas {

    // pages
    public static int pageMenu = 1;
    public static int pageAbout = 2;
    /**
     * The page shown, and the page it was opened from.
     */
    public static int current = pageMenu, previous = pageMenu;

    // row highlight and full-screen background
    public static Image highlight, background;

    public Midlet midlet;

    // ad space flags: top band, bottom band
    public boolean[] adEnabled = {true, true};

    /**
     * The highlighted row: 1 to 4 are the rows, 0 the top band and 5 the bottom band.
     */
    public int screen = 1;
    private int rowCount = 4;
    private boolean selectPressed = false;

    private Image rowHighlight;
    private AboutScreen about;


    protected final void sizeChanged(int w, int h) {
        GameUtils.checkBounds(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }


    // Constructor
    public ImageResources(Midlet midlet) {
        // set canvas to full screen mode to hide default system bar
        setFullScreenMode(true);

        this.midlet = midlet;
        about = new AboutScreen(this);

        try {
            highlight = Image.createImage("/images/essentials/highlight.png");
            background = GameUtils.scaleImage(Image.createImage("/images/essentials/background.png"), GameUtils.screenWidth, GameUtils.screenHeight);
            rowHighlight = GameUtils.scaleImage(highlight, GameUtils.screenWidth / 2, midlet.fontBoldL.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private String label(int row) {
        if (row == 1) {
            return "PLAY";
        } else if (row == 2) {
            return SoundSettings.isSoundOn() ? "SOUND ON" : "SOUND OFF";
        } else if (row == 3) {
            return "ABOUT";
        }
        return "EXIT";
    }


    // Rows are centred on the screen, one tenth of its height apart.
    private int rowY(int row) {
        return GameUtils.screenHeight / 2 + (row - 3) * (GameUtils.screenHeight / 10);
    }


    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (!GameUtils.running) {
            g.setColor(255, 255, 255);
            g.drawString("SIZE NOT SUPPORTED", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            return;
        }

        g.drawImage(background, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(255, 255, 255);

        if (current == pageAbout) {
            g.setFont(about.font);
            for (int i = 0; i < about.lines.length; i++) {
                g.drawString(about.lines[i], GameUtils.screenWidth / 2, Midlet.AdHeight + i * about.font.getHeight() - about.scroll, Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            g.setFont(midlet.fontBoldL);
            for (int row = 1; row <= rowCount; row++) {
                if (row == screen) {
                    g.drawImage(rowHighlight, GameUtils.screenWidth / 2, rowY(row), Graphics.TOP | Graphics.HCENTER);
                }
                g.drawString(label(row), GameUtils.screenWidth / 2, rowY(row), Graphics.TOP | Graphics.HCENTER);
            }
            // The band highlight sits just below the top band or just above the bottom band.
            if (screen == 0) {
                g.drawImage(midlet.adSelected, GameUtils.screenWidth / 2, Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
            } else if (screen == rowCount + 1) {
                g.drawImage(midlet.adSelected, GameUtils.screenWidth / 2, GameUtils.screenHeight - Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }

        midlet.ShowAd(g, 0);
        midlet.ShowAd(g, 2);
        // the back button sits on the bottom band
        if (current == pageAbout) {
            g.drawImage(midlet.backButton, GameUtils.screenWidth, GameUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }


    private void activate() {
        if (screen == 1) {
            midlet.Display_Canvas_Game();
        } else if (screen == 2) {
            SoundSettings.setSoundOn(!SoundSettings.isSoundOn());
        } else if (screen == 3) {
            previous = current;
            current = pageAbout;
        } else if (screen == 4) {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        } else {
            midlet.ClickAd();
        }
    }


    /**
     * device key codes: -1 up, -2 down, -5 select (acted on in keyReleased). Up and down wrap
     * through the bands that are enabled.
     */
    protected final void keyPressed(int keyCode) {
        if (GameUtils.running) {
            if (current == pageAbout) {
                about.onKey(keyCode);
            } else if (keyCode == -1) {
                screen--;
                if (screen < (adEnabled[0] ? 0 : 1)) {
                    screen = adEnabled[1] ? rowCount + 1 : rowCount;
                }
            } else if (keyCode == -2) {
                screen++;
                if (screen > (adEnabled[1] ? rowCount + 1 : rowCount)) {
                    screen = adEnabled[0] ? 0 : 1;
                }
            } else if (keyCode == -5) {
                selectPressed = true;
            }
            repaint();
        }
    }


    /**
     * Select acts on its release, so the release does not reach the screen it opens. A release
     * whose press was on another screen does nothing.
     */
    protected final void keyReleased(int keyCode) {
        if (keyCode == -5 && selectPressed) {
            selectPressed = false;
            activate();
            repaint();
        }
    }


    protected final void pointerReleased(int x, int y) {
        if (GameUtils.running) {
            if (current == pageAbout) {
                about.onPointer(x, y);
            } else if (y < Midlet.AdHeight) {
                if (adEnabled[0]) {
                    midlet.ClickAd();
                }
            } else if (y > GameUtils.screenHeight - Midlet.AdHeight) {
                if (adEnabled[1]) {
                    midlet.ClickAd();
                }
            } else if (x > (GameUtils.screenWidth - rowHighlight.getWidth()) / 2 && x < (GameUtils.screenWidth + rowHighlight.getWidth()) / 2) {
                for (int row = 1; row <= rowCount; row++) {
                    if (y >= rowY(row) && y < rowY(row + 1)) {
                        screen = row;
                        activate();
                    }
                }
            }
            repaint();
        }
    }
}
