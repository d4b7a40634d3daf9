/*
 * Powerup shop screen where the player picks up to three of five powerups before a run, with a
 * second view that lists energy packs for purchase. Each frame, update calls handleInput, which
 * turns a tap into 540 by 960 layout coordinates and tests it against the boxes and button
 * rectangles. render then draws whichever of the two views buyMenuOpen selects. A pick only moves
 * its cost between balance and totalCost; stored energy in Settings drops by totalCost only when
 * Play is pressed, and boughtPowers then goes to the Play state through GameStateManager.setState.
 */
package com.selsania.linedodge.states;

import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.selsania.linedodge.Assets;
import com.selsania.linedodge.GameScreen;
import com.selsania.linedodge.Settings;
import com.selsania.linedodge.entities.IapButton;
import com.selsania.linedodge.entities.PowerUpBox;
import com.selsania.linedodge.handlers.BBContactListener;
import com.selsania.linedodge.handlers.GameStateManager;

import java.util.Random;

/**
 * powerup menu
 * 
 * can switch states to the Play state, or go to menu state
 */
public class PowerupsMenu extends GameState implements Screen {

	
	// variables
	private boolean debug = false;
	/**
	 * Draws filled red rectangles over the hit areas only when debug is true; it is disposed in
	 * dispose.
	 */
	ShapeRenderer debugRenderer = new ShapeRenderer();
    
    /**
     * Sum of the costs of the powerups currently picked; it is charged to Settings only when Play
     * is pressed, and it drops again when a pick is returned.
     */
    int totalCost = 0;
    /**
     * Energy shown to the player: stored energy minus totalCost. For example, 2000 stored and a
     * 700 pick leaves 1300.
     */
    int balance = 0;
    /**
     * Description of the last powerup box tapped, drawn after "Power -"; it stays empty until the
     * first tap.
     */
    String powerText = "";
    public Random rand = new Random(); 
    
    boolean settingsScreen = false;
    boolean buyMenuOpen = false;
    
    GameScreen game;

    private World world;
    private BBContactListener cl; // for the oncontact
    private Box2DDebugRenderer b2dRenderer; // box2d debug renderer

    // touch point
    Vector3 touchPoint; // this handles the touching of the Vector3 (x,y,z)
    
    /**
     * One flag per selection slot; a pick takes the first false slot, and returning a pick frees
     * its slot again.
     */
    boolean[] activePowerups; // maximum of 3 selected
    
    /**
     * Indexed like powerups, and true where that box is picked; it is passed to Play when the run
     * starts.
     */
    boolean[] boughtPowers;
    
    PowerUpBox[] powerups;

    /**
     * Hit rectangles in the 540 by 960 layout space that touches are scaled into.
     */
    Rectangle playBounds;
    Rectangle backBounds;
    Rectangle buyEnergyMenuBounds;
    
    Rectangle buyBackBounds;
    
    /**
     * One button per energy pack, top to bottom, each holding its price and energy amount.
     */
    IapButton[] buyBounds;
 
    // camera
    private OrthographicCamera b2dCam;
    
