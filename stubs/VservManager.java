import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

/**
 * A plain stand-in for the ad SDK's VservManager: it shows no ad. showAtStart() lets the game start
 * at once by running the MIDlet's startApp() once more; showAtEnd() ends the MIDlet.
 */
public class VservManager {
    /** Set once the start ad is done; from then on startApp() starts the game. */
    public static boolean startMainApp;

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        try {
            MIDletBridge.getMIDletAccess(midlet).startApp();
        } catch (Exception e) {
        }
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
