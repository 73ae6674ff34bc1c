import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu and the table, played by keys and by touch as the phone hands them on. */
public class TableTest {
    @Test
    public void menuOpensEachScreenAndGoesBack() throws Exception {
        Main main = Phone.menu();
        // Continue is not offered while no game is paused.
        Phone.key(Canvas.UP);
        assertEquals(5, main.mSel);
        Phone.fire();
        assertEquals(3, M.GameScreen);
        Phone.key(-7);
        assertEquals(2, M.GameScreen);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        Phone.fire();
        assertEquals(6, M.GameScreen);
        Phone.tap(.8f, -.85f);
        assertEquals(2, M.GameScreen);
        Phone.tap(0, .3f - 3 * .15f);
        assertEquals(9, M.GameScreen);
        Phone.key(-7);
        boolean sound = M.soundOn;
        Phone.key(-6);
        assertEquals(!sound, M.soundOn);
        Phone.tap(-.8f, -.85f);
        assertEquals(sound, M.soundOn);
    }

    @Test
    public void newGameDealsAndTheSeatsPlayTheHand() throws Exception {
        Main main = Phone.menu();
        Phone.fire();
        assertEquals(4, M.GameScreen);
        int dealer = main.mDealer.mNewStart;
        assertEquals(2, main.mDealer.mTableBat);
        assertEquals(2, main.mCard[dealer].mBat);
        for (Card c : main.mCard)
            assertEquals(200, c.mTotalCoin);
        // The cards fly, then each seat acts in turn until the betting round closes on the flop.
        Phone.waitFor(() -> {
            if (M.GameScreen == 4 && main.AniCounter >= 10 && main.mDealer.mBatChance == 3) {
                Phone.key(Canvas.LEFT);
                Phone.fire();
            }
            return main.mDealer.mShowCard >= 3 || M.GameScreen == 10;
        });
        // Seat 3 folds, unless the hand is over already, and the next key deals the next hand.
        Phone.run(() -> {
            if (M.GameScreen != 10) {
                main.mDealer.mBatChance = 3;
                main.mSel = 4;
                main.keyPressed(main.getKeyCode(Canvas.FIRE));
            }
        });
        assertEquals(10, M.GameScreen);
        Phone.fire();
        assertEquals(3, main.mDealer.mTableBat);
        int next = main.mDealer.mNewStart;
        assertEquals((dealer + 1) % 5, next);
        assertEquals(3, main.mCard[next].mBat);
    }

    @Test
    public void seat3CallsRaisesAndFolds() throws Exception {
        Main main = Phone.newGame();
        // Call by keys: LEFT selects the call, FIRE makes it.
        Phone.key(Canvas.LEFT);
        assertEquals(1, main.mSel);
        Phone.fire();
        assertEquals(main.mDealer.mBigBat, main.mCard[3].mBat);
        assertNotEquals(3, main.mDealer.mBatChance);
        // Raise by keys through the slider.
        Phone.run(() -> main.mDealer.mBatChance = 3);
        int bet = main.mCard[3].mBat;
        Phone.key(Canvas.RIGHT);
        Phone.fire();
        assertEquals(1, M.GameScreen);
        for (int i = 0; i < 10; i++)
            Phone.key(Canvas.RIGHT);
        Phone.fire();
        assertEquals(4, M.GameScreen);
        assertTrue(main.mCard[3].mBat > bet);
        assertNotEquals(3, main.mDealer.mBatChance);
        // Raise by touch: open the slider, cancel it, open it again, drag the knob and confirm.
        Phone.run(() -> main.mDealer.mBatChance = 3);
        bet = main.mCard[3].mBat;
        Phone.tap(-.25f, -.9f);
        assertEquals(1, M.GameScreen);
        Phone.tap(.55f, -.7f);
        assertEquals(4, M.GameScreen);
        assertEquals(bet, main.mCard[3].mBat);
        Phone.tap(-.25f, -.9f);
        int y = (int) ((1f + .88f) * M.TY / 2f);
        Phone.display().pointerPressed((int) ((1f + main.mSliderX) * M.TX / 2f), y);
        Phone.display().pointerDragged((int) (M.TX * .7f), y);
        Phone.display().pointerReleased((int) (M.TX * .7f), y);
        Phone.tap(-.45f, -.72f);
        assertEquals(4, M.GameScreen);
        assertTrue(main.mCard[3].mBat > bet);
        // Fold by touch ends the hand for seat 3.
        Phone.run(() -> main.mDealer.mBatChance = 3);
        Phone.tap(-.75f, -.9f);
        assertEquals(-1, main.mCard[3].mState);
        assertEquals(10, M.GameScreen);
    }

