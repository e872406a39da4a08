/*
 * Runs a MIDP game as a frame-driven state machine: each draw() call advances one frame of the
 * screen named by State, while keyPressed and keyReleased only set fields such as moveDir, fired
 * and shot1 that the next draw() reads. Every screen change goes through GS_LEVEL, whose stage
 * counter frees the previous images, loads those for the current mode and minigame, then opens the
 * history text, a message screen, the map slide-in or play. On the map, touching a buoy chooses
 * the next minigame: a scrolling mine grid (1), a torpedo duel (3) or a shooting gallery with two
 * layouts (4 and 5), each ending at the history, the map, another message screen, the completion
 * screen or the lose screen. The GameScreen gs supplies the drawing surface, screen size, random
 * source and the counters energy, plScores, stranicas and evenfazas that these steps read and
 * change. Several fields carry a different meaning in each minigame, so each load method resets
 * the ones its screen uses.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Holds no timer of its own: every counter and animation step here advances only when draw() is
 * called, so speeds are in frames unless a method reads System.currentTimeMillis.
 */
public class Game
{
  
    /**
     * Values for State.
     */
    public static final byte GS_LEVEL = 0;
    public static final byte GS_PLAYING = 1;
    public static final byte GS_COMPLETE = 2;
    public static final byte GS_LOSE = 3;
    public static final byte GS_GAMEOVER = 4;
    public static final byte GS_TEXT = 5;
    /**
     * GS_SDVIG slides the map into view; GS_VSTAVKA shows the message text before a minigame;
     * GS_RASSTREL is the blast scene entered when a gallery is cleared while stranicas is below 8.
     */
    public static final byte GS_SDVIG = 6;
    public static final byte GS_VSTAVKA = 7;
    public static final byte GS_RASSTREL = 8;
    /**
     * Values for mode. history, fraza and map tell GS_LEVEL what to load; game defers to minigame,
     * which this class sets only to 1, 3, 4 or 5.
     */
    public static final byte game = 6;
    public static final byte fraza = 5;
    public static final byte map = 2;
    public static final byte history = 1;
    public static final byte zadanie = 3;
    public static final byte text = 4;
    /**
     * Audio players are created on first use and kept: sndConec and sndConec2 carry playEndSound's
     * two tunes, the sndShoot players carry sndPlay's effects. Starting one group closes the
     * players of the other group first.
     */
    public Player sndConec = null;

    public Player sndConec2 = null;
    public Player sndShoot0 = null;
    public Player sndShoot1 = null;
    public Player sndShoot2 = null;
    
    /**
     * Screen object that owns scrGrap, the screen size, the sound switch and the counters this
     * class reads and changes.
     */
    public GameScreen gs = null;
    /**
     * Size used by moveSprite's edge clamps; each load sets it for its moving object: 17×26 on the
     * map, 64×44 in minigame 1, 40×40 in minigame 3 and the crosshair sprite's own size in 4 and
     * 5.
     */
    private byte objWidth;
    private byte objHeight;
    /**
     * nowMs and lastFrameTime form a millisecond clock shared by animateGame1 (one-second
     * animation step) and updateEnemyDirection (three-second turn); sbros() restarts it from the
     * current time.
     */
    private long nowMs;
    private long lastFrameTime;
    public int testx;
    public int testy;
    /**
     * In minigame 3 spawnTimer counts frames toward spawnLimitTime, a random limit for the first
     * enemy torpedo; animateGame1 stores millisecond timestamps in the same two fields.
     */
    private long spawnTimer;
    private long spawnLimitTime;
    /**
     * One of the mode constants; picks what GS_LEVEL loads and how keyPressed reads each key.
     */
    public byte mode;
    private Sprite playerSprite;
    private Sprite tailSprite;
    private boolean redrawText;
    private Sprite mineSprite;
    /**
     * Keypad direction for moveSprite, 1 to 9 laid out like the keys; 5 and 10 match no case and
     * mean stand still. On the map it also picks the boat frame moveDir − 1.
     */
    private byte moveDir;
    public byte State;
    /**
     * 1 is the mine grid, 3 the torpedo duel, 4 and 5 the two gallery layouts; only these values
     * have draw and load cases.
     */
    public byte minigame;
    /**
     * Set at the end of each load method; GS_PLAYING draws nothing while it is false, and the FIRE
     * paths that reload a screen clear it first.
     */
    public boolean mozhno;
    /**
     * Step counter inside multi-frame states (loader, completion, lose, blast scene); code that
     * changes State sets it to 0 so the new state starts at its first step.
     */
    private byte stage;
    /**
     * Frame counter for waits in those states; drawLose also uses it as the top edge of the red
     * fill, which enemyShot starts at the screen height.
     */
    private int timer;
    private Sprite torpedoSprite;
    /**
     * Scroll phase of the sea tiles in minigames 1 and 3, kept within one 64-px tile width; in 4
     * and 5 an offset of the background image.
     */
    private int bgY;
    private int bgX;
    private Sprite crosshairSprite;
    /**
     * Top-left corners of the gallery crates, filled by initCrates.
     */
    private int[] crateY;
    private int[] crateX;
    private Image[] crateImages;
    private Image shipBackImage;
    private Image objectImage;
    private Image bgImage;
    private Image insertImage;
    /**
     * Animation frame: cycles 0 to 2 for mines and the burn sprite in minigame 1, derived from the
     * own torpedo's height in minigame 3.
     */
    private byte animFrame;
    /**
     * Frames since a minigame-3 result began; updateResult acts when it reaches 35.
     */
    private byte resultTimer;
    /**
     * Counts frames in updateEnemyDirection while textDirty is false and sets it after 20;
     * launching the own torpedo restarts it.
     */
    private byte launchTimer;
    /**
     * Frame counter and random limit for the second enemy torpedo in minigame 3; both are bytes,
     * and the limits used stay below 128.
     */
    private byte spawnCounter;
    private byte spawnLimit;
    /**
     * Frame indexes into torpedoFrames1 and torpedoFrames2; moveTorpedoes derives them from each
     * enemy torpedo's height.
     */
    private byte torpedoFrame1;
    private byte torpedoFrame2;
    /**
     * In minigames 4 and 5 the kills still needed. In minigame 3 a result code: 1 after a miss, 3
     * once every target is sunk, read by updateResult, loadVstavka and drawVstavka.
     */
    private byte remaining;
    /**
     * Screen x of mine column 0: starts at the screen width so the grid enters from the right, and
     * falls 2 px per frame in scrollMines.
     */
    private int mineFieldX;
    /**
     * Pixels the small ship has moved along the progress line; grows 2 px for every 64 px the mine
     * grid scrolls.
     */
    private int progressX;
    /**
     * Which part of the enemy ship the own torpedo struck: 1 left, 2 centre, 3 right;
     * drawExplosion shifts the blast by it.
     */
    private byte hitSide;
    /**
     * Minigame 3: torpedo positions, index 0 the own one, 1 and 2 the enemy ones. Minigames 4 and
     * 5: each enemy's base position. Reallocated by each load and null after freeResources.
     */
    private int[] posX;
    private int[] posY;
    /**
     * Minigame 3: own torpedo in flight. Minigames 4 and 5: draw the second cannon image for one
     * frame.
     */
    private boolean fired;
    /**
     * shot1 is the first enemy torpedo in minigame 3 and a shot waiting for its one-frame hit test
     * in 4 and 5; shot2 is the second enemy torpedo.
     */
    private boolean shot1;
    private boolean shot2;
    /**
     * The player's sprite was struck in minigame 3; drawExplosion clears it when the blast ends.
     */
    private boolean playerHit;
    /**
     * Per-enemy gallery flags: alive enemies are drawn and count down to shooting, aiming selects
     * the chelF pose, shooting requests a shot this frame, dying plays the hit animation before
     * the enemy is hidden.
     */
    private boolean[] dying;
    private boolean[] alive;
    private boolean[] shooting;
    private boolean[] aiming;
    /**
     * Where each dying enemy's hit animation is drawn: the crosshair's centre at the moment of the
     * hit.
     */
    private int[] hitX;
    private int[] hitY;
    /**
     * Per-enemy frame countdowns: shootDelay until the next shot, respawnDelay until a hidden
     * enemy reappears.
     */
    private int[] shootDelay;
    private int[] respawnDelay;
    /**
     * Blast animation in minigames 1 and 3; in 4 and 5 a single-frame sprite laid over the
     * crosshair for hit tests.
     */
    private Sprite explosionSprite;
    private Image[] cannonImages;
    private Image[] chelImages;
    private Image[] chelFImages;
    private Image[] chelPImages;
    /**
     * Minigame 3: the enemy ship was hit and its blast is drawn until updateResult clears it.
     * Minigames 4 and 5: the player was shot, and an overlay is drawn for one frame.
     */
    private boolean hitFlag;
    /**
     * Keeps drawGame3 calling updateResult until its 35-frame wait ends.
     */
    private boolean resultPending;
    /**
     * Burn animation behind the player in minigames 1 and 3; the ammo icon row in 4 and 5.
     */
    private Sprite burnSprite;
    /**
     * Enemy ships sunk so far in minigame 3; the skull row shows targetCount − sunkCount.
     */
    private byte sunkCount;
    private Image[] torpedoFrames1;
    private Image[] torpedoFrames2;
    private Image skullImage;
    public Image muzzleFlashImage;
    private Image heartImage;
    /**
     * Frames the player's blast has played in minigame 3; after 31 the blast ends.
     */
    private int explosionTimer;
    private Image ammoImage;
    private byte ammo;
    /**
     * How far each enemy has slid out from its base position; moveEnemy grows them to a fixed
     * limit and resetEnemyPosition sets them back to 0. enemyOffsetY is subtracted, so a positive
     * value raises the enemy.
     */
    private byte[] enemyOffsetX;
    private byte[] enemyOffsetY;
    private byte enemyCount;
    /**
     * Frames between an enemy appearing and each of its shots: 70, 65 or 60 depending on
     * evenfazas.
     */
    private byte shootDelayMax;
    /**
     * Kills needed to clear a gallery; loadGame4 copies it into remaining.
     */
    private byte enemiesToKill;
    /**
     * Ships to sink in minigame 3: 3, 4 or 5 depending on evenfazas.
     */
    private byte targetCount;
    /**
     * Buoys on the current map, set from evenfazas by initBuoys.
     */
    private int buoyCount;
    private int[] buoyX;
    private int[] buoyY;
    /**
     * Keeps the enemy ship still in minigame 3 until a message screen is dismissed with FIRE;
     * inside this class only the constructor sets it true.
     */
    private boolean enemyIdle;
    private byte crateCount;
    private Image holeImage;
    private int[] holeX;
    private int[] holeY;
    /**
     * Slot of holeX and holeY that enemyShot writes; 0 after loadGame4, and drawRasstrel sets −10.
     */
    private byte holeIndex;
    /**
     * Left edge of every text line.
     */
    private int textX;
    /**
     * Text scroll in 8-px steps; minigame 3 reuses it as the enemy ship's direction.
     */
    private byte textScroll;
    private byte lineCount;
    private int cannonX;
    private int cannonY;
    /**
     * Requests a redraw of the history text; drawText clears it.
     */
    private boolean textDirty;
    /**
     * Vertical offset: of the map during the slide-in and behind history screens, of the message
     * picture, and of the sea row in minigames 1 and 3, drawn 7 px above it.
     */
    private int scrollY;
    /**
     * Mine grid indexed [column][row], 75 × 5: 0 empty, 1 mine, 2 exploding. Public, and null
     * after freeResources.
     */
    public int mini[][];
    /**
     * Minigame 1: the crosshair. Minigame 3: the enemy ship's top-left corner.
     */
    private int aimX;
    private int aimY;
    private Image flagImage;
    private Image smallShipImage;
    /**
     * Boat position on the map; only moveSprite's map branch changes it, so history screens and
     * the slide-in draw the boat where it was left.
     */
    private int mapPlayerX;
    private int mapPlayerY;
    /**
     * Player position in the minigames: the boat, the player's sprite or the crosshair sprite.
     */
    private int playerX;
    private int playerY;
    /**
     * Minigame chosen by the previous buoy, or 4 after minigame 3 is won; checkBuoys derives the
     * next choice from it.
     */
    private byte lastMinigame;
    private Image lineImage;
    /**
     * Mine cells are 32 px square: cell (col, row) sits at x = col × 32 + mineFieldX, y = row × 32
     * + ROW_BASE.
     */
    private static final int CELL_SIZE = 32;
    /**
     * Line count of the last text drawn; the upper bound for textScroll in the scroll keys.
     */
    public int textlen;
    /**
     * Screen y of mine row 0.
     */
    private static final int ROW_BASE = 60;
    private static final int MINE_COLUMNS = 75;
    /**
     * scrollY on history screens; drawSdvig counts up from here to 0 to slide the map in.
     */
    private static final int PANEL_HIDDEN = -126;
    
    /**
     * Only stores starting values; no image is loaded until GS_LEVEL runs. mode starts at 0, which
     * equals none of the mode constants.
     */
    public Game(GameScreen gs)
    {
        this.objWidth = 17;
        this.objHeight = 26;
        this.nowMs = 0;
        this.lastFrameTime = 0;
        this.spawnTimer = 0;
        this.spawnLimitTime = 0;
        this.mode = 0;
        // 5 is the keypad centre and has no direction case, so nothing moves until a key picks a
        // direction.
        this.moveDir = 5;
        this.State = GS_LEVEL;
        this.minigame = 0;
        this.mozhno = false;
        this.stage = 0;
        this.timer = 0;
        this.animFrame = 0;
        this.torpedoFrame1 = 0;
        this.torpedoFrame2 = 0;
        this.playerX = 0;
        this.playerY = 100;
        this.ammoImage = null;
        this.hitFlag = false;
        this.lineImage = null;
        this.smallShipImage = null;
        this.mineFieldX = 0;
        this.bgX = 0;
        this.bgY = 0;
        this.progressX = 0;
        this.testx = 0;
        this.testy = 0;
        this.resultTimer = 0;
        this.launchTimer = 0;
        this.spawnCounter = 0;
        this.spawnLimit = 0;
        this.remaining = 0;
        this.hitSide = 0;
        this.playerHit = false;
        this.fired = false;
        this.shot1 = false;
        this.shot2 = false;
        this.resultPending = false;
        this.sunkCount = 0;
        this.holeImage = null;
        this.holeIndex = 0;
        this.crateCount = 0;
        this.enemyIdle = true;
        this.textX = 15;
        this.muzzleFlashImage = null;
        this.insertImage = null;
        this.shipBackImage = null;
        this.textScroll = 1;
        this.lineCount = 1;
        this.textDirty = false;
        this.redrawText = false;
        this.buoyCount = 0;
        this.objectImage = null;
        this.bgImage = null;
        this.scrollY = 0;
        // Start of the boat on the map.
        this.mapPlayerX = 55;
        this.mapPlayerY = 140;
        this.lastMinigame = 0;
        this.gs = gs;
        this.State = GS_LEVEL;
        this.stage = 0;
    }

