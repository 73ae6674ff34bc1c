import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The judge: hand ranking, the showdown, the pot and the ends of a game. */
public class PokerTest {
    static byte card(String s) {
        return (byte) ("shdc".indexOf(s.charAt(1)) * 13 + "23456789TJQKA".indexOf(s.charAt(0)));
    }

    /** Deals the two cards of each seat from 0 to 4, then the five board cards. */
    static void deal(Main main, String cards) {
        String[] c = cards.split(" +");
        for (int i = 0; i < c.length; i++)
            main.cardShuffle[i] = card(c[i]);
    }

    /** Every seat in with the same bet, all five board cards shown, seat 3 to act. */
    static void bets(Main main, int bet) {
        for (Card c : main.mCard) {
            c.set(200);
            c.mBat = bet;
        }
        main.mDealer.mBigBat = bet;
        main.mDealer.mShowCard = 5;
        main.mDealer.mBatChance = 3;
        main.mDealer.mStart = 3;
    }

    @Test
    public void showdownPaysTheBestHandAndMarksTheBeaten() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            deal(main, "2s 3h  Kd 8c  4s 9d  Qh Qs  5c 7h  Qd Ks 8h Jc 3c");
            bets(main, 10);
        });
        // Seat 3 checks as the closing seat after the river: the hand goes to the showdown.
        Phone.key(Canvas.LEFT);
        assertEquals(2, main.mSel);
        Phone.fire();
        assertEquals(10, M.GameScreen);
        assertEquals(240, main.mCard[3].mTotalCoin);
        for (int i : new int[] {0, 1, 2, 4}) {
            assertEquals(190, main.mCard[i].mTotalCoin);
            assertEquals(-3, main.mCard[i].mState);
        }
        byte[] marked = main.mPoker.markedCards.clone();
        Arrays.sort(marked);
        byte[] five = {card("Qh"), card("Qs"), card("Qd"), card("Ks"), card("Jc")};
        Arrays.sort(five);
        assertArrayEquals(five, marked);
        // The continue key deals the next hand.
        Phone.fire();
        assertEquals(4, M.GameScreen);
    }

    @Test
    public void theLastSeatLeftWinsWithoutAShowdown() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            deal(main, "Ah Ad  Ac As  Kh Kd  Qh 9c  2s 3h  Qd Ks 8h Jc 3c");
            bets(main, 0);
            main.mCard[0].mState = main.mCard[1].mState = main.mCard[2].mState = -1;
            main.mCard[0].mBat = 6;
            main.mCard[3].mBat = 2;
            main.mDealer.mBigBat = 2;
            main.mDealer.mShowCard = 0;
            // Seat 4, with nothing to show and chips owed, drops out on its turn.
            main.mDealer.mBatChance = 4;
            main.mDealer.GameCounter = 40;
        });
        Phone.waitFor(() -> M.GameScreen == 10);
        assertEquals(-1, main.mCard[4].mState);
        assertEquals(206, main.mCard[3].mTotalCoin);
        assertEquals(194, main.mCard[0].mTotalCoin);
        assertEquals(0, main.mPoker.markedCards.length);
    }

    @Test
    public void whenThePlayerFoldsTheOthersPlayItOut() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            deal(main, "2s 3h  9d 9c  4s 6d  Qh Qs  5c 7h  9h 9s 8h Jc 3c");
            bets(main, 10);
            main.mDealer.mShowCard = 0;
            main.mSel = 4;
        });
        Phone.fire();
        assertEquals(10, M.GameScreen);
        assertEquals(5, main.mDealer.mShowCard);
        assertEquals(240, main.mCard[1].mTotalCoin);
        assertEquals(190, main.mCard[3].mTotalCoin);
        assertEquals(-1, main.mCard[3].mState);
    }

    @Test
    public void aSeatOutOfChipsSitsOutAndThePlayerOutOfChipsLoses() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            main.mCard[1].mTotalCoin = 0;
            M.GameScreen = 10;
        });
        Phone.fire();
        assertEquals(4, M.GameScreen);
        assertEquals(-2, main.mCard[1].mState);
        Phone.run(() -> {
            main.mCard[3].mTotalCoin = 0;
            M.GameScreen = 10;
        });
        Phone.fire();
        assertEquals(7, M.GameScreen);
        // Retry starts over.
        Phone.fire();
        assertEquals(4, M.GameScreen);
        for (Card c : main.mCard)
            assertEquals(200, c.mTotalCoin);
    }

    @Test
    public void beatingAllFourWinsAndKeepsTheBestScore() throws Exception {
        Main main = Phone.newGame();
        Phone.run(() -> {
            for (Card c : main.mCard)
                c.mTotalCoin = 0;
            main.mCard[3].mTotalCoin = 1000;
            main.mTablesWon = 0;
            M.GameScreen = 10;
        });
        Phone.fire();
        assertEquals(5, M.GameScreen);
        assertEquals(1, main.mTablesWon);
        assertEquals(1000, main.mHighScore);
        // Next keeps the streak.
        Phone.fire();
        assertEquals(4, M.GameScreen);
        assertEquals(1, main.mTablesWon);
        // The score is in the record store, where a restarted program reads it.
        Phone.run(() -> {
            main.mHighScore = 0;
            main.ReadDb();
        });
        assertEquals(1000, main.mHighScore);
        Phone.run(() -> {
            M.GameScreen = 2;
            main.mSel = 5;
        });
        Phone.fire();
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void eachCategoryIsFoundFromSevenCards() throws Exception {
        Main main = Phone.start();
        String[] hands = {
            "2s 4h 7d 9c Js Kh 8d", "As Ah 3d 7c 9s Jh Kd", "As Kh Ad Kc 3s 7h 9d",
            "7s 7h 7d 2c 9s Jh Kd", "5s 6h 7d 8c 9s Kh 2d", "2s 7s 9s Js Ks 3h 4d",
            "7s 7h 7d Kc Ks 2h 4d", "9s 9h 9d 9c 2s 4h 6d", "5h 6h 7h 8h 9h 2s Kd",
            "Ad Kd Qd Jd Td 2s 3h",
            // The ace low: five, four, three, two, ace.
            "As 2h 3d 4c 5s Kh 9d",
        };
        int[] category = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 4};
        int[] found = new int[hands.length];
        int[] early = new int[2];
        Phone.run(() -> {
            for (int i = 0; i < hands.length; i++) {
                String[] c = hands[i].split(" ");
                main.cardShuffle[0] = card(c[0]);
                main.cardShuffle[1] = card(c[1]);
                for (int j = 0; j < 5; j++)
                    main.cardShuffle[10 + j] = card(c[2 + j]);
                main.mDealer.mShowCard = 5;
                found[i] = main.mPoker.decide((byte) 0);
            }
            // Before the board is shown only the two cards count.
            main.mDealer.mShowCard = 0;
            early[0] = main.mPoker.decide((byte) 0);
            main.mDealer.mShowCard = 3;
            early[1] = main.mPoker.decide((byte) 0);
        });
        assertArrayEquals(category, found);
        assertEquals(0, early[0]);
        assertEquals(4, early[1]);
    }

    @Test
    public void rankingBreaksTiesAndSplitsEqualHands() throws Exception {
        Main main = Phone.start();
        int[][] coins = new int[3][];
        Phone.run(() -> {
            // The same pair of aces: the kicker decides.
            deal(main, "Ad Qc  Ah Jc  2s 3h  4s 6d  7c 8h  As Kh 8d 5c 2d");
            showdown(main, 0, 1);
            coins[0] = totals(main);
            // The ace-low straight loses to the six-high one.
            deal(main, "Ah 2c  6h 2d  2s 3h  4s 6d  7c 8h  3s 4h 5d Kc 9d");
            showdown(main, 0, 1);
            coins[1] = totals(main);
            // The board plays for both: they split the pot.
            deal(main, "2s 3h  2h 3d  4s 6d  7c 8h  As Kh  Ts Jh Qd Kc Ad");
            showdown(main, 0, 1);
            coins[2] = totals(main);
        });
        assertArrayEquals(new int[] {240, 190, 190, 190, 190}, coins[0]);
        assertArrayEquals(new int[] {190, 240, 190, 190, 190}, coins[1]);
        assertArrayEquals(new int[] {215, 215, 190, 190, 190}, coins[2]);
    }

    /** Seats a and b still in, the others folded, every seat with 10 in the pot. */
    static void showdown(Main main, int a, int b) {
        bets(main, 10);
        for (int i = 0; i < 5; i++)
            if (i != a && i != b)
                main.mCard[i].mState = -1;
        M.GameScreen = 4;
        // Asked twice in the same frame, the hand is paid once.
        main.mPoker.CheckGameWin();
        main.mPoker.CheckGameWin();
        assertTrue(main.mCard[a].mState != -1);
    }

    static int[] totals(Main main) {
        int[] t = new int[5];
        for (int i = 0; i < 5; i++)
            t[i] = main.mCard[i].mTotalCoin;
        return t;
    }
}