	public PowerupsMenu(GameStateManager gsm, GameScreen game) {
		super(gsm);
		
		this.game = game;
		
		// These fonts are static Assets fields, so the scales stay set after this screen until
		// other code changes them.
		Assets.greenNumFont.getData().setScale(0.35f);
		Assets.greenTextFont.getData().setScale(0.2f);
		Assets.greenPowerupTitleFont.getData().setScale(0.7f);
		Assets.greenOnOffFont.getData().setScale(0.3f);
		
        // create the world
        world = new World(new Vector2(0, -0), true); // gravity of -0 so nothing moves
        
        // contact listener
        cl = new BBContactListener();
        // No bodies are created in this class; the world is only stepped in update and disposed
        // with the screen.
        world.setContactListener(cl);
        
        // creates our box2d debugger -- renders the fixtures and shapes
        b2dRenderer = new Box2DDebugRenderer();
        
        // touch points
        touchPoint = new Vector3();
        
        activePowerups = new boolean[3];
        for (int i = 0; i < 3; i++) {
        	activePowerups[i] = false;
        }
        
        // Five flags, one per powerup box, in the same order as powerups.
        boughtPowers = new boolean[5];
        for (int i = 0; i < 5; i++) {
        	boughtPowers[i] = false;
        }
        
        // Snapshot of stored energy; later changes in Settings show up only when the buy menu is
        // opened or closed.
        balance = Settings.getEnergy();
        
        powerups = new PowerUpBox[5];
        // Boxes sit 100 apart at x 20 to 420 and y 245, over the frames drawn in render, with
        // costs matching the labels drawn under them.
        powerups[0] = new PowerUpBox(20, 245, PowerUpBox.POWERUPBOX_TYPE_SLOW, 700);
        powerups[1] = new PowerUpBox(120, 245, PowerUpBox.POWERUPBOX_TYPE_CLONE, 950);
        powerups[2] = new PowerUpBox(220, 245, PowerUpBox.POWERUPBOX_TYPE_INVINCIBLE, 1100);
        powerups[3] = new PowerUpBox(320, 245, PowerUpBox.POWERUPBOX_TYPE_POWERUP, 1500);
        powerups[4] = new PowerUpBox(420, 245, PowerUpBox.POWERUPBOX_TYPE_MULTIPLY, 1750);
        
        playBounds = new Rectangle(172.5f, 70, 195, 112);
        backBounds = new Rectangle(40, 85, 80, 80);
        buyEnergyMenuBounds = new Rectangle(340, 727, 96, 72);
        
        buyBackBounds = new Rectangle(40, 825, 80, 80);

    	// Seven energy packs; the if-chain below picks price and energy for index i, and index 6
    	// takes the final else.
    	buyBounds = new IapButton[7];
        for (int i = 0; i < 7; i++) {
        	int price, energy;
            if(i == 0) {
            	price = 99;
            	energy = 5000;
            } else if(i == 1) {
            	price = 199;
            	energy = 12000;
            } else if(i == 2) {
            	price = 399;
            	energy = 27500;
            } else if(i == 3) {
            	price = 799;
            	energy = 65000;
            } else if(i == 4) {
            	price = 1499;
            	energy = 150000;
            } else if(i == 5) {
            	price = 2999;
            	energy = 325000;
            } else {
            	price = 5999;
            	energy = 700000;
            }
        	// Button y is 700 - i*100 + 20, so pack 0 sits at 720 and pack 6 at 120, twenty above
        	// each purple box drawn in render; the price matches the dollar label in hundredths,
        	// e.g. 99 for $0.99.
        	buyBounds[i] = new IapButton(335, 700 - (i*100) + 20, price, energy);
        }
        
        // set the camera
        b2dCam = new OrthographicCamera();
        // 5.4 by 9.6 world units; unprojecting a touch through this camera and multiplying by PPM
        // (100) yields the 540 by 960 layout coordinates the rectangles use.
        b2dCam.setToOrtho(false, 5.4f, 9.6f);

	}

