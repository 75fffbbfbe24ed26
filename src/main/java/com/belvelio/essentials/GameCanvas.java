/*
 * Runs a full-screen three-lane dodging game on a Canvas: the constructor sets up layout and
 * images, and resetGame places the player and cars and starts a java.util.Timer that runs GameTask
 * every timerPeriod milliseconds. The static state, mode, playing and alive flags are shared with
 * GameTask, which moves the player and cars, calls addScore and spawnObstacles, and calls refresh
 * to repaint. Key and pointer handlers steer by setting player.runFrame, move the selection
 * between the game area and the ad bands, toggle pause, or leave for the menu. Once the player
 * dies, GameTask calls showBillboard, and paint and input then go to the main menu.
 */
package com.belvelio.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The GameCanvas is the main game screen. The game timer is set up to produce game animations and screen refresh.
 */
public final class GameCanvas extends Canvas {

    /**
     * Supplies sound, fonts, ad drawing and clicks, the back button image and screen switching to
     * every part of the canvas.
     */
    public Midlet midlet;

    // screen states
    public static int stateGame = 1;
    private static int stateBillboard = 2;
    /**
     * Read by GameTask as well as paint and the handlers; stateGame shows the intro or the game,
     * stateBillboard shows the main menu. It is set by resetGame and showBillboard.
     */
    public static int state;

    // screen modes
    private static int modeIntro = 1;
    public static int modeGame = 2;
    /**
     * Starts in intro mode; the first key or touch release in the intro switches to modeGame and
     * starts the music. GameTask only advances the game in modeGame.
     */
    public static int mode = modeIntro;

    // screen arrow key selection
    private int selection = 1, minSelection, maxSelection, optionCount = 1;

    // timer
    private Timer timer = null;

    // ad space flags
    private boolean[] adEnabled = {true, true};

    // game items
    private static Image topFrame, bottomFrame, helpImage;
    /**
     * Static, so both survive a new canvas; highScore is reloaded from SettingsStore in resetGame
     * and written back whenever the score passes it.
     */
    private static int score = 0, highScore = 0;
    /**
     * Milliseconds between GameTask runs. addScore lowers it by 5 every 500 points while it is
     * above 40, so 120 reaches 40 after 16 steps, at 8000 points. GameTask also divides 2000 by it
     * to count the blast frames shown before the billboard.
     */
    public static int timerPeriod = 120;
    /**
     * Two frames, 0 while playing and 1 while paused; loadImages builds it from a strip two frames
     * wide, so each frame is AdHeight square.
     */
    private Sprite pauseToggle;
    public SpriteSet player;
    private MainMenu mainMenu;
    public BackgroundImages background;
    /**
     * Sizes the cars array, but spawnObstacles indexes cars 0, 1 and 2 directly, so the count has
     * to stay 3.
     */
    public int obstacleCount = 3;
    /**
     * Random lane, 0 to 2, chosen in spawnObstacles.
     */
    private int spawnLane = 0;
    private int nextLane = 0;
    /**
     * The blast sprite's frame sequence 0, 1, 2.
     */
    private int[] blastFrames = {0, 1, 2};
    /**
     * Length is fixed from obstacleCount when the field initialises; changing obstacleCount later
     * does not resize it.
     */
    public Car[] cars = new Car[obstacleCount];

    // game state flags
    public static boolean playing = true, alive;

    // blast images and sprite
    public Sprite blastSprite;