    /**
     * Moves the point (x, y) one step in moveDir and stores the result in the fields of the
     * current screen. The step size and edge rules depend on mode and minigame, and so does which
     * coordinate is kept: the map keeps both, minigame 1 keeps only the boat's y or the
     * crosshair's x, minigame 3 only x, minigames 4 and 5 both.
     */
    private void moveSprite(int x, int y, boolean alt)
    {
        int moveStepX = 1;
        int moveStepY = 1;

        // The map boat moves 2 px per frame.
        if (this.mode == map)
        {
            moveStepX = 2;
            moveStepY = 2;
        }
        else if (this.mode == game)
        {
            switch (this.minigame)
            {
                // alt marks the crosshair call: it moves 4 px per frame, the boat 1 px.
                case 1:
                    if (alt)
                    {
                        moveStepX = 4;
                        moveStepY = 4;
                    }
                    else
                    {
                        moveStepX = 1;
                        moveStepY = 1;
                    }
                    break;
                case 4:
                case 5:
                    // In minigames 4 and 5 the direction is cleared before the step whenever
                    // gs.nazhal is false, so the crosshair moves only on frames where it is true.
                    if (!this.gs.nazhal)
                    {
                        this.moveDir = 10;
                    }
                    // The crosshair jumps 16 px per frame.
                    moveStepX = 16;
                    moveStepY = 16;
                    break;
            }
        }

        switch (this.moveDir)
        {
            case 1:
                // On the map and in minigames 1 and 3 the lower bound is one step, in 4 and 5 it
                // is 0.
                if (this.mode == map || (this.mode == game && this.minigame < 4))
                {
                    if (x > moveStepX) x = x - moveStepX; else x = moveStepX;
                    if (y > moveStepY) y = y - moveStepY; else y = moveStepY;
                }
                else
                {
                    if (x > 0) x = x - moveStepX; else x = 0;
                    if (y > 0) y = y - moveStepY; else y = 0;
                }
                // cannonX and cannonY follow every direction by 1 px, in all modes, but only
                // minigames 4 and 5 clamp and draw them.
                cannonY--;
                cannonX--;
                break;

            case 2:
                if (y > moveStepY) y = y - moveStepY; else y = moveStepY;
                cannonY--;
                break;

            case 3:
                if (x + objWidth < gs.SCREEN_WIDTH) x = x + moveStepX; else x = gs.SCREEN_WIDTH - objWidth;
                if (y > moveStepY) y = y - moveStepY; else y = moveStepY;
                cannonX++;
                cannonY--;
                break;

            case 4:
                if (this.mode != map && (this.mode != game || this.minigame >= 4))
                {
                    if (x > 0) x = x - moveStepX; else x = 0;
                }
                else
                {
                    // On the map and in minigames 1 and 3, within 42 px of the bottom the boat
                    // cannot go left of x 38.
                    if (y < gs.SCREEN_HEIGHT - 42)
                    {
                        if (x > moveStepX) x = x - moveStepX; else x = moveStepX;
                    }
                    else
                    {
                        if (x > 38)
                            x = x - moveStepX;
                        else
                            x = 38;
                    }
                    // The boat call runs first in draw(), so clearing moveDir here means the
                    // crosshair call that follows takes no horizontal step unless gs.nazhal is
                    // true.
                    if (this.mode == game && this.minigame == 1)
                    {
                        if (!this.gs.nazhal)
                        {
                            this.moveDir = 10;
                        }
                    }
                }
                cannonX--;
                break;

            case 6:
                if (x + objWidth < gs.SCREEN_WIDTH) x = x + moveStepX; else x = gs.SCREEN_WIDTH - objWidth;
                if (this.mode == game && this.minigame == 1)
                {
                    if (!this.gs.nazhal)
                    {
                        this.moveDir = 10;
                    }
                }
                cannonX++;
                break;

            case 7:
                if (this.mode != map && (this.mode != game || this.minigame >= 4))
                {
                    if (x > 0) x = x - moveStepX; else x = 0;
                    if (y + objHeight < gs.SCREEN_HEIGHT) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight;
                }
                else
                {
                    // In these modes a down-left step with x ≤ 28 and y within 42 px of the bottom
                    // passes neither inner test, so the point stays where it is.
                    if (x > 28)
                    {
                        if (x > moveStepX) x = x - moveStepX; else x = moveStepX;
                        if (y + objHeight < gs.SCREEN_HEIGHT) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight;
                    }
                    else if (y < gs.SCREEN_HEIGHT - 42)
                    {
                        if (x > moveStepX) x = x - moveStepX; else x = moveStepX;
                        if (y + objHeight < gs.SCREEN_HEIGHT) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight;
                    }
                    else
                    {
                        if (y + objHeight > gs.SCREEN_HEIGHT - 43 && x >= 29)
                        {
                            x = x - moveStepX;
                        }
                        if (x < 29 && y + objHeight < gs.SCREEN_HEIGHT - 42)
                        {
                            y = y + moveStepY;
                        }
                    }
                }
                cannonX--;
                cannonY++;
                break;

            case 8:
                // Downward limit: 10 px past the bottom edge, except on the map with x ≤ 28, where
                // the boat stops 32 px above the bottom.
                if (x > 28)
                {
                    if (y + objHeight < gs.SCREEN_HEIGHT + 10) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight + 10;
                }
                else if (this.mode == map)
                {
                    if (y + objHeight < gs.SCREEN_HEIGHT - 32) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight - 32;
                }
                else
                {
                    if (y + objHeight < gs.SCREEN_HEIGHT + 10) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight + 10;
                }
                cannonY++;
                break;

            case 9:
                if (x + objWidth < gs.SCREEN_WIDTH) x = x + moveStepX; else x = gs.SCREEN_WIDTH - objWidth;
                if (y + objHeight < gs.SCREEN_HEIGHT) y = y + moveStepY; else y = gs.SCREEN_HEIGHT - objHeight;
                cannonX++;
                cannonY++;
                break;
        }

        // Write-back: which fields receive x and y decides what this call actually moved.
        if (this.mode == game)
        {
            switch (this.minigame)
            {
                case 1:
                    // Crosshair: x is kept, y is pinned 14 px below the boat, so vertical keys
                    // move it only together with the boat.
                    if (alt)
                    {
                        this.aimX = x;
                        this.aimY = this.playerY + 14;
                    }
                    else
                    {
                        // The boat keeps only y, clamped to 55 at the top and to 4 px past the
                        // bottom edge; its x stays fixed.
                        this.playerY = y;
                        if (this.playerY < 55)
                            this.playerY = 55;
                        else if (this.playerY + objHeight > gs.SCREEN_HEIGHT + 4)
                            this.playerY = gs.SCREEN_HEIGHT + 4 - objHeight;
                    }
                    break;

                case 3:
                    // Minigame 3 keeps only x, clamped to the screen.
                    this.playerX = x;
                    if (this.playerX < 0)
                        this.playerX = 0;
                    else if (this.playerX + objWidth > gs.SCREEN_WIDTH)
                        this.playerX = gs.SCREEN_WIDTH - objWidth;
                    break;

                case 4:
                case 5:
                    this.playerY = y;
                    if (this.playerY < moveStepY)
                        this.playerY = moveStepY;
                    else if (this.playerY + objHeight > gs.SCREEN_HEIGHT)
                        this.playerY = gs.SCREEN_HEIGHT - objHeight;

                    // The cannon stays between fully visible and half below the bottom edge; for a
                    // 40-px-high image, y stays between H − 40 and H − 20. Horizontally it may
                    // hang half its width past the right edge.
                    if (this.cannonY < gs.SCREEN_HEIGHT - this.cannonImages[0].getHeight())
                        this.cannonY = gs.SCREEN_HEIGHT - this.cannonImages[0].getHeight();
                    else if (this.cannonY > gs.SCREEN_HEIGHT - (this.cannonImages[0].getHeight() >> 1))
                        this.cannonY = gs.SCREEN_HEIGHT - (this.cannonImages[0].getHeight() >> 1);

                    if (this.cannonX < 0)
                        this.cannonX = 0;
                    else if (this.cannonX > gs.SCREEN_WIDTH - (this.cannonImages[0].getWidth() >> 1))
                        this.cannonX = gs.SCREEN_WIDTH - (this.cannonImages[0].getWidth() >> 1);

                    this.playerX = x;
                    if (this.playerX < 0)
                        this.playerX = 0;
                    else if (this.playerX + objWidth > gs.SCREEN_WIDTH)
                        this.playerX = gs.SCREEN_WIDTH - objWidth;
                    break;
            }
        }
        else
        {
            // Every mode other than game stores the map boat position.
            this.mapPlayerX = x;
            this.mapPlayerY = y;
        }
    }

