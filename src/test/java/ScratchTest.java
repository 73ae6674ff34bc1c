import org.junit.Test;
import org.microemu.MIDletBridge;
import javax.microedition.lcdui.*;

public class ScratchTest {
    @Test public void run() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--appclassloader", "system", "PokernPoker"});
        Object m = MIDletBridge.getCurrentMIDlet();
        System.out.println("midlet " + m + " screen " + M.GameScreen);
        PokernPoker p = (PokernPoker) m;
        for (int i = 0; i < 40 && M.GameScreen != 11; i++) { Thread.sleep(100); }
        System.out.println("screen " + M.GameScreen + " main " + p.mGR + " w " + M.mMaxX + "x" + M.mMaxY + " snd " + p.mGR.mSound[0]);
        Main g = p.mGR;
        System.out.println("FIRE code " + g.getKeyCode(Canvas.FIRE) + " cur " + Display.getDisplay(p).getCurrent());
        g.keyPressed(g.getKeyCode(Canvas.FIRE));
        System.out.println("screen " + M.GameScreen);
        g.SoundPlay(0);
        g.BGPlay(4);
        g.SoundStop();
        g.keyPressed(-7);
        Thread.sleep(500);
        System.out.println("after exit " + MIDletBridge.getCurrentMIDlet() + " cur " + Display.getDisplay(p).getCurrent());
    }
}