    /**
     * Verifies whether canvas orientation changed and adjusts screen width and height relative to orientation.
     * @param w
     * @param h
     */
    protected final void sizeChanged(int w, int h) {
        // Passes the old and new sizes to GameUtils.checkBounds; paint and the input handlers act
        // only while GameUtils.running is true.
        GameUtils.checkBounds(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }


    // Constructor
    public GameCanvas(Midlet midlet) {
        // set canvas to full screen mode to hide default system bar
        setFullScreenMode(true);

        this.midlet = midlet;

        // The player, menu, background and cars must exist before initLayout and loadImages, which
        // read the menu's flags and every car.
        player = new SpriteSet();
        mainMenu = new MainMenu(this);
        background = new BackgroundImages();
        for (int i = 0; i < obstacleCount; i++) {
            cars[i] = new Car();
        }


        // initLayout runs first because loadImages scales images from the screen size it records.
        initLayout();
        loadImages();
    }


    private void initLayout() {
        // initialize screen width and height
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();


        // if ad space is enabled set the minSelection to 0, enabling selection of ad space. Do the same for maxSelection so that indexes match up.
        if (adEnabled[0]) {
            // With both ad flags on and optionCount 1, the selection runs from 0 to 2: 0 is the
            // top ad band, 1 the game area, 2 the bottom ad band. With both flags off it stays at
            // 1.
            minSelection = 0;
        } else {
            minSelection = 1;
        }

        if (adEnabled[1]) {
            maxSelection = optionCount + 1;
        } else {
            maxSelection = optionCount;
        }

        // if ad space is enabled set the firstIndex to 0, enabling selection of ad space. Do the same for lastIndex so that indexes match up.
        if (mainMenu.enabled[0]) {
            // The main menu uses the same scheme, with index 0 and itemCount + 1 as its ad slots.
            mainMenu.firstIndex = 0;
        } else {
            mainMenu.firstIndex = 1;
        }

        if (mainMenu.enabled[1]) {
            mainMenu.lastIndex = mainMenu.itemCount + 1;
        } else {
            mainMenu.lastIndex = mainMenu.itemCount;
        }

        for (int i = 0; i < obstacleCount; i++) {
            // Each car's array index is its type, which picks enemy1, enemy2 or enemy3.png.
            cars[i].type = i;
        }
    }


    private void loadImages() {
        try {
            // initialize pause toggle sprite
            Image pauseToggleImage = Image.createImage("/images/game/pause.png");
            // Scaled to twice AdHeight wide so that, once split in two, each frame fills an
            // AdHeight square.
            pauseToggleImage = GameUtils.scaleImage(pauseToggleImage, Midlet.AdHeight << 1, Midlet.AdHeight);
            pauseToggle = new Sprite(pauseToggleImage, pauseToggleImage.getWidth() / 2, pauseToggleImage.getHeight());

            topFrame = Image.createImage("/images/game/frame.png");
            // Each frame covers half the screen width and is as tall as two widths of the letter A
            // in the midlet's font.
            topFrame = GameUtils.scaleImage(topFrame, GameUtils.screenWidth / 2, midlet.font.stringWidth("A") * 2);

            bottomFrame = Image.createImage("/images/game/frame.png");
            bottomFrame = GameUtils.scaleImage(bottomFrame, GameUtils.screenWidth / 2, midlet.font.stringWidth("A") * 2);

            helpImage = Image.createImage("/images/game/help.png");
            helpImage = GameUtils.scaleImage(helpImage, GameUtils.screenWidth, GameUtils.screenHeight);


            // base size for the player sprite, taken from the screen size
            int characterSize;
            // Example: a 480x360 landscape screen uses its height, 360, which is not over 400, so
            // characterSize is 1.7 * 360 = 612. A 240x320 portrait screen uses its width, 240,
            // giving 408.
            if (GameUtils.screenHeight < GameUtils.screenWidth) {
                if (GameUtils.screenHeight > 400) {
                    characterSize = (int) (1.5 * GameUtils.screenHeight);
                } else {
                    characterSize = (int) (1.7 * GameUtils.screenHeight);
                }
            } else {
                if (GameUtils.screenWidth > 320) {
                    characterSize = (int) (1.5 * GameUtils.screenWidth);
                } else {
                    characterSize = (int) (1.7 * GameUtils.screenWidth);
                }
            }


            // initialize sprite
            try {
                Image playerImage = Image.createImage("/images/game/player.png");
                // Cell size is characterSize * (0.05 + (int)(height * 0.1) / 2 * 0.005), where the
                // division by 2 is an integer one. For 240x320: 32 / 2 = 16, 16 * 0.005 = 0.08,
                // plus 0.05 gives 0.13, and 408 * 0.13 gives 53 px cells.
                playerImage = GameUtils.scaleImage(playerImage, player.frameCount * (int) (characterSize * (.05 + (int) (GameUtils.screenHeight * .1) / 2 * 0.005)), player.rowCount * (int) (characterSize * (.05 + (int) (GameUtils.screenHeight * .1) / 2 * 0.005)));
                // Dividing the scaled image by frameCount and rowCount gives back that cell size
                // for each frame.
                player.sprite = new Sprite(playerImage, playerImage.getWidth() / player.frameCount, playerImage.getHeight() / player.rowCount);
                player.sprite.setFrameSequence(player.frameSequenceIdle);
            } catch (IOException e) {
                System.out.println("PLAYER GET IMAGE");
            }


            // load and scale blast image to screen size
            // initialize sprite
            int playerWidth = player.sprite.getWidth();
            Image blastImage = Image.createImage("/images/game/blast.png");
            blastImage = GameUtils.scaleImage(blastImage, playerWidth * 3, playerWidth);
System.out.println("A7");
            // Three frames, matching blastFrames; GameTask steps through them after a crash.
            blastSprite = new Sprite(blastImage, blastImage.getWidth() / 3, blastImage.getHeight());
System.out.println("A8");
            blastSprite.setFrameSequence(blastFrames);
System.out.println("A9");
            // Any exception up to the end of this block goes to the outer catch, which only
            // prints, so everything after the failing step stays unloaded.
            background.loadImages();
System.out.println("A10");
            for (int i = 0; i < obstacleCount; i++) {
System.out.println("A11");
                cars[i].loadImages();
System.out.println("A12");
            }
System.out.println("A13");
            mainMenu.loadImages();
System.out.println("A14");
        } catch (Exception ex) {
            System.out.println("CANVAS GAME IMAGE ERROR");
        }
    }


    public final void resetGame() {

        // initialize arrow key selection to main game screen
        selection = 1;

        // initialize screen width and height
        GameUtils.screenHeight = getHeight();
        GameUtils.screenWidth = getWidth();

        // set screen state
        state = stateGame;

        // resume play
        playing = true;

        // play bgm
        if (mode == modeGame) {
            // Music starts here only in game mode; in the intro it starts when the intro is left.
            midlet.sound.play(1);
        }

        // initialize player position
        player.x = (GameUtils.screenWidth / 2) - (player.sprite.getWidth() / 2);
        player.y = GameUtils.screenHeight - Midlet.AdHeight - Midlet.ExtraAdSpace - player.sprite.getHeight();
        // Idle, so GameTask does not carry the player on in the last steered direction.
        player.runFrame = player.idleFrame;

        // initialize first background image
        background.imageIndex = 0;
        background.tick = 0;

        for (int i = 0; i < obstacleCount; i++) {
            // initialize car state.
            cars[i].frameIndex = 0;
            cars[i].active = false;

            // initialize car position
            if (cars[i].direction == 0) {
                cars[i].x = (GameUtils.screenWidth / 2) - cars[i].images[0].getWidth();
            } else if (cars[i].direction == 1) {
                cars[i].x = (GameUtils.screenWidth / 2);
            } else if (cars[i].direction == 2) {
                cars[i].x = (GameUtils.screenWidth / 2) + cars[i].images[0].getWidth();
            }

            // y 0 is what spawnObstacles treats as a car waiting to be launched.
            cars[i].y = 0;
        }


        // randomly spawns car
        spawnObstacles();

        // initialize main menu item
        mainMenu.selected = 1;

        // initialize main menu item spacing for vertical centering
        mainMenu.itemSpacing = (int) (GameUtils.screenHeight * .1);

        score = 0;

        alive = true;

        // The high score is kept as decimal text in persistent settings under the highScore key.
        String s = SettingsStore.get("highScore").trim();
        if (s != null && s != "") {
            highScore = Integer.parseInt(s);
        } else {
            highScore = 0;
        }
        System.out.println(highScore);

        // startTimer does nothing while a timer exists, so a reset keeps the current schedule and
        // period.
        startTimer();
    }


    /**
     * Start game timer.
     */
    public final void startTimer() {
        // Only one timer at a time; GameTask first runs after 100 ms and then every timerPeriod
        // ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTask(this), 100, timerPeriod);
        }
    }


