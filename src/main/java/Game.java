import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game {
	int frame = 0;
	int tick = 0;
	Main world;
	/**
	 * The slider knob spans -SliderDx..+SliderDx in world units, a width of SliderDiv. Both must stay in step
	 * with the formulas in paintField, pointerField and pointerSlider.
	 */
	float SliderDiv = 0.99f;
	float SliderDx = 0.495f;

	Game(Main main) {

			world = main;

	}
/** BEGIN  GAME  SCREEN  RENDER AND INPUT FUNCTIONS ***/
	
	//draw image centred on a world position
	void drawAt(Graphics g, Image img, float x, float y) {
		g.drawImage(img,toPixelX(x),toPixelY(y),Graphics.HCENTER | Graphics.VCENTER);
	}

	///PAINT ONE FRAME
	public void draw(Graphics g) {	
		// tick advances once every 10 frames, so tick%2 makes highlights blink every 10 paints.
		frame++;
		if (frame%10 == 0)
			tick++;
			
			
		//PAINT CORRECT GAME SCREEN BASED ON GAME STATE
		switch (M.GameScreen) {
		case 0:
			drawAt(g,world.mTex_Logo,0,0);	
			// The splash stays for 60 painted frames, then the title screen opens as state 11.
			if (frame > 60) {
				M.GameScreen = 11;
			}	
			break;
		case 1:
		case 4:
		case 10:
			paintField(g);
			break;
		case 2:
			paintMenu(g);
			break;
		case 3:
		case 6:
		case 9:
			paintInfoPage(g);
			break;	
		case 5:
		case 7:
		case 8:	
			paintGameOver(g);	
			break;
		case 11:
			paintTitle(g);
			break;
		}
		
	}

	/**
	 * Each event recomputes mSel from the pointer position so highlights follow it.
	 * Actions run only on release (t == 2) and the selection is then cleared.
	 */
	public boolean TouchEvent(int t, int x, int y) {
		switch (M.GameScreen) {
		case 1:
			pointerSlider(t,x,y);
			break;
		case 2:
			pointerMenu(t,x,y);
			break;
		case 3:
		case 6:
		case 9:
			pointerInfoPage(t,x,y);
			break;
		case 4:
		case 10:
			pointerField(t,x,y);	
			break;	
		case 5:
		case 7:
		case 8:	
			pointerGameOver(t,x,y);	
			break;	
		case 11:
			pointerTitle(t,x,y);
			break;
		}
		return true;
	}


/*** METHODS FOR TITLE STATE ***/
	
	void paintTitle(Graphics g) {
		///draw title screen
		drawAt(g,world.mTex_AllBack,0,0);

		drawAt(g,world.mTex_SplCount[(world.mSel==1)?1:0],0,-.9f);		
		drawAt(g,world.mTex_Cancel,.88f,-.88f);
	}
	boolean pointerTitle(int t,int x,int y) {		
		world.mSel=0;
				
		// Later hit tests override earlier ones, so the close button wins where the two overlap.
		if (hitTest(toPixelX(0),toPixelY(-.90f),world.mTex_SplCount[0].getWidth()*.5f,world.mTex_SplCount[0].getHeight()*.5f,x,y,5)) {
			world.mSel=1;
		}
		if (hitTest(toPixelX(.88f),toPixelY(-.88f),world.mTex_Cancel.getWidth()*.5f,world.mTex_Cancel.getHeight()*.5f,x,y,5)) {
			world.mSel=2;
		}
		//2 = pointer released
		if (t == 2) {
			switch (world.mSel) {
			case 1:
				M.GameScreen = 2;
				break;
			case 2:
				world.closeApp();
				break;
			}
			world.mSel=0;			
		}
		return true;
	}
	
		
/*** METHODS FOR MENU STATE ***/
	
	void paintMenu(Graphics g) {
		///draw menu
		drawAt(g, world.mTex_AllBack, 0, 0);
		drawAt(g, world.mTex_BigPopup, 0, 0);	
		///draw menu entries	
		for (int i=0;i<world.mTex_MS.length;i++) {
			// Entry 0 (resume) is shown and hit-tested only when IsGamePause. Entry i maps to
			// mSel i+1, so at most five entries fit before clashing with buttons 6 and
			// 7.
			if ((world.IsGamePause && i==0) || (i!=0)) {
				drawAt(g, world.mTex_MD[i], 0, .3f-i*.15f);	

				if (i == world.mSel-1)
					drawAt(g, world.mTex_MS[i], 0, .3f-i*.15f);
			}	
		}
		///draw menu options
		drawAt(g, world.mTex_MSound[0], -.8f,-.85f);
		if (!M.soundOn)
			drawAt(g, world.mTex_MSound[1], -.8f,-.85f);
		if (world.mSel==6)
			drawAt(g, world.mTex_buttonSe, -.8f,-.89f);
		drawAt(g, world.mTex_MExit, .8f,-.85f);
		if (world.mSel==7)
			drawAt(g, world.mTex_buttonSe, .8f,-.89f);
	}

	boolean pointerMenu(int t,int x,int y) {
		world.mSel=0;
		for (int i=0;i<world.mTex_MS.length;i++) {
			if ((world.IsGamePause && i==0) || (i!=0)) {
				if (hitTest(toPixelX(0f),toPixelY(.3f-i*.15f),world.mTex_MD[0].getWidth()*.5f,world.mTex_MD[0].getHeight()*.5f,x,y,5)) {
					world.mSel=i+1;
				}
			}	
		}
		if (hitTest(toPixelX(-.8f),toPixelY(-.85f),world.mTex_Menu.getWidth()*.5f,world.mTex_Menu.getHeight()*.5f,x,y,5)) {
			world.mSel=6;
		}
		if (hitTest(toPixelX(.8f),toPixelY(-.85f),world.mTex_MExit.getWidth()*.5f,world.mTex_MExit.getHeight()*.5f,x,y,5)) {
			world.mSel=7;
		}

		if (t == 2) {
			switch (world.mSel) {
			case 1:
				M.GameScreen=4;

				break;
			case 2:
				// A new game from the list also zeroes mTablesWon; entry 1 returns to the field
				// without restarting.
				world.Reset();
				world.mTablesWon=0;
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
			case 6:
				M.soundOn=!M.soundOn;

				break;
			case 7:
				world.closeApp();
				break;

			}
			world.mSel=0;
		}
		return true;
	}
	
	
/*** METHODS FOR BEST SCORE, HELP AND ABOUT STATES ***/	
	
	void paintInfoPage(Graphics g) {
		///draw page
		if (M.GameScreen == 6) {
			drawAt(g,world.mTex_Help,0,0);
		}		
		if (M.GameScreen == 9){
			drawAt(g,world.mTex_AllBack,0,0);
			drawAt(g,world.mTex_BigPopup,0,0);
			drawAt(g,world.mTex_Poker,0,.39f);
			drawAt(g,world.mTex_About,0,-.10f);
		}
		if (M.GameScreen == 3) {
			drawAt(g, world.mTex_AllBack, 0 , 0);
			drawAt(g, world.mTex_BigPopup, 0, 0);
			drawAt(g, world.mTex_Poker,0, .39f);
			drawAt(g, world.mTex_MD[4],0,0);
			drawNumber(g ,world.mHighScore,-.1f,-.25f,1);
		}
		///draw back button
		drawAt(g, world.mTex_Back, .8f, -.85f);
		if (world.mSel==1)
			drawAt(g, world.mTex_buttonSe, .8f,-.89f);

	}
	boolean pointerInfoPage(int t,int x,int y) {
		world.mSel = 0;

		if (hitTest(toPixelX(.8f),toPixelY(-.85f),world.mTex_Back.getWidth()*.4f,world.mTex_Back.getHeight()*.4f,x,y,5)) {
			world.mSel=1;
		}
		if (t == 2) {
			switch(world.mSel) {
			case 1:
				M.GameScreen = 2;
				break;
			}
			world.mSel=0;
		}
		return true;
	}
	
	
	/*** METHODS FOR WON, GAME OVER AND PAUSED STATES ***/

	void paintGameOver(Graphics g) {
		//draw panel and score labels		
		drawAt(g,world.mTex_AllBack,0,0);
		drawAt(g,world.mTex_BigPopup,0,0);

		drawAt(g,world.mTex_NScore,0,.1f);
		drawAt(g,world.mTex_BScore,0,-.1f);

		//draw banner and button
		if (M.GameScreen == 7) {
			drawAt(g,world.mTex_Gameover,0,.39f);

			if(world.mSel==1)
				drawAt(g,world.mTex_Retry[1],0,-.45f);
			else
				drawAt(g,world.mTex_Retry[0],0,-.45f);
		}
		if (M.GameScreen == 8) {
			drawAt(g,world.mTex_Pausescr,0,.39f);

			if(world.mSel==1)
				drawAt(g,world.mTex_Countinue[1],0,-.45f);
			else
				drawAt(g,world.mTex_Countinue[0],0,-.45f);
		}
		if (M.GameScreen == 5) {
			drawAt(g,world.mTex_Win,0,.39f);

			if(world.mSel==1)
				drawAt(g,world.mTex_Next[1],0,-.45f);
			else
				drawAt(g,world.mTex_Next[0],0,-.45f);
		}

		//draw seat 3's chips and the best score
		drawNumber(g ,world.mCard[3].mTotalCoin,.05f,.1f,1);
		drawNumber(g ,world.mHighScore,.05f,-.1f,1);

		///draw menu button
		drawAt(g, world.mTex_Menu, -.8f, -.85f);
		if (world.mSel==2)
			drawAt(g, world.mTex_buttonSe, -.8f,-.89f);

	}
	boolean pointerGameOver(int t,int x,int y) {
		world.mSel = 0;
		if(hitTest(toPixelX(.0f),toPixelY(-.45f),world.mTex_Retry[0].getWidth()*.4f,world.mTex_Retry[0].getHeight()*.4f,x,y,5)) {
			world.mSel=1;
		}
		if(hitTest(toPixelX(-.8f),toPixelY(-.85f),world.mTex_Menu.getWidth()*.4f,world.mTex_Menu.getHeight()*.4f,x,y,5)) {
			world.mSel=2;
		}
		if (t == 2) {
			switch(world.mSel) {
			case 1:
				// Pause (8) resumes the field, a won table (5) starts the next table keeping
				// mTablesWon, and game over (7) restarts with mTablesWon at 0.
				if (8 == M.GameScreen)
					M.GameScreen = 4;
				else {
					if (5 == M.GameScreen) 
						world.Reset();
					else {
						world.Reset();
						world.mTablesWon=0;
					}
				}
				break;
			case 2:
				M.GameScreen = 2;
				break;
			}
			world.mSel=0;
		}
		return true;
	}

	

/*** BEGIN  TABLE PLAY FUNCTIONS ***/
	
	void pickAction() {
		int rate=0;
		// Each card index taken modulo 13 gives 0..12, so ranks is 0..24 from the current seat's
		// two cards at cardShuffle[2*current] and [2*current+1].
		int ranks=world.cardShuffle[world.mDealer.mBatChance*2]%13+world.cardShuffle[world.mDealer.mBatChance*2+1]%13;

		switch (world.mCard[world.mDealer.mBatChance].mState) {
		case 0:
			if (ranks<10){
				// Weak hand: pass if nothing is owed, otherwise fold with mState -1.
				if (world.mDealer.mBigBat<=world.mCard[world.mDealer.mBatChance].mBat) {
					world.mCard[world.mDealer.mBatChance].mState=0;
					checkRoundEnd();
				}
				else if(world.mCard[world.mDealer.mBatChance].mState>-1) {
					world.mCard[world.mDealer.mBatChance].mState=-1;
					playSound(-1);
				}
			}
			else	{
				// Stronger hand: keep matching only while the amount owed stays under three times
				// the blind.
				if(world.mDealer.mTableBat*3>world.mDealer.mCurrentBat) 
					Raise(0);
				else if(world.mCard[world.mDealer.mBatChance].mState>-1) {
					world.mCard[world.mDealer.mBatChance].mState=-1;
					playSound(-1);
				}
			}
			break;
		case 1:
			// A raise is allowed only while fewer than two raises happened; after that every case
			// just matches with Raise(0).
			if (world.mDealer.mRaiseCount<2){
				if (rate>50)
					Raise(0);
				else if(ranks<6){
					if(coinFlip())
						Raise(M.mRand.nextInt(15));
					else
						Raise(0);
				}
				else if(ranks<16 && rate<30){
					if (coinFlip())
						Raise(M.mRand.nextInt(15));
					else
						Raise(0);
				}
				else{
					if (coinFlip())
						Raise(M.mRand.nextInt(15));
					else
						Raise(0);
				}
			}
			else
				Raise(0);	
			break;
		case 2:
			if (world.mDealer.mRaiseCount<2)
				Raise(M.mRand.nextInt(25));		
			else
				Raise(0);
			break;
		case 3:
			if (world.mDealer.mRaiseCount<2)
				Raise(M.mRand.nextInt(35));		
			else
				Raise(0);
			break;
		case 4:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(22));		
			else
				Raise(0);
			break;
		case 5:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(15));		
			else
				Raise(0);
			break;
		case 6:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(15));		
			else
				Raise(0);
			break;
		case 7:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(20));		
			else
				Raise(0);
			break;
		case 8:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(25));		
			else
				Raise(0);
			break;
		case 9:
			if (world.mDealer.mRaiseCount<2)
				Raise(15+M.mRand.nextInt(30));		
			else
				Raise(0);
			break;
		}
	}
	public boolean coinFlip() {
		boolean flip=false;
		Random rand = new Random();
		if(Math.abs(rand.nextInt() % 2)<1)
			flip=false;
		else
			flip=true;
		return flip;
	}
	void Raise(int raise) {
		// Gives the cue before any chips change, so playSound judges the move against the state
		// before this call.
		playSound(raise);

		///check: nothing owed and no raise
		if (world.mDealer.mBigBat<=world.mCard[world.mDealer.mBatChance].mBat && raise == 0) {
			checkRoundEnd();
		}
		///call, raise or go all in
		else {
			///the amount to call is what the seat is behind
			int rest=(world.mDealer.mBigBat-world.mCard[world.mDealer.mBatChance].mBat);
			if (rest>0) {
				world.mDealer.mCurrentBat=rest;
			}		
			///the seat's bet after the call and the raise
			int total=(world.mCard[world.mDealer.mBatChance].mBat+world.mDealer.mCurrentBat+raise);

			// Strictly below mTotalCoin the whole amount plus raise is committed. A total exactly
			// equal to mTotalCoin takes the capped path below.
			if (world.mCard[world.mDealer.mBatChance].mTotalCoin>total) {			
				world.mCard[world.mDealer.mBatChance].mBat+=world.mDealer.mCurrentBat+raise;
				world.mDealer.mCurrentBat+=raise;

			}
			else {
				///the seat's bet after the call alone
				total=(world.mCard[world.mDealer.mBatChance].mBat+world.mDealer.mCurrentBat);
				///the call fits: the raise shrinks to the chips left
				if (world.mCard[world.mDealer.mBatChance].mTotalCoin>total) { 
					// Shrinks raise to what still fits under mTotalCoin. Example: mTotalCoin 100, bet
					// 60, amount 20, raise 30 gives raise 20, bet 100 and amount 40.
					rest=(world.mCard[world.mDealer.mBatChance].mTotalCoin-total);
					if (rest>0) {
						raise = rest;
					}
					else
						raise=0;
					world.mCard[world.mDealer.mBatChance].mBat+=world.mDealer.mCurrentBat+raise;

					world.mDealer.mCurrentBat+=raise;
				}
				//all in already: nothing more goes in
				else if(world.mCard[world.mDealer.mBatChance].mBat==world.mCard[world.mDealer.mBatChance].mTotalCoin) {
					checkRoundEnd();
				}
				else{
					// Not even the amount to match fits, so the bet is set to mTotalCoin, all in, and
					// nothing more is added.
					world.mCard[world.mDealer.mBatChance].mBat=world.mCard[world.mDealer.mBatChance].mTotalCoin;	
				}
			}
			// Any nonzero raise, even a capped one, counts toward the two-raise limit checked in
			// pickAction.
			if (raise != 0) {
				world.mDealer.mRaiseCount++;
			}	
		}
		///the highest bet follows the seat's
		if (world.mDealer.mBigBat<world.mCard[world.mDealer.mBatChance].mBat) {
			world.mDealer.mBigBat=world.mCard[world.mDealer.mBatChance].mBat;
		}
	}

	/**
	 * Walks the closing seat mStart past seats whose mState is -1 or below, wrapping at
	 * mCard.length. The loop is bounded, so it stops even when every seat is out. When the turn
	 * is back at the closing seat the betting round ends: the flop, the turn card, the river,
	 * then the showdown.
	 */
	void checkRoundEnd() {
		//first skip seats out of the hand
		for(int i=0; i<world.mCard.length && world.mCard[world.mDealer.mStart].mState <=-1; i++) {
			world.mDealer.mStart++;
			world.mDealer.mStart%=world.mCard.length;
		}
		//second check if the turn is back at the closing seat
		if (world.mDealer.mStart==world.mDealer.mBatChance) {
			if (world.mDealer.mShowCard<3)
				world.mDealer.mShowCard=3;
			else if (world.mDealer.mShowCard<5)
				world.mDealer.mShowCard++;
			else
				world.mPoker.CheckGameWin();
		}
	}

	void nextTurn() {
		///next turn
		world.mDealer.GameCounter++;

		// Seats other than 3 act only after 40 painted frames. Seat 3 is driven by the keys and
		// buttons instead, so AI pace follows the frame rate.
		if (world.mDealer.GameCounter>=40 && world.mDealer.mBatChance!=3) {					

			if (world.mCard[world.mDealer.mBatChance].mState > -1) {
				world.mCard[world.mDealer.mBatChance].mState = world.mPoker.decide((byte)world.mDealer.mBatChance);
				//then acts on it
				pickAction();
			}
		
			///next turn
			//find the next seat still in
			for(int i=0; i<world.mCard.length; i++) {
				world.mDealer.mBatChance++;
				world.mDealer.mBatChance%=world.mCard.length;
				world.mDealer.GameCounter=0;

				if (world.mCard[world.mDealer.mBatChance].mState > -1) 
					break;
		
				if (world.mDealer.mBatChance==3)
					break;
			}
			int alive=0;
			for(int i=0; i<world.mCard.length; i++) {
				if (world.mCard[i].mState > -1) 
					alive++;
			}
			//the last seat in wins the hand
			if (alive ==1) 
				world.mPoker.CheckGameWin();
		}
	}

	/**
	 * Cue rule: 1 (fold) for a negative raise; with no raise, 2 (check) when the seat's bet
	 * matches the highest, else 0 (call); a raise plays 3 (raise) below mTotalCoin, else 2.
	 */
	void playSound(int raise) {
				
		if (raise<0) {
			if(world.mDealer.mBatChance == 0 || world.mDealer.mBatChance ==1 || world.mDealer.mBatChance ==3)
				world.SoundPlay(1);
			else
				world.SoundPlay(1);
		}
		else {
			if(world.mDealer.mBatChance == 0 || world.mDealer.mBatChance ==1 || world.mDealer.mBatChance ==3) {

				if (raise == 0) {
					if (world.mDealer.mBigBat == world.mCard[world.mDealer.mBatChance].mBat)
						world.SoundPlay(2);
					else
						world.SoundPlay(0);
				}
				else{
					if (world.mCard[world.mDealer.mBatChance].mTotalCoin>world.mCard[world.mDealer.mBatChance].mBat)
						world.SoundPlay(3);
					else
						world.SoundPlay(2);
				}
			}
	
			else {
				if (raise == 0) {
					if (world.mDealer.mBigBat == world.mCard[world.mDealer.mBatChance].mBat)
						world.SoundPlay(2);
					else
						world.SoundPlay(0);
				}
				else {
						if (world.mCard[world.mDealer.mBatChance].mTotalCoin>world.mCard[world.mDealer.mBatChance].mBat)
							world.SoundPlay(3);
						else
							world.SoundPlay(2);
					
				}
			}
		}
	}

	void paintField(Graphics g) {
		///draw table and buttons
		drawAt(g,world.mTex_GameBG,0,0);
		
		drawAt(g, world.mTex_Pot,-.80f,.85f);
		
		int pot=0;
		for(int i=0; i<world.mCard.length; i++) {
				pot+=world.mCard[i].mBat;
		}

		drawNumber(g, pot,-.89f, .82f,1);
		
		if (M.GameScreen == 4) 
			drawAt(g, world.mTex_Pause, .8f, .85f);
		///deal the cards
		if (world.AniCounter <10) {
			///move the card being dealt
				world.mCard[world.AniCounter%world.mCard.length].animate(world.AniCounter < world.mCard.length);
				if (world.AniCounter < world.mCard.length && Math.abs(world.mCard[world.AniCounter%world.mCard.length].y1) > .28f  || world.mCard[world.AniCounter%world.mCard.length].mState == -2)
					world.AniCounter++;
				else if (Math.abs(world.mCard[world.AniCounter%world.mCard.length].y2) > .28f) {
					Card f = world.mCard[world.AniCounter%world.mCard.length];
					f.dx = f.dy = 0;
					world.AniCounter++;
				}
				if (world.AniCounter == 9) {
					world.SoundStop();
				}
		}
		//play the turn
		else if(M.GameScreen!=10) {
			// The turn logic runs from draw, once per frame after dealing, and never during the
			// state-10 reveal.
			nextTurn();
		}
		////draw dealer mark and seat bar
		if (world.AniCounter>=10 && M.GameScreen!=10) {
			
			if (world.mDealer.mNewStart <2)
				drawAt(g, world.mTex_BB[0],world.mCard[world.mDealer.mNewStart].x1+.15f, world.mCard[world.mDealer.mNewStart].y1-.2f);
			else
				drawAt(g, world.mTex_BB[0],world.mCard[world.mDealer.mNewStart].x1+.15f, world.mCard[world.mDealer.mNewStart].y1+.2f);

			drawSeatBar(g,world.mDealer.mBatChance);
		}
		
		for(int i=0; i<world.mCard.length; i++) {
			///draw seat's cards
			if (M.GameScreen == 10 && world.mCard[i].mState == -3) {
				drawAt(g, world.mTex_Card[world.cardShuffle[i*2 +0]], world.mCard[i].x1, world.mCard[i].y1);
				drawAt(g, world.mTex_Card[world.cardShuffle[i*2 +1]], world.mCard[i].x2, world.mCard[i].y2);
			}
			if (world.mCard[i].mState > -1) {
				// Only seat 3's cards are drawn face up during play; everyone's are shown in
				// state 10.
				if(3 != i && M.GameScreen!=10) {
					drawAt(g, world.mTex_CardBack,	 world.mCard[i].x1, world.mCard[i].y1);
					drawAt(g, world.mTex_CardBack,	 world.mCard[i].x2, world.mCard[i].y2);
				}
				else{
					drawAt(g, world.mTex_Card[world.cardShuffle[i*2 +0]], world.mCard[i].x1, world.mCard[i].y1);
					drawAt(g, world.mTex_Card[world.cardShuffle[i*2 +1]], world.mCard[i].x2, world.mCard[i].y2);
				}
				///highlight marked cards
				if (M.GameScreen == 10 && world.mCard[i].mState > -1) {
					for (int j =0; j<world.mPoker.markedCards.length; j++) {
						if (world.mPoker.markedCards[j] == world.cardShuffle[i*2 +0]) {
							drawAt(g,world.mTex_Card[world.cardShuffle[i*2 +0]], world.mCard[i].x1, world.mCard[i].y1);
							drawAt(g, world.mTex_WinCrd[tick%2], world.mCard[i].x1, world.mCard[i].y1);
						}
						if (world.mPoker.markedCards[j] == world.cardShuffle[i*2 +1]) {
							drawAt(g, world.mTex_Card[world.cardShuffle[i*2 +1]], world.mCard[i].x2, world.mCard[i].y2);
							drawAt(g, world.mTex_WinCrd[tick%2], world.mCard[i].x2, world.mCard[i].y2);
						}
					}
				}
			}
				
			if (world.mCard[i].mState >=-1 && world.AniCounter>=10 && M.GameScreen!=10 || M.GameScreen==10 && world.mCard[i].mState > -1) {
				if (i==world.mDealer.mBatChance) {
					// Seats 0 and 1 sit in the top row, so their plate and digits go below the
					// cards; the others go above.
					if (i<2)
							drawAt(g, world.mTex_ChaalBack[0], world.mCard[i].x1, world.mCard[i].y1-.15f);
						else
							drawAt(g, world.mTex_ChaalBack[0], world.mCard[i].x1, world.mCard[i].y1+.15f);
				}
				else	{
					if (i<2)
						drawAt(g, world.mTex_ChaalBack[1], world.mCard[i].x1, world.mCard[i].y1-.15f);
					else
						drawAt(g, world.mTex_ChaalBack[1], world.mCard[i].x1, world.mCard[i].y1+.15f);
				}
				///draw bet digits
				if (i<2) 
					drawNumber(g, world.mCard[i].mBat,world.mCard[i].x1-.06f, world.mCard[i].y1-.15f,0);
				else	
					drawNumber(g, world.mCard[i].mBat,world.mCard[i].x1-.06f, world.mCard[i].y1+.15f,0);
			}

			///draw seat image
			if (world.mCard[i].mState == -2)
				continue;
			switch (i) {
			case 0:
				drawAt(g, world.mTex_Plyar[0], -.6f,.5f);
				break;
			case 1:
				drawAt(g, world.mTex_Plyar[1], .6f, .5f);
				break;
			case 2:
				drawAt(g, world.mTex_Plyar[2], .6f, -.52f);
				break;
			case 3:
				drawAt(g, world.mTex_Plyar[3], .0f, -.5f);
				break;
			case 4:
				drawAt(g, world.mTex_Plyar[4], -.6f, -.50f);
				break;
			}
		}
		
		if (world.AniCounter>=10	&& M.GameScreen!=10) 
			drawSeatBar(g,world.mDealer.mBatChance);
		///draw chip piles
		if (world.AniCounter>=10) {
			if (world.mCard[0].mTotalCoin>0) {

				if (world.mCard[0].mBat>0) 
					drawAt(g, world.mTex_Chip[0], -.4f, .15f);
				if (world.mCard[0].mBat>10) 
					drawAt(g, world.mTex_Chip[1], -.43f,.14f);
				if (world.mCard[0].mBat>20) 
					drawAt(g, world.mTex_Chip[2], -.44f,.13f);
				if (world.mCard[0].mBat>30) 
					drawAt(g, world.mTex_Chip[3], -.46f,.12f);
			}
			if (world.mCard[1].mTotalCoin>0) {
				if (world.mCard[1].mBat>0) 
					drawAt(g, world.mTex_Chip[1], .4f, .21f);
				if (world.mCard[1].mBat>10) 
					drawAt(g, world.mTex_Chip[2], .43f,.24f);
				if (world.mCard[1].mBat>20) 
					drawAt(g, world.mTex_Chip[3], .44f,.23f);
				if (world.mCard[1].mBat>30) 
					drawAt(g, world.mTex_Chip[0], .46f,.24f);
			}
			if (world.mCard[2].mTotalCoin>0) {
				if (world.mCard[2].mBat>0) 
					drawAt(g, world.mTex_Chip[3], .38f,-.18f);
				if (world.mCard[2].mBat>10) 
					drawAt(g, world.mTex_Chip[2], .39f,-.19f);
				if (world.mCard[2].mBat>20) 
					drawAt(g, world.mTex_Chip[1], .37f,-.20f);
				if (world.mCard[2].mBat>30) 
					drawAt(g, world.mTex_Chip[0], .36f,-.21f);
			}
			if (world.mCard[3].mTotalCoin>0) {
				if (world.mCard[3].mBat>0) 
					drawAt(g, world.mTex_Chip[2], -.18f,-.2f);
				if (world.mCard[3].mBat>10) 
					drawAt(g, world.mTex_Chip[3], -.19f,-.21f);	
				if (world.mCard[3].mBat>20) 
					drawAt(g, world.mTex_Chip[1], -.2f,-.22f);
				if (world.mCard[3].mBat>40) 
					drawAt(g, world.mTex_Chip[0], -.22f,-.24f);
			}
			if (world.mCard[4].mTotalCoin>0) {
				if (world.mCard[4].mBat>0) 
					drawAt(g, world.mTex_Chip[1], -.37f,-.14f);
				if (world.mCard[4].mBat>10) 
					drawAt(g, world.mTex_Chip[2], -.38f,-.16f);	
				if (world.mCard[4].mBat>20) 
					drawAt(g, world.mTex_Chip[3], -.39f,-.12f);
				if (world.mCard[4].mBat>30) 
					drawAt(g, world.mTex_Chip[0], -.3f,-.14f);
			}
		}
		///draw board cards
		for(int i=0; i<world.mDealer.mShowCard;i++) {
			// Shared cards live at cardShuffle[10..14] and are laid out at x = -0.2, -0.05, 0.1,
			// 0.25, 0.4.
			drawAt(g, world.mTex_Card[world.cardShuffle[i+10]], -.2f+i*.15f, 0);	
			
			for (int j =0; j<world.mPoker.markedCards.length &&  M.GameScreen==10; j++) {
				if (world.mPoker.markedCards[j] == world.cardShuffle[i+10]) {
					drawAt(g, world.mTex_WinCrd[tick%2], -.2f+i*.15f, 0);
				}
			}
		}
		if (M.GameScreen==10)
			drawAt(g, world.mTex_SplCount[tick%2], 0,-.8f);
		//action buttons for seat 3
		else if (world.mDealer.mBatChance == 3 && M.GameScreen!=1) {
			drawAt(g, world.mTex_Button[2][0], -.75f, -.90f);		
			// Raise is shown enabled only when free chips exceed the amount owed; pointerField
			// applies the same test before opening the slider.
			if (world.mCard[3].mTotalCoin-world.mCard[3].mBat>world.mDealer.mCurrentBat)
				drawAt(g, world.mTex_Button[3][0], -.25f, -.90f);
			else
				drawAt(g, world.mTex_Button[3][1], -.25f, -.90f);
			// Buttons 1 and 2 exclude each other: button 2 when seat 3 already matches the
			// highest, button 1 when it is behind.
			if (world.mDealer.mBigBat==world.mCard[3].mBat) {
				drawAt(g, world.mTex_Button[1][0], .25f, -.90f);			
				drawAt(g, world.mTex_Button[0][1], .75f, -.90f);			
			}
			else {
				drawAt(g, world.mTex_Button[1][1], .25f, -.90f);			
				drawAt(g, world.mTex_Button[0][0], .75f, -.90f);
			}
			switch (world.mSel) {
			case 1:
				drawAt(g, world.mTex_BtnSel, .75f, -.90f);
				break;
			case 2:
				drawAt(g, world.mTex_BtnSel, .25f, -.90f);
				break;
			case 3:
				drawAt(g, world.mTex_BtnSel, -.25f, -.90f);
				break;
			case 4:
				drawAt(g, world.mTex_BtnSel, -.75f, -.90f);
				break;
			}
			

		}
		//inactive action buttons
		else {
			drawAt(g, world.mTex_Button[2][1], -.75f, -.90f);		
			drawAt(g, world.mTex_Button[3][1], -.25f, -.90f);
			drawAt(g, world.mTex_Button[1][1], .25f, -.90f);			
			drawAt(g, world.mTex_Button[0][1], .75f, -.90f);
			
		}
		
		// infoTimer counts down every frame. A tap sets it to 100, so a tapped seat's bar shows
		// for 100 frames.
		world.infoTimer--;
		if (world.infoTimer>0)
			drawSeatBar(g, world.infoIndex);
		

		///draw raise slider
		
		if (M.GameScreen ==1) {
			drawAt(g, world.mTex_RaiseBox, 0,-.78f);
			drawAt(g, world.mTex_Cancel, .55f,-.70f);
			drawAt(g, world.mTex_Slider, world.mSliderX ,-.86f);
			
			drawNumber(g ,(int)((world.mCard[3].mTotalCoin-world.mCard[3].mBat)/SliderDiv*(world.mSliderX+SliderDx)),-.10f,-.69f,1);
		}
	}

	///draw seat bar: chips left and bet
	void drawSeatBar(Graphics g, int seat)	{
		switch(seat){
		case 0:
			drawAt(g, world.mTex_Popup, -.5f, .6f);	
			drawNumber(g, world.mCard[seat].mTotalCoin-world.mCard[seat].mBat,-.51f, .68f,0);	
			drawNumber(g, world.mCard[seat].mBat,-.51f, .6f,0);
			break;
		case 1:
			drawAt(g, world.mTex_Popup, .5f, .6f);	
			drawNumber(g, world.mCard[seat].mTotalCoin-world.mCard[seat].mBat,.49f, .68f,0);
			drawNumber(g, world.mCard[seat].mBat,.49f, .6f,0);

			break;
		case 2:
			drawAt(g, world.mTex_Popup, .5f, -.6f);	
			drawNumber(g, world.mCard[seat].mTotalCoin-world.mCard[seat].mBat,.49f, -.53f,0);
			drawNumber(g, world.mCard[seat].mBat,.49f, -.6f,0);
			break;
		case 3:
			drawAt(g, world.mTex_Popup, .0f, -.6f);	
			drawNumber(g ,world.mCard[seat].mTotalCoin-world.mCard[seat].mBat,-.01f, -.53f,0);
			drawNumber(g, world.mCard[seat].mBat,-.01f, -.6f,0);
			break;
		case 4:
			drawAt(g, world.mTex_Popup, -.5f, -.6f);	
			drawNumber(g, world.mCard[seat].mTotalCoin-world.mCard[seat].mBat,-.51f, -.53f,0);
			drawNumber(g, world.mCard[seat].mBat,-.51f, -.6f,0);
			break;
		}
	}	
	boolean pointerField(int t,int x,int y) {

		world.mSel=0;
		// During the state-10 reveal only the continue button reacts, and only on release.
		if (M.GameScreen == 10) {
			//continue button
			if(t == 2 && hitTest(toPixelX(0),toPixelY(-0.80f),world.mTex_Countinue[0].getWidth()*.6f,world.mTex_Countinue[0].getHeight()*.6f,x,y,5))	
				world.gameReset();
			return true;
		}
		if(t == 2) {
			//a tap on a seat shows its bar
			if (hitTest(toPixelX(-.60f),toPixelY(.5f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=0;
			}
			if (hitTest(toPixelX(.60f),toPixelY(.5f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=1;
			}
			if (hitTest(toPixelX(.60f),toPixelY(-.5f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=2;
			}
			if (hitTest(toPixelX(.0f),toPixelY(-.5f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=3;
			}
			if (hitTest(toPixelX(-.60f),toPixelY(-.5f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=4;
			}
			if (hitTest(toPixelX(.8f),toPixelY(.85f),world.mTex_Pause.getWidth()*.4f,world.mTex_Pause.getHeight()*.4f,x,y,5)) {
				M.GameScreen = 8;
				world.SoundStop();
			}
			world.mSel=0;
		}
		
		// Turn buttons respond only on seat 3's turn. The info taps and pause above work at any
		// time.
		if (world.mDealer.mBatChance != 3)
			return true;	
		
		if (hitTest(toPixelX(.75f),toPixelY(-.90f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5) && world.mDealer.mBigBat!=world.mCard[3].mBat) {
			world.mSel=1;
		}
		if (hitTest(toPixelX(.25f),toPixelY(-.90f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5) && world.mDealer.mBigBat==world.mCard[3].mBat) {
			world.mSel=2;
		}
		if (hitTest(toPixelX(-.25f),toPixelY(-.90f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
			world.mSel=3;
		}
		if (hitTest(toPixelX(-.75f),toPixelY(-.90f),world.mTex_Button[0][0].getWidth()*.4f,world.mTex_Button[0][0].getHeight()*.4f,x,y,5)) {
			world.mSel=4;
		}

		if (t == 2) {	
			switch (world.mSel) {
			case 1:
			case 2:
				Raise(0);
				for(int i=0; i<4; i++){
					world.mDealer.mBatChance++;
					world.mDealer.mBatChance%=world.mCard.length;
					world.mDealer.GameCounter=0;
					if (world.mCard[world.mDealer.mBatChance].mState > -1) {
						System.out.println(world.mCard[world.mDealer.mBatChance].mState+"    ~~~    "+world.mDealer.mBatChance);
						break;
					}		
					if (world.mDealer.mBatChance==3){
						world.mPoker.CheckGameWin();
						break;
					}
				}	

				break;
			case 3:
				
				if (world.mCard[3].mTotalCoin-world.mCard[3].mBat > world.mDealer.mCurrentBat) {
					M.GameScreen = 1;	
					// Inverse of the slider formula, so the knob starts at the amount already
					// owed. Example: amount 20, free chips 100 gives 20*0.99/100-0.495 = -0.297.
					world.mSliderX=(world.mDealer.mCurrentBat*(SliderDiv)/(world.mCard[3].mTotalCoin-world.mCard[3].mBat))-SliderDx;
				}
				
				break;
			case 4:
				world.mCard[3].mState = -1;
				playSound(-1);
				// Setting mShowCard to 5 makes this fold end the round at once, without further
				// reveals.
				world.mDealer.mShowCard = 5;
				world.mPoker.CheckGameWin();
				break;
			}
			world.mSel=0;
		}
		return true;
	}
	
	
/*** METHODS FOR RAISE SLIDER STATE ***/
	
	boolean pointerSlider(int t,int x,int y) {
		world.mSel = 0;

		if (hitTest(toPixelX(.55f),toPixelY(-.70f),world.mTex_Cancel.getWidth()*.5f,world.mTex_Cancel.getHeight()*.5f,x,y,5)) {
			world.mSel = 1;
		}
		if (hitTest(toPixelX(world.mSliderX),toPixelY(-.880f),world.mTex_Slider.getWidth()*.4f,world.mTex_Slider.getHeight()*.4f,x,y,5)) {
			world.mSel = 2;

			// The knob cannot be dragged below the amount owed, and dragging past the right end
			// snaps it to SliderDx.
			float minimum = world.mDealer.mCurrentBat*(SliderDiv)/(world.mCard[3].mTotalCoin-world.mCard[3].mBat)-(SliderDx);
			if (fromPixelX(x) >= minimum
			&& fromPixelX(x) < SliderDx) {
				world.mSliderX = fromPixelX(x);
			}
			if (fromPixelX(x) > SliderDx) {
				world.mSliderX = SliderDx;	
			}
		}
		
		if (hitTest(toPixelX(-.45f),toPixelY(-.72f),world.mTex_Cancel.getWidth()*.4f,world.mTex_Cancel.getHeight()*.4f,x,y,3)) {
			world.mSel = 3;
		}
		if (t == 2) {
			switch (world.mSel) {
			case 1:
				M.GameScreen=4;
				break;
			case 3:
				M.GameScreen=4;	
				// Slider value is free chips * (position+SliderDx)/SliderDiv. Example: free 100 at
				// position 0 gives 100*0.495/0.99 = 50; at SliderDx it gives 100.
				int raise=(int)((world.mCard[3].mTotalCoin-world.mCard[3].mBat)/SliderDiv*(world.mSliderX+SliderDx));
				if (raise>0){
					world.mCard[3].mBat += raise;
					// Sound is muted around Raise(0) so only the raise cue from playSound(10)
					// plays; the previous setting is restored afterwards.
					boolean soundOn = M.soundOn;
					playSound(10);
					M.soundOn=false;
					Raise(0);
					M.soundOn = soundOn;
				}
				
				// Moves to the next active seat; reaching seat 3 again, with no other active
				// seat in between, ends the round.
				for(int i=0; i<world.mCard.length; i++) {
					world.mDealer.mBatChance++;
					world.mDealer.mBatChance%=world.mCard.length;
					world.mDealer.GameCounter=0;

					if (world.mCard[world.mDealer.mBatChance].mState > -1) 
						break;

					if (world.mDealer.mBatChance==3) {
						world.mPoker.CheckGameWin();
						break;
					}
				}	
				break;
			}
			world.mSel = 0;
		}

		return true;
	}


	/*** BEGIN  GAME  SCREEN  GRAPHIC FUNCTION CONVERSION METHODS ***/
	
	//draw a number in digit images
	void drawNumber(Graphics g,int value,float wx,float wy,int font) {
		String num = "" + value;
		
		//calculate safe digit poisition
		float sx =toWorldWidth(world.mTex_Font[font][0].getWidth());
		//adjust spacing for mini digit types Small player digits
		if(font == 0)
			sx =toWorldWidth(world.mTex_Font[font][0].getWidth()+2);
		
		//lookup digit images
		for (int i=0; i < num.length(); ++i) {
			int digit = (num.charAt(i) - '0');
			// Characters outside 0..9, such as a minus sign, are skipped, so a negative number
			// draws as its digits only. Digits go left to right from wx, one digit width apart.
			if (digit < 0 || digit >= world.mTex_Font[font].length)
				continue;
			
			//draw current dgit
			drawAt(g, world.mTex_Font[font][digit], (wx + i*(sx)), wy);
		}
	}
	
	//pixel width to world width
	float toWorldWidth(int w) {
		return w / M.TX * 2.f;
	}

	boolean hitTest(float x, float y, 
			float width, float height, float mx, float my,float pad) 
		{
		// Width and height are half-extents in pixels plus pad; a point exactly on the padded edge
		// counts as a hit.
		if (Math.abs(mx - x) > (width+pad) ||
				Math.abs(my - y) > (height+pad))
		{
			return false;
		}
		// hit
		return true;
	}
	
	//helper functions for pixel conversions
	
	///world x,y to screen pixel
	int toPixelX(float x) {
		// World coordinates run -1..1 with y up. Example: width 240 maps x -1, 0, 1 to pixels 0,
		// 120, 240.
		return (int)((1.f + x)*M.TX/2.f);
	}
	
	
	int toPixelY(float y) {
		// Y is flipped: world y 1 is the top pixel row, world y -1 the bottom.
		return (int)((1.f -y)*M.TY/2.f);
	}
	
	///screen pixel x to world x
	float fromPixelX(float x) {
		// Inverse of toPixelX. Example: width 240 maps pixel 180 to (0.75-0.5)*2 = 0.5.
		return (x / M.TX - 0.5f)*2.f;
	}

/*** END  GAME  SCREEN  GRAPHIC FUNCTIONS  ***/


}
