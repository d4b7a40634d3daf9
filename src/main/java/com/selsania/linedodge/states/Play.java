/*
 * Runs one round of a touch-driven dodging game on a zero-gravity Box2D world, in which gates,
 * powerups and explosion debris fly across a walled playfield while the player drags a kinematic
 * body. Each update handles input, steps the world, and then either processes the bodies queued by
 * the contact listener and runs spawning, timers and scoring, or, after death, only animates
 * explosions. The power timers (slow, clear, clone, invincible) are shared by the update logic,
 * the spawners and the HUD, and each counts down once per running update. Leaving the game-over
 * screen adds the earned energy to Settings and destroys all tracked bodies before the state
 * manager switches state.
 */
package com.selsania.linedodge.states;

import static com.selsania.linedodge.handlers.B2DVars.BIT_CLONE;
import static com.selsania.linedodge.handlers.B2DVars.BIT_EXPLOSION;
import static com.selsania.linedodge.handlers.B2DVars.BIT_EXPLOSION_WALL;
import static com.selsania.linedodge.handlers.B2DVars.BIT_GATE;
import static com.selsania.linedodge.handlers.B2DVars.BIT_GATE_ENDS;
import static com.selsania.linedodge.handlers.B2DVars.BIT_PLAYER;
import static com.selsania.linedodge.handlers.B2DVars.BIT_POWERUP;
import static com.selsania.linedodge.handlers.B2DVars.BIT_WALLS;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_WHITE;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_LARGE;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_MEDIUM;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_OFF;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_SMALL;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_TINY;
import static com.selsania.linedodge.handlers.B2DVars.EXPLOSION_SIZE_XLARGE;
import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.selsania.linedodge.Assets;
import com.selsania.linedodge.GameScreen;
import com.selsania.linedodge.Settings;
import com.selsania.linedodge.entities.Explosion;
import com.selsania.linedodge.entities.FallingGate;
import com.selsania.linedodge.entities.FallingObj;
import com.selsania.linedodge.entities.Player;
import com.selsania.linedodge.entities.PlayerClone;
import com.selsania.linedodge.entities.PowerUp;
import com.selsania.linedodge.handlers.BBContactListener;
import com.selsania.linedodge.handlers.GameStateManager;

import java.util.Random;

public class Play extends GameState implements Screen {

	private boolean debug = false;

	/**
	 * World-unit camera, 5.4 by 9.6 wide and high, used to turn screen touches into body
	 * coordinates; pixel checks multiply its results by PPM.
	 */
	private OrthographicCamera b2dCam;

	private Box2DDebugRenderer b2dRenderer;
	private World world;

	private Array<FallingGate> fallingGates;
	private Array<Explosion> explosions;
	private Array<FallingObj> fallingObjs;
	private Array<PlayerClone> playerClones;
	/**
	 * Trail bodies that chase the touch point in a chain; they are built by createPlayerClone with
	 * the -100 marker.
	 */
	private Array<PlayerClone> playerFollower;

	/**
	 * One slot per follower, zeroed in startUp; both arrays are sized by numFollowers before any
	 * follower exists.
	 */
	private float[] followerTimers;
	private float[] followerTimeIntravals;

	private Array<PowerUp> powerUps;
	private BBContactListener cl;

	private Player player;

	private int state;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_GAMEOVER = 2;

	public static int level;

	/**
	 * Seconds since the round started; it drives the gate spawn speed-up and the touch-hint
	 * animation frame.
	 */
	private float runTime = 0;
	/**
	 * Seconds since the last gate spawn attempt; reset to zero on each attempt.
	 */
	private float runInterval = 0;

	private float gateSpawnInterval = 1.5f;

	/**
	 * nextFloat() returns values below 1, so with a chance of 1 every interval that expires spawns
	 * a powerup.
	 */
	private float powerupSpawnChance = 1;
	private float powerupSpawnInterval = 15f; // 15f base, half it
	/**
	 * Field initializers run before the constructor body, so this always starts at 7.5 s even when
	 * powers[3] later sets the interval to 10; the first powerup comes after 7.5 s and later ones
	 * every 10 s.
	 */
	private float powerupInterval = powerupSpawnInterval / 2;

	private float multiSpawnChance = 1;
	private float multiSpawnInterval = 11f; // 11f base, half it
	/**
	 * Same initializer order as above: the first multiplier powerup comes after 5.5 s even when
	 * powers[4] shortens the repeat interval to 7 s.
	 */
	private float multiInterval = multiSpawnInterval / 2;

	/**
	 * Starts at 1 and rises by one per multiplier pickup; it scales both the timed score and the
	 * per-gate score.
	 */
	private int multiplier = 1;

	/**
	 * Seconds of slow remaining; while positive, newly spawned gates and explosion rays are slowed
	 * as they are created.
	 */
	private float slowDuration = 0;
	private float slowSpeed = 0.4f;

	private float invincibleDuration = 0;
	/**
	 * Stays true until the first running update where invincibleDuration is zero or less, and is
	 * mirrored into the player and every follower.
	 */
	private boolean invincible = false;

	/**
	 * Only the HUD reads this timer; each clone keeps its own duration through start().
	 */
	private float cloneDuration = 0;
	private int numClones = 1; // 3 with perk, playerClone power

	/**
	 * While positive, every tracked gate is destroyed and scored on each running update, including
	 * gates spawned during that window.
	 */
	private float clearDuration;

	/**
	 * Hit areas in pixel units, set inside the button images drawn by renderGameOver.
	 */
	private Rectangle retryButton;
	private Rectangle menuButton;

	Game game;

	/**
	 * Reused for every unprojected touch, so after release it still holds the last touch point,
	 * which is where the death explosion is placed.
	 */
	Vector3 touchPoint;

	// Extra Scores
	private float comboTimer = 0;
	/**
	 * Bonus added per gate hit, growing by 100 each hit and reset to zero once comboTimer has run
	 * out.
	 */
	private int comboScore = 0;
	private float addScoreTimer = 0;

	// Explosion
	private int explosionSize = 0;

	/**
	 * Seconds left on the gate-end blast animation drawn at explode1Vec and explode2Vec.
	 */
	private float zeroExplodeDuration = 0;
	private Vector2 explode1Vec;
	private Vector2 explode2Vec;

	// followers
	private int numFollowers = 10;

	//Powers
	private boolean[] powers;

	public Random rand = new Random();
	/**
	 * Set only at death, from the final score, and added to the stored energy when the player
	 * leaves the game-over screen.
	 */
	private int energy = 0;

	/**
	 * Becomes true on the first accepted drag and hides the touch hint for the rest of the round.
	 */
	private boolean firstTouch = false;

	@SuppressWarnings("static-access")
	public Play(GameStateManager gsm, Game game) {
		super(gsm);
		this.game = game;
		powers = new boolean[5];
		for(int i = 0; i < powers.length; i++){
			powers[i] = false;
		}
		startUp();
	}
	