    /**
     * Stops game timer.
     */
    public final void stopTimer() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot be scheduled again, so it is cleared and
            // startTimer makes a new one.
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Render game screen objects according to screen state and screen mode.
     * @param g Graphics
     */
    protected final void paint(Graphics g) {
        // black background
        g.setColor(0, 0, 0);
        // The whole screen is cleared before every frame, so nothing from the last frame is left
        // behind.
        g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);

        // While the size is not supported, only the message at the end is drawn.
        if (GameUtils.running) {
            // render screen based on state and mode
            if (state == stateGame) { // Game State
                if (mode == modeIntro) { // Intro Mode
                    // The intro is the help image, scaled to the full screen and centred.
                    g.drawImage(helpImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                } else if (mode == modeGame) { // Game Mode
                    // draw updated background
                    g.drawImage(background.backgroundImages[background.imageIndex], GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

                    // draw cars
                    for (int i = 0; i < obstacleCount; i++) {
                        if (cars[i].active) {
                            // Drawn centred on the car's x and y; GameTask's collision test
                            // subtracts half the image size to get the same top-left corner.
                            g.drawImage(cars[i].images[cars[i].frameIndex], cars[i].x, cars[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        }
                    }

                    // draw player
                    player.sprite.setPosition(player.x, player.y);
                    player.sprite.paint(g);


                    // display top and bottom ad space indicator
                    // draw image to toggle ad space
                    midlet.ShowAd(g, 0);
                    midlet.ShowAd(g, 2);

                    // Selection 0 highlights the top ad band and maxSelection the bottom one;
                    // while either is selected the game is paused.
                    if (selection == 0) {
                        g.drawImage(midlet.adSelected, GameUtils.screenWidth / 2, Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
                    } else if (selection == maxSelection) {
                        g.drawImage(midlet.adSelected, GameUtils.screenWidth / 2, GameUtils.screenHeight - Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    }

                    // topFrame fills the right half from the centre and bottomFrame the left half
                    // from x 0, both just below the top ad band and the highlight's height.
                    g.drawImage(topFrame, GameUtils.screenWidth / 2, Midlet.AdHeight + midlet.adSelected.getHeight(), Graphics.TOP | Graphics.LEFT);
                    g.drawImage(bottomFrame, 0, Midlet.AdHeight + midlet.adSelected.getHeight(), Graphics.TOP | Graphics.LEFT);


                    // draw player score
                    g.setColor(255, 255, 255);
                    // The score goes in the right-hand frame and the high score in the left, each
                    // inset by one letter-A width and placed a sixteenth of the frame height down.
                    g.drawString(score + "", GameUtils.screenWidth / 2 + midlet.font.stringWidth("A"), Midlet.AdHeight + midlet.adSelected.getHeight() + (topFrame.getHeight() / 16), 0);
                    g.drawString(highScore + "", midlet.font.stringWidth("A"), Midlet.AdHeight + midlet.adSelected.getHeight() + topFrame.getHeight() / 16, 0);


                    drawBackButton(g);

                    // if the game is paused
                    if (!playing) {
                        g.setFont(midlet.fontBoldL);
                        g.setColor(0, 0, 0);
                        g.drawString("GAME", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawString("PAUSED", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                    }

                    // After a crash GameTask stops moving things and only steps the blast frames
                    // until it shows the billboard.
                    if (!alive) {
                        // draw blast at player position
                        blastSprite.setPosition(player.x, player.y);
                        blastSprite.paint(g);

                        g.setFont(midlet.fontBoldL);
                        g.setColor(0, 0, 0);
                        g.drawString("GAME", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawString("OVER", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                    }

                    // draw image to toggle pause and background sound
                    if (playing) {
                        // Frame 0 shows while playing and frame 1 while paused.
                        pauseToggle.setFrame(0);
                    } else {
                        pauseToggle.setFrame(1);
                    }


                    // Bottom-left corner; pointerReleased toggles pause for touches left of its
                    // width in the bottom AdHeight rows.
                    pauseToggle.setPosition(0, GameUtils.screenHeight - pauseToggle.getHeight());
                    pauseToggle.paint(g);

                }
            } else if (state == stateBillboard) {
                // draw main menu
                mainMenu.render(g);
                
                midlet.ShowAd(g, 0);
                midlet.ShowAd(g, 2);

                drawBackButton(g);
            }
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(255, 255, 255);
            g.drawString("SIZE", getWidth() / 2, getHeight() / 2,  (Graphics.BOTTOM | Graphics.HCENTER));
            // The second line sits one bold-font height below the centre, under the first.
            g.drawString("NOT SUPPORTED", getWidth() / 2, (getHeight() / 2) + midlet.fontBoldL.getHeight(), (Graphics.TOP | Graphics.HCENTER));
        }
    }


    /**
     * Draws image to return to previous screen.
     * @param g Graphics
     */
    private void drawBackButton(Graphics g) {
        g.drawImage(midlet.backButton, GameUtils.screenWidth, GameUtils.screenHeight, (Graphics.BOTTOM | Graphics.RIGHT));
    }


    /**
     * Handles user key input events for the game screen according to screen state and screen mode.
     * @param keyCode int
     */
    protected final void keyPressed(int keyCode) {
        if (GameUtils.running) {
            if (state == stateGame) {
                // Game keys act only in the running game mode; the intro reacts to releases, and
                // the billboard to key releases.
                if (mode == modeGame) {
                    // device key codes: -1 up, -2 down, -3 left, -4 right, -5 select, -6 and -7 soft keys
                    switch (keyCode) {

                        case -5:
                            // Select acts on whatever the arrow keys have selected.
                            activateSelection();
                            break;

                        case -6:
                            // Pause toggles only while the selection is on the game area.
                            togglePause();
                            break;

                        case -7:
                            // Music is stopped before the menu is shown; the timer keeps running.
                            midlet.sound.stop(1);
                            midlet.Display_Canvas_Menu();
                            break;

                        case -4:
                            if (playing) {
                                // GameTask moves the player right while runFrame equals rightFrame.
                                player.runFrame = player.rightFrame;
                                player.sprite.setFrameSequence(player.frameSequenceRight);
                            }
                            break;

                        case -3:
                            if (playing) {
                                // A runFrame of 0 is what GameTask reads as moving left.
                                player.runFrame = 0;
                                player.sprite.setFrameSequence(player.frameSequenceLeft);
                            }
                            break;

                        case -2:
                            // increment arrow key selection
                            selection++;
                            if (selection > maxSelection) {
                                selection = minSelection;
                            }


                            // Moving onto an ad band pauses the game and music, and moving back to
                            // 1 resumes them, even if the game had been paused with the soft key.
                            if (selection == 0 || selection == optionCount + 1) {
                                playing = false;
                                midlet.sound.stop(1);
                            } else {
                                playing = true;
                                midlet.sound.play(1);
                            }
                            break;

                        case -1:
                            // decrement arrow key selection
                            selection--;
                            // Up from the lowest index wraps to maxSelection.
                            if (selection < minSelection) {
                                selection = maxSelection;
                            }


                            if (selection == 0 || selection == optionCount + 1) {
                                playing = false;
                                midlet.sound.stop(1);
                            } else {
                                playing = true;
                                midlet.sound.play(1);
                            }
                            break;

                        // The number 5 key does the same as select.
                        case Canvas.KEY_NUM5:
                            activateSelection();
                            break;
                    }
                }
            }
        }
    }


    /**
     * Handles user key release events for the game screen according to screen state and screen mode.
     * @param keyCode int
     */
    protected final void keyReleased(int keyCode) {
        if (GameUtils.running) {
            if (state == stateGame) {
                if (mode == modeGame) {
                    if (playing) {
                        switch (keyCode) {

                            case -4:
                                if (playing) {
                                    // Releasing either arrow returns to idle, so the player moves
                                    // only while a key is held.
                                    player.runFrame = player.idleFrame;
                                    player.sprite.setFrameSequence(player.frameSequenceIdle);
                                }
                                break;

                            case -3:
                                if (playing) {
                                    player.runFrame = player.idleFrame;
                                    player.sprite.setFrameSequence(player.frameSequenceIdle);
                                }
                                break;
                        }
                    }
                } else if (mode == modeIntro) {
                    // any key leaves the intro
                    mode = modeGame;
                    // Music starts only when the intro is left.
                    midlet.sound.play(1);
                }
            } else if (state == stateBillboard) {
                // keys for splash ad billboard state
                mainMenu.onKey(keyCode);
            }
        }
    }


    /**
     * Handles arrow key selection for the game screen.
     */
    private void activateSelection() {
        // With optionCount 1, index 2 is the bottom ad band, so both ad slots click the ad and the
        // game area does nothing.
        if (selection == 0) {
            midlet.ClickAd();
        } else if (selection == 1) {
            if (playing) {
            }
        } else if (selection == 2) {

            midlet.ClickAd();
        }
    }


    private void togglePause() {
        // Only on the game area: it flips playing and starts or stops the music to match.
        if (selection == 1) {
            if (playing) {
                playing = false;
                midlet.sound.stop(1);
            } else {
                playing = true;
                midlet.sound.play(1);
            }
        }
    }


    /**
     * Handles touch screen input events for touch devices.
     * @param x int
     * @param y int
     */
    protected final void pointerPressed(int x, int y) {
        if (GameUtils.running) {
            if (state == stateGame) {
                if (mode == modeGame) {

                    // Touches on the top ad band, the bottom-right back area or the bottom ad band
                    // do nothing on press; pointerReleased handles them.
                    if ((y < Midlet.AdHeight && adEnabled[0]) || (x > GameUtils.screenWidth - midlet.backButton.getWidth() && y > GameUtils.screenHeight - Midlet.AdHeight) || (y > GameUtils.screenHeight - Midlet.AdHeight && adEnabled[1])) {
                        
                    } else {
                        if (playing) {
                            // direct player movement left when left side of screen is pressed
                            if (x < GameUtils.screenWidth / 2 && y > Midlet.AdHeight && y < GameUtils.screenHeight - Midlet.AdHeight) {
                                player.runFrame = 0;
                                player.sprite.setFrameSequence(player.frameSequenceLeft);
                            } else if (x > GameUtils.screenWidth / 2 && y > Midlet.AdHeight && y < GameUtils.screenHeight - Midlet.AdHeight) {
                                player.runFrame = player.rightFrame;
                                player.sprite.setFrameSequence(player.frameSequenceRight);
                            }
                        }
                    }
                }
            }
        }
    }


    protected final void pointerReleased(int x, int y) {
        if (GameUtils.running) {
            if (state == stateGame) {
                if (mode == modeGame) {
                    // Checked in order: top ad, back area, pause toggle, bottom ad. So the corners
                    // go back or pause even when the bottom ad band is enabled.
                    if (y < Midlet.AdHeight && adEnabled[0]) {
                        midlet.ClickAd();
                        midlet.sound.stop(1);
                    } else if ((x > GameUtils.screenWidth - midlet.backButton.getWidth() && y > GameUtils.screenHeight - Midlet.AdHeight)) {
                        midlet.Display_Canvas_Menu();
                        midlet.sound.stop(1);
                    } else if (x < pauseToggle.getWidth() && y > GameUtils.screenHeight - Midlet.AdHeight) {
                        togglePause();
                    } else if (y > GameUtils.screenHeight - Midlet.AdHeight && adEnabled[1]) {
                        midlet.ClickAd();
                        midlet.sound.stop(1);
                    } else {
                        if (playing) {
                            // touch released: back to idle
                            player.runFrame = player.idleFrame;
                            player.sprite.setFrameSequence(player.frameSequenceIdle);
                        }
                    }
                } else if (mode == modeIntro) {
                    // touch leaves the intro
                    mode = modeGame;
                    midlet.sound.play(1);
                }
            } else if (state == stateBillboard) {
                // Menu touches are handled on release only.
                mainMenu.onPointer(x, y);
            }
        }
    }


    /**
     * Invoked when Canvas is hidden from view.
     */
    protected final void hideNotify() {
        // Only the Canvas behaviour runs; the game timer is left as it is.
        super.hideNotify();
    }


    /**
     * Invoked when Canvas appears in view.
     */
    protected final void showNotify() {
        super.showNotify();
    }


    /**
     * One point per call; GameTask calls it once per tick, so the score counts ticks.
     */
    public final void addScore(int points) {
        score++;

        if (score > highScore) {
            highScore = score;

            // The new high score is stored on every tick that raises it.
            SettingsStore.put("highScore", highScore + "");
        }

        // Every 500 points the timer is cancelled and restarted 5 ms faster, down to 40. It has to
        // be stopped first because startTimer only schedules when no timer exists, and the new
        // GameTask works out its blast length from the new period.
        if (score % 500 == 0) {
            if (timerPeriod > 40) {
                stopTimer();
                timerPeriod -= 5;
                startTimer();
            }
        }
    }


    public final void showBillboard() {
        // Called by GameTask when the blast finishes; from then on paint and input go to the main
        // menu.
        state = stateBillboard;
        midlet.showMidBillboard();
    }


    /**
     * Refresh Screen to draw animations.
     */
    public final void refresh() {
        // serviceRepaints waits for paint to finish, so each tick's frame is drawn before the
        // timer thread continues.
        repaint();
        serviceRepaints();
    }


    public final void spawnObstacles() {
        // The random value is reduced modulo 3 to a lane; for example 17 gives lane 2.
        spawnLane = GameUtils.randomInt(0, 30);

        if (spawnLane % 3 == 0) {
            spawnLane = 0;
        } else if (spawnLane % 3 == 1) {
            spawnLane = 1;
        } else if (spawnLane % 3 == 2) {
            spawnLane = 2;
        }

        // initialize car state and clear
        if (spawnLane == 0) {
            // Because && binds tighter than ||, the car is reset either when it is waiting and
            // each other car is waiting or past half the screen (160 px on a 320-tall screen), or
            // when it has passed the bottom.
            if (cars[0].y == 0 && (cars[1].y == 0 || cars[1].y > GameUtils.screenHeight / 2) && (cars[2].y == 0 || cars[2].y > GameUtils.screenHeight / 2) || cars[0].y > GameUtils.screenHeight) {
                cars[0].reset();
            }
        } else if (spawnLane == 1) {
            if (cars[1].y == 0 && (cars[0].y == 0 || cars[0].y > GameUtils.screenHeight / 2) && (cars[2].y == 0 || cars[2].y > GameUtils.screenHeight / 2) || cars[1].y > GameUtils.screenHeight) {
                cars[1].reset();
            }
        } else if (spawnLane == 2) {
            if (cars[2].y == 0 && (cars[0].y == 0 || cars[0].y > GameUtils.screenHeight / 2) && (cars[1].y == 0 || cars[1].y > GameUtils.screenHeight / 2) || cars[2].y > GameUtils.screenHeight) {
                cars[2].reset();
            }
        }

        nextLane = GameUtils.randomInt(0, 30);
        if (nextLane % 3 == 0) {
            nextLane = 0;
        } else if (nextLane % 3 == 1) {
            nextLane = 1;
        } else if (nextLane % 3 == 2) {
            nextLane = 2;
        }

        // Each car that is waiting or off the bottom gets a fixed lane: car 0 the centre, car 1
        // the right and car 2 the left. A car's lane therefore differs from its array index.
        if (cars[0].y == 0 || cars[0].y > GameUtils.screenHeight) {
            cars[0].direction = 1;
        }

        if (cars[1].y == 0 || cars[1].y > GameUtils.screenHeight) {
            cars[1].direction = 2;
        }

        if (cars[2].y == 0 || cars[2].y > GameUtils.screenHeight) {
            cars[2].direction = 0;
        }
    }

}
