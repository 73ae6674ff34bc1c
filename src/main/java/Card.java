/** One seat at the table: its chips, its state in the hand and where its two cards are drawn. */
public class Card {
    /** Chips put in this hand. */
    int mBat;
    /** Chips at the start of the hand. */
    int mTotalCoin;
    /**
     * Above -1 while in the hand (for a seat that the code plays also its decision 0 to 9), -1
     * folded, -2 out of chips, -3 beaten at the showdown.
     */
    int mState;
    /** Where the first and the second card are drawn, in world units. */
    float x1, y1, x2, y2;
    /** The step that the second card moves by per frame; dx1, dy1 that of the first. */
    float dx, dy;
    float dx1, dy1;

    /** Puts both cards at (x, y), the deck, each with the step that it then moves by per frame. */
    void reset(float x, float y, float dx1, float dy1, float dx2, float dy2) {
        x1 = x2 = x;
        y1 = y2 = y;
        this.dx1 = dx1;
        this.dy1 = dy1;
        dx = dx2;
        dy = dy2;
    }

    /** Moves the first card (true) or the second by one step. */
    void animate(boolean first) {
        if (first) {
            x1 += dx1;
            y1 += dy1;
        } else {
            x2 += dx;
            y2 += dy;
        }
    }

    /** A seat with that many chips, nothing bet, in the hand. */
    void set(int coins) {
        mTotalCoin = coins;
        mBat = 0;
        mState = 0;
    }
}