	public Play(GameStateManager gsm, Game game, boolean[] powers) {
		super(gsm);
		this.game = game;
		// The powers are copied so later changes by the caller do not affect this run. The indices
		// used are 0 longer slow, 1 three clones, 2 longer invincibility, 3 faster powerups and 4
		// faster multipliers. These must be set before startUp, which creates the clones.
		this.powers = new boolean[powers.length];
		for(int i = 0; i < powers.length; i++) {
			this.powers[i] = powers[i];
		}
		if(powers[1]) {
			numClones = 3;
		}
		if(powers[3]) {
			// Only the repeat interval changes here; powerupInterval was already set from the
			// default 15 when the fields were initialized.
			powerupSpawnInterval = 10;
		}
		if(powers[4]) {
			multiSpawnInterval = 7;
		}
		startUp();
	}
	
	public void startUp() {

		// These scales are set on shared font objects, so they also affect any other screen
		// drawing with these fonts.
		Assets.purpleFont.getData().setScale(0.35f);
		Assets.greenNumFont.getData().setScale(0.35f);
		Assets.greenTextFont.getData().setScale(0.2f);
		Assets.greenOnOffFont.getData().setScale(0.55f);

		// Zero gravity: bodies move only by the velocity given at creation, bounces and damping.
		world = new World(new Vector2(0, -0 ), true);
		cl = new BBContactListener();
		world.setContactListener(cl);
		b2dRenderer = new Box2DDebugRenderer();

		touchPoint = new Vector3();

		fallingGates = new Array<FallingGate>();
		explosions = new Array<Explosion>();

		// Setting values map as 1 tiny, 2 small, 3 medium, 5 extra large and 6 off; any other
		// value, 4 included, gives large.
		int tempExSize = Settings.getExplosionSize();
		if (tempExSize == 1) {
			explosionSize = EXPLOSION_SIZE_TINY;
		} else if (tempExSize == 2) {
			explosionSize = EXPLOSION_SIZE_SMALL;
		} else if (tempExSize == 3) {
			explosionSize = EXPLOSION_SIZE_MEDIUM;
		} else if (tempExSize == 6) {
			explosionSize = EXPLOSION_SIZE_OFF;
		} else if (tempExSize == 5) {
			explosionSize = EXPLOSION_SIZE_XLARGE;
		} else {
			explosionSize = EXPLOSION_SIZE_LARGE;
		}

		explode1Vec = new Vector2();
		explode2Vec = new Vector2();

		playerClones = new Array<PlayerClone>();
		playerFollower = new Array<PlayerClone>();

		followerTimers = new float[numFollowers];
		followerTimeIntravals = new float[numFollowers];

		powerUps = new Array<PowerUp>();

		// Clones and followers are created once per round and parked at (2.7, -20) until a pickup
		// or a drag moves them; startUp must run after numClones is final.
		for (int i = 0; i < numClones; i++) {
			createPlayerClone(0);
		}
		for (int i = 0; i < numFollowers; i++) {
			createPlayerClone(-100);
			followerTimers[i] = 0;
			followerTimeIntravals[i] = 0;
		}

		// Walls come before the player, and the player after the clones; the world and the lists
		// must exist by then.
		createWalls();
		createPlayer();

		state = STATE_RUNNING;

		retryButton = new Rectangle(80, 125, 165, 100);
		menuButton = new Rectangle(295, 125, 165, 100);

		b2dCam = new OrthographicCamera();
		b2dCam.setToOrtho(false, 5.4f, 9.6f);

	}

	@Override
	public void update(float dt) {

		handleInput();
		// Retry and menu dispose this state, world included, from handleInput.
		if (gsm.game().getScreen() != this) {
			return;
		}
		
		// update all world objects
		world.step(dt, 6, 2);
		if (state == STATE_RUNNING) {

			updateRunning(dt);

		} else {
			updateGameover(dt);
		}
	}

