import java.util.Random;

/** The statics that Main, PokernPoker and Game share. */
public class M {
    /** The screen shown: 0 splash, 11 title, 2 menu, 4 table, 1 raise slider, 10 hand result, ... */
    static int GameScreen;
    /** The canvas size in pixels. */
    static int mMaxX;
    static int mMaxY;
    /** The canvas size as float, which Game divides pixel sizes by. */
    static float TX;
    static float TY;
    /** Sound on. */
    static boolean soundOn = true;
    static Random mRand = new Random();
}