	/**
	 * Input runs before the physics step, so a tap that leaves this screen is handled first.
	 */
	@Override
	public void update(float dt) {
		
		// process all input
		handleInput();
		// Back and play dispose this menu, world included, from handleInput.
		if(gsm.game().getScreen() != this) {
			// Leaving here keeps world.step from running after dispose.
			return;
		}
		
		// update world with box2d
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		
		// clear the screen and fill it with the color
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Centers the drawing camera on 270, 480, the middle of the 540 by 960 layout.
		cam.position.set(270, 480, 0);
		cam.update();
		
		sb.begin();
		// Ten vertical grid lines at x = 50*(i+1) - 15, that is 35, 85, and so on up to 485.
		for (int i = 0; i < 10; i++) {
			sb.draw(Assets.bgLine, (50 * (i+1)) - 15, 0);
		}
		for (int i = 0; i < 20; i++) {
			// Twenty horizontal lines at y = i*50 - 5, from -5 up to 945.
			sb.draw(Assets.bgLineHor, 0, (i*50) - 5);
		}
		sb.end();
		
        sb.setProjectionMatrix(cam.combined);// we dont want this to be affected by box2d camera
        
        // Two layouts share this method: the powerup picker when buyMenuOpen is false, and the
        // energy pack list when it is true.
        if (!buyMenuOpen) {
        	
        	if (debug) {
		        // draw the buttons and their zones
		        debugRenderer.setProjectionMatrix(cam.combined);
		        debugRenderer.begin(ShapeRenderer.ShapeType.Filled);
		        debugRenderer.setColor(new Color(1, 0, 0, 1));
		        debugRenderer.rect(playBounds.x, playBounds.y, playBounds.width, playBounds.height); // play button
		        debugRenderer.rect(backBounds.x, backBounds.y, backBounds.width, backBounds.height); // go back to menu screen
		        debugRenderer.rect(buyEnergyMenuBounds.x, buyEnergyMenuBounds.y, buyEnergyMenuBounds.width, buyEnergyMenuBounds.height); // buy energy button
		        
		        debugRenderer.end();
        	}
	        
	        sb.begin();
	        
	        // Centers the title at x 270 by subtracting half of a measured text width.
	        Assets.greenPowerupTitleFont.draw(sb, "PowerUp Boosts", 270 - new GlyphLayout(Assets.greenPowerupTitleFont, "Powerup Boosts").width/2, 890);
	        
	        // balance
	        sb.draw(Assets.balanceBox, 130, 740, 210, 48);
	        //energy icon
	        sb.draw(Assets.energy, 90, 735, 60.000004f, 60.000004f);
	        // buy energy
	        sb.draw(Assets.buyEnergy, 340, 727, 96, 72);
	        
	        // Shows the local balance, which already has the picked powerups taken off.
	        Assets.greenNumFont.draw(sb, "" + balance, 155, 775);
	        
	        ///////////////////
	        // SELECTED POWERS
	        ///////////////////
	        
	        sb.draw(Assets.buyPowerupSelect, 180, 515, 180, 180);
	        
	        sb.draw(Assets.buyPowerupSelect, 10, 515, 180, 180);
	        
	        sb.draw(Assets.buyPowerupSelect, 350, 515, 180, 180);
	        
	        // minus sign
	        Assets.greenNumFont.draw(sb, "-", 270 - (new GlyphLayout(Assets.greenNumFont, "-").width/2) - 60, 495);
	        // The icon and minus sign are placed relative to the width of "-", to the left of the
	        // total cost.
	        sb.draw(Assets.energy, 270 - (new GlyphLayout(Assets.greenNumFont, "-").width/2) - 50, 455, 60.000004f, 60.000004f);
	        // total cost
	        Assets.greenNumFont.draw(sb, "" + totalCost, 270 - (new GlyphLayout(Assets.greenNumFont, "0").width/2), 495);
	        
	        // text underneath
	        Assets.greenNumFont.draw(sb, "Power -", 20, 415);
	        // powerText keeps the last tapped box's description, even after a return or a tap with
	        // too little energy.
	        Assets.greenNumFont.draw(sb, powerText, 155, 415); // show text of what the power was
	        
	        // PowerUps
	     	sb.draw(Assets.buyPowerupSelect, 20, 245, 100, 100);
	     	sb.draw(Assets.buyPowerupSelect, 120, 245, 100, 100);
	     	sb.draw(Assets.buyPowerupSelect, 220, 245, 100, 100);
	     	sb.draw(Assets.buyPowerupSelect, 320, 245, 100, 100);
	     	sb.draw(Assets.buyPowerupSelect, 420, 245, 100, 100);

	        
	        // Price labels are fixed strings matching the costs given to the boxes in the
	        // constructor.
	        Assets.greenNumFont.draw(sb, "700", 40, 245);
	        Assets.greenNumFont.draw(sb, "950", 140, 245);
	        Assets.greenNumFont.draw(sb, "1100", 243, 245);
	        Assets.greenNumFont.draw(sb, "1500", 337, 245);
	        Assets.greenNumFont.draw(sb, "1750", 437, 245);
	        
	        // go back button
	        sb.draw(Assets.arrow, 30, 75, 100, 100);
	        

	        // play button
	        sb.draw(Assets.playButton, 150, 45, 240, 160);
	        
	        sb.end();
	        
	        // Each box renders itself after the batch has ended, so sb is passed outside a
	        // begin/end pair.
	        for(int i = 0; i < powerups.length; i++) {
	        	powerups[i].render(sb);
	        }
        } else {
        	// Energy pack view; the debug overlay outlines the back button and each pack button.
        	if (debug) {
		       debugRenderer.setProjectionMatrix(cam.combined);
		       debugRenderer.begin(ShapeRenderer.ShapeType.Filled);
		       debugRenderer.setColor(new Color(1, 0, 0, 1));
		       debugRenderer.rect(buyBackBounds.x, buyBackBounds.y, buyBackBounds.width, buyBackBounds.height); // back button
		     
		       for(int i = 0; i < buyBounds.length; i++) {
		    	   debugRenderer.rect(buyBounds[i].rect.x, buyBounds[i].rect.y, buyBounds[i].rect.width, buyBounds[i].rect.height);
		       }
			   debugRenderer.end();
        	}
			
			// Rows step down by 100 pixels, from the 5000 pack at the top to the 700000 pack at
			// the bottom, in the same order as buyBounds.
			sb.begin();
			
			// back button
	        sb.draw(Assets.arrow, 30, 815, 100, 100);
	        
			// add energy text
	        Assets.greenPowerupTitleFont.draw(sb, "Add  ", 270 - new GlyphLayout(Assets.greenPowerupTitleFont, "Add  ").width/2, 890);
	        
	        sb.draw(Assets.energy, 270 - new GlyphLayout(Assets.greenPowerupTitleFont, "Add  ").width/2 + 100, 820, 100, 100);
	        
	        // 5000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 760);
	        sb.draw(Assets.energy, 100, 720, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "5000", 150, 760);
	        sb.draw(Assets.purpleBox, 320, 700, 150, 100);
	        Assets.greenNumFont.draw(sb, "$0.99", 345, 760);
	        
	        // 12000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 660);
	        sb.draw(Assets.energy, 100, 620, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "12000", 150, 660);
	        sb.draw(Assets.purpleBox, 320, 600, 150, 100);
	        Assets.greenNumFont.draw(sb, "$1.99", 345, 660);
	        
	        // 27500 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 560);
	        sb.draw(Assets.energy, 100, 520, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "27500", 150, 560);
	        sb.draw(Assets.purpleBox, 320, 500, 150, 100);
	        Assets.greenNumFont.draw(sb, "$3.99", 345, 560);
	        
	        // 65000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 460);
	        sb.draw(Assets.energy, 100, 420, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "65000", 150, 460);
	        sb.draw(Assets.purpleBox, 320, 400, 150, 100);
	        Assets.greenNumFont.draw(sb, "$7.99", 345, 460);
	        
	        // 150000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 360);
	        sb.draw(Assets.energy, 100, 320, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "150000", 150, 360);
	        sb.draw(Assets.purpleBox, 320, 300, 150, 100);
	        Assets.greenNumFont.draw(sb, "$14.99", 345, 360);
	        
	        // 325000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 260);
	        sb.draw(Assets.energy, 100, 220, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "325000", 150, 260);
	        sb.draw(Assets.purpleBox, 320, 200, 150, 100);
	        Assets.greenOnOffFont.draw(sb, "$29.99", 345, 260);
	        
	        // 700000 energy pack
	        Assets.greenNumFont.draw(sb, "+", 80, 160);
	        sb.draw(Assets.energy, 100, 120, 60.000004f, 60.000004f);
	        Assets.greenNumFont.draw(sb, "700000", 150, 160);
	        sb.draw(Assets.purpleBox, 320, 100, 150, 100);
	        Assets.greenOnOffFont.draw(sb, "$59.99", 345, 160);
	        
	        // Balance box at the bottom of the pack list, showing the same local balance as the
	        // picker view.
	        sb.draw(Assets.balanceBox, 50, 40, 280, 48);
	        //energy icon
	        sb.draw(Assets.energy, 10, 35, 60.000004f, 60.000004f);
	        
	        Assets.greenNumFont.draw(sb, "" + balance, 75, 75);
	        
	        Assets.greenOnOffFont.draw(sb, "*Purchases of $3.98+ removes ads.", 10, 35);
	        
	        sb.end();

        }
        
        // adjust x,y,z to current camera
        b2dCam.update();
        
	}