	@Override
	public void handleInput() {

		if (state == STATE_RUNNING) {
			if (Gdx.input.isTouched()) {
				
				b2dCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0)); 
				
				// Fixture 0 is the larger 0.35 touch sensor, because createPlayer creates it
				// first.
				if(player.getBody().getFixtureList().get(0).testPoint(touchPoint.x, touchPoint.y) || player.getTouched()) {
					// Touches outside the view keep the player held but leave it in place, while
					// the trail still chases the touch point.
					if(touchPoint.x*PPM > 0 && touchPoint.x*PPM < GameScreen.V_WIDTH && touchPoint.y*PPM > 0 && touchPoint.y*PPM < GameScreen.V_HEIGHT) {
						player.setTouched(true);
						if (!firstTouch) {
							firstTouch = true;
						}
						player.setPosition(touchPoint.x, touchPoint.y);
					}
					handleTrail();
				}
				
			} else {
				player.setTouched(false);
				// On release every follower is sent back to the parking spot below the playfield.
				for (int i = 0; i < numFollowers; i++) {
					playerFollower.get(i).follow(2.7f, -20);
				}

			}
		} else {
			if (Gdx.input.justTouched()) {
				
				b2dCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0)); 


				if (retryButton.contains(touchPoint.x*PPM, touchPoint.y*PPM)) {

					Assets.play(Assets.powerup);

					// Energy is banked before the bodies are destroyed and the state changes,
					// because this state is disposed during setState.
					Settings.setEnergy(Settings.getEnergy() + energy);

					removeBodies();

					// play again
					gsm.setState(GameStateManager.POWERUPS);

				} else if (menuButton.contains(touchPoint.x*PPM, touchPoint.y*PPM)) {

					Assets.play(Assets.powerup);

					Settings.setEnergy(Settings.getEnergy() + energy);

					removeBodies();

					// back to menu
					gsm.setState(GameStateManager.MENU);
				}
			}
		}
	}

	public void handleTrail() {
		// Runs from the last follower to the first so each one chases where its predecessor was
		// before that predecessor moves this frame; follower 0 chases the touch point, and a
		// follower moves only when more than 0.2 m from its target.
		for (int i = numFollowers - 1; i >= 0; i--) {
			if (i == 0
					&& playerFollower.get(i).getPosition()
							.dst(touchPoint.x, touchPoint.y) > 0.2f) {

				playerFollower.get(i).follow(touchPoint.x, touchPoint.y);

			} else if (i != 0
					&& playerFollower.get(i).getPosition()
							.dst(playerFollower.get(i - 1).getPosition()) > 0.2f) {

				playerFollower.get(i).follow(
						playerFollower.get(i - 1).getPosition().x,
						playerFollower.get(i - 1).getPosition().y);

			}
		}
	}

	private void updateRunning(float dt) {

		// The contact listener's queue of touched bodies; it is cleared once all are handled, so
		// no body is processed on a later update.
		Array<Body> bodies = cl.getBodies();

		for (int i = 0; i < bodies.size; i++) {

			Body b = bodies.get(i);

			// Color is chosen once per queued body; with 5% odds the rays of its explosions get
			// their own random colors instead.
			int exColor = getRandomColor();
			boolean isRandColor = false;

			if (rand.nextFloat() < 0.05) {
				isRandColor = true;
			}

			// Every fixture of the body is scanned, so a queued gate spawns blasts at both ends
			// whichever fixture was touched.
			for (int j = 0; j < bodies.get(i).getFixtureList().size; j++) {

				// Rotate gate end points

				if (b.getFixtureList().get(j).getUserData().equals(
						"gateEndLeft")) {

					float x, y, cx, cy;

					x = (b.getPosition().x - 0.8f);
					y = (b.getPosition().y);

					// Rotate About an Arbitrary Point

					cx = b.getPosition().x;
					cy = b.getPosition().y;

					float bAngle = b.getAngle();

					// Rotates the end offset of 0.8 m about the body center by the body angle; at
					// angle 0 this left branch gives (cx + 0.8, cy) and the right branch gives (cx
					// - 0.8, cy).
					double x_new = -((x - cx) * Math.cos(bAngle) + (y - cy)
							* Math.sin(bAngle))
							+ cx;
					double y_new = -(x - cx) * Math.sin(bAngle) + (y - cy)
							* Math.cos(bAngle) + cy;

					// No debris is spawned above 9.6, the top of the view, but the blast animation
					// timer and position are still set.
					if (y_new < 9.6f) {
						createExplosion((float) x_new, (float) y_new, exColor,
								isRandColor);
					}

					zeroExplodeDuration = 0.27f;
					explode1Vec.set((float) x_new, (float) y_new);

				} else if (b.getFixtureList().get(j).getUserData()
						.equals("gateEndRight")) {

					float x, y, cx, cy;

					x = (b.getPosition().x + 0.8f);
					y = (b.getPosition().y);

					// Rotate About an Arbitrary Point

					cx = b.getPosition().x;
					cy = b.getPosition().y;

					float bAngle = b.getAngle();

					double x_new = -((x - cx) * Math.cos(bAngle) + (y - cy)
							* Math.sin(bAngle))
							+ cx;
					double y_new = -(x - cx) * Math.sin(bAngle) + (y - cy)
							* Math.cos(bAngle) + cy;

					if (y_new < 9.6f) {
						createExplosion((float) x_new, (float) y_new, exColor,
								isRandColor);
					}

					zeroExplodeDuration = 0.27f;
					explode2Vec.set((float) x_new, (float) y_new);

				}
			}

			// Any queued body that still has fixtures refreshes the combo window to 1 s before its
			// kind is checked.
			if (0 < b.getFixtureList().size) {
					comboTimer = 1f;
					// Fixture 0 names the body kind: the gate bar and the powerup circle are the
					// first fixtures their builders create.
					if (b.getFixtureList().get(0).getUserData()
							.equals("gate")) {
						fallingGates.removeValue((FallingGate) b.getUserData(),
								true);
						world.destroyBody(bodies.get(i));
						// Example: multiplier 2 and comboScore 300 give 2 * 500 + 300 * 2 = 1600
						// points, and then comboScore becomes 400.
						player.addScore(multiplier * 500 + (comboScore * multiplier));
						comboScore += 100;

						Assets.play(Assets.explosion);
					} else if (b.getFixtureList().get(0).getUserData()
							.equals("powerup")) {

						for (int q = 0; q < powerUps.size; q++) {
							// Only the powerup touched takes effect.
							if (powerUps.get(q) != b.getUserData()) {
								continue;
							}
							if (powerUps.get(q).getPowerupType() == PowerUp.POWERUP_STATE_CLEAR) { // clear
																			// all
																			// gates

								clearDuration = 0.2f;
								// Create multiple explosions

								createExplosion(1.35f, 2.4f,
										getRandomColor(), isRandColor);
								createExplosion(4.05f, 2.4f,
										getRandomColor(), isRandColor);
								createExplosion(2.7f, 7.2f,
										getRandomColor(), isRandColor);
								createExplosion(
										powerUps.get(q).getPosition().x,
										powerUps.get(q).getPosition().y,
										getRandomColor(), isRandColor);
								powerUps.get(q).pickUp(clearDuration); // for
																		// animation
																		// timer

							} else if (powerUps.get(q).getPowerupType() == PowerUp.POWERUP_STATE_SLOW) { // slow
																				// gates
								if (powers[0]) { // increase duration with powerup
									// powers[0] lengthens slow from 6.5 s to 9 s.
									slowDuration = 6.5f + 2.5f;
								} else {
									slowDuration = 6.5f;
								}

								powerUps.get(q).pickUp(slowDuration);

								// Gates and debris already present are slowed here; later spawns
								// are slowed in their builders while slowDuration is positive.
								for (int k = 0; k < fallingGates.size; k++) {

									fallingGates.get(k).slowGate(slowSpeed,
											slowDuration);
								}
								for (int k = 0; k < explosions.size; k++) {
									explosions.get(k).slowExplosion(slowSpeed,
											slowDuration);
								}

							} else if (powerUps.get(q).getPowerupType() == PowerUp.POWERUP_STATE_INVINCIBLE) { // invincibility
																				// power
								if (powers[2]) { // increase duration with powerup
									invincibleDuration = 5f + 3f;
								} else {
									invincibleDuration = 5f;
								}
								powerUps.get(q).pickUp(invincibleDuration);

								// Invincibility is flagged in this state, in the player and in
								// every follower, and all three are switched off together when the
								// timer runs out.
								invincible = true;
								player.isInv = true;
								for (int g = 0; g < playerFollower.size; g++) {
									playerFollower.get(g).playerInv = true;
								}

							} else if (powerUps.get(q).getPowerupType() == PowerUp.POWERUP_STATE_CLONE) { // clone
																				// power
								cloneDuration = 7f;
								powerUps.get(q).pickUp(cloneDuration);

								// numClones is 1, or 3 with powers[1]. These clones are the ones
								// built in startUp.
								for (int k = 0; k < numClones; k++) {
									playerClones.get(k).start(cloneDuration);
								}
							}
						}

						// The pickup is untracked and its body destroyed for every normal powerup
						// type.
						powerUps.removeValue((PowerUp) b.getUserData(), true);
						world.destroyBody(bodies.get(i));
					} else if (b.getFixtureList().get(0).getUserData()
							.equals("powerupMulti")) {
						comboTimer = 1f;
						// Each multiplier pickup raises the multiplier by exactly one.
						multiplier++;
						
						powerUps.removeValue((PowerUp) b.getUserData(), true);
						world.destroyBody(bodies.get(i));
					}

			}
		}

		bodies.clear();

		// i is stepped back after each removal so the element that slides into slot i is not
		// skipped.
		for (int i = 0; i < fallingGates.size; i++) {

			if (fallingGates.get(i).getDestroy()) {
				Body b = fallingGates.get(i).getBody();
				fallingGates.removeValue(fallingGates.get(i), true);
				world.destroyBody(b);
				i--;
			} else if (clearDuration > 0) { // Automatically destroy body
				Body bd = fallingGates.get(i).getBody();
				fallingGates.removeValue(fallingGates.get(i), true);
				world.destroyBody(bd);
				i--;
				// Gates removed by a clear score like a direct hit but do not raise comboScore.
				player.addScore(multiplier * 500 + (comboScore * multiplier));
				comboTimer = 1f;

				Assets.play(Assets.explosion);
			}

		}

		for (int i = 0; i < explosions.size; i++) {
			if (explosions.get(i) != null) {
				explosions.get(i).update(dt);
				if (explosions.get(i).getDestroy()) {
					Body b = explosions.get(i).getBody();
					explosions.removeValue(explosions.get(i), true);
					world.destroyBody(b);
					i--;
				}
			}
		}

		if (cl.isPlayerDead()) {
			if (!invincible) {
				Assets.play(Assets.died);

				createExplosion(touchPoint.x, touchPoint.y, COLOR_WHITE, false);

				// Integer division: a score of 5000 gives 2 energy, and any score under 1750 gives
				// none.
				energy = player.getScore() / 1750;
				state = STATE_GAMEOVER;
				
				Application.ApplicationType appType = Gdx.app.getType();
				if (appType == Application.ApplicationType.Android) {
					// For non-premium Android players the stored counter goes 0 to 1 to 2, and on
					// the following death it is above 1, so an ad is shown and the counter
					// restarts; that is one ad every third death.
					if (!Settings.getPremium() && Settings.getTimesPlayed() > 1) {
						GameScreen.myRequestHandler.showAds(true);
						Settings.setTimesPlayed(0);
					} else if (!Settings.getPremium() && Settings.getTimesPlayed() <= 1) {
						Settings.setTimesPlayed(Settings.getTimesPlayed() + 1);
					}
				}

				if (player.getScore() > Settings.getHighScore()) {
					Settings.setHighScore(player.getScore());
				}

			} else { // if invincible, do not die
				// The dead flag is cleared so that a hit taken while invincible does not end the
				// round once invincibility expires.
				cl.setPlayerDead(false);
			}
		}

		// update falling objects
		if (fallingGates != null) {
			for (int i = 0; i < fallingGates.size; i++) {
				fallingGates.get(i).update(dt);
			}
		}

		// Spawning runs after cleanup, so a clear window also removes gates spawned on the same
		// update on the next pass.
		spawnGateManager(dt);
		spawnPowerUpManager(dt);

		if (slowDuration > 0) {
			// Timers are decremented after this update has used them and may end slightly below
			// zero.
			slowDuration -= dt;
		}
		if (clearDuration > 0) {
			clearDuration -= dt;
		}
		if (cloneDuration > 0) {
			cloneDuration -= dt;
		}

		if (invincibleDuration > 0) {
			invincibleDuration -= dt;
		} else if (invincibleDuration <= 0 && invincible) {
			invincible = false;
			player.isInv = false;
			for (int i = 0; i < playerFollower.size; i++) {
				playerFollower.get(i).playerInv = false;
			}
		}

		if (playerClones != null) {
			for (int i = 0; i < playerClones.size; i++) {
				playerClones.get(i).update(dt);
			}
		}
		if (powerUps != null) {
			for (int i = 0; i < powerUps.size; i++) {
				// Flagged powerups are destroyed without a final update; the others are advanced.
				if (powerUps.get(i).destroy) {
					Body b = powerUps.get(i).getBody();
					powerUps.removeValue(powerUps.get(i), true);
					world.destroyBody(b);
					i--;
				} else {
					powerUps.get(i).update(dt);
				}
			}
		}

		if (zeroExplodeDuration > 0) {
			zeroExplodeDuration -= dt;
		}

		// Scoring runs last, after any death this update; the state switch stops further calls.
		scoreManager(dt);

	}

	private void updateGameover(float dt) {

		// Only the debris is advanced here; the world still steps in update, so rays fly and are
		// removed as they finish.
		for (int i = 0; i < explosions.size; i++) {
			if (explosions.get(i) != null) {
				explosions.get(i).update(dt);
				if (explosions.get(i).getDestroy()) {
					Body b = explosions.get(i).getBody();
					explosions.removeValue(explosions.get(i), true);
					world.destroyBody(b);
					i--;
				}
			}
		}

		if (player.getScore() > Settings.getHighScore()) {
			Settings.setHighScore(player.getScore());
		}

	}

	private void scoreManager(float dt) {
		// Adds 100 * multiplier, then waits until the 0.2 s timer has counted down; the timer
		// starts at zero, so the first points come on the first update.
		if (addScoreTimer <= 0) {
			player.addScore(multiplier * 100);
			addScoreTimer = 0.2f;
		} else {
			addScoreTimer -= dt;
		}

		// Every gate hit or pickup resets comboTimer to 1 s, so hits about a second apart keep
		// building comboScore.
		if (comboTimer > 0) {
			comboTimer -= dt;
		} else if (comboTimer <= 0) {
			comboScore = 0;
		}
	}

	private void spawnPowerUpManager(float dt) {
		// spawn powerups on a fixed interval
		powerupInterval -= dt;

		// Any negative remainder is dropped when the interval resets, so late frames do not speed
		// up later spawns.
		if (powerupInterval <= 0) {
			if (rand.nextFloat() < powerupSpawnChance) {
				createPowerup(false);
			}
			powerupInterval = powerupSpawnInterval;
		}

		multiInterval -= dt;

		if (multiInterval <= 0) {
			if (rand.nextFloat() < multiSpawnChance) {
				createPowerup(true);
			}
			multiInterval = multiSpawnInterval;
		}

	}

	private void spawnGateManager(float dt) {
		// random gates based on time now
		runTime += dt;
		runInterval += dt;

		// spawn faster as time goes on
		if (runTime < 10) {
			gateSpawnInterval = 1.5f;
		} else if (runTime < 20) {
			gateSpawnInterval = 1f;
		} else if (runTime < 30) {
			gateSpawnInterval = 0.75f;
		} else if (runTime < 50) {
			gateSpawnInterval = 0.66f;
		} else if (runTime < 80) {
			gateSpawnInterval = 0.55f;
		} else if (runTime < 120) {
			gateSpawnInterval = 0.50f;
		}

		if (runInterval >= gateSpawnInterval) {

			// At 40 live gates the attempt is skipped but the timer still resets, so the next try
			// waits a full interval.
			if (fallingGates.size < 40) {
				createFallingGate();
			}

			runInterval = 0;
		}
	}

	@Override
	public void render() {

		// clear screen
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Pixel-space camera centered at (270, 480); HUD and background are drawn in these units,
		// and debris and entities take the shared batch.
		cam.position.set(270, 480, 0);
		cam.update();

		sb.setProjectionMatrix(cam.combined);

		// draw background
		sb.begin();
		// Grid lines every 50 px: vertical lines at x = 35 through 485 and horizontal lines at y =
		// -5 through 945.
		for (int i = 0; i < 10; i++) {
			sb.draw(Assets.bgLine, 50 * (i + 1) - 15, 0);
		}
		for (int i = 0; i < 20; i++) {
			sb.draw(Assets.bgLineHor, 0, i * 50 - 5);
		}

		sb.end();

		if (state == STATE_RUNNING) {

			renderRunning();

		} else {

			renderGameOver();

		}

		b2dCam.update();

	}

	public void renderGameOver() {
		sb.begin();
		// Each centered string is placed at 270 minus half its measured width.
		Assets.greenTitleFont.draw(sb, "Gameover", 270
				- new GlyphLayout(Assets.greenTitleFont, "Gameover").width / 2, 890);
		Assets.greenOnOffFont.draw(sb, "Score", 200, 760);
		Assets.greenMusicFont.draw(sb, "" + player.getScore(), 270
				- new GlyphLayout(Assets.greenMusicFont, "" + player.getScore()).width
				/ 2, 695);
		Assets.greenOnOffFont.draw(sb, "Highscore", 270
				- new GlyphLayout(Assets.greenOnOffFont, "Highscore").width / 2, 585);
		Assets.greenMusicFont
				.draw(sb,
						""
								+ Settings.getHighScore(),
						270
								- new GlyphLayout(Assets.greenMusicFont, ""
										+ Settings.getHighScore()).width / 2,
						520);

		// The plus sign is offset by half the width of "+111" so it sits left of the energy icon
		// rather than on it.
		Assets.greenOnOffFont.draw(sb, "+", 270
				- new GlyphLayout(Assets.greenOnOffFont, "+111").width / 2, 410);
		sb.draw(Assets.energy, 250, 355, 80, 80);
		Assets.greenMusicFont.draw(sb, "" + energy, 270
				- new GlyphLayout(Assets.greenMusicFont, "" + energy).width / 2, 345);

		sb.draw(Assets.retryButton, 50, 100, 225, 150);
		sb.draw(Assets.menuButton, 265, 100, 225, 150);

		sb.end();
		
		for (int i = 0; i < explosions.size; i++) {
			explosions.get(i).render(sb);
		}
		
	}

	public void renderRunning() {

		sb.begin();
		Assets.greenTextFont.draw(sb, "SCORE", 10, 940);
		Assets.greenNumFont.draw(sb, "" + player.getScore(), 10, 920);
		Assets.greenNumFont.draw(sb, "x" + multiplier, 250, 940);
		Assets.greenTextFont.draw(sb, "COMBO +" + comboScore, 220, 910);
		
		//powerup monitor, blinks during the last two seconds
		if (cloneDuration > 2 || ((cloneDuration <= 2) && (cloneDuration > 1.8f))
				|| ((cloneDuration < 2) && (cloneDuration > 1.4f) && cloneDuration < 1.6f) 
				|| ((cloneDuration < 2) && (cloneDuration > 1.0f) && cloneDuration < 1.2f)
				|| ((cloneDuration < 2) && (cloneDuration > 0.6f) && cloneDuration < 0.8f)
				|| ((cloneDuration < 2) && (cloneDuration > 0.4f) && cloneDuration < 0.6f)
				|| ((cloneDuration < 2) && (cloneDuration > 0.0f) && cloneDuration < 0.2f) ) {
		
			TextureRegion keyframe = Assets.powerUpHAnim.getKeyFrame(1f);
			sb.draw(keyframe, 490, 900, 50, 50);
			
		} else if (slowDuration > 2 || ((slowDuration <= 2) && (slowDuration > 1.8f))
				|| ((slowDuration < 2) && (slowDuration > 1.4f) && slowDuration < 1.6f) 
				|| ((slowDuration < 2) && (slowDuration > 1.0f) && slowDuration < 1.2f)
				|| ((slowDuration < 2) && (slowDuration > 0.6f) && slowDuration < 0.8f)
				|| ((slowDuration < 2) && (slowDuration > 0.4f) && slowDuration < 0.6f)
				|| ((slowDuration < 2) && (slowDuration > 0.0f) && slowDuration < 0.2f) ) {
		
			TextureRegion keyframe = Assets.powerUpTAnim.getKeyFrame(1f);
			sb.draw(keyframe, 490, 900, 50, 50);
			
		} else if (invincibleDuration > 2 || ((invincibleDuration <= 2) && (invincibleDuration > 1.8f))
				|| ((invincibleDuration < 2) && (invincibleDuration > 1.4f) && invincibleDuration < 1.6f) 
				|| ((invincibleDuration < 2) && (invincibleDuration > 1.0f) && invincibleDuration < 1.2f)
				|| ((invincibleDuration < 2) && (invincibleDuration > 0.6f) && invincibleDuration < 0.8f)
				|| ((invincibleDuration < 2) && (invincibleDuration > 0.4f) && invincibleDuration < 0.6f)
				|| ((invincibleDuration < 2) && (invincibleDuration > 0.0f) && invincibleDuration < 0.2f) ) {
		
			TextureRegion keyframe = Assets.powerUpSAnim.getKeyFrame(1f);
			sb.draw(keyframe, 490, 900, 50, 50);
			
		}
		
		if (!firstTouch) {
			// The hint loops on runTime until the first accepted drag sets firstTouch.
			TextureRegion keyframe = Assets.touchAnim.getKeyFrame(runTime, true);
			sb.draw(keyframe, 220, 250, 100, 100);
		}
		sb.end();
		
		for (int i = 0; i < explosions.size; i++) {
			explosions.get(i).render(sb);
		}
		if (zeroExplodeDuration > 0) {
			sb.begin();
			TextureRegion keyframe = Assets.explodeAnim.getKeyFrame(
					zeroExplodeDuration, true);
			// Body positions are converted to pixels and the 150 px frame is centered by
			// subtracting 75 on each axis.
			sb.draw(keyframe, (explode1Vec.x * PPM) - 75,
					(explode1Vec.y * PPM) - 75, 150, 150); // look nice by making
															// it slightly
															// bigger
			sb.draw(keyframe, (explode2Vec.x * PPM) - 75,
					(explode2Vec.y * PPM) - 75, 150, 150); // look nice by making
															// it slightly
															// bigger
			sb.end();
		}
		// Draw order sets layering: clones, trail, player, powerups and then gates on top.
		for (int i = 0; i < playerClones.size; i++) {
			playerClones.get(i).render(sb);
		}
		for (int i = 0; i < playerFollower.size; i++) {
			playerFollower.get(i).render(sb);
		}
		player.render(sb);

		for (int i = 0; i < powerUps.size; i++) {
			powerUps.get(i).render(sb);
		}
		for (int i = 0; i < fallingGates.size; i++) {
			fallingGates.get(i).render(sb);
		}
	}

	@Override
	public void dispose() {
		world.dispose();
		b2dRenderer.dispose();
	}

	/**
	 * Destroys every body held in the five lists; the walls and the player body are not tracked in
	 * them and are left to the world. The i-- after each removal keeps the next element from being
	 * skipped.
	 */
	public void removeBodies() {

		for (int i = 0; i < fallingGates.size; i++) {
			Body b = fallingGates.get(i).getBody();
			fallingGates.removeValue(fallingGates.get(i), true);
			world.destroyBody(b);
			i--;
		}

		for (int i = 0; i < explosions.size; i++) {
			if (explosions.get(i) != null) {
				Body b = explosions.get(i).getBody();
				explosions.removeValue(explosions.get(i), true);
				world.destroyBody(b);
				i--;
			}
		}

		for (int i = 0; i < playerClones.size; i++) {
			if (playerClones.get(i) != null) {
				Body b = playerClones.get(i).getBody();
				playerClones.removeValue(playerClones.get(i), true);
				world.destroyBody(b);
				i--;
			}
		}

		for (int i = 0; i < playerFollower.size; i++) {
			if (playerFollower.get(i) != null) {
				Body b = playerFollower.get(i).getBody();
				playerFollower.removeValue(playerFollower.get(i), true);
				world.destroyBody(b);
				i--;
			}
		}

		for (int i = 0; i < powerUps.size; i++) {
			if (powerUps.get(i) != null) {
				Body b = powerUps.get(i).getBody();
				powerUps.removeValue(powerUps.get(i), true);
				world.destroyBody(b);
				i--;
			}
		}

	}

	// Creations

	private void createPowerup(boolean multi) {
		// One BodyDef, FixtureDef and shape are used for the whole body, and the shape is disposed
		// once its fixture is created.
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();

		CircleShape cshape = new CircleShape();

		// Spawn x is 100 to 249 px and spawn y 1050 to 1149 px, both divided by PPM for world
		// units.
		float posX = (Math.abs(rand.nextInt()) % 150) + 100;
		float posY = 1050 + (Math.abs(rand.nextInt()) % 100);

		// Horizontal speed is 0.5 to 2.5 with a random sign; vertical speed is 2 to 5 downward.
		float speedX = (rand.nextFloat() + rand.nextFloat()) + 0.5f;
		if (rand.nextFloat() < 0.5) {
			speedX = -speedX;
		}
		float speedY = (rand.nextFloat() + rand.nextFloat() + rand
				.nextFloat()) + 2f;

		cdef.type = BodyDef.BodyType.DynamicBody;
		cdef.position.set(posX / PPM, posY / PPM);
		cdef.angularVelocity = -0;
		cdef.angularDamping = 0;
		cdef.bullet = true;
		cdef.linearVelocity.set(speedX, -speedY);

		Body body = world.createBody(cdef);

		cshape.setRadius(0.35f);
		cfdef.shape = cshape;
		// Full restitution with zero friction makes powerups bounce off the walls without losing
		// speed.
		cfdef.restitution = 1.0f;
		cfdef.density = 0.0f;
		cfdef.friction = 0.0f;
		cfdef.filter.categoryBits = BIT_POWERUP; // crystal
		cfdef.filter.maskBits = 6; // vs player, vs wall

		// The fixture tag is what updateRunning reads to tell a normal pickup from a multiplier
		// pickup.
		if (!multi) { // normal powerup
			body.createFixture(cfdef).setUserData("powerup");

		} else { // multiplier powerup
			body.createFixture(cfdef).setUserData("powerupMulti");
		}

		PowerUp powerUp = new PowerUp(body);
		body.setUserData(powerUp);

		if (!multi) {
			// Each of the four normal types has a 25% chance.
			float genType = rand.nextFloat();
			if(genType < 0.25f) {
				powerUp.setPowerupType(PowerUp.POWERUP_STATE_CLEAR);
			} else if(genType < 0.5f) {
				powerUp.setPowerupType(PowerUp.POWERUP_STATE_SLOW);
			} else if(genType < 0.75f) {
				powerUp.setPowerupType(PowerUp.POWERUP_STATE_INVINCIBLE);
			} else {
				powerUp.setPowerupType(PowerUp.POWERUP_STATE_CLONE);
			}
			
		} else {
			powerUp.setPowerupType(PowerUp.POWERUP_STATE_MULTIPLY);
			// Holds the multiplier value the pickup is spawned with.
			powerUp.multiValue = multiplier + 1;
		}

		powerUps.add(powerUp);

		cshape.dispose();
	}

	public int getRandomColor() {
		// Returns a color index from 0 to 5.
		return (Math.abs(rand.nextInt()) % 6);
	}

	// duration -100 creates a trail follower instead of a clone
	private void createPlayerClone(float duration) {

		// Clones are bullet bodies with full restitution; followers are non-bullet bodies with
		// zero restitution. Both use the same 0.12 circle, category and mask, and start parked at
		// (2.7, -20).
		if (duration != -100) {
			BodyDef cdef = new BodyDef();
			FixtureDef cfdef = new FixtureDef();

			CircleShape cshape = new CircleShape();

			cdef.type = BodyDef.BodyType.DynamicBody;
			cdef.position.set(2.7f, -20);
			cdef.angularVelocity = -0;
			cdef.angularDamping = 0;
			cdef.bullet = true;
			cdef.linearVelocity.set(0, 0);

			Body body = world.createBody(cdef);

			cshape.setRadius(0.12f);
			cfdef.shape = cshape;
			cfdef.restitution = 1.0f;
			cfdef.density = 0.0f;
			cfdef.friction = 0.0f;
			cfdef.filter.categoryBits = BIT_CLONE; // clone
			cfdef.filter.maskBits = 196; // vs wall, vs gate, vs ballkiller
			body.createFixture(cfdef).setUserData("clone");

			PlayerClone playerClone = new PlayerClone(body, duration);
			body.setUserData(playerClone);
			playerClones.add(playerClone);

			cshape.dispose();
		} else {

			BodyDef cdef = new BodyDef();
			FixtureDef cfdef = new FixtureDef();

			CircleShape cshape = new CircleShape();

			cdef.type = BodyDef.BodyType.DynamicBody;
			cdef.position.set(2.7f, -20);
			cdef.angularVelocity = -0;
			cdef.angularDamping = 0;
			cdef.bullet = false;
			cdef.linearVelocity.set(0, 0);

			Body body = world.createBody(cdef);

			cshape.setRadius(0.12f);
			cfdef.shape = cshape;
			cfdef.restitution = 0f;
			cfdef.density = 0.0f;
			cfdef.friction = 0.0f;
			cfdef.filter.categoryBits = BIT_CLONE; // clone
			cfdef.filter.maskBits = 196; // vs wall, vs gate, vs ballkiller
			body.createFixture(cfdef).setUserData("clone");

			PlayerClone playerClone = new PlayerClone(body, duration);
			body.setUserData(playerClone);
			playerFollower.add(playerClone);

			cshape.dispose();
		}
	}

	private void createPlayer() {
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();

		CircleShape cshape = new CircleShape();

		// Kinematic, so the player is moved only by setPosition and is not pushed by collisions.
		cdef.type = BodyDef.BodyType.KinematicBody;
		cdef.position.set(2.7f, 4);
		cdef.angularVelocity = 0;
		cdef.angularDamping = 0;
		cdef.bullet = true;

		Body body = world.createBody(cdef);

		// ----

		cshape.setRadius(0.35f);
		cfdef.shape = cshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.isSensor = true;
		cfdef.filter.categoryBits = BIT_PLAYER; // player
		body.createFixture(cfdef).setUserData("playerTouch");

		// -----

		cshape.setRadius(0.12f);
		cfdef.shape = cshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.isSensor = true;
		cfdef.filter.categoryBits = BIT_PLAYER; // player
		cfdef.filter.maskBits = 108; // vs wall, vs gate end, vs powerup, vs gate

		body.createFixture(cfdef).setUserData("player");

		player = new Player(body);
		body.setUserData(player);

		cshape.dispose();
	}

	private void createWalls() {
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();

		// setAsBox takes half sizes, so each wall spans twice the values given.
		PolygonShape pshape = new PolygonShape();

		// top and bottom end walls
		// Top Wall
		cdef.position.set(2.7f, 16f);
		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		Body body = world.createBody(cdef);
		// A 10.8 m wide, near-flat top wall at y = 16.
		pshape.setAsBox(5.4f, 0.01f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.friction = 0f;
		cfdef.filter.categoryBits = BIT_WALLS; // wall
		cfdef.filter.maskBits = 376; // vs gate ends, explosions, powerups, gates, clones
		body.createFixture(cfdef);

		// Left Wall
		cdef.position.set(-0.505f, 4.8f);
		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		body = world.createBody(cdef);
		pshape.setAsBox(0.5f, 9.6f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.friction = 0f;
		cfdef.filter.categoryBits = BIT_WALLS; // wall
		cfdef.filter.maskBits = 376; // vs gate ends, explosions, powerups, gates, clones
		body.createFixture(cfdef);

		// Right Wall
		cdef.position.set(5.905f, 4.8f);
		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		body = world.createBody(cdef);
		pshape.setAsBox(0.5f, 9.6f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.friction = 0f;
		cfdef.filter.categoryBits = BIT_WALLS; // wall
		cfdef.filter.maskBits = 376; // vs gate ends, explosions, powerups, gates, clones
		body.createFixture(cfdef);

		// Ball killer
		cdef.position.set(2.7f, 9.8f);
		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		body = world.createBody(cdef);
		pshape.setAsBox(5.4f, 0.2f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.friction = 0f;
		cfdef.filter.categoryBits = BIT_EXPLOSION_WALL; // ballkiller
		cfdef.filter.maskBits = 272; // vs explosions and clones
		body.createFixture(cfdef);

		// Bottom ball killer
		cdef.position.set(2.7f, -0.205f);
		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		body = world.createBody(cdef);
		pshape.setAsBox(5.4f, 0.2f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.friction = 0f;
		cfdef.filter.categoryBits = BIT_EXPLOSION_WALL; // ballkiller
		cfdef.filter.maskBits = 272; // vs explosions and clones
		body.createFixture(cfdef);

		pshape.dispose();
	}

	private void createFallingGate() {
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();

		PolygonShape pshape = new PolygonShape();

		float posX, posY;

		// set spawning random x pos
		posX = (Math.abs(rand.nextInt()) % 150) + 100;

		// set spawning var y pos
		posY = 1060 + (Math.abs(rand.nextInt()) % 200);

		// set speed
		float speedX = rand.nextFloat() + rand.nextFloat();
		if (rand.nextFloat() < 0.5) {
			speedX = -speedX;
		}
		float speedY = (rand.nextFloat() + rand.nextFloat() + rand.nextFloat())
				+ 0.7f;

		float angVel = (rand.nextFloat() + rand.nextFloat());
		if (rand.nextFloat() < 0.5) {
			angVel = -angVel;
		}

		cdef.type = BodyDef.BodyType.DynamicBody;
		cdef.position.set(posX / PPM, posY / PPM);
		cdef.angularVelocity = -angVel;
		cdef.angularDamping = 0;
		cdef.bullet = true;
		cdef.linearVelocity.set(speedX, -speedY);

		Body body = world.createBody(cdef);

		// --- Gate box
		pshape.setAsBox(0.6f, 0.08f);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.isSensor = true;
		cfdef.filter.categoryBits = BIT_GATE; // Gate
		cfdef.filter.maskBits = (BIT_PLAYER + BIT_WALLS + BIT_CLONE); // vs player, vs wall, vs clone
		body.createFixture(cfdef).setUserData("gate");

		// --- Gate left end
		pshape.setAsBox(0.2f, 0.2f, new Vector2(-0.8f, 0), 0);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.isSensor = false;
		cfdef.filter.categoryBits = BIT_GATE_ENDS; // Gate end
		cfdef.filter.maskBits = (BIT_PLAYER + BIT_WALLS); // vs player, vs wall
		body.createFixture(cfdef).setUserData("gateEndLeft");

		// --- Gate right end
		pshape.setAsBox(0.2f, 0.2f, new Vector2(0.8f, 0), 0);
		cfdef.shape = pshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.isSensor = false;
		cfdef.filter.categoryBits = BIT_GATE_ENDS; // Gate end
		cfdef.filter.maskBits = (BIT_PLAYER + BIT_WALLS); // vs player, vs wall
		body.createFixture(cfdef).setUserData("gateEndRight");

		FallingGate f = new FallingGate(body);
		body.setUserData(f);
		// A gate spawned during a slow gets the remaining slow time at once.
		if (slowDuration > 0) {
			f.slowGate(slowSpeed, slowDuration);
		}
		fallingGates.add(f);

		pshape.dispose();
	}

	private void createExplosion(float x, float y, int color, boolean isRandColor) {

		// No debris is made once 110 rays are live or when explosionSize is zero or less.
		if (explosions.size < 110 && explosionSize > 0) {
			// Half the time two rings fire; otherwise one denser ring fires.
			if (rand.nextFloat() < 0.5f) {

				// Between explosionSize and twice that many rays; with a size of 8 that is 8 to 16
				// rays at speed 9 to 11.
				int numRays = (explosionSize)
						+ (Math.abs(rand.nextInt()) % (explosionSize + 1));

				for (int i = 0; i < numRays; i++) {

					// Rays are spaced evenly around the circle; sin drives x and cos drives y, so
					// ray 0 heads straight up.
					double angle = ((float) i / (float) numRays) * 360.0f;
					float blastStr = (Math.abs(rand.nextInt()) % 3) + 9;
					angle = Math.toRadians(angle);

					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					cdef.linearVelocity
							.set((float) Math.sin(angle) * blastStr,
									(float) Math.cos(angle) * blastStr);
					Body body = world.createBody(cdef);

					FixtureDef cfdef = new FixtureDef();
					CircleShape cshape = new CircleShape();
					cshape.setRadius(0.05f);
					cfdef.shape = cshape;
					cfdef.restitution = 0f;
					cfdef.density = 1f;
					cfdef.friction = 1f;
					cfdef.filter.categoryBits = BIT_EXPLOSION; // Explosion
					// Debris collides only with walls and the kill strips, which is how it leaves
					// the playfield.
					cfdef.filter.maskBits = (BIT_WALLS + BIT_EXPLOSION_WALL); // vs wall, ballkiller
					body.createFixture(cfdef).setUserData("explosion");

					Explosion f;
					if (!isRandColor) {
						f = new Explosion(body, color);
					} else {
						int randColor = (Math.abs(rand.nextInt()) % 6);
						f = new Explosion(body, randColor);
					}

					body.setUserData(f);

					if (slowDuration > 0) {
						f.slowExplosion(slowSpeed, slowDuration);
					}

					explosions.add(f);

					cshape.dispose();

				}

				// Inner, slower ring: with a size of 8 that is 4 to 7 rays at speed 5 to 6, each
				// with a smaller radius.
				numRays = (explosionSize / 2)
						+ (Math.abs(rand.nextInt()) % ((explosionSize) / 2));

				for (int i = 0; i < numRays; i++) {

					double angle = ((float) i / (float) numRays) * 360.0f;
					float blastStr = (Math.abs(rand.nextInt()) % 2) + 5;
					angle = Math.toRadians(angle);

					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					cdef.linearVelocity
							.set((float) Math.sin(angle) * blastStr,
									(float) Math.cos(angle) * blastStr);
					Body body = world.createBody(cdef);

					FixtureDef cfdef = new FixtureDef();
					CircleShape cshape = new CircleShape();
					cshape.setRadius(0.04f);
					cfdef.shape = cshape;
					cfdef.restitution = 0f;
					cfdef.density = 1f;
					cfdef.friction = 1f;
					cfdef.filter.categoryBits = BIT_EXPLOSION; // Explosion
					cfdef.filter.maskBits = (BIT_WALLS + BIT_EXPLOSION_WALL); // vs wall, ballkiller
					body.createFixture(cfdef).setUserData("explosion");
					Explosion f;
					if (!isRandColor) {
						f = new Explosion(body, color);
					} else {
						int randColor = (Math.abs(rand.nextInt()) % 6);
						f = new Explosion(body, randColor);
					}
					body.setUserData(f);

					if (slowDuration > 0) {
						f.slowExplosion(slowSpeed, slowDuration);
					}

					explosions.add(f);

					cshape.dispose();

				}

			} else { // Aggressive amount
				// Size plus a quarter of size plus up to size more; with a size of 8 that is 10 to
				// 18 fast rays.
				int numRays = (explosionSize)
						+ ((explosionSize / 4))
						+ (Math.abs(rand.nextInt()) % (explosionSize + 1));

				for (int i = 0; i < numRays; i++) {

					double angle = ((float) i / (float) numRays) * 360.0f;
					float blastStr = (Math.abs(rand.nextInt()) % 3) + 9;
					angle = Math.toRadians(angle);

					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					cdef.linearVelocity
							.set((float) Math.sin(angle) * blastStr,
									(float) Math.cos(angle) * blastStr);
					Body body = world.createBody(cdef);

					FixtureDef cfdef = new FixtureDef();
					CircleShape cshape = new CircleShape();
					cshape.setRadius(0.05f);
					cfdef.shape = cshape;
					cfdef.restitution = 0f;
					cfdef.density = 1f;
					cfdef.friction = 1f;
					cfdef.filter.categoryBits = BIT_EXPLOSION; // Explosion
					cfdef.filter.maskBits = (BIT_WALLS + BIT_EXPLOSION_WALL); // vs wall, ballkiller
					body.createFixture(cfdef).setUserData("explosion");

					Explosion f;
					if (!isRandColor) {
						f = new Explosion(body, color);
					} else {
						int randColor = (Math.abs(rand.nextInt()) % 6);
						f = new Explosion(body, randColor);
					}

					body.setUserData(f);

					if (slowDuration > 0) {
						f.slowExplosion(slowSpeed, slowDuration);
					}

					explosions.add(f);

					cshape.dispose();

				}

			}

		}

	}

	/**
	 * Builds a bouncing circle tagged "crystal" that uses the powerup category, spawned at x 20 to
	 * 539 px and y 940 to 1139 px, and adds it to fallingObjs.
	 */
	private void createFallingObj() {
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();

		CircleShape cshape = new CircleShape();

		float posX, posY;

		// set spawning random x pos
		posX = (Math.abs(rand.nextInt()) % 520) + 20;

		// set spawning var y pos
		posY = 940 + (Math.abs(rand.nextInt()) % 200);

		// set speed
		float speedX = rand.nextFloat() + rand.nextFloat();
		if (rand.nextFloat() < 0.5) {
			speedX = -speedX;
		}
		float speedY = (rand.nextFloat()) + 0.9f;

		cdef.type = BodyDef.BodyType.DynamicBody;
		cdef.position.set(posX / PPM, posY / PPM);
		cdef.angularVelocity = -0;
		cdef.angularDamping = 0.5f;
		cdef.bullet = true;
		cdef.linearVelocity.set(speedX, -speedY); // Note: Always use -speedY
													// for decrementing

		Body body = world.createBody(cdef);

		cshape.setRadius(0.2f);
		cfdef.shape = cshape;
		cfdef.restitution = 1.0f;
		cfdef.density = 1.0f;
		cfdef.friction = 0.0f;
		cfdef.filter.categoryBits = BIT_POWERUP; // crystal
		cfdef.filter.maskBits = (BIT_WALLS + BIT_POWERUP); // vs wall, vs crystal
		body.createFixture(cfdef).setUserData("crystal");

		FallingObj f = new FallingObj(body);
		body.setUserData(f);
		fallingObjs.add(f);

		cshape.dispose();
	}

	/**
	 * These Screen callbacks do nothing; updating and drawing go through update(float) and
	 * render() instead.
	 */
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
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
