import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts PokernPoker once per test JVM in MicroEmulator's headless host, and hands keys and
 * touches to it through the emulator's display, as the phone does. Every call returns once the
 * event thread, which also paints, has handled what it sent.
 */
class Phone {
    static PokernPoker midlet;

    static synchronized Main start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "PokernPoker"});
            midlet = (PokernPoker) MIDletBridge.getCurrentMIDlet();
        }
        waitFor(() -> midlet.mGR != null);
        return midlet.mGR;
    }

    /** The menu, from wherever the program is, with New game selected and no game paused. */
    static Main menu() throws Exception {
        Main main = start();
        waitFor(() -> M.GameScreen != 0);
        run(() -> {
            M.GameScreen = 2;
            main.mSel = 2;
            main.IsGamePause = false;
        });
        return main;
    }

    /** The menu's New game, dealt, with seat 3 to act. */
    static Main newGame() throws Exception {
        Main main = menu();
        fire();
        run(() -> {
            main.AniCounter = 10;
            main.mDealer.mBatChance = 3;
            main.mDealer.GameCounter = 0;
        });
        return main;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Runs r on the event thread, between two frames; what it throws is thrown here. */
    static void run(Runnable r) throws InterruptedException {
        final Object done = new Object();
        final Throwable[] thrown = new Throwable[1];
        final boolean[] ran = {false};
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
            synchronized (done) {
                ran[0] = true;
                done.notifyAll();
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 10000;
            while (!ran[0] && System.currentTimeMillis() < end)
                done.wait(100);
        }
        if (thrown[0] instanceof Error)
            throw (Error) thrown[0];
        if (thrown[0] != null)
            throw new AssertionError(thrown[0]);
    }

    /** A key press and release; gameAction is a Canvas game action, or a raw soft key code. */
    static void key(int gameAction) throws InterruptedException {
        Main main = midlet.mGR;
        int code = gameAction < 0 ? gameAction : main.getKeyCode(gameAction);
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        run(() -> { });
    }

    static void fire() throws InterruptedException {
        key(Canvas.FIRE);
    }

    /** A touch at a world position, -1..1 with y up. */
    static void tap(float x, float y) throws InterruptedException {
        int px = (int) ((1f + x) * M.TX / 2f);
        int py = (int) ((1f - y) * M.TY / 2f);
        display().pointerPressed(px, py);
        display().pointerReleased(px, py);
        run(() -> { });
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void waitFor(Check c) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
