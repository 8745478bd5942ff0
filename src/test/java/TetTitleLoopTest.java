import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The loop thread as the start command runs it: spinning on the title in a JVM that has run no
 * game on it yet (surefire gives each test class a JVM of its own).
 */
public class TetTitleLoopTest {
    final TetTest h = new TetTest();

    @After
    public void close() {
        h.close();
    }

    // 9. Stop
    @Test
    public void stopEndsTheLoopThread() throws Exception {
        h.host();
        h.t.start();
        Thread loop = h.t.kicker;
        Thread.sleep(1000); // the loop spins on the title
        h.t.stop();
        TetTest.await(() -> !loop.isAlive());
    }

    // 2. New game
    @Test
    public void aReleaseOnTheTitleStartsAGame() throws Exception {
        h.host();
        h.t.start();
        Thread.sleep(1000);
        // Stale field, score and level before the release show that a new game resets them.
        h.t.bd[3][20] = 5;
        h.t.score = 70;
        h.t.lv = 4;
        h.release(10, 10);
        assertTrue(h.t.game);
        for (int y = 0; y < h.t.fh; y++) assertArrayEquals(new int[h.t.fw], h.row(y));
        assertTrue(h.t.bp >= 1 && h.t.bp <= 7 && h.t.nbp >= 1 && h.t.nbp <= 7);
        assertEquals(0, h.t.score);
        assertEquals(1, h.t.lv);
        assertEquals(850, h.t.downT);
        TetTest.await(() -> h.t.by > -2); // the loop sees the game and drops the piece
    }
}