	@Override
	public void dispose() {
		// Releases the world, the Box2D debug renderer and the shape renderer;
		// GameStateManager.popState calls this when the screen is replaced.
		world.dispose();
		b2dRenderer.dispose();
		debugRenderer.dispose();
	}

	@Override
	public void handleInput() {
		
		// justTouched fires once per tap, so holding a finger down does not repeat a pick or a
		// purchase.
		if(Gdx.input.justTouched()) { // if screen is touched
			//get the touching position
			b2dCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0)); // converts the x,y,z touched to current camera
			
			// Picker view: each tap is tested against the five boxes, then against the back, play
			// and buy-energy rectangles.
			if(!buyMenuOpen) {
		
				/////////////////////
				// powerups buy item
				/////////////////////
				
		        for(int i = 0; i < powerups.length; i++) {
		        	// A pick happens only when the box is not already picked and the balance
		        	// covers its cost; e.g. with balance 1000, tapping the 950 box leaves 50 and a
		        	// totalCost of 950.
		        	if(powerups[i].contains(touchPoint.x*PPM, touchPoint.y*PPM) && powerups[i].bought == false && balance >= powerups[i].cost) {
		        		
		        		/**
		        		 *  buy the powerup/s
		        		 */
			        	for(int j = 0; j < 3; j++) {
			        		// Uses the first free slot of the three; when all three are taken, the
			        		// loop ends with nothing charged or picked.
			        		if(!activePowerups[j]) { // checking if free space in powerups
			            		Assets.play(Assets.powerup);
			        			
			            		powerups[i].buy(j);
			            		activePowerups[j] = true;
			            		
			            		// add the cost to the total and take it from the balance
			            		totalCost += powerups[i].cost;
			            		balance -= powerups[i].cost;
			            		boughtPowers[i] = true; // the powerup list is set to what i bought
			            		// show the text
			            		
			            		if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_CLONE) {
			            			powerText = "+2 helper clones";
			            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_SLOW) {
			            			powerText = "Increase slow duration";
			            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_INVINCIBLE) {
			            			powerText = "Increase shield duration";
			            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_POWERUP) {
			            			powerText = "Faster powerup spawn";
			            		} else {
			            			powerText = "Faster multiplier spawn";
			            		}
			            		
			        			// Stops after one slot, so a single tap fills only one slot.
			        			break;
			            		
			            	} 
			        	}     	
		        	// touched but not enough energy to buy - open the buy energy menu
		        	} else if(powerups[i].contains(touchPoint.x*PPM, touchPoint.y*PPM) && powerups[i].bought == false && balance < powerups[i].cost) {
		        		
        				// Too little energy: the description is still shown, and the view switches
        				// to the energy pack list.
        				Assets.play(Assets.powerup);
		        		
        				// sets the power text
        				if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_CLONE) {
	            			powerText = "+2 helper clones";
	            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_SLOW) {
	            			powerText = "Increase slow duration";
	            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_INVINCIBLE) {
	            			powerText = "Increase shield duration";
	            		} else if(powerups[i].type == PowerUpBox.POWERUPBOX_TYPE_POWERUP) {
	            			powerText = "Faster powerup spawn";
	            		} else {
	            			powerText = "Faster multiplier spawn";
	            		}
        			
        				buyMenuOpen = true;
		        		
		        	} else if (powerups[i].contains(touchPoint.x*PPM, touchPoint.y*PPM) && powerups[i].bought == true) {
		        		
		        		// Tapping a picked box returns it and refunds its cost to the local
		        		// balance.
		        		Assets.play(Assets.powerup);
		        		
		        		/**
		        		 *  return the powerup/s
		        		 */
			            powerups[i].returnPower();
			            // Frees the slot this box recorded in activeBox, so a later pick can use
			            // it.
			            activePowerups[powerups[i].activeBox] = false; // sets the powerup to false
	            		
	            		// refund the cost to the player
	            		totalCost -= powerups[i].cost;
	            		balance += powerups[i].cost;
	            		boughtPowers[i] = false;

		        	}
		        }
		        
				//
				// go back to menu if go back button was pressed
				//
				if(backBounds.contains(touchPoint.x*PPM, touchPoint.y*PPM)) {
		        	
					Assets.play(Assets.powerup);
					
		        	// setState pops and disposes this screen; update then sees another screen and
		        	// skips the world step.
		        	gsm.setState(GameStateManager.MENU);
				}
				
				
				/////////
				// PLAY
				/////////
				// start the game with the bought powers if play button was pressed
				if(playBounds.contains(touchPoint.x*PPM, touchPoint.y*PPM)) { 
					Assets.play(Assets.powerup);
					
					// subtract from player
					if(totalCost > 0) {
						// Only here is stored energy reduced; with 3000 stored and a totalCost of
						// 1650, Settings is set to 1350.
						Settings.setEnergy(Settings.getEnergy() - totalCost);
					}

	        		
		        	// The boughtPowers array reference itself goes to the new Play state, with one
		        	// flag per box.
		        	gsm.setState(GameStateManager.PLAY, boughtPowers);
				}
				
				/**
				 *  if buy energy area touched
				 */
				
				if(buyEnergyMenuBounds.contains(touchPoint.x*PPM, touchPoint.y*PPM)) {
					Assets.play(Assets.powerup);
					
					// first go into the buy menu
					Application.ApplicationType appType = Gdx.app.getType();

					// The platform request handler is called only on Android; on other platform
					// types the view still switches.
					if (appType == Application.ApplicationType.Android) {
						// purchase code for Android
						GameScreen.myRequestHandler.startBuyEnergy(-10);
					}
					
					// Reloaded from Settings less the chosen powerups, which stay in totalCost.
					balance = Settings.getEnergy() - totalCost;
					
					// From now on, taps are handled by the pack branch below.
					buyMenuOpen = true;
				}
				
			} else {
			        ///////////////
					// add power menu
					////////////////
					if(buyBackBounds.contains(touchPoint.x*PPM, touchPoint.y*PPM)) {
						Assets.play(Assets.powerup);
						
						Application.ApplicationType appType = Gdx.app.getType();

						if (appType == Application.ApplicationType.Android) {
							// purchase code for Android
							GameScreen.myRequestHandler.startBuyEnergy(-10);
						}
						
						// Rereads stored energy so that packs bought while the menu was open show
						// up, still minus totalCost; e.g. 3000 stored and 700 picked gives 2300.
						balance = Settings.getEnergy() - totalCost;
						buyMenuOpen = false;
					}
					
					// Each pack button sends its own price to the Android handler.
					for(int i = 0; i < buyBounds.length; i++) {
						if(buyBounds[i].contains(touchPoint.x*PPM, touchPoint.y*PPM)) {

							Application.ApplicationType appType = Gdx.app.getType();

							if (appType == Application.ApplicationType.Android) {
								// purchase code for Android
								GameScreen.myRequestHandler.startBuyEnergy(buyBounds[i].price);
							}

							// Returns after the first matching button, so one tap sends at most
							// one request; the balance is refreshed only when leaving through
							// back.
							return;
						}
					}
			}
			
		}
	}


	/**
	 * Screen callback left empty; GameStateManager draws this state by calling render() with no
	 * arguments.
	 */
	@Override
	public void render(float delta) {
		
		
	}


	/**
	 * Empty Screen lifecycle callbacks follow; the layout is fixed at 540 by 960, and nothing is
	 * saved or restored here.
	 */
	@Override
	public void resize(int width, int height) {
		
		
	}


	@Override
	public void show() {
		
		
	}


	@Override
	public void hide() {
		
		
	}


	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}

}