    @Test
    public void sliderMovesBackFromTheRightEnd() throws Exception {
        Main main = Phone.newGame();
        Phone.key(Canvas.RIGHT);
        Phone.fire();
        assertEquals(1, M.GameScreen);
        for (int i = 0; i < 100; i++)
            Phone.key(Canvas.RIGHT);
        assertEquals(main.mGame.SliderDx, main.mSliderX, 0f);
        Phone.key(Canvas.LEFT);
        assertTrue(main.mSliderX < main.mGame.SliderDx);
    }

    @Test
    public void aSoundThatFailedToLoadIsPassedOver() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            // As when the phone could not create the fold player.
            main.mSound[1] = null;
            M.soundOn = true;
        });
        // FIRE folds, with the fold sound.
        Phone.run(() -> main.keyPressed(main.getKeyCode(Canvas.FIRE)));
        assertEquals(-1, main.mCard[3].mState);
        Phone.run(main::SoundStop);
    }

    @Test
    public void randomRangeSpreadsOverTheSpan() throws Exception {
        Main main = Phone.start();
        float most = 0;
        for (int i = 0; i < 100; i++)
            most = Math.max(most, main.randomRange(0, 10));
        assertTrue(most > 1 && most < 10);
    }

    @Test
    public void pauseAndContinue() throws Exception {
        Main main = Phone.newGame();
        Phone.tap(.8f, .85f);
        assertEquals(8, M.GameScreen);
        Phone.tap(0, -.45f);
        assertEquals(4, M.GameScreen);
        Phone.key(-7);
        assertEquals(8, M.GameScreen);
        Phone.fire();
        assertEquals(4, M.GameScreen);
        Phone.run(() -> MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp());
        assertEquals(8, M.GameScreen);
        // The menu offers Continue while a game is paused.
        Phone.key(-6);
        assertEquals(2, M.GameScreen);
        assertEquals(1, main.mSel);
        Phone.fire();
        assertEquals(4, M.GameScreen);
        Phone.run(main::hideNotify);
        assertEquals(8, M.GameScreen);
    }

    @Test
    public void tapOnASeatShowsItsChipsBar() throws Exception {
        Main main = Phone.newGame();
        Phone.tap(.6f, -.5f);
        assertEquals(2, main.infoIndex);
        assertTrue(main.infoTimer > 0);
    }

    @Test
    public void raiseNeverPutsInMoreThanTheSeatHas() throws Exception {
        Main main = Phone.newGame();
        Card seat = main.mCard[3];
        Phone.run(() -> {
            // The raise shrinks to what is left.
            seat.mTotalCoin = 50;
            seat.mBat = 10;
            main.mDealer.mBigBat = 20;
            main.mGame.Raise(100);
        });
        assertEquals(50, seat.mBat);
        Phone.run(() -> {
            // Not even the call fits: the seat is all in.
            seat.mBat = 10;
            main.mDealer.mBigBat = 80;
            main.mGame.Raise(0);
        });
        assertEquals(50, seat.mBat);
    }

    @Test
    public void checkRoundEndShowsFlopTurnRiverThenEndsTheHand() throws Exception {
        Main main = Phone.newGame();
        int[] shown = new int[4];
        Phone.run(() -> {
            main.mDealer.mStart = 3;
            for (int i = 0; i < 4; i++) {
                main.mGame.checkRoundEnd();
                shown[i] = main.mDealer.mShowCard;
            }
        });
        assertEquals(3, shown[0]);
        assertEquals(4, shown[1]);
        assertEquals(5, shown[2]);
        assertEquals(10, M.GameScreen);
    }

    @Test
    public void theTurnSkipsFoldedAndOutSeats() throws Exception {
        Main main = Phone.newGame();
        // Seat 3 calls; seat 4 folded and seat 0 out of chips are passed over.
        Phone.run(() -> {
            main.mCard[4].mState = -1;
            main.mCard[0].mState = -2;
        });
        Phone.key(Canvas.LEFT);
        Phone.fire();
        assertEquals(1, main.mDealer.mBatChance);
        // Seat 1, played by the code, acts; seat 2 folded is passed over and the turn comes to 3.
        Phone.run(() -> {
            main.mCard[2].mState = -1;
            main.mDealer.mStart = 1;
            main.mDealer.GameCounter = 40;
            main.mGame.nextTurn();
        });
        assertEquals(3, main.mDealer.mBatChance);
    }
}
