import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The program as the phone starts it: the splash, the title screen, and the menu. */
public class StartTest {
    @Test
    public void startShowsTitleThenFireOpensMenu() throws Exception {
        Main main = Phone.start();
        Phone.waitFor(() -> M.GameScreen == 11);
        Phone.fire();
        assertEquals(2, M.GameScreen);
        assertEquals(2, main.mSel);
    }
}
