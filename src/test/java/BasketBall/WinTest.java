/*
 * Plays one game from the level menu to the win screen and uses that screen's buttons. The tests
 * run in name order on one canvas: a returns to round one, b shoots baskets until the game is won,
 * and c to e use the win screen and the level menu that b and c leave behind.
 */
package BasketBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WinTest {
    static ApplicationMidlet game;
    static BasketBallCanvas canvas;

    @BeforeClass
    public static void startGame() {
        game = Host.startToMenu(320, 240);
        canvas = Host.startPlay(game);
    }

    @Test
    public void a_theTopRightButtonOpensTheLevelMenuWhereOnlyUnlockedRoundsPlay() {
        // The button at 305,20 opens the level menu.
        Host.tap(canvas, 305, 20);
        assertEquals(BasketBallCanvas.MODE_LEVEL_MENU, BasketBallCanvas.mode);
        // Round two at 160,120 is still locked: it becomes the current level, but play does not
        // start.
        Host.tap(canvas, 160, 120);
        assertEquals(2, LevelMenu.currentLevel);
        assertEquals(BasketBallCanvas.MODE_LEVEL_MENU, BasketBallCanvas.mode);
        Host.awaitPause();
        Host.tap(canvas, 160, 80);
        assertEquals(1, LevelMenu.currentLevel);
        assertEquals(BasketBallCanvas.MODE_PLAY, BasketBallCanvas.mode);
        Host.awaitPause();
    }

    @Test
    public void b_tenBasketsInARowUnlockRoundsTwoAndThreeAndWin() {
        // Each shot must raise the score or win, and the loop stops once the mode leaves play.
        while (BasketBallCanvas.mode == BasketBallCanvas.MODE_PLAY) {
            int score = ScoreBoard.score;
            Host.shoot(canvas, Host.BASKETS[canvas.level][0], Host.BASKETS[canvas.level][1]);
            assertTrue(ScoreBoard.score > score || BasketBallCanvas.mode == BasketBallCanvas.MODE_WIN);
        }
        assertEquals(BasketBallCanvas.MODE_WIN, BasketBallCanvas.mode);
        // 50 for each of the ten baskets is 500, and 100 times 54 (the sum of 2 to 10) is 5400, so
        // 5900 in all.
        assertEquals(50 * 10 + 100 * (2 + 3 + 4 + 5 + 6 + 7 + 8 + 9 + 10), ScoreBoard.score);
        assertEquals("true", KeyValueStore.getValue("Level2"));
        assertEquals("true", KeyValueStore.getValue("Level3"));
    }

    @Test
    public void c_theWinScreensRightButtonShowsTheSummary() {
        Host.sleep(200); // a frame of the win screen places its buttons
        Host.tap(canvas, 250, 120);
        assertTrue(ScoreBoard.isGameOver);
        assertEquals(BasketBallCanvas.MODE_PLAY, BasketBallCanvas.mode);
        // 0x784614 at the centre is the summary shown over the play mode.
        assertEquals(0x784614, Host.pixel(canvas, 160, 100));
    }

    @Test
    public void d_itsLeftButtonOpensTheLevelMenuWhereRoundThreePlaysOnItsBackground() {
        // Mode is put back to win directly, because c's summary left play mode.
        BasketBallCanvas.mode = BasketBallCanvas.MODE_WIN;
        Host.sleep(200);
        Host.tap(canvas, 70, 120);
        assertEquals(BasketBallCanvas.MODE_LEVEL_MENU, BasketBallCanvas.mode);
        // Round three at 160,150 plays because b unlocked it, and its background colour is
        // 0x501E5A.
        Host.tap(canvas, 160, 150);
        assertEquals(3, LevelMenu.currentLevel);
        assertEquals(BasketBallCanvas.MODE_PLAY, BasketBallCanvas.mode);
        assertEquals(0x501E5A, Host.pixel(canvas, 5, 100));
    }

    @Test
    public void e_theTopRightButtonLeadsBackToTheMainMenu() {
        Host.tap(canvas, 305, 20);
        assertEquals(BasketBallCanvas.MODE_LEVEL_MENU, BasketBallCanvas.mode);
        Host.tap(canvas, 305, 20);
        Host.await("the menu", () -> Host.current() instanceof MenuScreen);
        assertEquals(3, LevelMenu.currentLevel); // the button is no round
    }
}
