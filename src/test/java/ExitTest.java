import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit, in a JVM of its own: it ends the MIDlet. */
public class ExitTest {
    @Test
    public void rightSoftKeyOnTitleEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.waitFor(() -> M.GameScreen == 11);
        Phone.display().keyPressed(-7);
        Phone.waitFor(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null);
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
