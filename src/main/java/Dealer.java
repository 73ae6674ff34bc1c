/** The hand in play: whose turn it is, the bets and the board cards shown. */
public class Dealer {
    /** Frames since the turn came to the seat. */
    int GameCounter;
    /** The seat whose turn it is. */
    int mBatChance;
    /** The highest bet in the hand. */
    int mBigBat;
    /** The amount to call. */
    int mCurrentBat;
    /** The dealer seat. */
    int mNewStart;
    int mRaiseCount;
    /** Board cards shown, 0 to 5. */
    int mShowCard;
    /** The seat that closes a betting round. */
    int mStart;
    /** The blind, one more each hand. */
    int mTableBat;

    /** A new hand whose turn and closing seat are both start. */
    void set(int start, int bigBat, int currentBat) {
        mBatChance = start;
        mStart = start;
        mBigBat = bigBat;
        mCurrentBat = currentBat;
        mRaiseCount = 0;
        mShowCard = 0;
        GameCounter = 0;
    }
}
