/*
 * Runs the MIDlet lifecycle for the game, with an ad manager placed in front of the game start.
 * While the static flag VservManager.startMainApp is false, startApp fills a Hashtable of ad
 * settings and passes it, with this MIDlet, to a new VservManager that shows an ad at start. Once
 * that flag is true, startApp calls startMainApp, which builds the Main canvas, shows it and runs
 * it on its own thread. pauseApp also acts only after the flag is set: it changes the screen state
 * and stops sound.
 */
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PokernPoker extends MIDlet{

    Main mGR;
    public boolean gamestart;
     static Hashtable configHashTable;
      static   MIDlet vservMidlet;
    /**
     * Set on the first startApp, so a repeated startApp before the flag turns true does not build
     * a second ad manager.
     */
    static boolean isStartInstanceRunning;
    
     protected static class AnimateTimerTask extends TimerTask{
    Display dp;
               public AnimateTimerTask(PokernPoker poker,Display display) {
                  dp=display;
            }   
        public void run() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    
}
/// AnimateTimerTask--- ends here

public void  startMainApp(){     
       
     try {
                  Timer tm = new Timer();
                   AnimateTimerTask tt = new AnimateTimerTask(this,Display.getDisplay(this));
                   // The first run is after 4000 ms and then every 20000 ms; each call to
                   // startMainApp creates a new Timer.
                   tm.schedule(tt,4000,20000);
        // Resuming calls this again, so gamestart keeps it from building a second Main and thread;
        // the canvas is made current before its thread starts.
        if (gamestart == false) {
             mGR = new Main(this);
             Display.getDisplay(this).setCurrent(mGR);
            Thread myThread = new Thread(mGR);
            myThread.start();
            gamestart = true;
        }
    }
    catch (Exception e) {
    }
}
    protected void pauseMainApp() {
        // Any exception, including one from mGR before it is created, is caught and ignored.
        try {
            if(M.GameScreen == 4)                {
                M.GameScreen = 8;
                mGR.mSel = 1;
                mGR.SoundStop(); 
 }       
        }
        catch (Exception e) {}        
    }
   
    protected void destroyApp( boolean unconditional ) {
    }

    public void inneractiveOnReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnFailedToReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnClickAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnSkipAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnReceiveDefaultAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /////////////////////////////////////////pause function//////////////////////////////
    protected void pauseApp() {
        // Before the main app has started, there is no game state to pause.
        if ( ! VservManager.startMainApp ) {
            return ;
        }
        pauseMainApp() ;
    }
   
    public void constructorMainApp() {
    }

    /////////////////////////////startapp function///////////////////////////////
    protected void startApp() {

        if ( VservManager.startMainApp ) {
            startMainApp() ;
            return ;
        }
        if ( isStartInstanceRunning ) {
            return ;
        }
        isStartInstanceRunning = true ;

        /** Ad network
         * configuration keys and values
         */
        configHashTable=new Hashtable();
        configHashTable.put("cache", "YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId","YOUR_ZONE_ID");
        configHashTable.put("viewMandatory","false");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAt", "both");
        // Screen sizes are given as width x height and separated by pipes.
        configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");

        new VservManager(this,configHashTable).showAtStart() ;
    }

   
}
