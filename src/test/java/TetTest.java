/*
 * Tests a Tet applet hosted in an AppletViewer window, one test for each job and then the rules
 * those jobs rest on. host() builds the window and the shared fields host and t, and close() stops
 * the applet and disposes the window after each test. The helpers feed made-up mouse releases and
 * key presses straight to the applet's listeners, set the piece fields directly and poll with a
 * timeout. Most tests call Tet's methods on the test thread, while the gravity and quit tests
 * start the loop thread and wait for its effects.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/** One test for each job in JOBS.md, then the rules they rest on. Tet is hosted by the stand-in. */
public class TetTest {
    /**
     * host() sets host and t, and close() and every helper read them, so each test must call
     * host() first or close() throws a NullPointerException.
     */
    AppletViewer host;
    Tet t;

    /** A Tet hosted as the start command hosts it: shown and initialised, its loop not started. */
    void host() {
        host = new AppletViewer(new Tet());
        t = (Tet) host.applet;
    }

    /**
     * Runs after each test, so no loop thread or window is carried into the next test.
     */
    @After
    public void close() {
        t.stop();
        host.frame.dispose();
    }

    /**
     * Calls each mouse listener on the calling thread rather than through the event queue, so the
     * handler has finished when this returns.
     */
    void release(int x, int y) {
        for (MouseListener l : t.getMouseListeners())
            l.mouseReleased(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
    }

    /**
     * Sends each code in the given order, and each code goes to every key listener.
     */
    void press(int... codes) {
        for (int code : codes)
            for (KeyListener l : t.getKeyListeners())
                l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Starts a game by a release on the title, then puts piece bp at (bx, by) in turn bt. */
    void game(int bp, int bx, int by, int bt) {
        // The release on the title starts a game that picks its own piece, so the piece fields are
        // overwritten afterwards.
        release(10, 10);
        t.bp = bp;
        t.bx = bx;
        t.by = by;
        t.bt = bt;
    }

    /**
     * Polls every 5 ms and fails the test with "timed out" once 5000 ms pass without done becoming
     * true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** What the applet paints, once its images are loaded. */
    BufferedImage painted() throws InterruptedException {
        // Toolkit images load in the background, so paint would draw nothing for an unloaded one;
        // this waits for Title, Back and bimg[1..8].
        MediaTracker m = new MediaTracker(t);
        m.addImage(t.Title, 0);
        m.addImage(t.Back, 0);
        for (int i = 1; i <= 8; i++) m.addImage(t.bimg[i], 0);
        m.waitForAll();
        // The size matches AppletViewer.WIDTH and HEIGHT, and paint is called straight into this
        // image.
        BufferedImage img = new BufferedImage(292, 368, BufferedImage.TYPE_INT_RGB);
        t.paint(img.getGraphics());
        return img;
    }

    /**
     * Returns the colour of the image's top-left pixel, which is only meaningful once painted()
     * has loaded the image.
     */
    static int rgb(Image img) {
        BufferedImage one = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        one.getGraphics().drawImage(img, 0, 0, null);
        return one.getRGB(0, 0);
    }

    /**
     * bd is indexed [x][y], so a row is gathered across the columns.
     */
    int[] row(int y) {
        int[] r = new int[t.fw];
        for (int x = 0; x < t.fw; x++) r[x] = t.bd[x][y];
        return r;
    }

    /**
     * Looks for any pure white pixel in a box 60 px wide, from 14 px above the baseline y0 to 1 px
     * below it; this detects drawn text without matching its glyphs.
     */
    static boolean whiteIn(BufferedImage img, int x0, int y0) {
        for (int x = x0; x < x0 + 60; x++)
            for (int y = y0 - 14; y < y0 + 2; y++)
                if (img.getRGB(x, y) == Color.white.getRGB()) return true;
        return false;
    }

    // 1. Open
    @Test
    public void opensOnTheTitleWithTheBestLevelAndScore() throws Exception {
        host();
        assertTrue(t.isShowing());
        assertEquals(new Dimension(292, 368), t.getSize());
        // The expected image is the title with "Lv:3 1200 P" drawn in black at (144, 288),
        // compared pixel for pixel.
        t.hlv = 3;
        t.hscore = 1200;
        BufferedImage got = painted();
        BufferedImage want = new BufferedImage(292, 368, BufferedImage.TYPE_INT_RGB);
        Graphics g = want.getGraphics();
        g.drawImage(t.Title, 0, 0, null);
        g.setColor(Color.black);
        g.drawString("Lv:3 1200 P", 144, 288);
        assertArrayEquals(want.getRGB(0, 0, 292, 368, null, 0, 292), got.getRGB(0, 0, 292, 368, null, 0, 292));
    }

    // 3. Gravity and lock
    @Test
    public void theLoopDropsThePieceAndSettlesItWhenItCannotDrop() throws Exception {
        host();
        game(6, 5, 18, 0);
        t.nbp = 3;
        long start = System.currentTimeMillis();
        t.weitD = start;
        t.start();
        await(() -> t.by == 19);
        assertTrue(System.currentTimeMillis() - start >= t.downT);
        await(() -> t.bd[5][20] == 6);
        // Stopping before reading the field keeps the loop from moving the next piece while the
        // rows are checked.
        t.stop();
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 6, 6, 0, 0, 0}, row(19));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 6, 6, 0, 0, 0}, row(20));
        assertEquals(3, t.bp);
        assertTrue(t.nbp >= 1 && t.nbp <= 7);
        assertEquals(5, t.bx);
        assertTrue(t.by < 0);
        assertEquals(0, t.bt);
    }

    // 3 and 4: a numpad 2 pressed while the loop checks its gravity step
    @Test
    public void aKeyPressedDuringTheGravityStepWaitsForIt() throws Exception {
        host();
        game(6, 5, 18, 0);
        Thread[] key = new Thread[1];
        // The first time get runs on the loop thread, it presses numpad 2 from another thread and
        // waits at most 300 ms for it. The press therefore lands while the loop is inside its
        // gravity step, and the bound lets the loop go on if the press waits for it.
        t.blocks = new BlockData() {
            protected int get(int type, int part, int vector, int turn) {
                if (key[0] == null && Thread.currentThread() == t.kicker) {
                    key[0] = new Thread(() -> press(KeyEvent.VK_NUMPAD2));
                    key[0].start();
                    try { key[0].join(300); } catch (InterruptedException e) {}
                }
                return super.get(type, part, vector, turn);
            }
        };
        // With weitD at 0, the first gravity step is not held back.
        t.weitD = 0;
        t.start();
        await(() -> t.bd[5][20] == 6);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 6, 6, 0, 0, 0}, row(19));
        assertEquals(0, t.score);
    }

    // 4. Moves
    @Test
    public void theNumpadAndSpaceMoveAndTurnThePiece() {
        host();
        // lv is 2, so numpad 2 moves down one row for 2 points. Numpad 0 drops from row 6 to 19,
        // which is 13 rows at 2 points each. Numpad 1 and 3 go to the walls: the T spans -1..1, so
        // it stops at bx 1 and bx 8 in a field 10 wide.
        game(7, 5, 5, 0);
        t.lv = 2;
        press(KeyEvent.VK_NUMPAD4);
        assertEquals(4, t.bx);
        press(KeyEvent.VK_NUMPAD6);
        assertEquals(5, t.bx);
        press(KeyEvent.VK_NUMPAD1);
        assertEquals(1, t.bx);
        press(KeyEvent.VK_NUMPAD3);
        assertEquals(8, t.bx);
        press(KeyEvent.VK_NUMPAD2);
        assertEquals(6, t.by);
        assertEquals(2, t.score);
        press(KeyEvent.VK_NUMPAD0);
        assertEquals(19, t.by);
        assertEquals(2 + 13 * 2, t.score);
        press(KeyEvent.VK_NUMPAD5);
        assertEquals(1, t.bt);
        press(KeyEvent.VK_SPACE);
        assertEquals(2, t.bt);
        press(KeyEvent.VK_NUMPAD8);
        assertEquals(1, t.bt);
    }

    @Test
    public void bchkStopsAtTheWallsTheFloorAndSettledCellsButNotAboveTheTop() {
        host();
        game(7, 1, 5, 0); // T: parts at x -1..1, y 0..1
        assertFalse(t.bchk(-1, 0, 0));
        press(KeyEvent.VK_NUMPAD4);
        assertEquals(1, t.bx);
        t.bx = 8;
        assertFalse(t.bchk(1, 0, 0));
        t.by = 19;
        assertFalse(t.bchk(0, 1, 0));
        t.by = 5;
        // The T at by 5 fills rows 5..6, so moving down reaches row 7, where x 8 is now settled.
        t.bd[8][7] = 2;
        assertFalse(t.bchk(0, 1, 0));
        assertTrue(t.bchk(0, 0, 0));
        // A part above row 0 is not checked against the field, so the piece passes.
        t.by = -1;
        assertTrue(t.bchk(0, 0, 0));
    }

    @Test
    public void turnsWrapBothWaysAndAreRefusedAtAWall() {
        host();
        // Numpad 5 turns 3 to 0 and numpad 8 turns 0 back to 3. At bx 0 the I's turn 0 would reach
        // x -2, so that turn is refused.
        game(7, 5, 5, 3);
        press(KeyEvent.VK_NUMPAD5);
        assertEquals(0, t.bt);
        press(KeyEvent.VK_NUMPAD8);
        assertEquals(3, t.bt);
        t.bp = 1; // I, upright in column bx in turn 3, flat over bx-2..bx+1 in turn 0
        t.bx = 0;
        press(KeyEvent.VK_NUMPAD5);
        assertEquals(3, t.bt);
    }

    // 5. Line clear
    @Test
    public void fullRowsAreClearedAndScoredAndRaiseTheLevel() {
        host();
        // Rows 19 and 20 become full and are cleared, and the rows above shift down two: row 18 (x
        // 0 = 1, x 5 = 4) becomes row 20 and row 17 becomes row 19. The score is 2 × 2 × 100 × lv
        // 1 = 400.
        game(1, 0, 19, 3); // I upright in column 0, rows 17..20
        for (int x = 1; x < t.fw; x++) t.bd[x][19] = t.bd[x][20] = 2;
        t.bd[5][18] = 4;
        t.dline = 8;
        t.setBlock();
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 4, 0, 0, 0, 0}, row(20));
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, row(19));
        assertArrayEquals(new int[t.fw], row(18));
        assertEquals(2 * 2 * 100 * 1, t.score);
        assertEquals(2, t.lv);
        assertEquals(468, t.downT);
    }

    @Test
    public void theLevelStopsAt99() {
        host();
        game(1, 0, 19, 3);
        for (int x = 1; x < t.fw; x++) t.bd[x][20] = 2;
        // One cleared row at lv 98 scores 1 × 1 × 100 × 98 = 9800, and the level then stops at 99.
        t.dline = 989;
        t.lv = 98;
        t.setBlock();
        assertEquals(100 * 98, t.score);
        assertEquals(99, t.lv);
        assertEquals(3, t.downT);
    }

    // 6. Game over
    @Test
    public void aPieceSettledAboveTheTopEndsTheGame() {
        host();
        // The O settles with its top row at -1, so the game ends. Its row 0 cells and the earlier
        // cell at (0, 20) show as image 8. hscore rises from 100 to 500, and hlv stays at 5
        // because 5 is above 3.
        game(6, 5, -1, 0); // O: its top row above row 0
        t.bd[0][20] = 3;
        t.score = 500;
        t.lv = 3;
        t.hscore = 100;
        t.hlv = 5;
        t.setBlock();
        assertFalse(t.game);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 8, 8, 0, 0, 0}, row(0));
        assertArrayEquals(new int[] {8, 0, 0, 0, 0, 0, 0, 0, 0, 0}, row(20));
        assertEquals(500, t.hscore);
        assertEquals(5, t.hlv);
    }

    @Test
    public void gameOverKeepsAHigherBestScoreAndRaisesALowerBestLevel() {
        host();
        game(6, 5, -1, 0);
        t.score = 500;
        t.lv = 3;
        t.hscore = 900;
        t.hlv = 1;
        t.setBlock();
        assertEquals(900, t.hscore);
        assertEquals(3, t.hlv);
    }

    // 6, 7 and 2: a quit and a new game while the loop still fills the field with image 8
    @Test
    public void aNewGameStartedDuringTheGameOverFillKeepsTheBestScoreAndRuns() throws Exception {
        // The cell at (5, 1) stops the O from dropping, so it settles at once. The quit and the
        // new game are sent after the loop's fill has reached row 0.
        host();
        game(6, 5, -1, 0);
        t.bd[5][1] = 3;
        t.score = 500;
        t.weitD = 0;
        t.start();
        await(() -> t.bd[5][0] == 8);
        release(200, 310);
        release(10, 10);
        assertEquals(500, t.hscore);
        assertTrue(t.game);
    }

    // 7. Quit
    @Test
    public void aClickInTheQuitAreaEndsTheGameAndShowsTheTitle() throws Exception {
        host();
        t.start();
        release(10, 10);
        // Reads the screen pixel near the applet's corner. A red value below 128 is the test's
        // sign that the game screen, not the title, is shown.
        Robot robot = new Robot();
        Point p = t.getLocationOnScreen();
        BooleanSupplier dark = () -> robot.getPixelColor(p.x + 2, p.y + 2).getRed() < 128;
        await(dark);
        t.score = 7;
        // Releases at (100, 310) and (200, 100) leave the game as it is; only (200, 310) quits.
        release(100, 310);
        release(200, 100);
        assertTrue(t.game);
        assertEquals(7, t.score);
        release(200, 310);
        assertFalse(t.game);
        await(() -> !dark.getAsBoolean());
    }

    // 8. Game screen
    @Test
    public void theGameScreenShowsThePiecesTheFieldAndTheScore() throws Exception {
        host();
        // The field is drawn one 16 px cell to the right, so the L part at column 4 is at x (4 +
        // 1) × 16. The next piece is drawn at column 14, the cell at (0, 20) at x 16, y 320, and
        // the white text beside the field at rows 9 and 11.
        game(2, 5, 3, 0); // L: parts (-1,0) (1,0) (-1,1) (0,0)
        t.nbp = 4; // S: part (0,0) among them
        t.bd[0][20] = 7;
        t.score = 1234;
        BufferedImage img = painted();
        assertEquals(rgb(t.Back), img.getRGB(100, 200));
        assertEquals(rgb(t.bimg[2]), img.getRGB((4 + 1) * 16 + 8, 3 * 16 + 8));
        assertEquals(rgb(t.bimg[2]), img.getRGB((4 + 1) * 16 + 8, 4 * 16 + 8));
        assertEquals(rgb(t.bimg[4]), img.getRGB(14 * 16 + 8, 4 * 16 + 8));
        assertEquals(rgb(t.bimg[7]), img.getRGB(16 + 8, 20 * 16 + 8));
        assertTrue(whiteIn(img, 14 * 16, 9 * 16));
        assertTrue(whiteIn(img, 14 * 16, 11 * 16));
    }
}
