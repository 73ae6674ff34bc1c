import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattleScreen {
	int frame = 0;
	int tick = 0;
	GameWorld world;
	/**
	 * The slider knob spans -half..+half in world units, a width of ratio. Both must stay in step
	 * with the formulas in paintField, pointerField and pointerSlider.
	 */
	float ratio = 0.99f;
	float half = 0.495f;

	BattleScreen(GameWorld gw) {

			world = gw;

	}
/** BEGIN  GAME  SCREEN  RENDER AND INPUT FUNCTIONS ***/
	
	//draw image centred on a world position
	void drawAt(Graphics g, Image img, float x, float y) {
		g.drawImage(img,toPixelX(x),toPixelY(y),Graphics.HCENTER | Graphics.VCENTER);
	}

	///ADJUST GAME TIME
	public void paint(Graphics g) {	
		// tick advances once every 10 frames, so tick%2 makes highlights blink every 10 paints.
		frame++;
		if (frame%10 == 0)
			tick++;
			
			
		//PAINT CORRECT GAME SCREEN BASED ON GAME STATE
		switch (Game.state) {
		case 0:
			drawAt(g,world.splashImage,0,0);	
			// The splash stays for 60 painted frames, then the menu opens as state 11.
			if (frame > 60) {
				Game.state = 11;
			}	
			break;
		case 1:
		case 4:
		case 10:
			paintField(g);
			break;
		case 2:
			paintSelect(g);
			break;
		case 3:
		case 6:
		case 9:
			paintResult(g);
			break;	
		case 5:
		case 7:
		case 8:	
			paintBattle(g);	
			break;
		case 11:
			paintMenu(g);
			break;
		}
		
	}

	/**
	 * Each event recomputes selectedButton from the pointer position so highlights follow it.
	 * Actions run only on release (t == 2) and the selection is then cleared.
	 */
	public boolean onPointer(int t, int x, int y) {
		switch (Game.state) {
		case 1:
			pointerSlider(t,x,y);
			break;
		case 2:
			pointerSelect(t,x,y);
			break;
		case 3:
		case 6:
		case 9:
			pointerResult(t,x,y);
			break;
		case 4:
		case 10:
			pointerField(t,x,y);	
			break;	
		case 5:
		case 7:
		case 8:	
			pointerBattle(t,x,y);	
			break;	
		case 11:
			pointerMenu(t,x,y);
			break;
		}
		return true;
	}


/*** METHODS FOR OPTION MENU STATE ***/
	
	void paintMenu(Graphics g) {
		///draw menu
		drawAt(g,world.menuBackground,0,0);

		drawAt(g,world.playButtons[(world.selectedButton==1)?1:0],0,-.9f);		
		drawAt(g,world.closeButton,.88f,-.88f);
	}
	boolean pointerMenu(int t,int x,int y) {		
		world.selectedButton=0;
				
		// Later hit tests override earlier ones, so the close button wins where the two overlap.
		if (hitTest(toPixelX(-.000f),toPixelY(-.90f),world.playButtons[0].getWidth()*.5f,world.playButtons[0].getHeight()*.5f,x,y,5)) {
			world.selectedButton=1;
		}
		if (hitTest(toPixelX(.88f),toPixelY(-.88f),world.closeButton.getWidth()*.5f,world.closeButton.getHeight()*.5f,x,y,5)) {
			world.selectedButton=2;
		}
		//2 = pointer released
		if (t == 2) {
			switch (world.selectedButton) {
			case 1:
				Game.state = 2;
				break;
			case 2:
				world.exitGame();
				break;
			}
			world.selectedButton=0;			
		}
		return true;
	}
	
		
/*** METHODS FOR SQUARE SELECT STATE ***/
	
	void paintSelect(Graphics g) {
		///draw battle selction menu
		drawAt(g, world.menuBackground, 0, 0);
		drawAt(g, world.menuPanel, 0, 0);	
		///draw battle scenes	
		for (int i=0;i<world.levelHighlights.length;i++) {
			// Entry 0 (resume) is shown and hit-tested only when canResume. Entry i maps to
			// selectedButton i+1, so at most five entries fit before clashing with buttons 6 and
			// 7.
			if ((world.canResume && i==0) || (i!=0)) {
				drawAt(g, world.levelEntries[i], 0, .3f-i*.15f);	

				if (i == world.selectedButton-1)
					drawAt(g, world.levelHighlights[i], 0, .3f-i*.15f);
			}	
		}
		///draw menu options
		drawAt(g, world.soundButtons[0], -.8f,-.85f);
		if (!Game.soundEnabled)
			drawAt(g, world.soundButtons[1], -.8f,-.85f);
		if (world.selectedButton==6)
			drawAt(g, world.buttonHighlight, -.8f,-.89f);
		drawAt(g, world.exitButton, .8f,-.85f);
		if (world.selectedButton==7)
			drawAt(g, world.buttonHighlight, .8f,-.89f);
	}

	boolean pointerSelect(int t,int x,int y) {
		world.selectedButton=0;
		for (int i=0;i<world.levelHighlights.length;i++) {
			if ((world.canResume && i==0) || (i!=0)) {
				if (hitTest(toPixelX(0f),toPixelY(.3f-i*.15f),world.levelFrames[0].getWidth()*.5f,world.levelFrames[0].getHeight()*.5f,x,y,5)) {
					world.selectedButton=i+1;
				}
			}	
		}
		if (hitTest(toPixelX(-.8f),toPixelY(-.85f),world.backButton.getWidth()*.5f,world.backButton.getHeight()*.5f,x,y,5)) {
			world.selectedButton=6;
		}
		if (hitTest(toPixelX(.8f),toPixelY(-.85f),world.exitButton.getWidth()*.5f,world.exitButton.getHeight()*.5f,x,y,5)) {
			world.selectedButton=7;
		}

		if (t == 2) {
			switch (world.selectedButton) {
			case 1:
				Game.state=4;

				break;
			case 2:
				// A new game from the list also zeroes roundCounter; entry 1 returns to the field
				// without restarting.
				world.startGame();
				world.roundCounter=0;
				break;
			case 3:
				Game.state = 6;
				break;
			case 4:
				Game.state = 9;
				break;
			case 5:
				Game.state = 3;
				break;
			case 6:
				Game.soundEnabled=!Game.soundEnabled;

				break;
			case 7:
				world.exitGame();
				break;

			}
			world.selectedButton=0;
		}
		return true;
	}
	
	
/*** METHODS FOR DRAW RESULTS STATE ***/	
	
	void paintResult(Graphics g) {
		///draw battle scene
		if (Game.state == 6) {
			drawAt(g,world.infoImage,0,0);
		}		
		if (Game.state == 9){
			drawAt(g,world.menuBackground,0,0);
			drawAt(g,world.menuPanel,0,0);
			drawAt(g,world.headerImage,0,.39f);
			drawAt(g,world.detailImage,0,-.10f);
		}
		if (Game.state == 3) {
			drawAt(g, world.menuBackground, 0 , 0);
			drawAt(g, world.menuPanel, 0, 0);
			drawAt(g, world.headerImage,0, .39f);
			drawAt(g, world.levelEntries[4],0,0);
			drawNumber(g ,world.highScore,-.1f,-.25f,1);
		}
		///draw menu
		drawAt(g, world.resultBackButton, .8f, -.85f);
		if (world.selectedButton==1)
			drawAt(g, world.buttonHighlight, .8f,-.89f);

	}
	boolean pointerResult(int t,int x,int y) {
		world.selectedButton = 0;

		if (hitTest(toPixelX(.8f),toPixelY(-.85f),world.resultBackButton.getWidth()*.4f,world.resultBackButton.getHeight()*.4f,x,y,5)) {
			world.selectedButton=1;
		}
		if (t == 2) {
			switch(world.selectedButton) {
			case 1:
				Game.state = 2;
				break;
			}
			world.selectedButton=0;
		}
		return true;
	}
	
	
	/*** METHODS FOR DRAW FINAL TURN STATES ***/

	void paintBattle(Graphics g) {
		//draw field and buttons		
		drawAt(g,world.menuBackground,0,0);
		drawAt(g,world.menuPanel,0,0);

		drawAt(g,world.upperLabel,-.0f,.1f);
		drawAt(g,world.lowerLabel,-.0f,-.1f);

		//draw and battle options
		if (Game.state == 7) {
			drawAt(g,world.gameOverBanner,0,.39f);

			if(world.selectedButton==1)
				drawAt(g,world.gameOverButtons[1],0,-.45f);
			else
				drawAt(g,world.gameOverButtons[0],0,-.45f);
		}
		if (Game.state == 8) {
			drawAt(g,world.pauseBanner,0,.39f);

			if(world.selectedButton==1)
				drawAt(g,world.pauseButtons[1],0,-.45f);
			else
				drawAt(g,world.pauseButtons[0],0,-.45f);
		}
		if (Game.state == 5) {
			drawAt(g,world.roundEndBanner,0,.39f);

			if(world.selectedButton==1)
				drawAt(g,world.roundEndButtons[1],0,-.45f);
			else
				drawAt(g,world.roundEndButtons[0],0,-.45f);
		}

		//draw Job Title and Turn X
		drawNumber(g ,world.pieces[3].maxStamina,.05f,.1f,1);
		drawNumber(g ,world.highScore,.05f,-.1f,1);

		///draw menu
		drawAt(g, world.backButton, -.8f, -.85f);
		if (world.selectedButton==2)
			drawAt(g, world.buttonHighlight, -.8f,-.89f);

	}
	boolean pointerBattle(int t,int x,int y) {
		world.selectedButton = 0;
		if(hitTest(toPixelX(.0f),toPixelY(-.45f),world.gameOverButtons[0].getWidth()*.4f,world.gameOverButtons[0].getHeight()*.4f,x,y,5)) {
			world.selectedButton=1;
		}
		if(hitTest(toPixelX(-.8f),toPixelY(-.85f),world.backButton.getWidth()*.4f,world.backButton.getHeight()*.4f,x,y,5)) {
			world.selectedButton=2;
		}
		if (t == 2) {
			switch(world.selectedButton) {
			case 1:
				// Pause (8) resumes the field, round end (5) starts the next round keeping
				// roundCounter, and game over (7) restarts with roundCounter at 0.
				if (8 == Game.state)
					Game.state = 4;
				else {
					if (5 == Game.state) 
						world.startGame();
					else {
						world.startGame();
						world.roundCounter=0;
					}
				}
				break;
			case 2:
				Game.state = 2;
				break;
			}
			world.selectedButton=0;
		}
		return true;
	}

	

/*** BEGIN  GAME MODES FUNCTIONS ***/
	
	void pickAction() {
		int rate=0;
		// Each card index taken modulo 13 gives 0..12, so rand is 0..24 from the current piece's
		// two cards at dealtCards[2*current] and [2*current+1].
		int rand=world.dealtCards[world.turn.current*2]%13+world.dealtCards[world.turn.current*2+1]%13;

		switch (world.pieces[world.turn.current].action) {
		case 0:
			if (rand<10){
				// Weak hand: pass if nothing is owed, otherwise drop out with action -1.
				if (world.turn.highest<=world.pieces[world.turn.current].stamina) {
					world.pieces[world.turn.current].action=0;
					nextUnit();
				}
				else if(world.pieces[world.turn.current].action>-1) {
					world.pieces[world.turn.current].action=-1;
					playCue(-1);
				}
			}
			else	{
				// Stronger hand: keep matching only while the amount owed stays under three times
				// the blind.
				if(world.turn.blind*3>world.turn.amount) 
					advance(0);
				else if(world.pieces[world.turn.current].action>-1) {
					world.pieces[world.turn.current].action=-1;
					playCue(-1);
				}
			}
			break;
		case 1:
			// A raise is allowed only while fewer than two raises happened; after that every case
			// just matches with advance(0).
			if (world.turn.raiseCount<2){
				if (rate>50)
					advance(0);
				else if(rand<6){
					if(coinFlip())
						advance(Game.random.nextInt(15));
					else
						advance(0);
				}
				else if(rand<16 && rate<30){
					if (coinFlip())
						advance(Game.random.nextInt(15));
					else
						advance(0);
				}
				else{
					if (coinFlip())
						advance(Game.random.nextInt(15));
					else
						advance(0);
				}
			}
			else
				advance(0);	
			break;
		case 2:
			if (world.turn.raiseCount<2)
				advance(Game.random.nextInt(25));		
			else
				advance(0);
			break;
		case 3:
			if (world.turn.raiseCount<2)
				advance(Game.random.nextInt(35));		
			else
				advance(0);
			break;
		case 4:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(22));		
			else
				advance(0);
			break;
		case 5:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(15));		
			else
				advance(0);
			break;
		case 6:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(15));		
			else
				advance(0);
			break;
		case 7:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(20));		
			else
				advance(0);
			break;
		case 8:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(25));		
			else
				advance(0);
			break;
		case 9:
			if (world.turn.raiseCount<2)
				advance(15+Game.random.nextInt(30));		
			else
				advance(0);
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
	void advance(int dist) {
		playCue(dist);
		
		// Gives the cue before any stamina changes, so playCue judges the move against the state
		// before this call.
		int total=(world.pieces[world.turn.current].stamina+world.turn.amount+dist);

		///commit safe attack stm
		if (world.turn.highest<=world.pieces[world.turn.current].stamina && dist == 0) {
			nextUnit();
		}
		///try to attack with stm
		else {
			///overflow STM use this last
			int rest=(world.turn.highest-world.pieces[world.turn.current].stamina);
			if (rest>0) {
				world.turn.amount=rest;
			}		
			///commit safe attack stm
			total=(world.pieces[world.turn.current].stamina+world.turn.amount+dist);

			// Strictly below maxStamina the whole amount plus dist is committed. A total exactly
			// equal to maxStamina takes the capped path below.
			if (world.pieces[world.turn.current].maxStamina>total) {			
				world.pieces[world.turn.current].stamina+=world.turn.amount+dist;
				world.turn.amount+=dist;

			}
			else {
				///commit safe attack stm
				total=(world.pieces[world.turn.current].stamina+world.turn.amount);
				///converts dis into attack
				if (world.pieces[world.turn.current].maxStamina>total) { 
					// Shrinks dist to what still fits under maxStamina. Example: max 100, stamina
					// 60, amount 20, dist 30 gives dist 20, stamina 100 and amount 40.
					rest=(world.pieces[world.turn.current].maxStamina-total);
					if (rest>0) {
						dist = rest;
					}
					else
						dist=0;
					world.pieces[world.turn.current].stamina+=world.turn.amount+dist;

					world.turn.amount+=dist;
				}
				//maxed out stm disable atack
				else if(world.pieces[world.turn.current].stamina==world.pieces[world.turn.current].maxStamina) {
					nextUnit();
				}
				else{
					// Not even the amount to match fits, so stamina is set to maxStamina and
					// nothing more is added.
					world.pieces[world.turn.current].stamina=world.pieces[world.turn.current].maxStamina;	
				}
			}
			// Any nonzero dist, even a capped one, counts toward the two-raise limit checked in
			// pickAction.
			if (dist != 0) {
				world.turn.raiseCount++;
			}	
		}
		///answer for defend action always
		if (world.turn.highest<world.pieces[world.turn.current].stamina) {
			world.turn.highest=world.pieces[world.turn.current].stamina;
		}
	}

	/**
	 * Walks the cursor past pieces whose action is -1 or below, wrapping at pieces.length. The
	 * loop is bounded, so it stops even when every piece is out.
	 */
	void nextUnit() {
		//first skip Dead Units
		for(int i=0; i<world.pieces.length && world.pieces[world.turn.cursor].action <=-1; i++) {
			world.turn.cursor++;
			world.turn.cursor%=world.pieces.length;
		}
		//second check if we reach origin turn
		if (world.turn.cursor==world.turn.current) {
			if (world.turn.revealed<3)
				world.turn.revealed=3;
			else if (world.turn.revealed<5)
				world.turn.revealed++;
			else
				world.referee.endRound();
		}
	}

	void nextTurn() {
		///next turn
		world.turn.timer++;

		// Pieces other than 3 act only after 40 painted frames. Piece 3 is driven by the pointer
		// buttons instead, so AI pace follows the frame rate.
		if (world.turn.timer>=40 && world.turn.current!=3) {					

			if (world.pieces[world.turn.current].action > -1) {
				world.pieces[world.turn.current].action = world.referee.decide((byte)world.turn.current);
				//cycles through action the moment you pick one
				pickAction();
			}
		
			///next turn
			//find new A unit
			for(int i=0; i<5; i++) {
				world.turn.current++;
				world.turn.current%=5;
				world.turn.timer=0;

				if (world.pieces[world.turn.current].action > -1) 
					break;
		
				if (world.turn.current==3)
					break;
			}
			int alive=0;
			for(int i=0; i<world.pieces.length; i++) {
				if (world.pieces[i].action > -1) 
					alive++;
			}
			//victory state
			if (alive ==1) 
				world.referee.endRound();
		}
	}

	/**
	 * Cue rule: 1 for dropping out, 2 for matching or for a raise with no room left, 0 for a pass
	 * while behind, 3 for a raise below maxStamina.
	 */
	void playCue(int dist) {
				
		if (dist<0) {
			if(world.turn.current == 0 || world.turn.current ==1 || world.turn.current ==3)
				world.playSound(1);
			else
				world.playSound(1);
		}
		else {
			if(world.turn.current == 0 || world.turn.current ==1 || world.turn.current ==3) {

				if (dist == 0) {
					if (world.turn.highest == world.pieces[world.turn.current].stamina)
						world.playSound(2);
					else
						world.playSound(0);
				}
				else{
					if (world.pieces[world.turn.current].maxStamina>world.pieces[world.turn.current].stamina)
						world.playSound(3);
					else
						world.playSound(2);
				}
			}
	
			else {
				if (dist == 0) {
					if (world.turn.highest == world.pieces[world.turn.current].stamina)
						world.playSound(2);
					else
						world.playSound(0);
				}
				else {
						if (world.pieces[world.turn.current].maxStamina>world.pieces[world.turn.current].stamina)
							world.playSound(3);
						else
							world.playSound(2);
					
				}
			}
		}
	}

	void paintField(Graphics g) {
		///draw battle field and buttons
		drawAt(g,world.fieldBackground,0,0);
		
		drawAt(g, world.totalLabel,-.80f,.85f);
		
		int showtotalSTM=0;
		for(int i=0; i<world.pieces.length; i++) {
				showtotalSTM+=world.pieces[i].stamina;
		}

		drawNumber(g, showtotalSTM,-.89f, .82f,1);
		
		if (Game.state == 4) 
			drawAt(g, world.pauseButton, .8f, .85f);
		///draw jobs
		if (world.dealIndex <10) {
			///draw action Units
				world.pieces[world.dealIndex%world.pieces.length].animate(world.dealIndex < world.pieces.length);
				if (world.dealIndex < world.pieces.length && Math.abs(world.pieces[world.dealIndex%world.pieces.length].y1) > .28f  || world.pieces[world.dealIndex%world.pieces.length].action == -2)
					world.dealIndex++;
				else if (Math.abs(world.pieces[world.dealIndex%world.pieces.length].y2) > .28f) {
					Piece f = world.pieces[world.dealIndex%world.pieces.length];
					f.dx = f.dy = 0;
					world.dealIndex++;
				}
				if (world.dealIndex == 9) {
					world.updateMusic();
				}
		}
		//pick new unit
		else if(Game.state!=10) {
			// The turn logic runs from paint, once per frame after dealing, and never during the
			// state-10 reveal.
			nextTurn();
		}
		////draw controlling arrows
		if (world.dealIndex>=10 && Game.state!=10) {
			
			if (world.turn.markerIndex <2)
				drawAt(g, world.markerImages[0],world.pieces[world.turn.markerIndex].x1+.15f, world.pieces[world.turn.markerIndex].y1-.2f);
			else
				drawAt(g, world.markerImages[0],world.pieces[world.turn.markerIndex].x1+.15f, world.pieces[world.turn.markerIndex].y1+.2f);

			drawUnitBars(g,world.turn.current);
		}
		
		for(int i=0; i<world.pieces.length; i++) {
			///draw player
			if (Game.state == 10 && world.pieces[i].action == -3) {
				drawAt(g, world.cardImages[world.dealtCards[i*2 +0]], world.pieces[i].x1, world.pieces[i].y1);
				drawAt(g, world.cardImages[world.dealtCards[i*2 +1]], world.pieces[i].x2, world.pieces[i].y2);
			}
			if (world.pieces[i].action > -1) {
				// Only piece 3's cards are drawn face up during play; everyone's are shown in
				// state 10.
				if(3 != i && Game.state!=10) {
					drawAt(g, world.cardBack,	 world.pieces[i].x1, world.pieces[i].y1);
					drawAt(g, world.cardBack,	 world.pieces[i].x2, world.pieces[i].y2);
				}
				else{
					drawAt(g, world.cardImages[world.dealtCards[i*2 +0]], world.pieces[i].x1, world.pieces[i].y1);
					drawAt(g, world.cardImages[world.dealtCards[i*2 +1]], world.pieces[i].x2, world.pieces[i].y2);
				}
				///highlight marked cards
				if (Game.state == 10 && world.pieces[i].action > -1) {
					for (int j =0; j<world.referee.markedCards.length; j++) {
						if (world.referee.markedCards[j] == world.dealtCards[i*2 +0]) {
							drawAt(g,world.cardImages[world.dealtCards[i*2 +0]], world.pieces[i].x1, world.pieces[i].y1);
							drawAt(g, world.highlightFrames[tick%2], world.pieces[i].x1, world.pieces[i].y1);
						}
						if (world.referee.markedCards[j] == world.dealtCards[i*2 +1]) {
							drawAt(g, world.cardImages[world.dealtCards[i*2 +1]], world.pieces[i].x2, world.pieces[i].y2);
							drawAt(g, world.highlightFrames[tick%2], world.pieces[i].x2, world.pieces[i].y2);
						}
					}
				}
			}
				
			if (world.pieces[i].action >=-1 && world.dealIndex>=10 && Game.state!=10 || Game.state==10 && world.pieces[i].action > -1) {
				if (i==world.turn.current) {
					// Pieces 0 and 1 sit in the top row, so their plate and digits go below the
					// cards; the others go above.
					if (i<2)
							drawAt(g, world.plates[0], world.pieces[i].x1, world.pieces[i].y1-.15f);
						else
							drawAt(g, world.plates[0], world.pieces[i].x1, world.pieces[i].y1+.15f);
				}
				else	{
					if (i<2)
						drawAt(g, world.plates[1], world.pieces[i].x1, world.pieces[i].y1-.15f);
					else
						drawAt(g, world.plates[1], world.pieces[i].x1, world.pieces[i].y1+.15f);
				}
				///draw stamina digits
				if (i<2) 
					drawNumber(g, world.pieces[i].stamina,world.pieces[i].x1-.06f, world.pieces[i].y1-.15f,0);
				else	
					drawNumber(g, world.pieces[i].stamina,world.pieces[i].x1-.06f, world.pieces[i].y1+.15f,0);
			}

			///draw flags mark
			if (world.pieces[i].action == -2)
				continue;
			switch (i) {
			case 0:
				drawAt(g, world.flags[0], -.6f,.5f);
				break;
			case 1:
				drawAt(g, world.flags[1], .6f, .5f);
				break;
			case 2:
				drawAt(g, world.flags[2], .6f, -.52f);
				break;
			case 3:
				drawAt(g, world.flags[3], .0f, -.5f);
				break;
			case 4:
				drawAt(g, world.flags[4], -.6f, -.50f);
				break;
			}
		}
		
		if (world.dealIndex>=10	&& Game.state!=10) 
			drawUnitBars(g,world.turn.current);
		///draw piles
		if (world.dealIndex>=10) {
			if (world.pieces[0].maxStamina>0) {

				if (world.pieces[0].stamina>0) 
					drawAt(g, world.piles[0], -.4f, .15f);
				if (world.pieces[0].stamina>10) 
					drawAt(g, world.piles[1], -.43f,.14f);
				if (world.pieces[0].stamina>20) 
					drawAt(g, world.piles[2], -.44f,.13f);
				if (world.pieces[0].stamina>30) 
					drawAt(g, world.piles[3], -.46f,.12f);
			}
			if (world.pieces[1].maxStamina>0) {
				if (world.pieces[1].stamina>0) 
					drawAt(g, world.piles[1], .4f, .21f);
				if (world.pieces[1].stamina>10) 
					drawAt(g, world.piles[2], .43f,.24f);
				if (world.pieces[1].stamina>20) 
					drawAt(g, world.piles[3], .44f,.23f);
				if (world.pieces[1].stamina>30) 
					drawAt(g, world.piles[0], .46f,.24f);
			}
			if (world.pieces[2].maxStamina>0) {
				if (world.pieces[2].stamina>0) 
					drawAt(g, world.piles[3], .38f,-.18f);
				if (world.pieces[2].stamina>10) 
					drawAt(g, world.piles[2], .39f,-.19f);
				if (world.pieces[2].stamina>20) 
					drawAt(g, world.piles[1], .37f,-.20f);
				if (world.pieces[2].stamina>30) 
					drawAt(g, world.piles[0], .36f,-.21f);
			}
			if (world.pieces[3].maxStamina>0) {
				if (world.pieces[3].stamina>0) 
					drawAt(g, world.piles[2], -.18f,-.2f);
				if (world.pieces[3].stamina>10) 
					drawAt(g, world.piles[3], -.19f,-.21f);	
				if (world.pieces[3].stamina>20) 
					drawAt(g, world.piles[1], -.2f,-.22f);
				if (world.pieces[3].stamina>40) 
					drawAt(g, world.piles[0], -.22f,-.24f);
			}
			if (world.pieces[4].maxStamina>0) {
				if (world.pieces[4].stamina>0) 
					drawAt(g, world.piles[1], -.37f,-.14f);
				if (world.pieces[4].stamina>10) 
					drawAt(g, world.piles[2], -.38f,-.16f);	
				if (world.pieces[4].stamina>20) 
					drawAt(g, world.piles[3], -.39f,-.12f);
				if (world.pieces[4].stamina>30) 
					drawAt(g, world.piles[0], -.3f,-.14f);
			}
		}
		///draw turn Units
		for(int i=0; i<world.turn.revealed;i++) {
			// Shared cards live at dealtCards[10..14] and are laid out at x = -0.2, -0.05, 0.1,
			// 0.25, 0.4.
			drawAt(g, world.cardImages[world.dealtCards[i+10]], -.2f+i*.15f, 0);	
			
			for (int j =0; j<world.referee.markedCards.length &&  Game.state==10; j++) {
				if (world.referee.markedCards[j] == world.dealtCards[i+10]) {
					drawAt(g, world.highlightFrames[tick%2], -.2f+i*.15f, 0);
				}
			}
		}
		if (Game.state==10)
			drawAt(g, world.playButtons[tick%2], -.0f,-.8f);
		//action buttons for unit 3
		else if (world.turn.current == 3 && Game.state!=1) {
			drawAt(g, world.actionButtons[2][0], -.75f, -.90f);		
			// Raise is shown enabled only when free stamina exceeds the amount owed; pointerField
			// applies the same test before opening the slider.
			if (world.pieces[3].maxStamina-world.pieces[3].stamina>world.turn.amount)
				drawAt(g, world.actionButtons[3][0], -.25f, -.90f);
			else
				drawAt(g, world.actionButtons[3][1], -.25f, -.90f);
			// Buttons 1 and 2 exclude each other: button 2 when piece 3 already matches the
			// highest, button 1 when it is behind.
			if (world.turn.highest==world.pieces[3].stamina) {
				drawAt(g, world.actionButtons[1][0], .25f, -.90f);			
				drawAt(g, world.actionButtons[0][1], .75f, -.90f);			
			}
			else {
				drawAt(g, world.actionButtons[1][1], .25f, -.90f);			
				drawAt(g, world.actionButtons[0][0], .75f, -.90f);
			}
			switch (world.selectedButton) {
			case 1:
				drawAt(g, world.actionHighlight, .75f, -.90f);
				break;
			case 2:
				drawAt(g, world.actionHighlight, .25f, -.90f);
				break;
			case 3:
				drawAt(g, world.actionHighlight, -.25f, -.90f);
				break;
			case 4:
				drawAt(g, world.actionHighlight, -.75f, -.90f);
				break;
			}
			

		}
		//inactive action buttons
		else {
			drawAt(g, world.actionButtons[2][1], -.75f, -.90f);		
			drawAt(g, world.actionButtons[3][1], -.25f, -.90f);
			drawAt(g, world.actionButtons[1][1], .25f, -.90f);			
			drawAt(g, world.actionButtons[0][1], .75f, -.90f);
			
		}
		
		// infoTimer counts down every frame. A tap sets it to 100, so a tapped piece's bar shows
		// for 100 frames.
		world.infoTimer--;
		if (world.infoTimer>0)
			drawUnitBars(g, world.infoIndex);
		

		///draw options
		
		if (Game.state ==1) {
			drawAt(g, world.sliderPanel, 0,-.78f);
			drawAt(g, world.closeButton, .55f,-.70f);
			drawAt(g, world.sliderKnob, world.sliderPosition ,-.86f);
			
			drawNumber(g ,(int)((world.pieces[3].maxStamina-world.pieces[3].stamina)/ratio*(world.sliderPosition+half)),-.10f,-.69f,1);
		}
	}

	///draw job bar digit stam values
	void drawUnitBars(Graphics g, int turn)	{
		switch(turn){
		case 0:
			drawAt(g, world.barBackground, -.5f, .6f);	
			drawNumber(g, world.pieces[turn].maxStamina-world.pieces[turn].stamina,-.51f, .68f,0);	
			drawNumber(g, world.pieces[turn].stamina,-.51f, .6f,0);
			break;
		case 1:
			drawAt(g, world.barBackground, .5f, .6f);	
			drawNumber(g, world.pieces[turn].maxStamina-world.pieces[turn].stamina,.49f, .68f,0);
			drawNumber(g, world.pieces[turn].stamina,.49f, .6f,0);

			break;
		case 2:
			drawAt(g, world.barBackground, .5f, -.6f);	
			drawNumber(g, world.pieces[turn].maxStamina-world.pieces[turn].stamina,.49f, -.53f,0);
			drawNumber(g, world.pieces[turn].stamina,.49f, -.6f,0);
			break;
		case 3:
			drawAt(g, world.barBackground, .0f, -.6f);	
			drawNumber(g ,world.pieces[turn].maxStamina-world.pieces[turn].stamina,-.01f, -.53f,0);
			drawNumber(g, world.pieces[turn].stamina,-.01f, -.6f,0);
			break;
		case 4:
			drawAt(g, world.barBackground, -.5f, -.6f);	
			drawNumber(g, world.pieces[turn].maxStamina-world.pieces[turn].stamina,-.51f, -.53f,0);
			drawNumber(g, world.pieces[turn].stamina,-.51f, -.6f,0);
			break;
		}
	}	
	boolean pointerField(int t,int x,int y) {

		world.selectedButton=0;
		// During the state-10 reveal only the continue button reacts, and only on release.
		if (Game.state == 10) {
			//begin+match button
			if(t == 2 && hitTest(toPixelX(0.000f),toPixelY(-0.80f),world.pauseButtons[0].getWidth()*.6f,world.pauseButtons[0].getHeight()*.6f,x,y,5))	
				world.continueRound();
			return true;
		}
		if(t == 2) {
			//watch local cpu
			if (hitTest(toPixelX(-.60f),toPixelY(.5f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=0;
			}
			if (hitTest(toPixelX(.60f),toPixelY(.5f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=1;
			}
			if (hitTest(toPixelX(.60f),toPixelY(-.5f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=2;
			}
			if (hitTest(toPixelX(.0f),toPixelY(-.5f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=3;
			}
			if (hitTest(toPixelX(-.60f),toPixelY(-.5f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
				world.infoTimer=100;
				world.infoIndex=4;
			}
			if (hitTest(toPixelX(.8f),toPixelY(.85f),world.pauseButton.getWidth()*.4f,world.pauseButton.getHeight()*.4f,x,y,5)) {
				Game.state = 8;
				world.updateMusic();
			}
			world.selectedButton=0;
		}
		
		// Turn buttons respond only on piece 3's turn. The info taps and pause above work at any
		// time.
		if (world.turn.current != 3)
			return true;	
		
		if (hitTest(toPixelX(.75f),toPixelY(-.90f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5) && world.turn.highest!=world.pieces[3].stamina) {
			world.selectedButton=1;
		}
		if (hitTest(toPixelX(.25f),toPixelY(-.90f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5) && world.turn.highest==world.pieces[3].stamina) {
			world.selectedButton=2;
		}
		if (hitTest(toPixelX(-.25f),toPixelY(-.90f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
			world.selectedButton=3;
		}
		if (hitTest(toPixelX(-.75f),toPixelY(-.90f),world.actionButtons[0][0].getWidth()*.4f,world.actionButtons[0][0].getHeight()*.4f,x,y,5)) {
			world.selectedButton=4;
		}

		if (t == 2) {	
			switch (world.selectedButton) {
			case 1:
			case 2:
				advance(0);
				for(int i=0; i<4; i++){
					world.turn.current++;
					world.turn.current%=5;
					world.turn.timer=0;
					if (world.pieces[world.turn.current].action > -1) {
						System.out.println(world.pieces[world.turn.current].action+"    ~~~    "+world.turn.current);
						break;
					}		
					if (world.turn.current==3){
						world.referee.endRound();
						break;
					}
				}	

				break;
			case 3:
				
				if (world.pieces[3].maxStamina-world.pieces[3].stamina > world.turn.amount) {
					Game.state = 1;	
					// Inverse of the slider formula, so the knob starts at the amount already
					// owed. Example: amount 20, free stamina 100 gives 20*0.99/100-0.495 = -0.297.
					world.sliderPosition=(world.turn.amount*(ratio)/(world.pieces[3].maxStamina-world.pieces[3].stamina))-half;
				}
				
				break;
			case 4:
				world.pieces[3].action = -1;
				playCue(-1);
				// Setting revealed to 5 makes this drop out end the round at once, without further
				// reveals.
				world.turn.revealed = 5;
				world.referee.endRound();
				break;
			}
			world.selectedButton=0;
		}
		return true;
	}
	
	
/*** METHODS FOR DRAW DEFENSE SCREEN  ***/
	
	boolean pointerSlider(int t,int x,int y) {
		world.selectedButton = 0;

		if (hitTest(toPixelX(.55f),toPixelY(-.70f),world.closeButton.getWidth()*.5f,world.closeButton.getHeight()*.5f,x,y,5)) {
			world.selectedButton = 1;
		}
		if (hitTest((float)toPixelX(world.sliderPosition),(float)toPixelY(-.880f),world.sliderKnob.getWidth()*.4f,world.sliderKnob.getHeight()*.4f,x,y,5)) {
			world.selectedButton = 2;

			// The knob cannot be dragged below the amount owed, and dragging past the right end
			// snaps it to half.
			float minimum = world.turn.amount*(ratio)/(world.pieces[3].maxStamina-world.pieces[3].stamina)-(half);
			if (fromPixelX((float)x) >= minimum
			&& fromPixelX((float)x) < half) {
				world.sliderPosition = fromPixelX((float)x);
			}
			if (fromPixelX((float)x) > half) {
				world.sliderPosition = half;	
			}
		}
		
		if (hitTest((float)toPixelX(-.45f),toPixelY(-.72f),world.closeButton.getWidth()*.4f,world.closeButton.getHeight()*.4f,x,y,3)) {
			world.selectedButton = 3;
		}
		if (t == 2) {
			switch (world.selectedButton) {
			case 1:
				Game.state=4;
				break;
			case 3:
				Game.state=4;	
				// Slider value is free stamina * (position+half)/ratio. Example: free 100 at
				// position 0 gives 100*0.495/0.99 = 50; at half it gives 100.
				int rate=(int)((world.pieces[3].maxStamina-world.pieces[3].stamina)/ratio*(world.sliderPosition+half));
				if (rate>0){
					world.pieces[3].stamina += rate;
					// Sound is muted around advance(0) so only the raise cue from playCue(10)
					// plays; the previous setting is restored afterwards.
					boolean temp = Game.soundEnabled;
					playCue(10);
					Game.soundEnabled=false;
					advance(0);
					Game.soundEnabled = temp;
				}
				
				// Moves to the next active piece; reaching piece 3 again, with no other active
				// piece in between, ends the round.
				for(int i=0; i<5; i++) {
					world.turn.current++;
					world.turn.current%=5;
					world.turn.timer=0;

					if (world.pieces[world.turn.current].action > -1) 
						break;

					if (world.turn.current==3) {
						world.referee.endRound();
						break;
					}
				}	
				break;
			}
			world.selectedButton = 0;
		}

		return true;
	}


	/*** BEGIN  GAME  SCREEN  GRAPIC FUNCTION CONVERSION METHODS ***/
	
	//draw at fixed integer sizes
	void drawNumber(Graphics g,int getTurn,float wx,float wy,int font) {
		String num = "" + getTurn;
		
		//calculate safe digit poisition
		float sx =toWorldWidth(world.digitFonts[font][0].getWidth());
		//adjust spacing for mini digit types Small player digits
		if(font == 0)
			sx =toWorldWidth(world.digitFonts[font][0].getWidth()+2);
		
		//lookup digit images
		for (int i=0; i < num.length(); ++i) {
			int digit = (num.charAt(i) - '0');
			// Characters outside 0..9, such as a minus sign, are skipped, so a negative number
			// draws as its digits only. Digits go left to right from wx, one digit width apart.
			if (digit < 0 || digit >= world.digitFonts[font].length)
				continue;
			
			//draw current dgit
			drawAt(g, world.digitFonts[font][digit], (wx + i*(sx)), wy);
		}
	}
	
	//pixel width to world width
	float toWorldWidth(int w) {
		return w / Game.screenWidth * 2.f;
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
		return (int)((1.f + x)*Game.screenWidth/2.f);
	}
	
	
	int toPixelY(float y) {
		// Y is flipped: world y 1 is the top pixel row, world y -1 the bottom.
		return (int)((1.f -y)*Game.screenHeight/2.f);
	}
	
	///screen pixel x to world x
	float fromPixelX(float x) {
		// Inverse of toPixelX. Example: width 240 maps pixel 180 to (0.75-0.5)*2 = 0.5.
		return ((float)(x / Game.screenWidth - 0.5f)*2.f);
	}

/*** END  GAME  SCREEN  GRIC FUNCTIONS  ***/


}
