/**
 * The judge: Texas hold'em hand ranking, the showdown and the pot. Cards are cardShuffle values 0
 * to 51, suit v / 13 and rank v % 13 (0 the deuce, 12 the ace); seat i holds cardShuffle[2i] and
 * cardShuffle[2i+1], the board is cardShuffle[10] to [14].
 */
public class Poker {
    Main mGR;
    /** The winning five cards of the last hand, which screen 10 highlights. */
    byte[] markedCards = new byte[0];
    /** The five cards of the hand that best() last found. */
    private byte[] bestFive = new byte[0];

    Poker(Main main) {
        mGR = main;
    }

    /**
     * The category of the best hand that the seat makes from its two cards and the board cards
     * shown: 0 high card, 1 pair, 2 two pair, 3 three of a kind, 4 straight, 5 flush, 6 full house,
     * 7 four of a kind, 8 straight flush, 9 royal flush.
     */
    int decide(byte seat) {
        return (int) (best(seat, mGR.mDealer.mShowCard) >> 20);
    }

    /**
     * Ends the hand: the best hand among the seats still in takes the pot, equal hands split it, a
     * seat left alone wins without a showdown, and beaten seats get mState -3.
     */
    void CheckGameWin() {
        // A hand is paid once, though it may be asked twice in the same frame.
        if (M.GameScreen == 10)
            return;
        Card[] seats = mGR.mCard;
        int in = 0;
        for (int i = 0; i < seats.length; i++)
            if (seats[i].mState > -1)
                in++;
        long[] value = new long[seats.length];
        long top = -1;
        markedCards = new byte[0];
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].mState <= -1)
                continue;
            value[i] = in > 1 ? best(i, 5) : 0;
            if (value[i] > top) {
                top = value[i];
                if (in > 1)
                    markedCards = bestFive;
            }
        }
        int pot = 0;
        int winners = 0;
        for (int i = 0; i < seats.length; i++) {
            pot += seats[i].mBat;
            seats[i].mTotalCoin -= seats[i].mBat;
            if (seats[i].mState > -1 && value[i] == top)
                winners++;
        }
        // The odd chips of a split pot go to the first winners in seat order.
        int rest = winners > 0 ? pot % winners : 0;
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].mState <= -1)
                continue;
            if (value[i] == top) {
                seats[i].mTotalCoin += pot / winners + (rest-- > 0 ? 1 : 0);
            } else {
                seats[i].mState = -3;
            }
        }
        M.GameScreen = 10;
    }

    /**
     * The value of the best five-card hand from the seat's two cards and the first shown board
     * cards: the category times 2^20, then the deciding ranks four bits each. bestFive gets its
     * cards.
     */
    long best(int seat, int shown) {
        byte[] cards = new byte[2 + shown];
        cards[0] = mGR.cardShuffle[seat * 2];
        cards[1] = mGR.cardShuffle[seat * 2 + 1];
        for (int i = 0; i < shown; i++)
            cards[2 + i] = mGR.cardShuffle[10 + i];
        if (cards.length < 5) {
            bestFive = cards;
            return rank(cards);
        }
        long top = -1;
        byte[] five = new byte[5];
        // Every five of the cards, as the masks with five bits set.
        for (int mask = 0; mask < 1 << cards.length; mask++) {
            if (Integer.bitCount(mask) != 5)
                continue;
            int k = 0;
            for (int i = 0; i < cards.length; i++)
                if ((mask & 1 << i) != 0)
                    five[k++] = cards[i];
            long v = rank(five);
            if (v > top) {
                top = v;
                bestFive = five.clone();
            }
        }
        return top;
    }

    /** The value of up to five cards; a straight or a flush needs five. */
    static long rank(byte[] cards) {
        int[] count = new int[13];
        boolean flush = cards.length == 5;
        for (int i = 0; i < cards.length; i++) {
            count[cards[i] % 13]++;
            if (cards[i] / 13 != cards[0] / 13)
                flush = false;
        }
        // The ranks ordered by how often they stand, then by rank, highest first.
        int[] order = new int[cards.length];
        int n = 0;
        for (int c = 4; c > 0; c--)
            for (int r = 12; r >= 0; r--)
                if (count[r] == c)
                    order[n++] = r;
        int high = -1;
        if (n == 5) {
            if (order[0] - order[4] == 4)
                high = order[0];
            else if (order[0] == 12 && order[1] == 3)
                high = 3; // the ace low: five, four, three, two, ace
        }
        int category;
        if (high >= 0 && flush)
            category = high == 12 ? 9 : 8;
        else if (count[order[0]] == 4)
            category = 7;
        else if (count[order[0]] == 3 && n > 1 && count[order[1]] == 2)
            category = 6;
        else if (flush)
            category = 5;
        else if (high >= 0)
            category = 4;
        else if (count[order[0]] == 3)
            category = 3;
        else if (count[order[0]] == 2 && n > 1 && count[order[1]] == 2)
            category = 2;
        else if (count[order[0]] == 2)
            category = 1;
        else
            category = 0;
        long value = category;
        for (int i = 0; i < 5; i++)
            value = value * 16 + (high >= 0 ? (i == 0 ? high : 0) : (i < n ? order[i] : 0));
        return value;
    }
}
