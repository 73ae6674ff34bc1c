/*
 * Runs a five-seat poker table on a full-screen MIDP canvas. At construction it loads every image
 * and sound, then deals and advances hands, turns key and pointer input into screen changes and
 * betting moves, and paints through Game. Static fields on M (GameScreen, soundOn, mRand) are
 * shared with the rest of the program, and every key handler branches on M.GameScreen. A hand
 * starts in gameReset, which reshuffles, marks broke seats out, picks the dealer and first bettor
 * and chooses the next screen; Reset refills every seat before calling it. The player's bets go
 * through KeyGamePlay and KeyRaise, which pass the turn via Dealer.mBatChance and hand end-of-hand
 * checks to Poker.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas that is also the Runnable for the frame loop: run() only sleeps and calls repaint, and
 * all drawing happens in paint.
 */
public class Main extends Canvas
  implements Runnable
{
  /**
   * MIDlet that owns this canvas; moregames uses it for platformRequest and closeApp passes it on.
   */
  MIDlet mid;
  /**
   * Five players filled by loadSound: 0 call.mp3, 1 fold.mp3, 2 check.mp3, 3 raise.mp3 and 4
   * serv.mp3, the one BGPlay(4) loops.
   */
  protected Player mSound[];
  Game mGame = null;

  rms mRms;
  Display dis;
  /**
   * Selected item, read according to M.GameScreen: menu entries 1 to 5, betting choices 1 to 4
   * during play, and 1 for the single option on screens 5, 7 and 8.
   */
  int mSel = 0;
  /**
   * Result of the last platformRequest in moregames; true means the platform wants the MIDlet to
   * exit before it handles the request.
   */
  boolean more = false;

  /**
   * Two fonts of ten glyph images each, cut by Loadfont.
   */
  Image mTex_Font[][];
  /**
   * Four betting-button pairs; in each pair index 0 is the _de image and index 1 the _se image.
   */
  Image mTex_Button[][];
  Image mTex_Card[];
  Image mTex_CardSelect[];
  Image mTex_ChaalBack[];
  Image mTex_SoundOn[];
  Image mTex_SoundOff[];
  Image mTex_BB[];
  Image mTex_HSin[];
  Image mTex_Retry[];
  Image mTex_Countinue[];
  Image mTex_Next[];
  Image mTex_WinCrd[];
  Image mTex_SplCount[];
  Image mTex_MSound[];
  Image mTex_MD[];
  Image mTex_MS[];
  Image mTex_Popup;
  Image mTex_AllBack;
  Image mTex_Menu;
  Image mTex_BigPopup;
  Image mTex_BackCard;
  Image mTex_Back;
  Image mTex_Gameover;
  Image mTex_Pausescr;
  Image mTex_Win;
  Image mTex_NScore;
  Image mTex_BScore;
  Image mTex_buttonSe;
  Image mTex_MExit;
  Image mTex_Poker;
  Image mTex_CardBack;
  Image mTex_GameBG;
  Image mTex_RaiseBox;
  Image mTex_Cancel;
  Image mTex_Slider;
  Image mTex_Pot;
  Image mTex_Pause;
  Image mTex_Logo;
  Image mTex_BtnSel;
  Image mTex_Help;
  Image mTex_About;
  Image mTex_Chip[];
  Image mTex_Plyar[];

  /**
   * True while there is a table the menu can resume. It lets menu item 1 be reached and decides
   * whether key -6 returns to menu item 1 or item 2.
   */
  boolean IsGamePause;
  /**
   * Permutation of 0 to 51, rebuilt and shuffled by ChardReset for every hand.
   */
  byte[] cardShuffle;
  int AniCounter;
  int ShowCurrent;
  int cardNo;
  /**
   * Best score, read from rms slot 0 and written back there by gameReset.
   */
  int mHighScore;
  /**
   * Tables won in a row. gameReset raises it on a win and lowers it when seat 3 is out, and a new
   * game from the menu or from screen 7 clears it.
   */
  int mTablesWon;
  /**
   * Raise slider position, kept between the minimum computed in KeyRaise and mGame.SliderDx.
   */
  float mSliderX;
  int infoTimer;
  int infoIndex;
  /**
   * Five seats, each with its chips (mTotalCoin), its bet this hand (mBat) and an mState; the
   * turn-passing loops skip seats whose mState is -1 or lower.
   */
  Card mCard[];
  Poker mPoker;
  Dealer mDealer;

  /**
   * Screen size is read after the switch to full-screen mode, so M.mMaxX and M.mMaxY cover the
   * whole display. An exception inside the try block is swallowed, and every later step, including
   * setting screen 0, is then skipped.
   */
  public Main(MIDlet midlet)
  {
      IsGamePause = false;
      cardShuffle = new byte[52];
      AniCounter = 0;
      ShowCurrent = 0;
      cardNo = 0;
      mHighScore = 0;
      mTablesWon = 0;
      mSliderX = -0.495F;
      mid = midlet;
      setFullScreenMode(true);
      M.mMaxX = getWidth();
      M.mMaxY = getHeight();
      M.TX = M.mMaxX;
      M.TY = M.mMaxY;
      try
      {
          mGame = new Game(this);
          mRms = new rms();
          loadImages();
          loadSound();
          M.GameScreen = 0;
      }
      catch(Exception e){}
  }

  void loadImages()
  {
      int i = 0;
      // loadImage returns null for a missing file, so a missing image leaves a null entry instead of
      // stopping the load.
      try
      {
          // Fonts load first. Loadfont throws if a font image is missing, and the catch below then
          // skips every later load, leaving those fields null.
          Loadfont();
          mTex_Logo = loadImage("hututugames.png");
          mTex_GameBG = loadImage("gamebg.png");
          mTex_CardBack = loadImage("cardsback.png");
          mTex_BtnSel = loadImage("button_select.png");
          mTex_Button = new Image[4][];
          mTex_Button[0] = new Image[2];
          mTex_Button[0][0] = loadImage("call_de.png");
          mTex_Button[0][1] = loadImage("call_se.png");
          mTex_Button[1] = new Image[2];
          mTex_Button[1][0] = loadImage("check_de.png");
          mTex_Button[1][1] = loadImage("check_se.png");
          mTex_Button[2] = new Image[2];
          mTex_Button[2][0] = loadImage("fold_de.png");
          mTex_Button[2][1] = loadImage("fold_se.png");
          mTex_Button[3] = new Image[2];
          mTex_Button[3][0] = loadImage("raise_de.png");
          mTex_Button[3][1] = loadImage("raise_se.png");
          mTex_RaiseBox = loadImage("raisebox.png");
          mTex_Cancel = loadImage("cancel.png");
          mTex_Slider = loadImage("slider.png");
          mTex_Popup = loadImage("chipbox.png");
          mTex_AllBack = loadImage("splash.png");
          mTex_BigPopup = loadImage("big_popup.png");
          mTex_Menu = loadImage("menu.png");
          mTex_buttonSe = loadImage("button_se.png");
          mTex_Pot = loadImage("pot.png");
          mTex_Pause = loadImage("pause.png");
          mTex_BackCard = loadImage("cardsback.png");
          mTex_Gameover = loadImage("gameover_text.png");
          mTex_Pausescr = loadImage("gamepaused_text.png");
          mTex_Win = loadImage("youwon_text.png");
          mTex_NScore = loadImage("newscore.png");
          mTex_BScore = loadImage("bestscore.png");
          mTex_ChaalBack = new Image[2];
          mTex_ChaalBack[0] = loadImage("white.png");
          mTex_ChaalBack[1] = loadImage("yellow.png");
          mTex_CardSelect = new Image[2];
          mTex_CardSelect[0] = loadImage("card0.png");
          mTex_CardSelect[1] = loadImage("card1.png");
          mTex_SoundOn = new Image[2];
          mTex_SoundOn[0] = loadImage("soundon_de.png");
          mTex_SoundOn[1] = loadImage("soundon_se.png");
          mTex_SoundOff = new Image[2];
          mTex_SoundOff[0] = loadImage("soundoff_de.png");
          mTex_SoundOff[1] = loadImage("soundoff_se.png");
          mTex_BB = new Image[1];
          mTex_BB[0] = loadImage("bb.png");
          mTex_HSin = new Image[2];
          mTex_HSin[0] = loadImage("highscore2_de.png");
          mTex_HSin[1] = loadImage("highscore2_se.png");
          mTex_Retry = new Image[2];
          mTex_Retry[0] = loadImage("retry_de.png");
          mTex_Retry[1] = loadImage("retry_se.png");
          mTex_Countinue = new Image[2];
          mTex_Countinue[0] = loadImage("continue2_de.png");
          mTex_Countinue[1] = loadImage("continue2_se.png");
          mTex_Next = new Image[2];
          mTex_Next[0] = loadImage("next_de.png");
          mTex_Next[1] = loadImage("next_se.png");
          mTex_WinCrd = new Image[2];
          mTex_WinCrd[0] = loadImage("card0.png");
          mTex_WinCrd[1] = loadImage("card1.png");
          mTex_SplCount = new Image[2];
          mTex_SplCount[0] = loadImage("continuesplash_de.png");
          mTex_SplCount[1] = loadImage("continuesplash_se.png");
          mTex_MSound = new Image[2];
          mTex_MSound[0] = loadImage("sound.png");
          mTex_MSound[1] = loadImage("sondoff.png");
          mTex_MD = new Image[5];
          mTex_MD[0] = loadImage("continue_de.png");
          mTex_MD[1] = loadImage("newgame_de.png");
          mTex_MD[2] = loadImage("help_de.png");
          mTex_MD[3] = loadImage("about_de.png");
          mTex_MD[4] = loadImage("highscore_de.png");
          mTex_MS = new Image[5];
          mTex_MS[0] = loadImage("continue_se.png");
          mTex_MS[1] = loadImage("newgame_se.png");
          mTex_MS[2] = loadImage("help_se.png");
          mTex_MS[3] = loadImage("about_se.png");
          mTex_MS[4] = loadImage("highscore_se.png");
          mTex_MExit = loadImage("exit.png");
          mTex_Back = loadImage("back.png");
          mTex_Poker = loadImage("poker_poker.png");
          mTex_Help = loadImage("help.png");
          mTex_About = loadImage("about_text.png");

          // Chip images chip0.png to chip3.png.
          mTex_Chip = new Image[4];
          for(i = 0; i < mTex_Chip.length; i++)
              mTex_Chip[i] = loadImage("chip" + i + ".png");

          mTex_Plyar = new Image[5];
          mTex_Plyar[0] = loadImage("0.png");
          mTex_Plyar[1] = loadImage("1.png");
          mTex_Plyar[2] = loadImage("2.png");
          mTex_Plyar[3] = loadImage("3.png");
          mTex_Plyar[4] = loadImage("4.png");

          // Card images sit in one folder per block of 13: index i reads (i / 13)/(i % 13).png, so
          // index 27 reads 2/1.png.
          mTex_Card = new Image[52];
          for(i = 0; i < mTex_Card.length; i++)
              mTex_Card[i] = loadImage( (i / 13) + "/" + (i % 13) + ".png");

          mCard = new Card[5];
          for(i = 0; i < mCard.length; i++)
             mCard[i] = new Card();

          mDealer = new Dealer();
          mPoker = new Poker(this);

          // A stored best score of 0 is treated as an empty store, and mRms.Init runs.
          ReadDb();
          if(mHighScore == 0)
              mRms.Init();

      }catch(Exception e){}
  }

  /**
   * Cuts font0.png and font1.png into ten strips each, one glyph per strip, each at full image
   * height. Glyph i starts at x = i * width / 10 and is width / 10 wide, so a 100-pixel image
   * gives glyph 3 at x 30, 10 wide. A null font image throws NullPointerException here.
   */
  void Loadfont()
  {
      mTex_Font = new Image[2][10];
      Image font;
      for(int j = 0; j < mTex_Font.length; j++){
      font = loadImage("font"+j+".png");
      for(int i = 0; i < mTex_Font[j].length; i++)
         mTex_Font[j][i] = Image.createImage(font, i * font.getWidth() / mTex_Font[j].length, 0, font.getWidth() / mTex_Font[j].length, font.getHeight(), 0);
      }
  }

  /**
   * Prepares the next hand. It repositions the five seats, reshuffles, works out which seats still
   * have chips, picks the next screen, then moves the dealer and the first bettor. Reset calls it,
   * and so does KeyGamePlay on any key while screen 10 is shown.
   */
  void gameReset()
  {
      float scale = 3.0f;
      // Each seat gets its own fixed arguments; all but the first two are multiplied by scale.
      mCard[0].reset(0f, 0.25f, -0.055f * scale, 0.0026f * scale, -0.045f * scale, 0.0032f * scale);
      mCard[1].reset(0f, 0.25f, 0.045f * scale, 0.0032f * scale, 0.055f * scale, 0.0026f * scale);
      mCard[2].reset(0f, 0.25f, 0.023f * scale, -0.02f * scale, 0.018f * scale, -0.021f * scale);
      mCard[3].reset(0f, 0.25f, -0.002f * scale, -0.03f * scale, 0.004f * scale, -0.03f * scale);
      mCard[4].reset(0f, 0.25f, -0.018f * scale, -0.021f * scale, -0.023f * scale, -0.02f * scale);

      ChardReset();
      int deadCount = 0;
      // Bets clear for the new hand. A seat with chips is set up again with its own balance; a
      // seat with none gets mState -2 and counts toward deadCount.
      for(int i = 0; i < mCard.length; i++) {
          mCard[i].mBat = 0;
          if(mCard[i].mTotalCoin > 0) {
              mCard[i].set(mCard[i].mTotalCoin);
          } else {
              mCard[i].mState = -2;
              deadCount++;
          }
      }

      // Seat 3 is the one the keys control, since KeyGamePlay acts only when mBatChance is 3. When
      // seat 3 is out, the game goes to screen 7 and takes one off mTablesWon. At 0, IsGamePause is
      // cleared and the menu stops offering Continue.
      if(mCard[3].mState <= -1) {
          mSel = 1;
          M.GameScreen = 7;
          if(mTablesWon > 0){
              mTablesWon--;
          }
          if(mTablesWon < 1){
              IsGamePause = false;
          }
      } else if(deadCount == 4)
      {
          mSel = 1;
          M.GameScreen = 5;
          mTablesWon++;
          // With all four other seats out, the table is won. The best score is mTablesWon × 200 × 5,
          // the table's starting chips per win, so three wins give 3000.
          if(mTablesWon * 200 * mCard.length > mHighScore)
          {
              mHighScore = mTablesWon * 200 * mCard.length;
              updateScore(mHighScore, 0);
          }
      } else
      {
          // In every other case the hand is played on screen 4.
          M.GameScreen = 4;
      }

      // mTableBat grows by one each hand. The dealer moves one seat before the scan below skips
      // seats that are out: with mNewStart 4 the start becomes 0, and if seat 0 is out and seat 1
      // is not, seat 1 deals. If every seat is out, the scan leaves the start unchanged.
      mDealer.mTableBat++;
      mDealer.mNewStart++;
      mDealer.mNewStart %= mCard.length;
      int i = 0;
      // the next dealer is the first player still in the game
      for(int m = mDealer.mNewStart; i < mCard.length; m++){
        if(mCard[m % mCard.length].mState > -1) {
          mDealer.mNewStart = m % mCard.length;
          break;
        }
        i++;
      }
      mDealer.set(mDealer.mNewStart, mDealer.mTableBat, mDealer.mTableBat);
      // Writes the dealer's fields to standard output.
      System.out.println(mDealer.GameCounter + " ~1~ " + mDealer.mBatChance + " ~2~ " + mDealer.mBigBat + " ~3~ " + mDealer.mCurrentBat + " ~4~ " + mDealer.mNewStart + " ~5~ " + mDealer.mRaiseCount + " ~6~ " + mDealer.mShowCard + " ~7~ " + mDealer.mStart + " ~8~ " + mDealer.mTableBat + " ~9~ " + mDealer);
      // M.soundOn gates SoundPlay and BGPlay. Clearing it around Raise(0) keeps that call silent,
      // and restoring it keeps the player's sound setting.
      boolean soundOn = M.soundOn;
      M.soundOn = false;
      mGame.Raise(0);
      M.soundOn = soundOn;
      // The first bettor is the first live seat after the dealer, found by the same wrap-around
      // scan. If no seat is live, the scan ends on the dealer seat itself, because its last step
      // is (dealer + 5) % 5.
      mDealer.mBatChance++;
      mDealer.mBatChance %= mCard.length;
      i = 0;
      for(int m = mDealer.mBatChance; i < mCard.length; m++){
        mDealer.mBatChance = m % mCard.length;
        if(mCard[m % mCard.length].mState > -1)
          break;
        i++;
      }
      AniCounter = 0;
      // The looping sound at index 4 starts only when play goes on; win, loss and other screens
      // stay silent.
      if(M.GameScreen == 4)
       BGPlay(4);
  }

  /**
   * Starts a fresh table. Every seat goes back to 200 chips and the table bet to 1; gameReset then
   * raises the bet, so the first hand plays at mTableBat 2. IsGamePause is set after gameReset, so
   * it ends true even if gameReset cleared it.
   */
  void Reset()
  {
      for(int i = 0; i < mCard.length; i++)
          mCard[i].set(200);
      mDealer.mTableBat = 1;
      gameReset();
      IsGamePause = true;
  }

  /**
   * Rebuilds the deck as 0 to 51 in order, then makes 52 × 52 = 2704 swaps. Each pair of positions
   * comes from one of five ways of scaling and reducing a random number, chosen by j % 5. Swapping
   * only exchanges entries, so no value is added or lost.
   */
  void ChardReset()
  {
      int i;
      for(i = 0; i < cardShuffle.length; i++) {
          cardShuffle[i] = (byte)i;
      }
      // shuffle by swapping random pairs of cards
      for(i = 0; i < cardShuffle.length; i++) {
          for(byte j = 0; j < cardShuffle.length; j++) {
              byte first, second;
              if(j % 5 == 0) {
                  first = (byte)(Math.abs(M.mRand.nextDouble() * 10000000D) % cardShuffle.length);
                  second = (byte)(Math.abs(M.mRand.nextFloat() * 10000000F) % cardShuffle.length);
              } else
              if(j % 5 == 1) {
                  first = (byte)(Math.abs(M.mRand.nextFloat() * 10000000F) % cardShuffle.length);
                  second = (byte)(Math.abs(M.mRand.nextLong() * 10000000L) % cardShuffle.length);
              } else
              if(j % 5 == 2) {
                  first = (byte)(Math.abs(M.mRand.nextLong() * 10000000L) % cardShuffle.length);
                  second = (byte)(Math.abs(M.mRand.nextInt() * 10000000) % cardShuffle.length);
              } else
              if(j % 5 == 3) {
                  first = (byte)(Math.abs(M.mRand.nextDouble() * 10000000D) % cardShuffle.length);
                  second = (byte)(Math.abs(M.mRand.nextInt() * 10000000) % cardShuffle.length);
              } else {
                  first = (byte)(Math.abs(M.mRand.nextFloat() * 10000000F) % cardShuffle.length);
                  second = (byte)(Math.abs(M.mRand.nextInt(cardShuffle.length) * 10000000) % cardShuffle.length);
              }
                byte temp = cardShuffle[first];
                cardShuffle[first] = cardShuffle[second];
                cardShuffle[second] = temp;
            }
        }

  }

  /**
   * Returns min + r × (max − min), where r comes from nextFloat in [0, 1), so the result lies in
   * [min, max). randomRange(2, 6) with r 0.25 gives 3.
   */
  public float randomRange(float min, float max)
  {
      float rand = M.mRand.nextFloat();
      max -= min;
      max = rand * max;
      return max + min;
  }

  /**
   * Creates five MP3 players from jar resources and prefetches each one. A MediaException is
   * swallowed and leaves the later players unprepared; an IOException from createPlayer reaches
   * the caller.
   */
  public void loadSound()
      throws IOException, MediaException
  {
      try
      {
          mSound = new Player[5];
          mSound[0] = Manager.createPlayer(getClass().getResourceAsStream("/call.mp3"), "audio/mpeg");
          // Index 1 is fold and index 2 is check, the reverse of their order in mTex_Button.
          mSound[2] = Manager.createPlayer(getClass().getResourceAsStream("/check.mp3"), "audio/mpeg");
          mSound[1] = Manager.createPlayer(getClass().getResourceAsStream("/fold.mp3"), "audio/mpeg");
          mSound[3] = Manager.createPlayer(getClass().getResourceAsStream("/raise.mp3"), "audio/mpeg");
          mSound[4] = Manager.createPlayer(getClass().getResourceAsStream("/serv.mp3"), "audio/mpeg");
          for(int i = 0; i < mSound.length; i++)
          {
              mSound[i].prefetch();
              mSound[i].realize();
          }
      }
      catch(MediaException e){}
  }

  /**
   * Requests garbage collection, then starts one play of the chosen player; a MediaException ends
   * the call quietly.
   */
  public void SoundPlay(int _SndNo)
  {
      Runtime.getRuntime().gc();
      try
      {
          // _SndNo must be 0..4. Nothing plays while M.soundOn is false.
          if(M.soundOn && mSound[_SndNo] != null)
              mSound[_SndNo].start();
      }
      catch(MediaException e)
      {
          return;
      }
  }

  /**
   * Works like SoundPlay, but a loop count of -1 makes the player repeat until SoundStop stops it.
   */
  public void BGPlay(int _SndNo)
  {
      Runtime.getRuntime().gc();
      try
      {
          if(M.soundOn && mSound[_SndNo] != null)
          {
              mSound[_SndNo].setLoopCount(-1);
              mSound[_SndNo].start();
          }
      }
      catch(MediaException e) { }
  }

  /**
   * Stops every created player. The first MediaException ends the loop, and the players after it
   * keep playing.
   */
  public void SoundStop()
  {
      try
      {
          for(int i = 0; i < mSound.length; i++)
              if(mSound[i] != null)
                  mSound[i].stop();
      }
      catch(MediaException e){}
  }

  /**
   * Touch input goes straight to Game.TouchEvent with a type code: 0 press, 1 drag, 2 release.
   */
  public void pointerPressed(int x, int y)
  {
      mGame.TouchEvent(0, x, y);
  }

  protected void pointerDragged(int x, int y)
  {
      mGame.TouchEvent(1, x, y);
  }

  public void pointerReleased(int x, int y)
  {
      mGame.TouchEvent(2, x, y);
  }

  /**
   * Runs in two passes. The raw codes -7 and -6 change screens first, then the same key's game
   * action goes to the handler of whatever screen is current after that. So a key that changes the
   * screen in the first pass is also handled by the new screen's handler.
   */
  public void keyPressed(int keyCode)
  {
      // getGameAction yields the Canvas game actions UP, LEFT, RIGHT, DOWN and FIRE, which the
      // handlers compare against.
      int gameAction = getGameAction(keyCode);
      switch(keyCode)
      {
          // Key -7 leaves the raise screen for play with selection 4, closes the app from screens
          // 2 and 11, returns screens 3, 6 and 9 to the menu, and pauses play on screen 8 with all
          // sound stopped.
          case -7:
              switch(M.GameScreen)
              {
                  case 1:
                      M.GameScreen = 4;
                      mSel = 4;
                      break;
                  case 2:
                  case 11:
                      closeApp();
                      break;
                  case 3:
                  case 6:
                  case 9:
                      M.GameScreen = 2;
                      break;
                  case 4:
                      M.GameScreen = 8;
                      mSel = 1;
                      SoundStop();
                      break;
                  default:
                      break;
              }
              break;
          // Key -6 toggles sound on the menu. On screens 5, 7 and 8 it goes to the menu with the
          // first item that can be selected.
          case -6:
              switch(M.GameScreen)
              {
                  case 2:
                      M.soundOn = !M.soundOn;
                      break;
                  case 5:
                  case 7:
                  case 8:
                      M.GameScreen = 2;
                      if(IsGamePause)
                          mSel = 1;
                      else
                          mSel = 2;
                  default:
                      break;
              }
              break;
      }
      // Screens 0, 3, 6 and 9 get no game-action handling here.
      switch(M.GameScreen)
      {
          case 1:
              KeyRaise(gameAction);
              break;
          case 2:
              KeyMenu(gameAction);
              break;
          case 4:
          case 10:
              KeyGamePlay(gameAction);
              break;
          case 5:
          case 7:
          case 8:
              KeyGameOver(gameAction);
              break;
          case 11:
              // On screen 11 only FIRE acts; it returns to the menu at item 2.
              if(gameAction == FIRE)
              {
                  M.GameScreen = 2;
                  mSel = 2;
              }
              break;
      }
  }

  /**
   * Computes the game action and discards it, so releasing a key changes nothing.
   */
  public void keyReleased(int keyCode)
  {
      getGameAction(keyCode);
  }

  /**
   * Moves through the menu items with wrap-around and acts on FIRE. Item 1 can be reached only
   * while IsGamePause is true, so with nothing to resume the items run 2 to 5: from 2, UP goes to
   * 5, and from 5, DOWN goes back to 2.
   */
  void KeyMenu(int gameAction)
  {
      switch(gameAction)
      {
          default:
              break;
          case UP:
              mSel--;
              if(IsGamePause)
              {
                  if(mSel < 1)
                      mSel = 5;
              }
              else
              {
                  if(mSel < 2)
                      mSel = 5;
              }
              break;
          case DOWN:
              mSel++;
              if(IsGamePause)
              {
                  if(mSel > 5)
                      mSel = 1;
              }
              else
              {
                  if(mSel > 5)
                      mSel = 2;
              }
              break;
          // On FIRE, 1 resumes play, 2 starts a new table with mTablesWon cleared, and 3, 4 and 5
          // open screens 6, 9 and 3.
          case FIRE:
              switch(mSel)
              {
                  default:
                      break;
                  case 1:
                      M.GameScreen = 4;
                      mSel = 4;
                      break;
                  case 2:
                      Reset();
                      mTablesWon = 0;
                      mSel = 4;
                      break;
                  case 3:
                      M.GameScreen = 6;
                      break;
                  case 4:
                      M.GameScreen = 9;
                      break;
                  case 5:
                      M.GameScreen = 3;
                      break;
              }
              break;
      }
  }

  /**
   * Only FIRE with mSel 1 acts; any other key leaves screens 5, 7 and 8 as they are.
   */
  void KeyGameOver(int gameAction)
  {
      switch(gameAction)
      {
          default:
              break;
          case FIRE:
              switch(mSel)
              {
                  default:
                      break;
                  case 1:
                      // Screen 8 resumes play. Screen 5 starts a new table but keeps mTablesWon so
                      // the win streak goes on. The remaining screen, 7, also zeroes it.
                      if(8 == M.GameScreen)
                      {
                          M.GameScreen = 4;
                          mSel = 4;
                      } else
                      if(5 == M.GameScreen)
                      {
                          Reset();
                      } else
                      {
                          Reset();
                          mTablesWon = 0;
                      }
                      break;
              }
              break;
      }
  }

  /**
   * Handles betting on screens 4 and 10. On screen 10 any key deals the next hand; on screen 4
   * keys act only on seat 3's turn.
   */
  void KeyGamePlay(int gameAction)
  {
      if(M.GameScreen == 10)
      {
          gameReset();
          return;
      }
      if(mDealer.mBatChance != 3)
          return;
      switch(gameAction)
      {
          default:
              break;
          // LEFT moves to the next choice and RIGHT to the previous one, over 1 to 4 with
          // wrap-around. When seat 3's bet already equals mBigBat, choice 1 is skipped; otherwise
          // choice 2 is skipped. With unequal bets, mSel 1 plus LEFT gives 2, which is bumped to
          // 3; with equal bets, mSel 4 plus LEFT wraps to 2.
          case LEFT:
              mSel++;
              if(mDealer.mBigBat == mCard[3].mBat)
              {
                  if(mSel > 4)
                      mSel = 2;
              }
              else
              if(mDealer.mBigBat != mCard[3].mBat && mSel == 2)
                  mSel = 3;
              if(mSel > 4)
                  mSel = 1;
              break;
          case RIGHT:
              mSel--;
              if(mDealer.mBigBat == mCard[3].mBat)
              {
                  if(mSel < 2)
                      mSel = 4;
              }
              else
              if(mDealer.mBigBat != mCard[3].mBat && mSel == 2)
                  mSel = 1;
              if(mSel < 1)
                  mSel = 4;
              break;
          case FIRE:
              switch(mSel)
              {
                  default:
                      break;
                  // Choices 1 and 2 both go through Raise(0). The turn then passes forward up to
                  // four seats and stops at the first seat with mState above -1, resetting
                  // GameCounter at each step.
                  case 1:
                  case 2:
                      mGame.Raise(0);
                      for(int i = 0; i < 4; i++)
                      {
                          mDealer.mBatChance++;
                          mDealer.mBatChance %= mCard.length;
                          mDealer.GameCounter = 0;
                          if(mCard[mDealer.mBatChance].mState > -1)
                              break;
                          if(mDealer.mBatChance == 3)
                          {
                              mPoker.CheckGameWin();
                              break;
                          }
                      }

                      break;
		// Choice 3 opens the raise screen only if seat 3's unbet chips exceed mCurrentBat. The
		// slider then starts at the position whose raise equals mCurrentBat, the same minimum
		// KeyRaise uses.
		case 3:
                      if(mCard[3].mTotalCoin - mCard[3].mBat > mDealer.mCurrentBat)
                      {
                          M.GameScreen = 1;
                          mSliderX = mDealer.mCurrentBat * mGame.SliderDiv / (mCard[3].mTotalCoin - mCard[3].mBat) - mGame.SliderDx;
                      }
                      break;
                  // Choice 4 puts seat 3 out for the hand with mState -1, sets mShowCard to 5 and
                  // lets Poker settle the hand.
                  case 4:
                      mCard[3].mState = -1;
                      mGame.playSound(-1);
                      mDealer.mShowCard = 5;
                      mPoker.CheckGameWin();
                      break;
              }
              // Every FIRE leaves the selection on choice 4.
              mSel = 4;
              break;
      }


  }

  /**
   * Drives the raise slider on screen 1. Let free be mTotalCoin − mBat for seat 3. FIRE raises by
   * free / SliderDiv × (x + SliderDx), and putting in x = mCurrentBat × SliderDiv / free −
   * SliderDx gives exactly mCurrentBat, so min is the lowest position for a raise.
   */
  void KeyRaise(int gameAction)
  {
      float min = mDealer.mCurrentBat * mGame.SliderDiv / (mCard[3].mTotalCoin - mCard[3].mBat) - mGame.SliderDx;
      switch(gameAction)
      {
          default:
              break;
          case LEFT:
              // LEFT steps down by 0.01 only while the slider is above min, so it can end up to
              // one step under min and then stops.
              if(mSliderX > min && mSliderX <= mGame.SliderDx)
                  mSliderX -= 0.01F;
              break;
          case RIGHT:
              mSliderX += 0.01F;
              if(mSliderX > mGame.SliderDx)
                  mSliderX = mGame.SliderDx;
              break;
          case FIRE:
              M.GameScreen = 4;
              // The raise is cut to an int. A raise of 0 or less changes no bet and plays no
              // sound, but the turn still passes.
              int raise = (int)((mCard[3].mTotalCoin - mCard[3].mBat) / mGame.SliderDiv * (mSliderX + mGame.SliderDx));
              if(raise > 0) {
                  mCard[3].mBat += raise;
                  // The raise sound plays first, then M.soundOn is cleared so Raise(0) starts
                  // nothing through SoundPlay.
                  boolean soundOn = M.soundOn;
                  mGame.playSound(10);
                  M.soundOn = false;
                  mGame.Raise(0);
                  M.soundOn = soundOn;
              }
              // The slider goes back to its leftmost position, -SliderDx, and the turn moves on
              // through up to five seats.
              mSliderX = 0F - mGame.SliderDx;
              for(int i = 0; i < mCard.length; i++)
              {
                  mDealer.mBatChance++;
                  mDealer.mBatChance %= mCard.length;
                  mDealer.GameCounter = 0;
                  if(mCard[mDealer.mBatChance].mState > -1)
                      break;
                  if(mDealer.mBatChance == 3)
                  {
                      mPoker.CheckGameWin();
                      break;
                  }
              }
              break;
      }
  }

  /**
   * Clears to black each frame, then Game draws the current screen over it.
   */
  public void paint(Graphics g)
  {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, getWidth(), getHeight());
      mGame.draw(g);
      Runtime.getRuntime().gc();
  }

  /**
   * Endless frame loop of at most about 40 repaints per second, with a garbage collection request
   * after each one. An interrupt skips one repaint, and the loop goes on.
   */
  public void run()
  {
      while(true)
  {
      try
      {
          Thread.sleep(25L);
          repaint();
          Runtime.getRuntime().gc();
      }
      catch(InterruptedException e) { }
   }
  }

  /**
   * The leading slash resolves names from the root of the application resources. Any exception,
   * not only a missing file, gives null.
   */
  Image loadImage(String name)
  {
      try
      {
          return Image.createImage("/" + name);
      }
      catch(Exception e)
      {
          return null;
      }
  }

  /**
   * Copies the whole image with a transform code as taken by Image.createImage, such as the Sprite
   * rotation constants. Any exception, including one from a null image, gives null.
   */
  Image addRotate(Image img, int Rotate)
  {
      try
      {
          return Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), Rotate);
      }
      catch(Exception e)
      {
          return null;
      }
  }



  /**
   * Nearest-neighbour rescale that walks the source with integer steps and remainder sums instead
   * of multiplying for each pixel. Both ratios must give a width and height of at least 1, since
   * newWidth and newHeight are used as divisors. The result keeps alpha because it is built with
   * processAlpha true.
   */
  public static Image rescaleImage(Image original, double XRatio, double YRatio)
    {
        int originalWidth  = original.getWidth();
        int originalHeight = original.getHeight();

        // calculate the rescaled images width and height from the rescale factor
        int newWidth  = (int)(XRatio * originalWidth);
        int newHeight = (int)(YRatio * originalHeight);

        // Create the buffer for the raw input image
        int[] rawInput = new int[originalHeight * originalWidth];

        // Store in the RBG pixels from the original image
       original.getRGB(rawInput, 0, originalWidth, 0, 0, originalWidth, originalHeight);

        // Create array for the raw output image
        int[] rawOutput = new int[newWidth * newHeight];

        // YD compensates for the x loop by subtracting the width back out, and adding the input image width
        //  - we need multiple of input-image-width since we scale the y-axis

        int YD = (originalHeight / newHeight) * originalWidth - originalWidth;
        int YR = originalHeight % newHeight;
        // Each output row moves the input offset forward by exactly originalWidth: XD per pixel,
        // plus one extra whenever the XR sum reaches newWidth. From width 10 to width 4, XD is 2
        // and XR is 2, so columns 0, 2, 5 and 7 are sampled and the row ends at offset 10.
        int XD = originalWidth / newWidth;
        int XR = originalWidth % newWidth;
        int outOffset = 0;
        int inOffset  = 0;
        int YE = 0;

        // Nearest-neighbour sampling of each output pixel
        for (int y = newHeight; y > 0; --y)
        {
            int XE = 0;
            for (int x = newWidth; x > 0; --x)
            {
                rawOutput[outOffset++] = rawInput[inOffset];
                inOffset += XD;
                XE += XR;
                if (XE >= newWidth)
                {
                    XE -= newWidth;
                    ++inOffset;
                }
            }
            inOffset += YD;
            // Rows use the same rule: one extra source row whenever the YR sum reaches newHeight.
            YE += YR;
            if (YE >= newHeight)
            {
                YE -= newHeight;
                inOffset += originalWidth;
            }
        }

        // Generate the new image
        return Image.createRGBImage(rawOutput, newWidth, newHeight, true);
    }

    /**
     * Hands str to the platform to open; an exception leaves more unchanged.
     */
    public void moregames(String str) {
        try {
            more = mid.platformRequest(str);
        }
        catch(Exception e) { }
    }


    /**
     * Rotates about the centre into an image of the same size. Each destination pixel maps back to
     * one source pixel using sine and cosine in 8-bit fixed point; at 30 degrees isa is 128 and
     * ica is 221. Source positions outside the image are clamped to the nearest edge, so the
     * corners repeat edge pixels instead of turning transparent.
     */
    public Image rotateImage(Image src, float degrees)
    {
        // src image info
        int sw = src.getWidth();
        int sh = src.getHeight();
        int[] srcData = new int[sw * sh];
        src.getRGB(srcData, 0, sw, 0, 0, sw, sh);

        // dst image info
        int[] dstData = new int[sw * sh];

        // convert deg into radian and get values of sine and cosine
        double rads = degrees * Math.PI / 180.0;
         float sa = (float)Math.sin(rads);
         float ca = (float)Math.cos(rads);

        // sine and cosine multiplied by 256 so we can do integer maths
        int isa = (int)(256 * sa);
        int ica = (int)(256 * ca);

        // instead of rotating picture we calculate pos for each pixel
        int my = -(sh >> 1);
        for(int i = 0; i < sh; i++)
        {
            int mx = -(sw >> 1);
            for(int j = 0; j < sw; j++)
            {
                // calculate source position
                int srcx = (mx * ica + my * isa) >> 8;
                int srcy = (-mx * isa + my * ica) >> 8;

                // restore to pivot position
                srcx = srcx + (sw >> 1);
                srcy = srcy + (sh >> 1);

                //check for overflow
                if(srcx < 0)
                    srcx = 0;
                if(srcy < 0)
                    srcy = 0;
                if(srcx > sw - 1)
                    srcx = sw - 1;
                if(srcy > sh - 1)
                    srcy = sh - 1;

                int cpos = srcx + srcy * sw;

                // copy pixel data
                dstData[j + i * sw] = srcData[cpos];

                // next rotated x
                mx++;
            }
            // next rotated y
            my++;
        }
        // creates new image with the rotated image data
        return Image.createRGBImage(dstData, sw, sh, true);
    }

    /**
     * Hiding the canvas during play pauses the game on screen 8 with sound stopped, just as key -7
     * does on screen 4.
     */
    protected void hideNotify()
    {
         if(M.GameScreen == 4) {
             M.GameScreen = 8;
             mSel = 1;
             SoundStop();
         }
    }

    /**
     * Does nothing, so on return the game stays on screen 8 until FIRE resumes it.
     */
    protected void showNotify()
    {

    }
    /**
     * Static, so the closeApp guard holds across instances; no code in this class clears
     * isEndInstanceRunning.
     */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isEndInstanceRunning;
    /**
     * Runs at most once; later calls return at the guard. It fills a table of string settings and
     * passes it with the MIDlet to the manager built below, whose showAtEnd takes over.
     */
    void closeApp()
    {
        vservMidlet = mid;

        if(isEndInstanceRunning)
            return;
        isEndInstanceRunning = true;

        configHashTable = new Hashtable();

        configHashTable.put("cache", "YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("showAt", "both");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAds", "true");

        new VservManager(vservMidlet,configHashTable).showAtEnd();
    }

    /**
     * The best score lives in rms slot 0, the same slot gameReset writes.
     */
    void ReadDb() {
        mHighScore=mRms.ReadScore(0);
    }

    /**
     * Writes Score into the given rms slot.
     */
    void updateScore(int Score,int index) {
        mRms.UpdatScore(Score, index);
    }

}