    /**
     * Tests the shot sprite, placed over the crosshair, against enemy index at its drawn position;
     * on a hit it starts the enemy's death, scores 10 and counts remaining down, and when none
     * remain it may end the gallery.
     */
    private void checkEnemyHit(int index)
    {
        try
        {
            // Pixel-level test: only overlapping opaque pixels of the shot sprite and the enemy's
            // image count as a hit.
            if (explosionSprite.collidesWith(chelImages[index], posX[index] + enemyOffsetX[index],
                    posY[index] - enemyOffsetY[index], true))
            {
                // The hit animation is placed at the crosshair's centre, not at the enemy.
                hitX[index] = playerX + (playerSprite.getWidth() >> 1);
                hitY[index] = playerY + (playerSprite.getHeight() >> 1);
                dying[index] = true;
                aiming[index] = false;
                remaining--;
                gs.plScores = gs.plScores + 10;
                // remaining is clamped to 0, so each later hit repeats this check.
                if (remaining <= 0)
                {
                    remaining = 0;
                    byte hidden = 0;
                    // Counts enemies that are not alive; the one just hit still counts as alive
                    // until its hit animation ends.
                    for (byte b = 0; b < enemyCount; b++)
                    {
                        if (!alive[b])
                        {
                            hidden++;
                        }
                    }
                    // The gallery ends only when exactly two enemies are not alive at the moment
                    // of a hit; any other count leaves the state as it is.
                    if (hidden == 2)
                    {
                        // From stranicas 8 on, gallery 4 leads to gallery 5 through its message
                        // screen and gallery 5 to the completion screen; below 8 either goes to
                        // the blast scene.
                        if (gs.stranicas >= 8)
                        {
                            if (minigame == 4)
                            {
                                minigame = 5;
                                mode = fraza;
                                stage = 0;
                                State = GS_LEVEL;
                                return;
                            }
                            stage = 0;
                            State = GS_COMPLETE;
                            return;
                        }
                        stage = 0;
                        State = GS_RASSTREL;
                    }
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception here is printed and the hit test dropped.
            System.out.println("ERROR COLLISION ==" + e);
        }
    }

    /**
     * Ends the map screen when the boat's opaque pixels touch any buoy, choosing the next minigame
     * and opening its message screen.
     */
    private void checkBuoys()
    {
        for (int i = 0; i < buoyCount; i++)
        {
            if (playerSprite.collidesWith(objectImage, buoyX[i], buoyY[i], true))
            {
                // From stranicas 8 on, every buoy starts minigame 1 and the rotation below is
                // skipped.
                if (gs.stranicas >= 8)
                {
                    gs.newgame = false;
                    minigame = 1;
                    stage = 0;
                    mode = fraza;
                    State = GS_LEVEL;
                }
                else
                {
                    // picks the next minigame from the one played last
                    switch (lastMinigame)
                    {
                        case 0:
                            minigame = 3;
                            lastMinigame = minigame;
                            break;
                        case 1:
                            // Math.abs of nextInt() % 3 is 0 to 2, so the result is 3, 4 or 5;
                            // e.g. −7 % 3 = −1, abs 1, minigame 4.
                            minigame = (byte) Math.abs(gs.rnd.nextInt() % 3);
                            minigame += 3;
                            lastMinigame = minigame;
                            break;
                        case 3:
                            minigame = 4;
                            lastMinigame = minigame;
                            break;
                        case 4:
                            minigame = 1;
                            lastMinigame = minigame;
                            break;
                        case 5:
                            minigame = 3;
                            lastMinigame = minigame;
                            break;
                    }
                }
                // These assignments open the message screen for the chosen minigame; the loop goes
                // on, so a later touched buoy repeats them.
                stage = 0;
                mode = fraza;
                State = GS_LEVEL;
            }
        }
    }

    /**
     * Called by drawGame1 for each visible cell holding a mine: a collision with the boat costs
     * energy or the game, and column 74 leaving the screen completes the grid.
     */
    private void checkMine(int col, int row)
    {
        // The mine image is tested at its cell origin, 4 px left of where drawGame1 paints it.
        if (mini[col][row] == 1
                && playerSprite.collidesWith(objectImage, col * CELL_SIZE + mineFieldX, row * CELL_SIZE + ROW_BASE, true))
        {
            // With energy below 2 the hit loses the game; otherwise one point of energy is taken.
            if (gs.energy < 2)
            {
                gs.Vibra();
                sndPlay(1);
                gs.energy = 0;
                State = GS_LOSE;
            }
            else
            {
                gs.Vibra();
                sndPlay(1);
                gs.energy--;
                // A mine hit in the last column still counts as crossing the grid and gives the 50
                // points.
                if (col == MINE_COLUMNS - 1)
                {
                    if (gs.stranicas >= 8)
                    {
                        minigame = 3;
                        mode = fraza;
                    }
                    else
                    {
                        mode = history;
                    }
                    gs.plScores = gs.plScores + 50;
                    stage = 0;
                    State = GS_LEVEL;
                }
            }
            // The cell becomes an explosion in every branch, so the same mine cannot hit twice.
            mini[col][row] = 2;
        }
        // the last column has scrolled off screen: the mine field is passed
        if (col == MINE_COLUMNS - 1 && col * CELL_SIZE + mineFieldX < 0)
        {
            // Reached only for a cell still holding 1, since drawGame1 calls this only then.
            // Example: with mineFieldX −2370, column 74 sits at 74 × 32 − 2370 = −2, so the grid
            // is passed.
            if (gs.stranicas >= 8)
            {
                minigame = 3;
                mode = fraza;
            }
            else
            {
                mode = history;
            }
            stage = 0;
            gs.plScores = gs.plScores + 50;
            State = GS_LEVEL;
        }
    }

    /**
     * Fires at (x, y): if the grid cell under that point holds a mine, the cell explodes, and in
     * the last column the grid is completed.
     */
    private void shootMine(int x, int y)
    {
        try
        {
            // The cell comes from integer division: x 100 with mineFieldX −540 gives (100 + 540) /
            // 32 = column 20, y 90 gives (90 − 60) / 32 = row 0.
            if (crosshairSprite.collidesWith(objectImage, x, y, true)
                    && mini[(x - mineFieldX) / CELL_SIZE][(y - ROW_BASE) / CELL_SIZE] == 1)
            {
                mini[(x - mineFieldX) / CELL_SIZE][(y - ROW_BASE) / CELL_SIZE] = 2;
                sndPlay(1);
                gs.Vibra();
                if ((x - mineFieldX) / CELL_SIZE == MINE_COLUMNS - 1)
                {
                    if (gs.stranicas >= 8)
                    {
                        minigame = 3;
                        mode = fraza;
                    }
                    else
                    {
                        mode = history;
                    }
                    gs.plScores = gs.plScores + 50;
                    stage = 0;
                    State = GS_LEVEL;
                }
            }
        }
        catch (Exception e)
        {
            // Indices outside the 75 × 5 grid throw an exception that lands here, so such shots
            // simply miss.
            System.out.println("ERROR COLLISION MINA");
        }
    }

    /**
     * Collision tests for minigame 3: which 1 is the own torpedo against the enemy ship, 2 and 3
     * the enemy torpedoes against the player's sprite.
     */
    private void checkTorpedo(byte which)
    {
        switch (which)
        {
            case 1:
                try
                {
                    // The enemy ship image is tested at (aimX, aimY), where drawGame3 paints it.
                    if (torpedoSprite.collidesWith(shipBackImage, aimX, aimY, true))
                    {
                        gs.Vibra();
                        sndPlay(1);
                        // hitSide from the torpedo's x relative to the ship: aimX 62 gives bounds
                        // 71 and 77, so x 60 is the left side, 74 the centre, 80 the right.
                        if (posX[0] < aimX + 9)
                        {
                            hitSide = 1;
                        }
                        else if (posX[0] > aimX + 15)
                        {
                            hitSide = 3;
                        }
                        else
                        {
                            hitSide = 2;
                        }
                        hitFlag = true;
                        fired = false;
                        resultTimer = 0;
                        gs.plScores = gs.plScores + 30;
                        sunkCount++;
                        // With every target sunk remaining becomes 3, which updateResult turns
                        // into the minigame-4 message screen once the blast has shown.
                        if (sunkCount >= targetCount)
                        {
                            remaining = 3;
                        }
                        resultPending = true;
                        textDirty = true;
                    }
                }
                catch (Exception e)
                {
                    System.out.println("ERROR collisiontorpeda1");
                }
                break;
            case 2:
                try
                {
                    // The torpedo is tested 10 px above posY while drawGame3 draws it 7 px above.
                    if (playerSprite.collidesWith(torpedoFrames1[torpedoFrame1], posX[1], posY[1] - 10, true))
                    {
                        gs.Vibra();
                        sndPlay(1);
                        playerHit = true;
                        shot1 = false;
                        resultTimer = 0;
                        // Below 2, energy is set to 0 without a decrement; the lose screen opens
                        // only when drawExplosion finishes the blast.
                        if (gs.energy < 2)
                        {
                            gs.energy = 0;
                            break;
                        }
                        gs.energy--;
                    }
                }
                catch (Exception e)
                {
                    System.out.println("ERROR collisiontorpeda2");
                }
                break;
            case 3:
                try
                {
                    if (playerSprite.collidesWith(torpedoFrames2[torpedoFrame2], posX[2], posY[2] - 10, true))
                    {
                        gs.Vibra();
                        sndPlay(1);
                        playerHit = true;
                        shot2 = false;
                        resultTimer = 0;
                        if (gs.energy < 2)
                        {
                            gs.energy = 0;
                            break;
                        }
                        gs.energy--;
                    }
                }
                catch (Exception e)
                {
                    System.out.println("ERROR collisiontorpeda3");
                }
                break;
        }
    }

    /**
     * Advances one frame of the current State and draws it into gs.scrGrap; always returns 0.
     */
    public int draw()
    {
        switch (State)
        {
            case GS_LEVEL:
                drawLoading();
                break;
            case GS_PLAYING:
                // mozhno is set at the end of each load, so nothing plays before its images exist.
                if (mozhno)
                {
                    switch (mode)
                    {
                        case map:
                            // Moving before drawing lets checkBuoys, called from drawMap, test the
                            // new position.
                            moveSprite(mapPlayerX, mapPlayerY, false);
                            drawMap();
                            break;
                        case game:
                            switch (minigame)
                            {
                                case 1:
                                    // Boat before crosshair: the crosshair call reads playerY, and
                                    // the boat call may clear moveDir for horizontal keys.
                                    moveSprite(playerX, playerY, false);
                                    moveSprite(aimX, aimY, true);
                                    animateGame1();
                                    drawGame1();
                                    break;
                                case 3:
                                    moveSprite(playerX, playerY, false);
                                    drawGame3();
                                    // Order per frame: move, draw, enemy ship, torpedo launches,
                                    // then torpedo flight.
                                    if (!enemyIdle)
                                    {
                                        moveEnemyShip();
                                    }
                                    if (!shot1)
                                    {
                                        spawnTorpedo((byte) 2);
                                    }
                                    // The same test on the already-raised evenfazas sized posX to
                                    // three slots in loadGame3, so index 2 exists here.
                                    if (gs.evenfazas > 2 && !shot2)
                                    {
                                        spawnTorpedo((byte) 3);
                                    }
                                    // Torpedo movement is skipped while nothing is in flight.
                                    if (!fired && !shot1 && !shot2)
                                    {
                                        break;
                                    }
                                    moveTorpedoes();
                                    break;
                                case 4:
                                case 5:
                                    moveSprite(playerX, playerY, false);
                                    drawGame4();
                                    break;
                            }
                            break;
                    }
                }
                break;
            case GS_COMPLETE:
                drawComplete();
                break;
            case GS_LOSE:
                drawLose();
                break;
            case GS_TEXT:
                drawHistory();
                break;
            case GS_SDVIG:
                drawSdvig();
                break;
            case GS_VSTAVKA:
                drawVstavka();
                break;
            case GS_RASSTREL:
                drawRasstrel();
                break;
        }
        return 0;
    }

    /**
     * Completion screen: resets the run counters, plays tune 0, shows the text for 151 frames,
     * then calls gs.gameAction with GAME_GAMEOVER.
     */
    private void drawComplete()
    {
        switch (stage)
        {
            case 0:
                // stranicas 0 means the next history load, which raises it first, shows text 1.
                this.gs.stranicas = 0;
                this.gs.evenfazas = 0;
                this.gs.newgame = true;
                this.gs.Sgame = false;
                playEndSound(0);
                try
                {
                    flagImage = null;
                    flagImage = Image.createImage("/images/medalj.png");
                    this.gs.loadblank();
                }
                catch (Exception e)
                {
                }
                timer = 0;
                stage++;
                break;
            case 1:
                gs.scrGrap.drawImage(gs.bumaga, 0, 0, 20);
                gs.scrGrap.drawImage(gs.top, gs.SCREEN_WIDTH >> 1, 20, 3);
                gs.scrGrap.drawImage(gs.Pechatj, 0, gs.SCREEN_HEIGHT - gs.Pechatj.getHeight(), 20);
                gs.scrGrap.drawImage(flagImage, gs.SCREEN_WIDTH >> 1, 60, 3);
                drawTextStatic(Strings.pobeda);
                timer++;
                // timer reaches 151 before stage 2; keyPressed can scroll the text meanwhile.
                if (timer > 150)
                {
                    stage++;
                }
                break;
            case 2:
                stage = 0;
                timer = 0;
                gs.gameAction(GameScreen.GAME_GAMEOVER);
                break;
        }
    }

    /**
     * Three-stage loader, one stage per frame: 0 clears the screen and frees old resources, 1
     * loads for the current mode, 2 waits until timer passes 9 and then switches State.
     */
    public void drawLoading()
    {
        switch (stage)
        {
            case 0:
                gs.scrGrap.setColor(0);
                gs.scrGrap.fillRect(0, 0, gs.SCREEN_WIDTH, gs.SCREEN_HEIGHT);
                // Freeing must come before loading, since the load methods assign the same fields.
                freeResources();
                gs.drawLoading((byte) 5);
                stage++;
                break;
            case 1:
                gs.drawLoading((byte) 10);
                // Each history load raises stranicas first, so the text drawn matches the new
                // value.
                if (mode == history)
                {
                    lineCount = 1;
                    textScroll = 1;
                    if (gs.bumaga == null)
                    {
                        gs.loadblank();
                    }
                    gs.drawLoading((byte) 20);
                    gs.stranicas++;
                    loadHistory();
                    gs.drawLoading((byte) 40);
                }
                else if (mode == map)
                {
                    // The map goes straight to the slide-in without the stage-2 wait.
                    loadMap();
                    State = GS_SDVIG;
                }
                else if (mode == game)
                {
                    switch (minigame)
                    {
                        case 1:
                            loadGame1();
                            break;
                        case 3:
                            loadGame3();
                            break;
                        case 4:
                        case 5:
                            loadGame4();
                            break;
                    }
                }
                else if (mode == fraza)
                {
                    if (gs.bumaga == null)
                    {
                        gs.loadblank();
                    }
                    // The message starts at its first line, whatever the story was scrolled to.
                    textScroll = 1;
                    loadVstavka();
                }
                stage++;
                break;
            case 2:
                gs.drawLoading((byte) 90);
                // With timer starting at 0, stage 2 spends 11 frames here before the switch.
                if (timer > 9)
                {
                    if (mode == history)
                    {
                        State = GS_TEXT;
                        // The background is drawn once here; drawText's first call then paints
                        // only the text over it.
                        drawHistoryBackground();
                        timer = 0;
                        stage = 0;
                        textDirty = true;
                        break;
                    }
                    if (mode == fraza)
                    {
                        drawVstavkaBackground();
                        timer = 0;
                        stage = 0;
                        scrollY = 0;
                        textDirty = true;
                        State = GS_VSTAVKA;
                        break;
                    }
                    // Map and minigames end up in GS_PLAYING, with timer and stage reset for later
                    // states.
                    State = GS_PLAYING;
                    timer = 0;
                    stage = 0;
                    break;
                }
                timer++;
                break;
        }
    }

    /**
     * Lose screen: minigames above 3 fill red from the bottom, the others go black; then a picture
     * and two lines are drawn in one frame and held for 41 frames before GAME_GAMEOVER.
     */
    private void drawLose()
    {
        switch (stage)
        {
            case 0:
                if (minigame > 3)
                {
                    // the screen is flooded red from the bottom up
                    timer -= 15;
                    gs.scrGrap.setColor(13697312);
                    gs.scrGrap.fillRect(0, timer, gs.SCREEN_WIDTH, gs.SCREEN_HEIGHT - timer);
                    // timer starts at the screen height; from 200 it drops below 0 after 14 frames
                    // (200 − 14 × 15 = −10), and only then does tune 1 start.
                    if (timer < 0)
                    {
                        playEndSound(1);
                        timer = 0;
                        stage++;
                    }
                    break;
                }
                gs.scrGrap.setColor(0);
                gs.scrGrap.fillRect(0, 0, gs.SCREEN_WIDTH, gs.SCREEN_HEIGHT);
                playEndSound(1);
                timer = 0;
                stage++;
                break;
            case 1:
                // Drawn in a single frame; stage 2 draws nothing more.
                try
                {
                    insertImage = null;
                    insertImage = Image.createImage("/images/looser.png");
                    gs.scrGrap.drawImage(insertImage, gs.SCREEN_WIDTH >> 1, gs.SCREEN_HEIGHT >> 1, 3);
                    gs.drawString(gs.st.get("  You have not   "), 0, 20, true, false);
                    gs.drawString(gs.st.get("executed the task"), 0, 35, true, false);
                }
                catch (Exception e)
                {
                }
                stage++;
                break;
            case 2:
                timer++;
                // Stage 2 holds for 41 frames.
                if (timer > 40)
                {
                    stage = 0;
                    timer = 0;
                    insertImage = null;
                    gs.gameAction(GameScreen.GAME_GAMEOVER);
                }
                break;
        }
    }

    /**
     * Map frame: map, boat at its new position and the buoys, then the buoy collision test.
     */
    private void drawMap()
    {
        try
        {
            gs.scrGrap.drawImage(bgImage, 0, scrollY, 20);
            playerSprite.setRefPixelPosition(mapPlayerX, mapPlayerY);
            // Frame moveDir − 1: direction 6 uses frame 5, the frame the history screens and the
            // slide-in also show.
            playerSprite.setFrame(moveDir - 1);
            playerSprite.paint(gs.scrGrap);
            for (int i = 0; i < buoyCount; i++)
            {
                gs.scrGrap.drawImage(objectImage, buoyX[i], buoyY[i], 20);
            }
            checkBuoys();
        }
        catch (Exception e)
        {
            System.out.println("Error Draw Map");
        }
    }

    /**
     * Draws the history text chosen by stranicas, only when a key or the loader has set textDirty;
     * drawText then clears it.
     */
    private void drawHistory()
    {
        if (textDirty)
        {
            switch (gs.stranicas)
            {
                case 1:
                    drawText(Strings.history1);
                    break;
                case 2:
                    drawText(Strings.history2);
                    break;
                case 3:
                    drawText(Strings.history3);
                    break;
                case 4:
                    drawText(Strings.history4);
                    break;
                case 5:
                    drawText(Strings.history5);
                    break;
                case 6:
                    drawText(Strings.history6);
                    break;
                case 7:
                    drawText(Strings.history7);
                    break;
                case 8:
                // stranicas 8 to 10 share the last text.
                case 9:
                case 10:
                    drawText(Strings.history8);
                    break;
            }
        }
    }

    /**
     * Message text for the coming minigame, redrawn every frame while GS_VSTAVKA lasts.
     */
    private void drawVstavka()
    {
        switch (minigame)
        {
            case 1:
                drawText(Strings.fraza1);
                break;
            case 3:
                drawText(Strings.fraza3);
                break;
            case 4:
                // remaining 3 means minigame 3 was just won, which selects its own text; FIRE then
                // clears it.
                if (remaining != 3)
                {
                    drawText(Strings.fraza4);
                    break;
                }
                drawText(Strings.fraza6);
                break;
            case 5:
                drawText(Strings.fraza5);
                break;
        }
    }

    /**
     * Mine-grid frame: background and progress line, sea row, mines with the boat drawn at its
     * row, crosshair and ammo, then the grid scrolls and energy and the menu label are drawn.
     */
    private void drawGame1()
    {
        try
        {
            gs.scrGrap.drawImage(bgImage, bgX, 0, 20);
            gs.scrGrap.drawImage(lineImage, 25, 12, 20);
            // The small ship marks progress, 33 px plus progressX from the left.
            gs.scrGrap.drawImage(smallShipImage, 33 + progressX, 28, 20);
            gs.schet();
            for (byte b = 0; b < 5; b++)
            {
                // Five 64-px sea tiles offset by bgY still reach x 256 when bgY is −64.
                gs.scrGrap.drawImage(gs.sea[gs.seaFrame], b * 64 + bgY, scrollY - 7, 20);
            }
            for (int row = 0; row < 5; row++)
            {
                for (int col = 0; col < MINE_COLUMNS; col++)
                {
                    // Only columns touching the screen are drawn and tested; with objWidth 64 and
                    // mineFieldX −300, column 8 (x −44) is drawn and column 7 (x −76) is not.
                    if (col * CELL_SIZE + mineFieldX + objWidth > 0 && col * CELL_SIZE + mineFieldX < gs.SCREEN_WIDTH)
                    {
                        // rows up to the boat's row are drawn behind it, the rest in front
                        if (row <= (playerY + CELL_SIZE - 1 - ROW_BASE) / CELL_SIZE)
                        {
                            // Example: playerY 100 gives (100 + 31 − 60) / 32 = 2, so rows 0 to 2
                            // are painted before or with the boat and rows 3 and 4 over it.
                            switch (mini[col][row])
                            {
                                case 1:
                                    gs.scrGrap.drawImage(objectImage, col * CELL_SIZE + mineFieldX + 4,
                                            row * CELL_SIZE + ROW_BASE - 1, 20);
                                    // Mine collisions are tested here, during drawing, only for
                                    // cells on screen.
                                    checkMine(col, row);
                                    mineSprite.setRefPixelPosition(col * CELL_SIZE + mineFieldX, row * CELL_SIZE + ROW_BASE);
                                    mineSprite.setFrame(animFrame);
                                    mineSprite.paint(gs.scrGrap);
                                    break;
                                case 2:
                                    // explosionSprite is one shared sprite, so every exploding
                                    // cell drawn this frame advances the same frame counter.
                                    explosionSprite.setRefPixelPosition(col * CELL_SIZE + mineFieldX,
                                            row * CELL_SIZE + ROW_BASE);
                                    explosionSprite.nextFrame();
                                    explosionSprite.paint(gs.scrGrap);
                                    if (explosionSprite.getFrame() == 3)
                                    {
                                        // When the blast reaches frame 3 the cell is emptied.
                                        mini[col][row] = 0;
                                    }
                                    break;
                            }
                            // The boat and its burn animation are drawn in the pass of the row it
                            // sits on.
                            if ((playerY + CELL_SIZE - 1 - ROW_BASE) / CELL_SIZE == row)
                            {
                                playerSprite.setRefPixelPosition(playerX, playerY);
                                playerSprite.setFrame(0);
                                playerSprite.paint(gs.scrGrap);
                                burnSprite.setRefPixelPosition(playerX + 19, playerY + 29);
                                burnSprite.setFrame(animFrame);
                                burnSprite.paint(gs.scrGrap);
                            }
                        }
                        else
                        {
                            switch (mini[col][row])
                            {
                                case 1:
                                    // Mines in front of the boat are drawn 2 px lower than those
                                    // behind it (+1 instead of −1).
                                    gs.scrGrap.drawImage(objectImage, col * CELL_SIZE + mineFieldX + 4,
                                            row * CELL_SIZE + ROW_BASE + 1, 20);
                                    checkMine(col, row);
                                    mineSprite.setRefPixelPosition(col * CELL_SIZE + mineFieldX, row * CELL_SIZE + ROW_BASE);
                                    mineSprite.setFrame(animFrame);
                                    mineSprite.paint(gs.scrGrap);
                                    break;
                                case 2:
                                    explosionSprite.setRefPixelPosition(col * CELL_SIZE + mineFieldX,
                                            row * CELL_SIZE + ROW_BASE);
                                    explosionSprite.nextFrame();
                                    explosionSprite.paint(gs.scrGrap);
                                    if (explosionSprite.getFrame() == 3)
                                    {
                                        mini[col][row] = 0;
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            crosshairSprite.setRefPixelPosition(aimX, aimY);
            crosshairSprite.paint(gs.scrGrap);
            gs.scrGrap.setColor(16777215);
            gs.scrGrap.drawImage(ammoImage, 2, gs.SCREEN_HEIGHT - ammoImage.getHeight() - 2, 20);
            gs.scrGrap.setColor(0);
            // A black box erases the previous ammo number before the new one is written.
            gs.scrGrap.fillRect(ammoImage.getWidth() + gs.strW, gs.SCREEN_HEIGHT - 8 - 2, gs.strW << 1, 8);
            gs.drawString(" " + ammo, ammoImage.getWidth(), gs.SCREEN_HEIGHT - 8 - 2, false, false);
            // Scrolling after drawing means this frame's collisions used the positions just
            // painted.
            scrollMines();
            for (byte b = 0; b < gs.energy; b++)
            {
                gs.scrGrap.drawImage(heartImage, b * 10, 1, 20);
            }
            gs.drawString(gs.st.get("menu"), gs.SCREEN_WIDTH - 38, gs.SCREEN_HEIGHT - 8, false, false);
        }
        catch (Exception e)
        {
            // Any drawing exception puts an Alert showing it on the display.
            Alert alert = new Alert("draw game1", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
        }
    }

    /**
     * Torpedo-duel frame: background and sea, the three torpedoes with their tails, the enemy ship
     * and blasts, the player's sprite, the indicator, the result wait, energy, skulls and flag.
     */
    private void drawGame3()
    {
        try
        {
            gs.scrGrap.drawImage(bgImage, bgX, 0, 20);
            gs.schet();
            for (byte b = 0; b < 4; b++)
            {
                gs.scrGrap.drawImage(gs.sea[gs.seaFrame], b * 64 + bgY, scrollY - 7, 20);
            }
            // The tail animation advances once per frame and is shared by all three torpedoes.
            tailSprite.nextFrame();
            if (fired)
            {
                tailSprite.setTransform(Sprite.TRANS_NONE);
                // The own torpedo is drawn turned by the transform, its frame taken from
                // animFrame, which moveTorpedoes lowers as it rises.
                tailSprite.setRefPixelPosition(posX[0] - (torpedoSprite.getWidth() >> 1), posY[0] + 2 + animFrame);
                tailSprite.paint(gs.scrGrap);
                torpedoSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                torpedoSprite.setRefPixelPosition(posX[0] - (torpedoSprite.getWidth() >> 1), posY[0] + 15);
                torpedoSprite.setFrame(animFrame);
                torpedoSprite.paint(gs.scrGrap);
            }
            if (shot1)
            {
                tailSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                // Enemy tails rise 2 px per frame index, following the torpedo image as it
                // changes.
                tailSprite.setRefPixelPosition(posX[1], posY[1] + 6 - torpedoFrame1 * 2);
                tailSprite.paint(gs.scrGrap);
                gs.scrGrap.drawImage(torpedoFrames1[torpedoFrame1], posX[1], posY[1] - 7, 20);
            }
            if (shot2)
            {
                tailSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                tailSprite.setRefPixelPosition(posX[2], posY[2] + 6 - torpedoFrame2 * 2);
                tailSprite.paint(gs.scrGrap);
                gs.scrGrap.drawImage(torpedoFrames2[torpedoFrame2], posX[2], posY[2] - 7, 20);
            }
            gs.scrGrap.drawImage(shipBackImage, aimX, aimY, 20);
            if (hitFlag)
            {
                drawExplosion(hitSide, 1);
            }
            // The crosshair follows the player's x at a fixed height of 40.
            crosshairSprite.setRefPixelPosition(playerX + 10, 40);
            crosshairSprite.paint(gs.scrGrap);
            burnSprite.setTransform(Sprite.TRANS_ROT270);
            burnSprite.setRefPixelPosition(playerX + 28, playerY + 62);
            burnSprite.nextFrame();
            burnSprite.paint(gs.scrGrap);
            burnSprite.setTransform(Sprite.TRANS_MIRROR_ROT90);
            burnSprite.setRefPixelPosition(playerX + burnSprite.getWidth() - 1, playerY + 62);
            burnSprite.nextFrame();
            burnSprite.paint(gs.scrGrap);
            playerSprite.setRefPixelPosition(playerX, 10 + playerY + playerSprite.getHeight());
            playerSprite.setTransform(Sprite.TRANS_ROT270);
            playerSprite.paint(gs.scrGrap);
            if (playerHit)
            {
                drawExplosion(hitSide, 2);
            }
            gs.scrGrap.drawImage(objectImage, 2, gs.SCREEN_HEIGHT - 32 - objectImage.getHeight(), 20);
            mineSprite.setRefPixelPosition(2, gs.SCREEN_HEIGHT - 30);
            // Indicator sprite: frame 0 while the own torpedo is ready, frame 1 while it flies.
            if (!fired)
            {
                mineSprite.setFrame(0);
            }
            else
            {
                mineSprite.setFrame(1);
            }
            mineSprite.paint(gs.scrGrap);
            // The result wait runs from the draw, so it counts frames only while this screen is
            // drawn.
            if (resultPending)
            {
                updateResult();
            }
            for (byte b = 0; b < gs.energy; b++)
            {
                gs.scrGrap.drawImage(heartImage, 2 + b * 10, 2, 20);
            }
            // One skull per ship still to sink, aligned to the right edge.
            for (byte b = 0; b < targetCount - sunkCount; b++)
            {
                gs.scrGrap.drawImage(skullImage, gs.SCREEN_WIDTH - (b + 1) * skullImage.getWidth(), 2, 20);
            }
            // The flag sits 26 px left of where a full skull row would start, so it stays put as
            // skulls disappear.
            gs.scrGrap.drawImage(flagImage, gs.SCREEN_WIDTH - 26 - targetCount * skullImage.getWidth(), 1, 20);
            gs.drawString(gs.st.get("menu"), gs.SCREEN_WIDTH - 36, gs.SCREEN_HEIGHT - 8, false, false);
        }
        catch (Exception e)
        {
            Alert alert = new Alert("draw game3", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
        }
    }

    /**
     * Gallery frame: enemy timers, background, enemies with their shots and deaths, crates,
     * crosshair, the one-frame hit test, bullet holes, cannon, energy, ammo and counters.
     */
    private void drawGame4()
    {
        try
        {
            // During the blast scene enemy timers stop, so no enemy reappears or shoots.
            if (State != GS_RASSTREL)
            {
                updateEnemies();
            }
            gs.scrGrap.drawImage(bgImage, 0 + bgX, 0 + bgY, 20);
            for (byte b = 0; b < enemyCount; b++)
            {
                if (alive[b])
                {
                    // moveEnemy runs every frame for live enemies, sliding each out until its
                    // limit.
                    moveEnemy(b);
                    if (aiming[b])
                    {
                        gs.scrGrap.drawImage(chelFImages[b], posX[b] + enemyOffsetX[b], posY[b] - enemyOffsetY[b], 20);
                    }
                    else if (!dying[b])
                    {
                        gs.scrGrap.drawImage(chelImages[b], posX[b] + enemyOffsetX[b], posY[b] - enemyOffsetY[b], 20);
                    }
                    // A shot costs energy at once through enemyShot; the countdown restarts at
                    // shootDelayMax.
                    if (shooting[b])
                    {
                        // muzzle flashes at each enemy's gun
                        switch (b)
                        {
                            case 0:
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 16, posY[b] - enemyOffsetY[b] + 27, 20);
                                break;
                            case 1:
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 3, posY[b] - enemyOffsetY[b] + 24, 20);
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 21, posY[b] - enemyOffsetY[b] + 24, 20);
                                break;
                            case 2:
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 12, posY[b] - enemyOffsetY[b] + 26, 20);
                                break;
                            case 3:
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 1, posY[b] - enemyOffsetY[b] + 25, 20);
                                gs.scrGrap.drawImage(muzzleFlashImage, posX[b] + enemyOffsetX[b] + 17, posY[b] - enemyOffsetY[b] + 24, 20);
                                break;
                        }
                        shooting[b] = false;
                        shootDelay[b] = shootDelayMax;
                        enemyShot();
                    }
                    // The hit animation uses crosshairSprite; once it shows frame 2 the enemy is
                    // hidden with a new respawn delay.
                    if (dying[b])
                    {
                        gs.scrGrap.drawImage(chelPImages[b], posX[b] + enemyOffsetX[b], posY[b] - enemyOffsetY[b], 20);
                        crosshairSprite.setRefPixelPosition(hitX[b] - 12, hitY[b] - 12);
                        crosshairSprite.nextFrame();
                        crosshairSprite.paint(gs.scrGrap);
                        if (crosshairSprite.getFrame() == 2)
                        {
                            dying[b] = false;
                            alive[b] = false;
                            hideEnemy(b);
                        }
                    }
                }
            }
            // Crates are drawn after the enemies, so they cover them.
            switch (minigame)
            {
                case 4:
                    for (byte b = 0; b < crateCount; b++)
                    {
                        gs.scrGrap.drawImage(crateImages[0], crateX[b], crateY[b], 20);
                    }
                    break;
                case 5:
                    for (byte b = 0; b < crateCount; b++)
                    {
                        switch (b)
                        {
                            case 0:
                            case 2:
                            case 3:
                            case 4:
                                gs.scrGrap.drawImage(crateImages[2], crateX[b], crateY[b], 20);
                                break;
                            case 1:
                                gs.scrGrap.drawImage(crateImages[1], crateX[b], crateY[b], 20);
                                break;
                        }
                    }
                    break;
            }
            playerSprite.setRefPixelPosition(playerX, playerY);
            playerSprite.paint(gs.scrGrap);
            // A shot is a single-frame test: the shot sprite is centred on the crosshair, every
            // enemy not already dying is tested, and shot1 is cleared.
            if (shot1)
            {
                explosionSprite.setRefPixelPosition(playerX + (playerSprite.getWidth() >> 1) - (explosionSprite.getWidth() >> 1),
                        playerY + (playerSprite.getHeight() >> 1) - (explosionSprite.getHeight() >> 1));
                explosionSprite.paint(gs.scrGrap);
                for (byte b = 0; b < enemyCount; b++)
                {
                    if (!dying[b])
                    {
                        checkEnemyHit(b);
                    }
                }
                shot1 = false;
            }
            // Slots 0 to holeIndex are drawn; unset slots hold −100 and fail the x ≥ 0 test.
            for (byte b = 0; b < holeIndex + 1; b++)
            {
                if (holeX[b] >= 0)
                {
                    gs.scrGrap.drawImage(holeImage, holeX[b], holeY[b], 20);
                }
            }
            // fired shows the second cannon image for exactly one frame.
            if (fired)
            {
                gs.scrGrap.drawImage(cannonImages[1], cannonX, cannonY, 20);
                fired = false;
            }
            else
            {
                gs.scrGrap.drawImage(cannonImages[0], cannonX, cannonY, 20);
            }
            for (byte b = 0; b < gs.energy; b++)
            {
                gs.scrGrap.drawImage(heartImage, 2 + b * 10, 2, 20);
            }
            // One ammo icon per round left.
            for (byte b = 0; b < ammo; b++)
            {
                burnSprite.setRefPixelPosition(2 + b * burnSprite.getWidth(), gs.SCREEN_HEIGHT - burnSprite.getHeight() - 2);
                burnSprite.paint(gs.scrGrap);
            }
            // hitFlag draws the overlay at the screen centre for one frame after an enemy shot.
            if (hitFlag)
            {
                gs.scrGrap.drawImage(objectImage, gs.SCREEN_WIDTH >> 1, gs.SCREEN_HEIGHT >> 1, 3);
                hitFlag = false;
            }
            gs.scrGrap.drawImage(skullImage, gs.SCREEN_WIDTH - 39, 2, 20);
            gs.scrGrap.setColor(0);
            // A black box erases the old count first.
            gs.scrGrap.fillRect(gs.SCREEN_WIDTH - 20, 2, gs.strW << 1, 8);
            gs.drawString(" " + remaining, gs.SCREEN_WIDTH - 29, 2, false, false);
            gs.scrGrap.drawImage(flagImage, gs.SCREEN_WIDTH - 64, 2, 20);
            gs.drawString(gs.st.get("menu"), gs.SCREEN_WIDTH - 36, gs.SCREEN_HEIGHT - 8, false, false);
        }
        catch (Exception e)
        {
            System.out.println("ERROR ");
            Alert alert = new Alert("draw game4", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
        }
    }

    /**
     * Blast scene after a gallery is cleared: tune 0, 41 frames of random blasts over the gallery,
     * then back to the history.
     */
    private void drawRasstrel()
    {
        switch (stage)
        {
            case 0:
                playEndSound(0);
                try
                {
                    Image image = Image.createImage("/images/boom.png");
                    // tailSprite is replaced by a 30×28 blast sprite for this scene.
                    tailSprite = new Sprite(image, 30, 28);
                }
                catch (Exception e)
                {
                }
                // The hole arrays are reallocated with five slots and reused for the blast
                // positions.
                holeX = new int[5];
                holeY = new int[5];
                for (byte b = 0; b < enemyCount; b++)
                {
                    // All enemies are set not alive, so drawGame4 draws none.
                    alive[b] = false;
                }
                // −10 makes drawGame4's hole loop run zero times, since it needs b < −9.
                holeIndex = -10;
                timer = 0;
                stage++;
                gs.Vibra();
                break;
            case 1:
                drawGame4();
                tailSprite.nextFrame();
                if (tailSprite.getFrame() == 3)
                {
                    gs.Vibra();
                }
                for (int i = 0; i < 5; i++)
                {
                    // Each of the five blasts gets a fresh random spot every frame.
                    holeX[i] = Math.abs(gs.rnd.nextInt() % (gs.SCREEN_WIDTH - tailSprite.getHeight()));
                    holeY[i] = Math.abs(gs.rnd.nextInt() % (gs.SCREEN_HEIGHT - tailSprite.getHeight()));
                    tailSprite.setRefPixelPosition(holeX[i], holeY[i]);
                    tailSprite.paint(gs.scrGrap);
                }
                // shakes the background
                if (bgY > 1)
                {
                    bgY--;
                    bgX++;
                }
                else if (bgY < 0)
                {
                    bgY++;
                    bgX--;
                }
                timer++;
                // 41 frames before returning to the history.
                if (timer > 40)
                {
                    stage++;
                }
                break;
            case 2:
                mode = history;
                stage = 0;
                State = GS_LEVEL;
                break;
        }
    }

    /**
     * Scrolls the mine grid 2 px left per frame; the sea tiles wrap once per 64 px, and each wrap
     * moves the background 1 px and the progress ship 2 px. Example: bgY −62 becomes −64, then 64
     * − 64 − 2 = −2 with a wrap.
     */
    private void scrollMines()
    {
        int step = 2;
        if (bgY > -64)
        {
            bgY -= step;
            mineFieldX -= step;
        }
        else
        {
            bgY = 64 + bgY - step;
            bgX--;
            progressX += 2;
            mineFieldX -= step;
        }
    }

    /**
     * Slides enemy b out from its base toward a fixed limit each frame. Example: in minigame 4,
     * enemy 0 rises 3 px a frame through 0, 3 … 33, 36, and the next frame settles it at 35.
     */
    private void moveEnemy(byte b)
    {
        switch (minigame)
        {
            case 4:
                switch (b)
                {
                    case 0:
                        if (enemyOffsetY[b] < 35)
                        {
                            enemyOffsetY[b] = (byte) (enemyOffsetY[b] + 3);
                            break;
                        }
                        enemyOffsetY[b] = 35;
                        break;
                    case 1:
                        if (enemyOffsetX[b] < 36)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] + 4);
                            break;
                        }
                        enemyOffsetX[b] = 36;
                        break;
                    case 2:
                        if (enemyOffsetX[b] > -30)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] - 5);
                            break;
                        }
                        enemyOffsetX[b] = -30;
                        break;
                    case 3:
                        if (enemyOffsetX[b] < 30)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] + 5);
                            break;
                        }
                        enemyOffsetX[b] = 30;
                        break;
                }
                break;
            case 5:
                switch (b)
                {
                    case 0:
                        if (enemyOffsetY[b] < 36)
                        {
                            enemyOffsetY[b] = (byte) (enemyOffsetY[b] + 3);
                            break;
                        }
                        enemyOffsetY[b] = 36;
                        break;
                    case 1:
                        if (enemyOffsetX[b] > -32)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] - 4);
                            break;
                        }
                        enemyOffsetX[b] = -32;
                        break;
                    case 2:
                        if (enemyOffsetX[b] < 32)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] + 5);
                            break;
                        }
                        enemyOffsetX[b] = 32;
                        break;
                    case 3:
                        if (enemyOffsetX[b] > -26)
                        {
                            enemyOffsetX[b] = (byte) (enemyOffsetX[b] - 5);
                            break;
                        }
                        enemyOffsetX[b] = -26;
                        break;
                }
                break;
        }
    }

    /**
     * Message background: picture at scrollY, then gs.bumaga, gs.top and gs.Pechatj over it.
     */
    private void drawVstavkaBackground()
    {
        try
        {
            gs.scrGrap.drawImage(insertImage, 0, scrollY, 20);
            gs.scrGrap.drawImage(gs.bumaga, 0, 64, 20);
            gs.scrGrap.drawImage(gs.top, 35, 76, 20);
            gs.scrGrap.drawImage(gs.Pechatj, 0, gs.SCREEN_HEIGHT - gs.Pechatj.getHeight(), 20);
        }
        catch (Exception e)
        {
            System.out.println(" ERROR Frazi+" + e);
        }
    }

    /**
     * Reads one key press; both action and keyCode are checked, so one press may match a case in
     * each switch.
     */
    public void keyPressed(int action, int keyCode)
    {
        // Outside play, text and insert screens only fire in the firing-squad scene gets through,
        // and the victory screen reacts only by scrolling.
        if (State != GS_PLAYING && State != GS_TEXT && State != GS_VSTAVKA
                && !(State == GS_RASSTREL && action == Canvas.FIRE))
        {
            if (State == GS_COMPLETE)
            {
                // On the completion screen UP and 2 raise textScroll, the reverse of the history
                // screen, within 0 to textlen.
                switch (action)
                {
                    case Canvas.UP:
                        if (textScroll < textlen)
                        {
                            textScroll++;
                        }
                        break;
                    case Canvas.DOWN:
                        if (textScroll > 0)
                        {
                            textScroll--;
                        }
                        break;
                }
                switch (keyCode)
                {
                    case Canvas.KEY_NUM2:
                        if (textScroll < textlen)
                        {
                            textScroll++;
                        }
                        break;
                    case Canvas.KEY_NUM8:
                        if (textScroll > 0)
                        {
                            textScroll--;
                        }
                        break;
                }
            }
        }
        else
        {
            // Set when FIRE is handled, so KEY_NUM5 in the same call does not fire a second time.
            boolean fireHandled = false;
            switch (action)
            {
                case Canvas.UP:
                    switch (mode)
                    {
                        // History scrolling stops at 0 going up and at textlen going down.
                        case history:
                            redrawText = true;
                            if (textScroll > 0)
                            {
                                textScroll--;
                            }
                            textDirty = true;
                            break;
                        case map:
                        case game:
                            // UP and DOWN move on the map and in minigames; keyReleased decides
                            // when movement stops.
                            moveDir = 2;
                            testy--;
                            break;
                    }
                    break;
                case Canvas.LEFT:
                    switch (mode)
                    {
                        case history:
                            redrawText = true;
                            textScroll--;
                            break;
                        case map:
                        case game:
                            testx--;
                            moveDir = 4;
                            break;
                    }
                    break;
                case Canvas.RIGHT:
                    switch (mode)
                    {
                        case history:
                            redrawText = true;
                            textScroll++;
                            break;
                        case map:
                        case game:
                            testx++;
                            moveDir = 6;
                            break;
                    }
                    break;
                case Canvas.DOWN:
                    switch (mode)
                    {
                        case history:
                            redrawText = true;
                            if (textScroll < textlen)
                            {
                                textScroll++;
                            }
                            textDirty = true;
                            break;
                        case map:
                        case game:
                            testy++;
                            moveDir = 8;
                            break;
                    }
                    break;
                case Canvas.FIRE:
                    fireHandled = true;
                    switch (mode)
                    {
                        case history:
                            // At stranicas 1, FIRE keeps mode history, so the loader shows text 2
                            // next; from 2 on it opens the map.
                            if (gs.stranicas > 1)
                            {
                                mode = map;
                            }
                            mozhno = false;
                            State = GS_LEVEL;
                            break;
                        case fraza:
                            // Clears the minigame-3 win code before the gallery starts; loadGame4
                            // then sets remaining to the kill target.
                            if (remaining == 3)
                            {
                                remaining = 0;
                            }
                            enemyIdle = false;
                            mode = game;
                            mozhno = false;
                            State = GS_LEVEL;
                            break;
                        case game:
                            switch (minigame)
                            {
                                case 1:
                                case 4:
                                case 5:
                                    // Minigames 1, 4 and 5 spend one round per press; minigame 1
                                    // checks the cell 10 px below the crosshair at once.
                                    if (ammo > 0)
                                    {
                                        fired = true;
                                        shot1 = true;
                                        sndPlay(0);
                                        ammo--;
                                        if (minigame == 1)
                                        {
                                            shootMine(aimX, aimY + 10);
                                        }
                                    }
                                    else if (minigame != 1)
                                    {
                                        // With no rounds left in 4 or 5, the press reloads six; in
                                        // minigame 1 it does nothing.
                                        ammo = 6;
                                    }
                                    // Firing also stops any held movement.
                                    moveDir = 10;
                                    break;
                                case 3:
                                    // One own torpedo at a time; it leaves 30 px right of and 4 px
                                    // above playerY.
                                    if (!fired)
                                    {
                                        sndPlay(3);
                                        fired = true;
                                        posX[0] = playerX + 30;
                                        posY[0] = playerY - 4;
                                        launchTimer = 0;
                                    }
                                    break;
                            }
                            break;
                    }
                    // FIRE during the blast scene skips it and returns to the history.
                    if (State == GS_RASSTREL)
                    {
                        mode = history;
                        stage = 0;
                        State = GS_LEVEL;
                        break;
                    }
                    if (State == GS_COMPLETE)
                    {
                        stage = 0;
                        timer = 0;
                        gs.gameAction(GameScreen.GAME_GAMEOVER);
                    }
                    break;
            }
            switch (keyCode)
            {
                case Canvas.KEY_NUM1:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 1;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM2:
                    switch (mode)
                    {
                        case history:
                            redrawText = true;
                            if (textScroll > 0)
                            {
                                textScroll--;
                            }
                            textDirty = true;
                            break;
                        case map:
                        case game:
                            moveDir = 2;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM3:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 3;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM4:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 4;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM5:
                    // Same firing rules as the FIRE action.
                    if (!fireHandled)
                    {
                        switch (mode)
                        {
                            case game:
                                switch (minigame)
                                {
                                    case 1:
                                    case 4:
                                    case 5:
                                        if (ammo > 0)
                                        {
                                            fired = true;
                                            shot1 = true;
                                            sndPlay(0);
                                            ammo--;
                                            if (minigame == 1)
                                            {
                                                shootMine(aimX, aimY + 10);
                                            }
                                        }
                                        else if (minigame != 1)
                                        {
                                            ammo = 6;
                                        }
                                        moveDir = 10;
                                        break;
                                    case 3:
                                        if (!fired)
                                        {
                                            sndPlay(3);
                                            fired = true;
                                            posX[0] = playerX + 30;
                                            posY[0] = playerY - 4;
                                            launchTimer = 0;
                                        }
                                        break;
                                }
                                break;
                        }
                        if (State == GS_RASSTREL)
                        {
                            mode = history;
                            stage = 0;
                            State = GS_LEVEL;
                            break;
                        }
                        if (State == GS_COMPLETE)
                        {
                            stage = 0;
                            timer = 0;
                            gs.gameAction(GameScreen.GAME_GAMEOVER);
                        }
                    }
                    break;
                case Canvas.KEY_NUM6:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 6;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM7:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 7;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM8:
                    switch (mode)
                    {
                        case history:
                            redrawText = true;
                            if (textScroll < textlen)
                            {
                                textScroll++;
                            }
                            textDirty = true;
                            break;
                        case map:
                        case game:
                            moveDir = 8;
                            break;
                    }
                    break;
                case Canvas.KEY_NUM9:
                    switch (mode)
                    {
                        case map:
                        case game:
                            moveDir = 9;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Stops movement on release: in minigames 4 and 5 for any direction, in minigame 1 only for
     * left and right. The map and minigame 3 keep moving in the last direction until another key
     * is pressed.
     */
    public void keyReleased(int action, int keyCode)
    {
        if (mode == game)
        {
            if (minigame != 4 && minigame != 5)
            {
                if (minigame == 1)
                {
                    switch (keyCode)
                    {
                        case Canvas.KEY_NUM4:
                        case Canvas.KEY_NUM6:
                            moveDir = 10;
                            break;
                    }
                    switch (action)
                    {
                        case Canvas.LEFT:
                        case Canvas.RIGHT:
                            moveDir = 10;
                            break;
                    }
                }
            }
            else
            {
                switch (keyCode)
                {
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM3:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM9:
                        moveDir = 10;
                        break;
                }
                switch (action)
                {
                    case Canvas.UP:
                    case Canvas.LEFT:
                    case Canvas.RIGHT:
                    case Canvas.DOWN:
                        moveDir = 10;
                        break;
                }
            }
        }
    }

    /**
     * Loads minigame 1's images, raises evenfazas, builds the mine grid and sets the boat's size;
     * initMines then picks ammo and energy from the raised evenfazas.
     */
    private void loadGame1()
    {
        gs.drawLoading((byte) 15);
        try
        {
            gs.drawLoading((byte) 20);
            Image image = Image.createImage("/images/korablj.png");
            gs.drawLoading((byte) 30);
            // The sheet is cut into 64×48 frames; drawGame1 shows frame 0.
            playerSprite = new Sprite(image, 64, 48);
            lineImage = Image.createImage("/images/linija.png");
            smallShipImage = Image.createImage("/images/korablik.png");
            gs.drawLoading((byte) 40);
            gs.loadsea();
            gs.drawLoading((byte) 50);
            heartImage = Image.createImage("/images/serdce.png");
            gs.drawLoading((byte) 60);
            Image burnImage = Image.createImage("/images/burnos.png");
            gs.drawLoading((byte) 70);
            burnSprite = new Sprite(burnImage, 40, 16);
            gs.drawLoading((byte) 80);
            Image boomImage = Image.createImage("/images/boom.png");
            gs.drawLoading((byte) 90);
            explosionSprite = new Sprite(boomImage, 30, 28);
        }
        catch (Exception e)
        {
            Alert alert = new Alert("loadResources", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
        }
        // evenfazas is raised by every minigame load; initMines, initBuoys and the difficulty
        // tables read it.
        gs.evenfazas++;
        objHeight = 44;
        objWidth = 64;
        initMineField();
        initMines();
        progressX = 0;
        // The sea row is drawn at scrollY − 7, i.e. y 53.
        scrollY = 60;
        mode = game;
        mozhno = true;
    }

    /**
     * Loads minigame 3: images, difficulty from evenfazas, and fresh positions and flags for the
     * player, the enemy ship and the torpedoes.
     */
    private void loadGame3()
    {
        gs.drawLoading((byte) 15);
        try
        {
            objectImage = Image.createImage("/images/torpeda.png");
            Image buttonImage = Image.createImage("/images/kn1.png");
            // mineSprite holds the 16×16 indicator frames here.
            mineSprite = new Sprite(buttonImage, 16, 16);
            shipBackImage = Image.createImage("/images/zadkor.png");
            gs.drawLoading((byte) 20);
            Image burnImage = Image.createImage("/images/burnos.png");
            burnSprite = new Sprite(burnImage, 40, 16);
            skullImage = Image.createImage("/images/cherep.png");
            Image shipImage = Image.createImage("/images/korablj.png");
            gs.drawLoading((byte) 30);
            playerSprite = new Sprite(shipImage);
            Image sightImage = Image.createImage("/images/pricel.png");
            crosshairSprite = new Sprite(sightImage);
            heartImage = Image.createImage("/images/serdce.png");
            flagImage = Image.createImage("/images/flag.png");
            gs.drawLoading((byte) 40);
            bgImage = Image.createImage("/images/fon.png");
            gs.drawLoading((byte) 50);
            gs.loadsea();
            gs.drawLoading((byte) 60);
            Image torpedoesImage = Image.createImage("/images/torpedi.png");
            torpedoFrames1 = new Image[4];
            for (byte b = 0; b < 4; b++)
            {
                // 15×20 frames cut from the torpedo strip, frame b starting at x 15 × b.
                torpedoFrames1[b] = Image.createImage(torpedoesImage, b * 15, 0, 15, 20, 0);
            }
            // evenfazas is raised below, so > 1 here matches the > 2 that sizes posX for the
            // second enemy torpedo.
            if (gs.evenfazas > 1)
            {
                torpedoFrames2 = new Image[4];
                for (byte b = 0; b < 4; b++)
                {
                    torpedoFrames2[b] = Image.createImage(torpedoesImage, b * 15, 0, 15, 20, 0);
                }
            }
            gs.drawLoading((byte) 70);
            torpedoSprite = new Sprite(torpedoesImage, 15, 20);
            gs.drawLoading((byte) 80);
            Image boomImage = Image.createImage("/images/boom.png");
            explosionSprite = new Sprite(boomImage, 30, 28);
            Image tailImage = Image.createImage("/images/hvost.png");
            tailSprite = new Sprite(tailImage, 15, 15);
            gs.drawLoading((byte) 90);
            gs.evenfazas++;
            objHeight = 40;
            objWidth = 40;
            bgX = 0;
            bgY = 0;
            playerX = 30;
            playerY = gs.SCREEN_HEIGHT - 64;
            aimX = 62;
            aimY = 26;
            explosionTimer = 0;
            // After the raise, evenfazas up to 3 gives 3 ships, 4 or 5 gives 4, 6 and above gives
            // 5.
            if (gs.evenfazas > 3 && gs.evenfazas < 6)
            {
                targetCount = 4;
            }
            else if (gs.evenfazas > 5)
            {
                targetCount = 5;
            }
            else
            {
                targetCount = 3;
            }
            // Below stranicas 8 energy starts at 2; from 8 on it carries over.
            if (gs.stranicas < 8)
            {
                gs.energy = 2;
            }
            remaining = 0;
            sunkCount = 0;
            fired = false;
            shot1 = false;
            shot2 = false;
            hitFlag = false;
            playerHit = false;
            // Three torpedo slots only when the second enemy torpedo is enabled; draw() uses the
            // same evenfazas test.
            if (gs.evenfazas > 2)
            {
                spawnCounter = 0;
                spawnLimit = 120;
                posX = new int[3];
                posY = new int[3];
                posY[0] = playerY;
                posY[1] = 60;
                posY[2] = 60;
            }
            else
            {
                posX = new int[2];
                posY = new int[2];
                posY[0] = playerY;
                posY[1] = 60;
            }
            scrollY = 60;
            resultTimer = 0;
            mozhno = true;
            textDirty = true;
            // resultPending with remaining 0 starts a 35-frame wait that ends with no state
            // change.
            resultPending = true;
        }
        catch (Exception e)
        {
            Alert alert = new Alert("loadResources3", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
        }
        mode = game;
    }

    /**
     * Loads a gallery layout (minigame 4 or 5): difficulty from the raised evenfazas, images for
     * each enemy, then per-enemy arrays, hidden enemies and crates.
     */
    private void loadGame4()
    {
        // Raised before the table: up to 3 gives 3 enemies, 70-frame shots, 35 kills; 4 or 5 gives
        // 4, 65, 40; 6 and above gives 4, 60, 45.
        gs.evenfazas++;
        if (gs.evenfazas > 3 && gs.evenfazas < 6)
        {
            enemyCount = 4;
            shootDelayMax = 65;
            enemiesToKill = 40;
        }
        else if (gs.evenfazas > 5)
        {
            enemyCount = 4;
            shootDelayMax = 60;
            enemiesToKill = 45;
        }
        else
        {
            enemyCount = 3;
            shootDelayMax = 70;
            enemiesToKill = 35;
        }
        gs.drawLoading((byte) 15);
        try
        {
            // The background file is chosen by minigame, so layouts 4 and 5 differ here.
            bgImage = Image.createImage("/images/firefon" + minigame + ".png");
            Image sightImage = Image.createImage("/images/pricel2.png");
            gs.drawLoading((byte) 20);
            playerSprite = null;
            playerSprite = new Sprite(sightImage);
            gs.drawLoading((byte) 30);
            objectImage = Image.createImage("/images/krovj.png");
            gs.drawLoading((byte) 40);
            muzzleFlashImage = Image.createImage("/images/firep.png");
            Image flashImage = Image.createImage("/images/firep.png");
            explosionSprite = new Sprite(flashImage);
            gs.drawLoading((byte) 50);
            cannonImages = new Image[2];
            cannonImages[0] = Image.createImage("/images/oruzhie1.png");
            cannonImages[1] = Image.createImage("/images/oruzhie2.png");
            gs.drawLoading((byte) 60);
            flagImage = Image.createImage("/images/flag.png");
            skullImage = Image.createImage("/images/cherep.png");
            heartImage = Image.createImage("/images/serdce.png");
            Image bulletImage = Image.createImage("/images/pulja.png");
            gs.drawLoading((byte) 70);
            burnSprite = new Sprite(bulletImage);
            // One image per enemy and pose, numbered from 1: chel, chelf for the aiming pose,
            // chelp while dying.
            chelImages = new Image[enemyCount];
            chelFImages = new Image[enemyCount];
            chelPImages = new Image[enemyCount];
            for (byte b = 0; b < enemyCount; b++)
            {
                chelImages[b] = Image.createImage("/images/chel" + (b + 1) + ".png");
            }
            for (byte b = 0; b < enemyCount; b++)
            {
                chelFImages[b] = Image.createImage("/images/chelf" + (b + 1) + ".png");
            }
            for (byte b = 0; b < enemyCount; b++)
            {
                chelPImages[b] = Image.createImage("/images/chelp" + (b + 1) + ".png");
            }
            gs.drawLoading((byte) 80);
            Image bloodImage = Image.createImage("/images/krovj2.png");
            // crosshairSprite holds the 20×20 hit animation here.
            crosshairSprite = new Sprite(bloodImage, 20, 20);
            holeImage = Image.createImage("/images/dirka.png");
            gs.drawLoading((byte) 90);
        }
        catch (Exception e)
        {
            Alert alert = new Alert("loadResources4-1", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
            System.out.println("ERROR ");
        }
        try
        {
            // Below stranicas 8 energy is topped up to 8.
            if (gs.stranicas < 8 && gs.energy < 8)
            {
                gs.energy = 8;
            }
            // The crosshair sprite's size drives moveSprite's clamps; sizes of 128 px or more
            // would wrap when cast to byte.
            objHeight = (byte) playerSprite.getHeight();
            objWidth = (byte) playerSprite.getWidth();
            bgX = 0;
            bgY = 0;
            playerX = gs.SCREEN_WIDTH >> 1;
            playerY = gs.SCREEN_HEIGHT >> 1;
            // The cannon starts at the bottom-right, 10 px lower than fully visible.
            cannonX = gs.SCREEN_WIDTH - cannonImages[0].getWidth();
            cannonY = gs.SCREEN_HEIGHT - cannonImages[0].getHeight() + 10;
            aimX = 62;
            aimY = 46;
            explosionTimer = 0;
            ammo = 6;
            remaining = enemiesToKill;
            dying = new boolean[enemyCount];
            alive = new boolean[enemyCount];
            aiming = new boolean[enemyCount];
            hitX = new int[enemyCount];
            hitY = new int[enemyCount];
            shootDelay = new int[enemyCount];
            shooting = new boolean[enemyCount];
            respawnDelay = new int[enemyCount];
            enemyOffsetX = new byte[enemyCount];
            enemyOffsetY = new byte[enemyCount];
            posX = new int[enemyCount];
            posY = new int[enemyCount];
            // One hole slot per enemy, as the loop below fills them.
            holeX = new int[enemyCount];
            holeY = new int[enemyCount];
            for (int i = 0; i < enemyCount; i++)
            {
                dying[i] = false;
                alive[i] = false;
                aiming[i] = false;
                hitX[i] = -20;
                hitY[i] = -20;
                holeX[i] = -100;
                holeY[i] = -100;
                // hideEnemy needs respawnDelay, posX and remaining, all set above; with remaining
                // above 0 each enemy appears after 0 to 89 frames.
                hideEnemy((byte) i);
            }
            fired = false;
            shot1 = false;
            hitFlag = false;
            moveDir = 10;
            holeIndex = 0;
            // initCrates puts every enemy at its base position again for the layout.
            initCrates();
            scrollY = 80;
            resultTimer = 0;
            mozhno = true;
        }
        catch (Exception e)
        {
            Alert alert = new Alert("loadResources4-2", "=" + e, null, AlertType.ERROR);
            Display.getDisplay(gs.br).setCurrent(alert);
            System.out.println("ERROR ");
        }
        mode = game;
    }

    /**
     * Map boat sheet of 32×32 frames, one per keypad direction.
     */
    private void loadBoat()
    {
        playerSprite = null;
        try
        {
            Image image = Image.createImage("/images/boat.png");
            playerSprite = new Sprite(image, 32, 32);
        }
        catch (Exception e)
        {
            System.out.println(" ERROR loadboat");
        }
    }

    /**
     * Sets the map's buoys from evenfazas: count first, then positions. For values outside 0 to 13
     * neither switch matches, so buoyCount keeps its last value and the new arrays stay
     * zero-filled.
     */
    private void initBuoys()
    {
        switch (gs.evenfazas)
        {
            case 0:
                buoyCount = 1;
                break;
            case 1:
                buoyCount = 3;
                break;
            case 2:
                buoyCount = 2;
                break;
            case 3:
                buoyCount = 1;
                break;
            case 4:
                buoyCount = 1;
                break;
            case 5:
                buoyCount = 3;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                buoyCount = 1;
                break;
        }
        buoyX = new int[buoyCount];
        buoyY = new int[buoyCount];
        switch (gs.evenfazas)
        {
            case 0:
                buoyX[0] = 120;
                buoyY[0] = 130;
                break;
            case 1:
                buoyX[0] = 144;
                buoyY[0] = 36;
                buoyX[1] = 54;
                buoyY[1] = 54;
                buoyX[2] = 65;
                buoyY[2] = 120;
                break;
            case 2:
                buoyX[0] = 77;
                buoyY[0] = 21;
                buoyX[1] = 35;
                buoyY[1] = 40;
                break;
            case 3:
                buoyX[0] = 145;
                buoyY[0] = 24;
                break;
            case 4:
                buoyX[0] = 33;
                buoyY[0] = 100;
                break;
            case 5:
                buoyX[0] = 123;
                buoyY[0] = 11;
                buoyX[1] = 145;
                buoyY[1] = 65;
                buoyX[2] = 95;
                buoyY[2] = 95;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                buoyX[0] = 55;
                buoyY[0] = 105;
                break;
        }
    }

    /**
     * Loads the mine-grid images and places boat, crosshair and grid; ammo and energy come from
     * evenfazas: up to 3 gives 20 rounds and 3 energy, 4 or 5 gives 15 and 2, 6 and above 10
     * rounds and, below stranicas 8, 1 energy.
     */
    private void initMines()
    {
        try
        {
            objectImage = Image.createImage("/images/mina.png");
            Image image = Image.createImage("/images/minb.png");
            mineSprite = new Sprite(image, 37, 28);
            bgImage = Image.createImage("/images/fon.png");
            Image sightImage = Image.createImage("/images/pricel2.png");
            crosshairSprite = new Sprite(sightImage);
            ammoImage = Image.createImage("/images/pulja.png");
        }
        catch (Exception e)
        {
        }
        bgX = 0;
        bgY = 0;
        playerX = 0;
        playerY = 100;
        // The grid starts just past the right edge.
        mineFieldX = gs.SCREEN_WIDTH;
        aimX = 100;
        aimY = 80;
        if (gs.evenfazas > 3 && gs.evenfazas < 6)
        {
            ammo = 15;
            gs.energy = 2;
        }
        else if (gs.evenfazas > 5)
        {
            ammo = 10;
            if (gs.stranicas < 8)
            {
                gs.energy = 1;
            }
        }
        else
        {
            ammo = 20;
            gs.energy = 3;
        }
    }

    /**
     * Prepares a history screen: stranicas 1 also loads its own picture; every value sets the
     * hidden map offset, tops energy up to 8 below stranicas 8 and loads the map drawn behind the
     * text.
     */
    private void loadHistory()
    {
        switch (gs.stranicas)
        {
            case 1:
                scrollY = PANEL_HIDDEN;
                try
                {
                    shipBackImage = Image.createImage("/images/ukaz.png");
                }
                catch (Exception e)
                {
                    System.out.println("Error loadhistory");
                }
                break;
        }
        scrollY = PANEL_HIDDEN;
        if (gs.stranicas < 8 && gs.energy < 8)
        {
            gs.energy = 8;
        }
        loadMap();
    }

    /**
     * Loads the map picture and buoy image, the boat sheet and the buoy layout, and sets the
     * boat's clamp size.
     */
    private void loadMap()
    {
        bgImage = null;
        objectImage = null;
        try
        {
            bgImage = Image.createImage("/images/map.png");
            objectImage = Image.createImage("/images/buj.png");
        }
        catch (Exception e)
        {
            System.out.println("Error loadmap");
        }
        objWidth = 17;
        objHeight = 26;
        loadBoat();
        initBuoys();
        mozhno = true;
    }

    /**
     * Loads the message picture numbered by minigame, or number 6 when remaining is 3 after
     * minigame 3 is won.
     */
    private void loadVstavka()
    {
        insertImage = null;
        try
        {
            if (remaining != 3)
            {
                insertImage = Image.createImage("/images/vstavka" + minigame + ".png");
            }
            else
            {
                insertImage = Image.createImage("/images/vstavka6.png");
            }
        }
        catch (Exception e)
        {
            System.out.println("Error loadvstavka");
        }
    }

    /**
     * Moves the enemy ship 1 px a frame in the direction stored in textScroll and scrolls the sea
     * with it; at a screen edge the ship stops and the sea stands still.
     */
    private void moveEnemyShip()
    {
        updateEnemyDirection();
        // in this minigame textScroll holds the enemy ship's direction: 0 left, 1 right
        switch (textScroll)
        {
            case 0:
            {
                boolean blocked = false;
                aimX--;
                if (aimX <= 0)
                {
                    aimX = 0;
                    blocked = true;
                }
                if (!blocked)
                {
                    bgY--;
                }
                // The sea offset wraps within −63 to 0, so the 64-px tiles repeat without a gap.
                if (bgY <= -63)
                {
                    bgY = 0;
                }
                break;
            }
            case 1:
            {
                boolean blocked = false;
                aimX++;
                if (aimX + shipBackImage.getWidth() >= gs.SCREEN_WIDTH)
                {
                    aimX = gs.SCREEN_WIDTH - shipBackImage.getWidth();
                    blocked = true;
                }
                if (!blocked)
                {
                    bgY++;
                }
                if (bgY > 0)
                {
                    bgY = -63;
                }
                break;
            }
        }
    }

    /**
     * Draws the lines of row gs.st.locint of ss, scrolled by textScroll, inside the text window,
     * plus a label from gs.st.get, then forces a repaint.
     */
    private void drawText(String[][] ss)
    {
        try
        {
            // Every call records the line count, which bounds the scroll keys.
            textlen = ss[gs.st.locint].length;
            lineCount = (byte) textlen;
            // When redrawText is set the background is repainted first, which erases the previous
            // text.
            if (redrawText)
            {
                if (mode == fraza)
                {
                    drawVstavkaBackground();
                }
                else
                {
                    drawHistoryBackground();
                }
                redrawText = false;
            }
            for (int line = 0; line < lineCount; line++)
            {
                int y = 97 + (8 + 3) * line + 8 * 2;
                gs.scrGrap.setColor(0);
                if (y - textScroll * 8 > 97 && y - textScroll * 8 <= 190)
                {
                    gs.drawStringsmall("" + ss[gs.st.locint][line], textX, y - textScroll * 8, false, false);
                }
            }
            gs.scrGrap.setColor(0);
            gs.scrGrap.setFont(gs.fs);
            gs.drawStringsmall(gs.st.get("next"), 12, gs.SCREEN_HEIGHT - 8, false, false);
        }
        catch (Exception e)
        {
            System.out.println("Error movetext" + e);
        }
        // redrawText is left true after every call, so from the second call on each redraw
        // repaints the background first.
        redrawText = true;
        textDirty = false;
        // repaint followed by serviceRepaints makes the text appear at once.
        gs.repaint();
        gs.serviceRepaints();
    }

    /**
     * Puts enemy b back at its base position for the current layout with offsets cleared; several
     * bases lie just off screen, so the enemy slides in from the edge.
     */
    private void resetEnemyPosition(byte b)
    {
        enemyOffsetX[b] = 0;
        enemyOffsetY[b] = 0;
        switch (minigame)
        {
            case 4:
                switch (b)
                {
                    case 0:
                        posX[0] = 66;
                        posY[0] = gs.SCREEN_HEIGHT - 48;
                        break;
                    case 1:
                        posX[1] = -30;
                        posY[1] = 49;
                        break;
                    case 2:
                        posX[2] = gs.SCREEN_WIDTH;
                        posY[2] = 68;
                        break;
                    case 3:
                        posX[3] = 0;
                        posY[3] = gs.SCREEN_HEIGHT - 68;
                        break;
                }
                break;
            case 5:
                switch (b)
                {
                    case 0:
                        posX[0] = 34;
                        posY[0] = gs.SCREEN_HEIGHT - 36;
                        break;
                    case 1:
                        posX[1] = gs.SCREEN_WIDTH - 40;
                        posY[1] = 68;
                        break;
                    case 2:
                        posX[2] = -32;
                        posY[2] = 50;
                        break;
                    case 3:
                        posX[3] = gs.SCREEN_WIDTH;
                        posY[3] = 139;
                        break;
                }
                break;
        }
    }

    /**
     * Drops references to the previous screen's arrays, sprites and images, then asks for garbage
     * collection; the loader calls it before every load, and State stays GS_LEVEL until the load
     * ends, so draw() reads none of the nulled fields meanwhile.
     */
    private void freeResources()
    {
        mini = null;
        posX = null;
        posY = null;
        dying = null;
        alive = null;
        shooting = null;
        aiming = null;
        hitX = null;
        hitY = null;
        shootDelay = null;
        respawnDelay = null;
        enemyOffsetX = null;
        enemyOffsetY = null;
        crateX = null;
        crateY = null;
        holeX = null;
        holeY = null;
        buoyX = null;
        buoyY = null;
        explosionSprite = null;
        burnSprite = null;
        mineSprite = null;
        torpedoSprite = null;
        tailSprite = null;
        crosshairSprite = null;
        playerSprite = null;
        ammoImage = null;
        heartImage = null;
        lineImage = null;
        smallShipImage = null;
        torpedoFrames1 = null;
        torpedoFrames2 = null;
        skullImage = null;
        flagImage = null;
        chelImages = null;
        chelFImages = null;
        chelPImages = null;
        cannonImages = null;
        crateImages = null;
        holeImage = null;
        objectImage = null;
        bgImage = null;
        System.gc();
    }

    /**
     * True only while State is GS_PLAYING.
     */
    public boolean play()
    {
        return State == GS_PLAYING;
    }

    /**
     * Runs each enemy's countdowns: hidden ones reappear when respawnDelay runs out, live ones
     * shoot when shootDelay runs out. With shootDelayMax 70 an enemy fires 70 frames after
     * appearing and then every 70 frames.
     */
    private void updateEnemies()
    {
        for (byte b = 0; b < enemyCount; b++)
        {
            if (!alive[b])
            {
                respawnDelay[b]--;
                if (respawnDelay[b] <= 0)
                {
                    respawnDelay[b] = 0;
                    shootDelay[b] = shootDelayMax;
                    alive[b] = true;
                    aiming[b] = false;
                }
            }
            else if (!shooting[b])
            {
                shootDelay[b]--;
                if (shootDelay[b] <= 0)
                {
                    shootDelay[b] = 0;
                    shooting[b] = true;
                    aiming[b] = true;
                }
            }
        }
    }

    /**
     * Moves torpedoes 2 px a frame, the own one up and the enemy ones down, with collision tests
     * and a miss result when the own one reaches y 60.
     */
    private void moveTorpedoes()
    {
        int step = 2;
        if (fired)
        {
            posY[0] = posY[0] - step;
            // Frame from height: posY 132 gives (132 − 72) / 20 = 3, and anything from 61 to 91
            // gives 0, as integer division rounds toward zero.
            animFrame = (byte) ((posY[0] - 12 - 60) / 20);
            // The hit test runs before the end test, so a hit on the last step still counts.
            checkTorpedo((byte) 1);
            if (posY[0] <= 60)
            {
                fired = false;
                // A miss is recorded only if no blast is showing: remaining 1 starts the result
                // wait, which ends without a state change.
                if (!playerHit && !hitFlag)
                {
                    resultTimer = 0;
                    remaining = 1;
                    resultPending = true;
                    textDirty = true;
                }
            }
        }
        if (shot1)
        {
            posY[1] = posY[1] + step;
            // Frames grow as the torpedo descends: 60 gives 0, 109 gives 1, 146 gives 2, 183 gives
            // 3.
            torpedoFrame1 = (byte) ((posY[1] - 12 - 60) / 37);
            // Torpedoes leave play at the bottom edge without a final collision test.
            if (posY[1] + step >= gs.SCREEN_HEIGHT)
            {
                shot1 = false;
            }
            else
            {
                checkTorpedo((byte) 2);
            }
        }
        if (shot2)
        {
            posY[2] = posY[2] + step;
            torpedoFrame2 = (byte) ((posY[2] - 12 - 60) / 37);
            if (posY[2] + step >= gs.SCREEN_HEIGHT)
            {
                shot2 = false;
            }
            else
            {
                checkTorpedo((byte) 3);
            }
        }
    }

    /**
     * An enemy shot always hits: it moves the bullet hole to a random spot, takes one energy and
     * shows the overlay; at 0 energy the red fill starts at the screen height.
     */
    private void enemyShot()
    {
        // Math.abs of nextInt() % range gives 0 to range − 1, keeping the hole fully on screen.
        // holeIndex stays 0 during play, so each shot moves the same hole.
        holeX[holeIndex] = Math.abs(gs.rnd.nextInt() % (gs.SCREEN_WIDTH - holeImage.getWidth()));
        holeY[holeIndex] = Math.abs(gs.rnd.nextInt() % (gs.SCREEN_HEIGHT - holeImage.getHeight()));
        gs.energy--;
        hitFlag = true;
        gs.Vibra();
        if (gs.energy <= 0)
        {
            timer = gs.SCREEN_HEIGHT;
            State = GS_LOSE;
        }
    }

    /**
     * Cuts frame number frame from a horizontal strip into a new width × height image: width 15
     * and frame 2 draw the source at x −30, so its columns 30 to 44 fill the result. y is the
     * source's vertical offset, so −20 would take rows from 20 down.
     */
    public Image razrezka(Image image, int width, int height, int frame, int y)
    {
        Image piece = Image.createImage(width, height);
        piece.getGraphics().drawImage(image, -frame * width, y, 20);
        return piece;
    }

    /**
     * Paints the map behind a history screen at scrollY, then gs.bumaga, gs.top and gs.Pechatj;
     * stranicas 1 adds its picture, 2 the boat, 3 to 10 clear to black first and add buoys and
     * boat. Buoys and boat are shifted by scrollY like the map.
     */
    private void drawHistoryBackground()
    {
        try
        {
            switch (gs.stranicas)
            {
                case 1:
                    gs.scrGrap.drawImage(bgImage, 0, scrollY, 20);
                    gs.scrGrap.drawImage(gs.bumaga, 0, 64, 20);
                    gs.scrGrap.drawImage(gs.top, 35, 76, 20);
                    gs.scrGrap.drawImage(gs.Pechatj, 0, gs.SCREEN_HEIGHT - gs.Pechatj.getHeight(), 20);
                    gs.scrGrap.drawImage(shipBackImage, 0, 0, 20);
                    break;
                case 2:
                    gs.scrGrap.drawImage(bgImage, 0, scrollY, 20);
                    gs.scrGrap.drawImage(gs.bumaga, 0, 64, 20);
                    gs.scrGrap.drawImage(gs.top, 35, 76, 20);
                    gs.scrGrap.drawImage(gs.Pechatj, 0, gs.SCREEN_HEIGHT - gs.Pechatj.getHeight(), 20);
                    playerSprite.setRefPixelPosition(mapPlayerX, mapPlayerY + scrollY);
                    playerSprite.setFrame(5);
                    playerSprite.paint(gs.scrGrap);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    gs.scrGrap.setColor(0);
                    gs.scrGrap.fillRect(0, 0, gs.SCREEN_WIDTH, gs.SCREEN_HEIGHT);
                    gs.scrGrap.drawImage(bgImage, 0, scrollY, 20);
                    gs.scrGrap.drawImage(gs.bumaga, 0, 64, 20);
                    gs.scrGrap.drawImage(gs.top, 35, 76, 20);
                    gs.scrGrap.drawImage(gs.Pechatj, 0, gs.SCREEN_HEIGHT - gs.Pechatj.getHeight(), 20);
                    for (int i = 0; i < buoyCount; i++)
                    {
                        gs.scrGrap.drawImage(objectImage, buoyX[i], buoyY[i] + scrollY, 20);
                    }
                    playerSprite.setRefPixelPosition(mapPlayerX, mapPlayerY + scrollY);
                    playerSprite.setFrame(5);
                    playerSprite.paint(gs.scrGrap);
                    break;
            }
        }
        catch (Exception e)
        {
            System.out.println(" ERROR risovanie");
        }
    }

    /**
     * Restarts the millisecond clock, so the next one- and three-second steps are measured from
     * now.
     */
    public void sbros()
    {
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Map slide-in: scrollY climbs 10 px a frame to 0, then the map becomes playable with the boat
     * heading right. From −126 that takes 13 steps to reach 4, and the next frame sets 0; a value
     * already at 0 or above, such as 60 left by a minigame, is set to 0 at once.
     */
    private void drawSdvig()
    {
        // slides the map down into view before play starts
        if (scrollY < 0)
        {
            scrollY += 10;
        }
        else
        {
            scrollY = 0;
            mode = map;
            State = GS_PLAYING;
            moveDir = 6;
        }
        gs.scrGrap.drawImage(bgImage, 0, scrollY, 20);
        // Only the first buoy is drawn during the slide.
        gs.scrGrap.drawImage(objectImage, buoyX[0], buoyY[0] + scrollY, 20);
        playerSprite.setRefPixelPosition(mapPlayerX, mapPlayerY + scrollY);
        playerSprite.setFrame(5);
        playerSprite.paint(gs.scrGrap);
    }

    /**
     * Plays an end tune if gs.Sounds allows: kind 0 from the completion screen and blast scene, 1
     * from the lose screen. Effect players and the other tune's player are closed first; the
     * chosen player is created once and then started.
     */
    private void playEndSound(int kind)
    {
        if (gs.Sounds)
        {
            try
            {
                if (sndShoot0 != null) sndShoot0.close();
                if (sndShoot1 != null) sndShoot1.close();
                if (sndShoot2 != null) sndShoot2.close();
                sndShoot0 = null;
                sndShoot1 = null;
                sndShoot2 = null;
            }
            catch (Exception e)
            {
            }
            try
            {
                switch (kind)
                {
                    case 0:
                        try
                        {
                            if (sndConec2 != null) sndConec2.close();
                            sndConec2 = null;
                        }
                        catch (Exception e)
                        {
                        }
                        try
                        {
                            if (sndConec == null)
                            {
                                sndConec = Manager.createPlayer(getClass().getResourceAsStream("/sounds/pobeda.mid"),
                                        "audio/midi");
                                sndConec.prefetch();
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        // If creation failed the player is still null; the outer catch takes the
                        // resulting exception, so the screen continues without sound.
                        sndConec.start();
                        break;
                    case 1:
                        try
                        {
                            if (sndConec != null) sndConec.close();
                            sndConec = null;
                        }
                        catch (Exception e)
                        {
                        }
                        if (sndConec2 == null)
                        {
                            try
                            {
                                sndConec2 = Manager.createPlayer(getClass().getResourceAsStream("/sounds/proigrishj.mid"),
                                        "audio/midi");
                                sndConec2.prefetch();
                            }
                            catch (Exception e)
                            {
                            }
                        }
                        sndConec2.start();
                        break;
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Plays an effect if gs.Sounds allows: 0 when firing, 1 on blasts, 3 on torpedo launches;
     * other values play nothing. Both tune players are closed first, and each effect player is
     * created once and reused.
     */
    public void sndPlay(int i)
    {
        if (gs.Sounds)
        {
            try
            {
                if (sndConec != null) sndConec.close();
                sndConec = null;
            }
            catch (Exception e)
            {
            }
            try
            {
                if (sndConec2 != null) sndConec2.close();
                sndConec2 = null;
            }
            catch (Exception e)
            {
            }
            try
            {
                switch (i)
                {
                    case 0:
                        if (sndShoot0 == null)
                        {
                            sndShoot0 = Manager.createPlayer(getClass().getResourceAsStream("/sounds/vistrel.mid"),
                                    "audio/midi");
                            sndShoot0.prefetch();
                        }
                        sndShoot0.stop();
                        sndShoot0.start();
                        break;
                    case 1:
                        if (sndShoot1 == null)
                        {
                            sndShoot1 = Manager.createPlayer(getClass().getResourceAsStream("/sounds/vzriv.mid"),
                                    "audio/midi");
                            sndShoot1.prefetch();
                        }
                        sndShoot1.stop();
                        sndShoot1.start();
                        break;
                    case 3:
                        if (sndShoot2 == null)
                        {
                            sndShoot2 = Manager.createPlayer(getClass().getResourceAsStream("/sounds/zapusk.mid"),
                                    "audio/midi");
                            sndShoot2.prefetch();
                        }
                        sndShoot2.stop();
                        sndShoot2.start();
                        break;
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    private void drawTextStatic(String[][] ss)
    {
        try
        {
            textlen = ss[gs.st.locint].length;
            lineCount = (byte) textlen;
            for (int line = 0; line < lineCount; line++)
            {
                int y = 97 + (8 + 3) * line + 8 * 2;
                gs.scrGrap.setColor(0);
                if (y - textScroll * 8 > 94 && y - textScroll * 8 <= 190)
                {
                    gs.drawStringsmall("" + ss[gs.st.locint][line], textX, y - textScroll * 8, false, false);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Error movetext" + e);
        }
        gs.repaint();
        gs.serviceRepaints();
    }

    /**
     * Launches an enemy torpedo from the enemy ship once its counter passes its limit; after each
     * launch which 2 draws a new limit of 0 to 34 frames and which 3 one of 0 to 59. draw() calls
     * this only while that torpedo is not in flight.
     */
    private void spawnTorpedo(byte which)
    {
        switch (which)
        {
            case 2:
                spawnTimer += 1L;
                if (spawnTimer > spawnLimitTime)
                {
                    spawnTimer = 0L;
                    spawnLimitTime = Math.abs(gs.rnd.nextInt() % 35);
                    sndPlay(3);
                    posX[1] = aimX + 5;
                    posY[1] = 60;
                    shot1 = true;
                }
                break;
            case 3:
                spawnCounter++;
                if (spawnCounter > spawnLimit)
                {
                    spawnCounter = 0;
                    spawnLimit = (byte) Math.abs(gs.rnd.nextInt() % 60);
                    sndPlay(3);
                    posX[2] = aimX + 5;
                    posY[2] = 60;
                    shot2 = true;
                }
                break;
        }
    }

    /**
     * Clock-based timing for minigame 1: animFrame cycles 0, 1, 2 once a second and torpedoFrame1
     * cycles 0 to 3 every 330 ms, using spawnTimer and spawnLimitTime as timestamps.
     */
    private void animateGame1()
    {
        nowMs = System.currentTimeMillis();
        spawnTimer = System.currentTimeMillis();
        if (nowMs - lastFrameTime >= 1000L)
        {
            lastFrameTime = nowMs;
            animFrame++;
            if (animFrame > 2)
            {
                animFrame = 0;
            }
        }
        if (spawnTimer - spawnLimitTime >= 330L)
        {
            spawnLimitTime = spawnTimer;
            torpedoFrame1++;
            if (torpedoFrame1 > 3)
            {
                torpedoFrame1 = 0;
            }
        }
    }

    /**
     * Every 3 seconds stores a new enemy-ship direction, 0 or 1, in textScroll; also counts
     * launchTimer while textDirty is false and sets it after 20 frames.
     */
    private void updateEnemyDirection()
    {
        nowMs = System.currentTimeMillis();
        if (nowMs - lastFrameTime >= 3000L)
        {
            lastFrameTime = nowMs;
            textScroll = (byte) Math.abs(gs.rnd.nextInt() % 2);
        }
        if (!textDirty)
        {
            launchTimer++;
            if (launchTimer >= 20)
            {
                launchTimer = 0;
                textDirty = true;
            }
        }
    }

    /**
     * Counts the result wait; after 35 frames it clears the blast flags and acts on remaining: 2
     * returns to the map, 3 opens the minigame-4 message screen and records 4 so the next buoy
     * leads to minigame 1; other values only end the wait.
     */
    private void updateResult()
    {
        try
        {
            resultTimer++;
            if (resultTimer >= 35)
            {
                resultTimer = 0;
                hitFlag = false;
                playerHit = false;
                resultPending = false;
                switch (remaining)
                {
                    case 2:
                        stage = 0;
                        mode = map;
                        State = GS_LEVEL;
                        break;
                    case 3:
                        stage = 0;
                        mode = fraza;
                        minigame = 4;
                        lastMinigame = minigame;
                        State = GS_LEVEL;
                        break;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Error timer 4");
        }
    }

    /**
     * Draws a blast frame: target 1 on the enemy ship at an x chosen by side (−10, 0 or +13 from
     * aimX); target 2 on the player's sprite, ending after 31 frames and opening the lose screen
     * if energy is 0 or less.
     */
    private void drawExplosion(byte side, int target)
    {
        switch (target)
        {
            case 1:
                switch (side)
                {
                    case 1:
                        explosionSprite.setRefPixelPosition(aimX - 10, aimY + 5);
                        explosionSprite.nextFrame();
                        explosionSprite.paint(gs.scrGrap);
                        return;
                    case 2:
                        explosionSprite.setRefPixelPosition(aimX, aimY + 5);
                        explosionSprite.nextFrame();
                        explosionSprite.paint(gs.scrGrap);
                        return;
                    case 3:
                        explosionSprite.setRefPixelPosition(aimX + 13, aimY + 5);
                        explosionSprite.nextFrame();
                        explosionSprite.paint(gs.scrGrap);
                        return;
                    default:
                        return;
                }
            case 2:
                explosionSprite.setRefPixelPosition(playerX + 10, playerY + 10);
                explosionSprite.nextFrame();
                explosionSprite.paint(gs.scrGrap);
                explosionTimer++;
                if (explosionTimer > 30)
                {
                    explosionTimer = 0;
                    playerHit = false;
                    if (gs.energy <= 0)
                    {
                        State = GS_LOSE;
                    }
                }
                break;
        }
    }

    /**
     * Places the crates for the layout, four in minigame 4 and five in 5, loads their three
     * images, and puts every enemy at its base position.
     */
    private void initCrates()
    {
        switch (minigame)
        {
            case 4:
                crateCount = 4;
                crateX = new int[crateCount];
                crateY = new int[crateCount];
                // The image array has enemyCount slots, three or four, so indexes 0 to 2 fit.
                crateImages = new Image[enemyCount];
                try
                {
                    crateImages[0] = Image.createImage("/images/jashik1.png");
                    crateImages[1] = Image.createImage("/images/jashik2.png");
                    crateImages[2] = Image.createImage("/images/jashik3.png");
                }
                catch (Exception e)
                {
                }
                crateX[0] = -32;
                crateY[0] = gs.SCREEN_HEIGHT - 49;
                crateX[1] = -32;
                crateY[1] = gs.SCREEN_HEIGHT - 102;
                crateX[2] = 93;
                crateY[2] = gs.SCREEN_HEIGHT - 58;
                crateX[3] = 49;
                crateY[3] = gs.SCREEN_HEIGHT - 48;
                for (byte b = 0; b < enemyCount; b++)
                {
                    resetEnemyPosition(b);
                }
                break;
            case 5:
                crateCount = 5;
                crateX = new int[crateCount];
                crateY = new int[crateCount];
                crateImages = new Image[enemyCount];
                try
                {
                    crateImages[0] = Image.createImage("/images/jashik1.png");
                    crateImages[1] = Image.createImage("/images/jashik2.png");
                    crateImages[2] = Image.createImage("/images/jashik3.png");
                }
                catch (Exception e)
                {
                }
                crateX[0] = 31;
                crateY[0] = gs.SCREEN_HEIGHT - 37;
                crateX[1] = 63;
                crateY[1] = gs.SCREEN_HEIGHT - 58;
                crateX[2] = gs.SCREEN_WIDTH - 46;
                crateY[2] = 101;
                crateX[3] = gs.SCREEN_WIDTH - 40;
                crateY[3] = 72;
                crateX[4] = gs.SCREEN_WIDTH - 46;
                crateY[4] = 45;
                for (byte b = 0; b < enemyCount; b++)
                {
                    resetEnemyPosition(b);
                }
                break;
        }
    }

    private void initMineField()
    {
        // one mine per column in a random row
        mini = new int[MINE_COLUMNS][5];
        for (int i = 0; i < MINE_COLUMNS; i++)
        {
            // Math.abs of nextInt() % 5 gives a row from 0 to 4, and the new grid starts all 0, so
            // each column ends with exactly one 1.
            byte row = (byte) Math.abs(gs.rnd.nextInt() % 5);
            mini[i][row] = 1;
        }
    }

    /**
     * Hides enemy b: while kills remain it returns after 0 to 89 frames, otherwise after 500, and
     * it goes back to its base position.
     */
    private void hideEnemy(byte b)
    {
        if (remaining > 0)
        {
            respawnDelay[b] = Math.abs(gs.rnd.nextInt() % 90);
        }
        else
        {
            respawnDelay[b] = 500;
        }
        resetEnemyPosition(b);
    }
}
