/*
 * Runs one level of a rail shooter. loadContent sorts the level's placed objects into waves, spawn
 * templates, the car and the scrolling floor and ceiling tiles, then starts two threads: run()
 * ticks every 50 ms to advance waves, move enemies, bosses and bombs, recover spread and end the
 * game, and a FireLoop built on this scene fires shots through fireOnce. draw paints every layer
 * on the render side and also scrolls the tiles. Touch handlers split the screen into aiming,
 * buttons and weapon actions, and two timer events age pickups and fire the car turret. Static
 * fields hold counters, pools and enemy lists shared with listener classes, so loadContent resets
 * them for each level.
 */
package com.zalrovex.CS.shop;

import android.util.Log;
import android.util.SparseArray;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hostsdk.android.ext.util.timer.ITimerCallback;
import com.hostsdk.android.ext.util.timer.TimerManager;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.core.ObjectPool;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Attacker;
import com.zalrovex.CS.object.RemoveBulletAction;
import com.zalrovex.CS.object.Bullet;
import com.zalrovex.CS.object.YPositionComparator;
import com.zalrovex.CS.object.HealthBarManager;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.object.ItemPickupListener;
import com.zalrovex.CS.object.Shot;
import com.zalrovex.CS.screens.ScreenController;
import com.garrilio.lib.Engine;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.resource.Frame;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.ui.TextLabel;
import com.garrilio.lib.graphics.Textures;
import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.scene.SceneManager;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.scene.Scene;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.util.Util;
import com.garrilio.lib.data.Storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Is both the scene and the logic loop: run() is started on its own thread from loadContent, and
 * onTimesUp receives the pickup and turret timer events registered there.
 */
public final class GameScene extends Scene implements ITimerCallback, Runnable {
	/**
	 * Shared with bounceMoneyText and updateMoney, which are static and run from other classes; it
	 * is null until loadContent looks it up, and updateMoney checks for that.
	 */
	static Node moneyText;
	/**
	 * Counts every wave enemy placed in the scene during loadContent; decreaseEnemyCount lowers it
	 * and updateEnemyCount clamps it at zero before showing it.
	 */
	private static int enemyCount;
	private static Node enemyCountText;
	private static Node carHpBar;
	private static Node carHpCurrentText;
	private static Node carHpTotalText;
	/**
	 * killCount, shotCount and hitCount are reset in loadContent and feed getAccuracy and the star
	 * rating at the end of a level.
	 */
	private static int killCount;
	private static int shotCount;
	private static int hitCount;
	private static DropMoneyView dropTemplate;
	/**
	 * Keyed by the enemy SceneObject's name, so only one overlay sprite exists per enemy;
	 * createEnemySprites fills it per wave, killEnemySprite removes it through the death listener,
	 * and a type-3 boss drops its own entry when it flies off screen.
	 */
	private static Map<String, Node> enemySprites = new ConcurrentHashMap<>();
	/**
	 * One per-boss state per entry of currentWave, at the same index; only filled for boss waves
	 * by initBossStates.
	 */
	public static List<Attacker> enemyStates = new ArrayList<>();
	/**
	 * Bombs dropped by bosses; updateBombs grows and lands them, and fireOnce can shoot them down.
	 */
	public static List<Bullet> enemyBullets = new ArrayList<>();
	private static Random random = new Random();
	/**
	 * Pool of ten floating money labels that showDrop reuses; a label is free while it is hidden.
	 */
	private static List<DropMoneyView> dropLabels = new ArrayList<>();
	/**
	 * Pool of five pickup nodes; dropItem reuses the first hidden one, and the pickup timer hides
	 * each again after ten ticks.
	 */
	static List<Node> pickups = new ArrayList<>();
	public Node tutorialStep4;
	boolean tutorialMode;
	Node hurtEffect;
	Node lifeIcon;
	private Node grenadeCountText;
	Node reloadBar;
	private Node weaponIcon;
	private Node weaponBar;
	private Node fireButton;
	private Node reloadButton;
	private Node grenadeButton;
	Node crosshair;
	Node handSprite;
	private Node pauseButton;
	private Node moveArea;
	Node handShell;
	Node tipSprite;
	private Node shopButton;
	Node carHpPanel;
	/**
	 * -1 selects the pistol slot and 8 the rocket slot; every other value uses the rifle
	 * crosshair. It is also the key into the equipped gun map.
	 */
	int gunIndex;
	private Node gunNameText;
	public Node tutorialStep5;
	private SceneObject ceilRight;
	private SceneObject car;
	private SceneObject backdrop;
	Node turretFire;
	private boolean turretEnabled;
	private Shot turretShot;
	boolean firing;
	Gun gun;
	/**
	 * Counts logic ticks so that spread recovers once every fourth tick.
	 */
	private int spreadTicks;
	private boolean shaking;
	/**
	 * Position in the four-step floor jiggle run by shakeFloor.
	 */
	private int shakeStep;
	/**
	 * Milliseconds spent waiting since the current wave was loaded; spawning starts when it
	 * reaches waveDelayMs.
	 */
	private int waveTimer;
	/**
	 * Milliseconds since the current wave began spawning; each enemy starts moving once this
	 * reaches its own delay in params[7].
	 */
	private int spawnTimer;
	/**
	 * Key of the current wave in waves; starts at 0 so the first tick loads wave 1.
	 */
	private int waveIndex;
	private Node chargeBulletText;
	private Node restBulletText;
	private Node crossPistol;
	private Node crossRifle;
	private Node crossRocket;
	Node crossPistolPart1;
	Node crossPistolPart2;
	Node crossPistolPart3;
	Node crossPistolPart4;
	Node crossRiflePart1;
	Node crossRiflePart2;
	Node crossRiflePart3;
	Node crossRiflePart4;
	Node crossRifleZoom;
	float handOriginY;
	private float handOriginX;
	private int handOffsetX;
	private int crosshairMaxX;
	private int crosshairMinX;
	private int crosshairMaxY;
	private int crosshairMinY;
	private int handMaxX;
	private int handMinX;
	private SceneObject floorLeft;
	private SceneObject floorRight;
	private SceneObject ceilLeft;
	public Node tutorialStep6;
	/**
	 * Ids returned by TimerManager.addEventListener, compared in onTimesUp and used to pause and
	 * resume the two timers.
	 */
	private short pickupTimerId;
	private short turretTimerId;
	private boolean paused;
	/**
	 * grenadeActive holds the whole grenade sequence; while set, run() does nothing else in a
	 * tick. grenadeMarksTweening and grenadesFlying mark its two phases.
	 */
	private boolean grenadeActive;
	boolean grenadeMarksTweening;
	boolean grenadesFlying;
	String gunSound;
	// 不刷怪时为true
	private boolean spawnPaused;
	private boolean needsActivation;
	private boolean activationShown;
	/**
	 * 1 for a siren wave, 2 for a boss wave and 0 otherwise, taken from params[6] / 100 of the
	 * wave's first enemy.
	 */
	private short waveType;
	private Node bossHpBar;
	private Node bossHpFill;
	boolean vsMode;
	/**
	 * Counts ticks toward the next extra enemy, which is picked every extraSpawnDelayMs / 50 = 200
	 * ticks.
	 */
	private int extraSpawnTicks;
	Node explosionSprite;
	public Node tutorialStep7;
	private String reloadSound;
	public Node tutorialStep8;
	public Node tutorialStep9;
	public Node tutorialStep10;
	public Node tutorialStep11;
	/**
	 * Set by run() when the level ends; stars is 1 to 3 and is only set on a win.
	 */
	public boolean won;
	public int stars;
	/**
	 * Objects of type 3; they are reused as extra enemies that cross the screen from right to
	 * left.
	 */
	private List<SceneObject> spawnTemplates = new ArrayList<>();
	/**
	 * Drawn each frame in list order with the camera offset; holds the wave enemies, the spawn
	 * templates and the crosshair.
	 */
	private List<Node> drawnObjects = new ArrayList<>();
	private final int waveSlotCount = 5;
	private final byte ammoKindA = 6;
	private final byte ammoKindB = 2;
	/**
	 * Wave enemies grouped by params[6] % 100. run() reads keys 1, 2, 3 in turn, so the lists
	 * stored here are the same ones that currentWave points to.
	 */
	private SparseArray<List<SceneObject>> waves = new SparseArray<>();
	boolean running = true;
	/**
	 * Pointer that pressed the fire button; only lifting that same pointer stops firing.
	 */
	private int firePointer = -1;
	private boolean railsScrolling = true;
	private final int ammoSlotsA = 6;
	private final int ammoSlotsB = 2;
	/**
	 * Starts as an empty list so the first logic tick treats the level as between waves and loads
	 * wave 1.
	 */
	List<SceneObject> currentWave = new ArrayList<>();
	private final int maxWaveCount = 7;
	private final int winTip = 15;
	private final int waveDelayMs = 3000;
	/**
	 * Lives lost to landed bombs; the life icon shows frame 5 - lives, and the level is lost at
	 * zero.
	 */
	private short lives = 5;
	private final short kindA = 0;
	private final short kindB = 1;
	private final short kindC = 2;
	/**
	 * Extra enemies currently on screen, drawn from spawnTemplates; they move left 3 px per tick
	 * and are recycled at the left edge.
	 */
	List<SceneObject> extraEnemies = new ArrayList<>();
	private final int extraEnemySpeed = -3;
	private final int extraSpawnDelayMs = 10000;
	private final int maxEnemyCount = 12;
	/**
	 * Shots kept until their animation reports finished, so draw can show their hit effect.
	 */
	List<Shot> shots = new ArrayList<>();
	private final int handFrameStride = 2;
	private final short handFireFrame = 4;
	/**
	 * Ejected shell sprites from ObjectPool; each is removed by its RemoveSpriteAction when its
	 * animation ends.
	 */
	List<Node> shells = new ArrayList<>();
	private final int shellOffsetX = 190;
	private final int shellOffsetY = 20;
	private final short shellFrame = 3;
	private final int shellFrameCount = 2;
	private final float shellSpeed = 0.3F;
	/**
	 * The current spread multiplier for the crosshair and the shot scatter, kept between minSpread
	 * 1.0 and maxSpread 3.0.
	 */
	float spread = 1.0F;
	float maxSpread = 3.0F;
	private float minSpread = 1.0F;
	private final int crossGap = 16;
	private final int crossMargin = 3;
	boolean aimEnabled = true;
	public boolean inputEnabled = true;
	/**
	 * Maps a pointer id to the button it pressed, so touchUp can put that button back into its
	 * locked state.
	 */
	private Map<Integer, Node> touchTargets = new HashMap<>();
	/**
	 * A copy-on-write list, so the for-each in draw does not fail when the logic thread clears it
	 * at the end of a grenade throw.
	 */
	private List<Node> grenadeSprites = new CopyOnWriteArrayList<>();
	/**
	 * Keyed by the same index as grenadeSprites and grenadeMarks; run() removes each key once its
	 * path is used up, and the explosion waits until the map is empty.
	 */
	private Map<Integer, List<float[]>> grenadePaths = new HashMap<>();
	List<Node> grenadeMarks = new ArrayList<>();
	private List<Integer> gunIds = new ArrayList<>();
	/**
	 * -1 means no earlier crosshair, so updateCrosshair keeps the layout position the first time.
	 */
	private float crossX = -1.0F;
	private float crossY = -1.0F;
	private final int noPointer = -1;
	/**
	 * -1 means no pointer is aiming; startAiming only takes a pointer while this is free.
	 */
	private int aimPointer = -1;
	/**
	 * (0, 0) means there is no previous drag point, so the first drag after a touch only records
	 * the point.
	 */
	private int[] lastTouch = new int[2];
	/**
	 * Lowest angle, in degrees, at which touchDragged still rotates the hand.
	 */
	private final int minHandAngle = -9;
	private String sceneName;

	/**
	 * Registers a PassthroughTransform factory for this scene and reads the level name from global
	 * storage before loadScene, because loadContent later checks that name for the tutorial level.
	 */
	public GameScene(Node template) {
		super(template);
		Engine.preload(new String[0]);
		SceneManager.setFactory(new PassthroughTransform(this));
		sceneName = (String) Storage.getGlobal("sceneName");
		loadScene(sceneName);
	}

	/**
	 * Picks the weapon icon atlas by name: the pistol slot uses frame 0 of "0_PISTOL", and any
	 * other slot uses frame 1 of "<index + 1>_<gun name>". For example, gunIndex 2 with a gun
	 * named "X" gives "3_X".
	 */
	private void updateWeaponIcon() {
		String iconName;
		int frame;
		if (gunIndex == -1) {
			iconName = "0_PISTOL";
			frame = 0;
		} else {
			Gun selected = GameData.playerData.getEquipGunMap().get(gunIndex);
			iconName = gunIndex + 1 + "_" + selected.getName();
			frame = 1;
		}
		weaponIcon.setComponent(Renderers.create(iconName, 2));
		((Animation) weaponIcon.component).play((byte) 4, new short[]{(short) frame});
	}

	/**
	 * The name frame is gunIndex + 1, so the pistol slot -1 shows frame 0.
	 */
	private void updateGunName() {
		((Animation) gunNameText.component).play((byte) 4, new short[]{(short) (gunIndex + 1)});
	}

	final void updateChargeBullet() {
		if (chargeBulletText != null && chargeBulletText.component != null) {
			((TextLabel) chargeBulletText.component).setText("" + gun.getCurrentChargerBulletCount());
		}
	}

	/**
	 * Called once per draw frame and once per landed bomb. While shaking is set it moves both
	 * floor tiles by +4, -4, +4, -4 px over four calls, so they end where they started, and the
	 * fifth call clears the flag.
	 */
	private void shakeFloor() {
		if (shaking) {
			if (shakeStep < 4) {
				if (shakeStep % 2 == 0) {
					floorLeft.y += 4.0F;
					floorRight.y += 4.0F;
				} else {
					floorLeft.y -= 4.0F;
					floorRight.y -= 4.0F;
				}
				shakeStep++;
			} else {
				shakeStep = 0;
				shaking = false;
			}
		}
	}

	/**
	 * Moves each boss one step per tick by a per-boss state machine. cycleCount is the phase, and
	 * each phase either moves the boss and keeps it, or moves to the next phase once a position is
	 * reached. The last phase of each pattern jumps back to an earlier one, so the pattern loops
	 * until the boss dies. Every branch ends with continue, so no case falls into the next.
	 */
	private void updateBoss() {
		if (!spawnPaused && waveType == 2 && !currentWave.isEmpty() && !enemyStates.isEmpty()) {
			for (int i = 0; i < currentWave.size(); i++) {
				SceneObject boss = currentWave.get(i);
				// enemyStates lines up with currentWave by index because initBossStates reads the
				// same list after run() has sorted it.
				Attacker state = enemyStates.get(i);
				switch (state.attackType) {
					case 1:
						// Type 1 enrages once, when health params[3] drops to 40% of its maximum
						// params[13]. For example, with a maximum of 1000 it enrages at 400 or
						// below. Enraging switches to VS mode, sends the car off screen, and
						// starts a new loop at phase 1.
						if (!state.enraged && boss.params[3] <= boss.params[13] * 0.4) {
							state.enraged = true;
							state.cycleCount = 1;
							ScreenController.gameView.vsMode = true;
							ScreenController.gameView.driveCarAway();
							if (((Animation) boss.component).action == 0) {
								((Animation) boss.component).setAction((short) 3);
							}
						}
						if (state.enraged) {
							// Enraged loop: retreat, then sweep right to the far edge, then sweep
							// left past -width, and phase 4 goes back to phase 2, so the boss
							// keeps crossing the screen.
							switch (state.cycleCount) {
								case 1:
									state.retreat(boss, 8);
									continue;
								case 2:
									// In the 10..40 px band the boss slows to 4 px per tick and
									// fires once per pass. active is re-armed only after the boss
									// leaves the screen at the far edge.
									if (boss.x >= 10.0F && boss.x <= 40.0F) {
										boss.x += 4.0F;
										Attacker.attachPartner(boss);
										if (state.active) {
											state.active = false;
											state.fireBullet((int) (boss.x + boss.width * 2 / 3), (int) (boss.y + boss.height / 2));
										}
									} else {
										boss.x += 8.0F;
										Attacker.attachPartner(boss);
									}
									if (boss.x >= GameConfig.CONF_SCREEN_WIDTH) {
										Attacker.setAnimation(boss, (short) 3, (short) 5);
										state.cycleCount++;
										state.active = true;
									}
									continue;
								case 3:
									if (boss.x >= 10.0F && boss.x <= 40.0F) {
										boss.x -= 4.0F;
										Attacker.attachPartner(boss);
										if (state.active) {
											state.active = false;
											state.fireBullet((int) (boss.x + boss.width * 1 / 3), (int) (boss.y + boss.height / 2));
										}
									} else {
										boss.x -= 8.0F;
										Attacker.attachPartner(boss);
									}
									// Once the boss is fully off the left edge it turns round for
									// the next right-hand pass.
									if (boss.x <= -boss.width) {
										Attacker.setAnimation(boss, (short) 0, (short) 2);
										state.cycleCount++;
										state.active = true;
									}
									continue;
								case 4:
									state.cycleCount = 2;
									continue;
								default:
									continue;
							}
						}
						// Normal loop: move in, retreat, come back from the left until two thirds
						// of it is visible, attack the car, move, come in from the right to the
						// same depth, attack again, retreat, and phase 9 goes back to phase 3.
						switch (state.cycleCount) {
							case 1:
								state.move(boss, 18);
								continue;
							case 2:
								state.retreat(boss, 18);
								continue;
							case 3:
								boss.x += 8.0F;
								Attacker.attachPartner(boss);
								if (boss.x >= -boss.width * 2 / 3) {
									state.cycleCount++;
								}
								continue;
							case 4:
								state.attack(boss, car);
								continue;
							case 5:
								state.move(boss, 8);
								continue;
							case 6:
								boss.x -= 8.0F;
								Attacker.attachPartner(boss);
								if (boss.x <= GameConfig.CONF_SCREEN_WIDTH - boss.width * 2 / 3) {
									state.cycleCount++;
								}
								continue;
							case 7:
								state.attack(boss, car);
								continue;
							case 8:
								state.retreat(boss, 8);
								continue;
							case 9:
								state.cycleCount = 3;
								continue;
							default:
								continue;
						}
					// Type 2 first flies right at 18 px per tick past x = 700, then back left to x
					// = 30. On the way it climbs to about y = 100 and then dips between x = 30 and
					// 90. After that it loops: attack, pass right at 8 px firing when ready,
					// attack, pass left, and phase 7 goes back to phase 3.
					case 2:
						switch (state.cycleCount) {
							case 1:
								if (boss.x <= 700.0F) {
									boss.x += 18.0F;
									Attacker.attachPartner(boss);
									continue;
								}
								Attacker.updateSprite(boss);
								state.cycleCount++;
								continue;
							case 2:
								if (boss.x >= 30.0F) {
									if (boss.y >= 100.0F) {
										boss.y -= 18.0F;
										Attacker.attachPartner(boss);
									}
									if (boss.x >= 30.0F && boss.x <= 90.0F && boss.y <= 280.0F) {
										boss.y += 18.0F;
										Attacker.attachPartner(boss);
									}
									boss.x -= 18.0F;
									continue;
								}
								Attacker.updateSprite(boss);
								state.cycleCount++;
								continue;
							case 3:
								state.attack(boss, car);
								continue;
							case 4:
								if (boss.x <= 700.0F) {
									boss.x += 8.0F;
									Attacker.attachPartner(boss);
								} else {
									Attacker.updateSprite(boss);
									state.cycleCount++;
									// shootTimer is reset at each turn so the next pass starts its
									// fire timing from zero.
									state.shootTimer = 0;
								}
								state.fireIfReady(boss);
								continue;
							case 5:
								state.attack(boss, car);
								continue;
							case 6:
								if (boss.x >= 30.0F) {
									boss.x -= 8.0F;
									Attacker.attachPartner(boss);
								} else {
									Attacker.updateSprite(boss);
									state.cycleCount++;
									state.shootTimer = 0;
								}
								state.fireIfReady(boss);
								continue;
							case 7:
								state.cycleCount = 3;
								continue;
							default:
								continue;
						}
					// Type 3 stops at params[1] and attacks the car until its health is half of
					// params[13] or less. Then it sends the car away, leaves off the left edge and
					// switches to action 5. From there it runs bombing passes at 2 px per tick in
					// phases 4 and 5.
					case 3:
						switch (state.cycleCount) {
							case 1: {
								short stopX = boss.params[1];
								if (boss.x < stopX) {
									Attacker.shiftX(boss, 8);
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount++;
								continue;
							}
							case 2:
								if (boss.params[3] <= boss.params[13] * 0.5) {
									state.cycleCount++;
									ScreenController.gameView.vsMode = true;
									ScreenController.gameView.driveCarAway();
									continue;
								}
								HealthBarManager.attackTarget(boss, car);
								continue;
							case 3: {
								if (boss.x > -boss.width) {
									Attacker.shiftX(boss, -8);
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount++;
								((Animation) boss.component).setAction((short) 5);
								// The overlay sprite is removed here, so draw no longer paints it
								// during the bombing passes.
								enemySprites.remove(boss.name);
								continue;
							}
							case 4:
								state.rollTargetX();
								// Each pass drops one pair of bombs, 30 px apart, once the boss is
								// past targetX. Reaching the far edge clears active and targetX
								// for the return pass.
								if (!state.active && boss.x > state.targetX) {
									state.active = true;
									int bombX = (int) (boss.x + 150.0F);
									int bombY = (int) (boss.y + 70.0F);
									Bullet first = new Bullet(21, bombX, bombY);
									Bullet second = new Bullet(21, bombX + 30, bombY);
									enemyBullets.add(first);
									enemyBullets.add(second);
								}
								Attacker.shiftX(boss, 2);
								if (boss.x >= GameConfig.CONF_SCREEN_WIDTH - boss.width) {
									state.cycleCount++;
									state.active = false;
									state.targetX = 0;
								}
								continue;
							case 5:
								// On the return pass a bomb pair drops once the boss is left of
								// targetX, the mirror of the rightward pass; reaching x = 0 sends
								// it back to phase 4.
								state.rollTargetX();
								if (!state.active && boss.x < state.targetX) {
									state.active = true;
									int bombX = (int) (boss.x + 150.0F);
									int bombY = (int) (boss.y + 70.0F);
									Bullet first = new Bullet(21, bombX, bombY);
									Bullet second = new Bullet(21, bombX + 30, bombY);
									enemyBullets.add(first);
									enemyBullets.add(second);
								}
								Attacker.shiftX(boss, -2);
								if (boss.x <= 0.0F) {
									state.cycleCount = 4;
									state.active = false;
									state.targetX = 0;
								}
								continue;
							default:
								continue;
						}
					// Type 4 enters from the left until x passes -40, attacks, leaves to the left,
					// and is moved to the right edge. It then enters from the right until its
					// right side is 50 px inside the screen, attacks, leaves to the right, and is
					// moved back to -width, where phase 1 starts again.
					case 4:
						switch (state.cycleCount) {
							case 1:
								if (boss.x <= -40.0F) {
									boss.x += 8.0F;
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount++;
								continue;
							case 2:
								state.attack(boss, car);
								continue;
							case 3:
								if (boss.x >= -boss.width) {
									boss.x -= 8.0F;
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount++;
								boss.setPosition(GameConfig.CONF_SCREEN_WIDTH, boss.y);
								Attacker.setAnimation(boss, (short) 3, (short) 5);
								continue;
							case 4:
								if (boss.x >= GameConfig.CONF_SCREEN_WIDTH - boss.width + 50) {
									boss.x -= 8.0F;
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount++;
								continue;
							case 5:
								state.attack(boss, car);
								continue;
							case 6:
								if (boss.x <= GameConfig.CONF_SCREEN_WIDTH) {
									boss.x += 8.0F;
									Attacker.attachPartner(boss);
									continue;
								}
								state.cycleCount = 1;
								boss.setPosition(-boss.width, boss.y);
								Attacker.setAnimation(boss, (short) 0, (short) 2);
								continue;
							default:
								continue;
						}
					default:
						break;
				}
			}
		}
	}

	/**
	 * Moves normal wave enemies toward their stop point and makes them attack the car once there.
	 * Each tick an enemy whose delay params[7] has passed moves right by params[15] / 1000 * 50
	 * px, which is params[15] px per second at 20 ticks per second. For example, 120 gives 6 px
	 * per tick.
	 */
	private void updateEnemies() {
		if (!spawnPaused && waveType != 2 && !currentWave.isEmpty()) {
			for (int i = 0; i < currentWave.size(); i++) {
				SceneObject enemy = currentWave.get(i);
				short stopX = enemy.params[1];
				short delay = enemy.params[7];
				// The stop point is params[1] minus half the enemy's width, so the enemy's centre
				// stops at params[1].
				if (spawnTimer >= delay && enemy.x < stopX - enemy.width / 2) {
					enemy.x = enemy.params[15] / 1000.0F * 50.0F + enemy.x;
				} else if (tutorialMode && GameData.playerData.getGuideStep() == 4 && !tutorialStep5.isVisible()) {
					tutorialStep5.setVisible(true);
					SoundPlayer.playSound("radio_coverme.ogg");
				}
				if (enemy.x >= stopX - enemy.width / 2) {
					HealthBarManager.attackTarget(enemy, car);
					// The tutorial waits for the enemy to arrive: wave 2 in step 7 shows the
					// weapon-switch hint, and wave 3 in step 8 freezes aiming and gives exactly
					// one grenade for the grenade hint.
					if (tutorialMode && waveIndex == 2 && GameData.playerData.getGuideStep() == 7) {
						tutorialStep8.setVisible(true);
					}
					if (tutorialMode && waveIndex == 3 && GameData.playerData.getGuideStep() == 8) {
						tutorialStep9.setVisible(true);
						aimEnabled = false;
						GameData.playerData.setGrenadeCount(1);
						updateGrenadeCount();
					}
				}
				// Keeps the overlay sprite on top of the moving enemy; enemies without a sprite
				// entry are skipped.
				if (enemySprites.containsKey(enemy.name)) {
					enemySprites.get(enemy.name).attachTo(enemy);
				}
			}
		}
	}

	/**
	 * Pushes the four rifle crosshair arms away from the centre by 16 px plus 32 px for each unit
	 * of scale above 1. For example, scale 1.5 puts each arm 32 px from the centre.
	 */
	private void layoutRifleCross(float scale, Node top, Node left, Node right, Node bottom) {
		top.setPosition(top.x, crosshair.height / 2 - 16 - (scale - 1.0F) * 32.0F - top.height);
		left.setPosition(crosshair.width / 2 - 16 - (scale - 1.0F) * 32.0F - left.width, left.y);
		right.setPosition(crosshair.width / 2 + 16 + (scale - 1.0F) * 32.0F, right.y);
		bottom.setPosition(bottom.x, crosshair.height / 2 + 16 + (scale - 1.0F) * 32.0F);
	}

	/**
	 * Uses the first hidden label of the ten; if all ten are showing, nothing is shown. The label
	 * appears centred above the source, rises 50 px over half a second, and DropLabelCallback
	 * receives the tween end.
	 */
	public static void showDrop(int money, Node source) {
		int i = 0;
		DropMoneyView view;
		while (true) {
			if (i >= 10) {
				view = null;
				break;
			}
			view = dropLabels.get(i);
			if (!view.isVisible()) {
				break;
			}
			i++;
		}
		if (view != null) {
			((TextLabel) view.dropMoney.component).setText("" + money);
			view.setPosition(source.getCenterX() - view.width / 2, source.y - view.height);
			view.setVisible(true);
			Tween.to(view, 0, 0.5F).target(view.x, view.y - 50.0F)
					.ease(Quad.OUT).start(Engine.tweenManager).setCallback(new DropLabelCallback(view));
		}
	}

	/**
	 * Static bridges such as this one, stopRunning, clearRocket, hideReloadBar, showCrosshair and
	 * enableAim let listener and task classes change this scene's private state; their return
	 * values are constants.
	 */
	static void moveHand(GameScene scene, float y) {
		scene.moveHandTo(y);
	}

	/**
	 * Gives every enemy in the list that touches the rocket blast one Shot with the gun's current
	 * damage.
	 */
	static void explodeRocket(GameScene scene, List<SceneObject> list, boolean isWave) {
		// Walks from the end so the loop stays valid if applyHit removes the target from list. The
		// blast area runs from 120 px before to 180 px after the explosion sprite's position on
		// both axes.
		for (int i = list.size() - 1; i >= 0; i--) {
			SceneObject target = list.get(i);
			short[] bounds = {(short) target.x, (short) target.y, (short) (target.width + target.x),
					(short) (target.height + target.y)};
			if (Util.intersects(new short[]{(short) (scene.explosionSprite.x - 120.0F), (short) (scene.explosionSprite.y - 120.0F),
					(short) (scene.explosionSprite.x + 180.0F), (short) (scene.explosionSprite.y + 180.0F)}, bounds)) {
				new Shot(scene.gun.getDamage()).applyHit(list, (short) -1, isWave, target);
			}
		}
	}

	/**
	 * Plays the death animation at half speed; EnemyDeathListener receives its end. An enemy with
	 * no overlay sprite is ignored.
	 */
	public static void killEnemySprite(SceneObject enemy) {
		Node sprite = enemySprites.get(enemy.name);
		if (sprite != null) {
			((Animation) sprite.component).setSpeed(0.5F);
			((Animation) sprite.component).play((byte) 2, new short[]{0});
			sprite.setListener(NodeEvents.ANIMATION_END, new EnemyDeathListener(sprite));
		}
	}

	/**
	 * Sorts in place with YPositionComparator, so sorting currentWave also reorders the list
	 * stored in waves.
	 */
	private static void sortByY(List<? extends Node> list) {
		Collections.sort(list, new YPositionComparator());
	}

	/**
	 * Used for the grenade blast: each enemy takes one Shot of 700 damage. The loop walks from the
	 * end for the same reason as in explodeRocket.
	 */
	private static void explodeAll(List<SceneObject> list, boolean isWave) {
		for (int i = list.size() - 1; i >= 0; i--) {
			SceneObject target = list.get(i);
			new Shot(700).applyHit(list, (short) -1, isWave, target);
		}
	}

	/**
	 * Either shows the activation or VIP screen or ends the level. Activation is needed when
	 * billing is on, the level number is at or above maxLevel, and the player lacks activation or
	 * VIP. It is shown only once; run() keeps calling endGame while the end condition holds, so
	 * the next call takes the normal ending.
	 */
	private void endGame(short tip) {
		if (GameConfig.billingEnabled && GameData.getCurrentSceneNumber() >= GameConfig.maxLevel
				&& (!GameData.playerData.isActive() || !GameData.playerData.isVIP())) {
			needsActivation = true;
		} else {
			needsActivation = false;
		}
		if (needsActivation && !activationShown) {
			activationShown = true;
			if (!GameData.playerData.isActive()) {
				// The platform string decides whether the activation step goes through
				// CSActivity.applyCheat(6) or opens the "active" screen.
				if (GameConfig.platform.equals("mobileBase")) {
					CSActivity.applyCheat(6);
				} else {
					ScreenManager.openScreen(null, "active");
				}
				GameData.checkDailyReward();
			} else if (!GameData.playerData.isVIP()) {
				ScreenManager.openScreen(null, "vip");
			}
		} else {
			// Normal ending: pause the logic and timers, play the win or fail sound, slide in the
			// tip, start JudgeTask after 3 s, clear every timer, block input and save.
			pauseGame();
			if (won) {
				if (waveType == 2) {
					SoundPlayer.playSound("ui_stageclear.ogg");
				} else {
					SoundPlayer.playSound("radio_terristwin.ogg");
				}
			} else {
				SoundPlayer.playSound("ui_fail.ogg");
			}
			showTip(tip);
			new Timer().schedule(new JudgeTask(this), 3000L);
			TimerManager.clear();
			inputEnabled = false;
			GameData.savePlayerData();
		}
	}

	// kind: 1 car repair, 2 ammo, 3 grenade, 4 money; chance is out of 1000
	public static void dropItem(short kind, short chance, SceneObject source) {
		// randomInt(1000) gives 0 to 999 and the test is <=, so chance 100 drops with probability
		// 101 in 1000, and even chance 0 drops 1 in 1000.
		if (randomInt(1000) <= chance) {
			Iterator<Node> iterator = pickups.iterator();
			Node pickup;
			// Takes the first hidden pickup of the pool; if all five are showing, the drop is
			// lost.
			do {
				if (!iterator.hasNext()) {
					pickup = null;
					break;
				}
				pickup = iterator.next();
			} while (pickup.isVisible());
			if (pickup != null) {
				pickup.kind = kind;
				Animation animation = (Animation) pickup.component;
				int action;
				// Maps the kind to a UI_game action; kind 1 and any unknown kind use the default
				// action 41.
				switch (kind) {
					case 2:
						action = 42;
						break;
					case 3:
						action = 44;
						break;
					case 4:
						action = 43;
						break;
					default:
						action = 41;
						break;
				}
				animation.setAction((short) action);
				animation.play((byte) 4, new short[]{0});
				// The position uses the size the node had before the frame size is read below.
				pickup.setPosition(source.getCenterX() - pickup.width, source.getCenterY() - pickup.height);
				// Sizes the node to frame 0 so the hit test in fireOnce matches the drawn image;
				// an exception only skips the resize.
				try {
					Frame frame = animation.animationData.getFrame(0, false);
					pickup.width = frame.getWidth();
					pickup.height = frame.getHeight();
					pickup.setSize(frame.getWidth(), frame.getHeight());
				} catch (Exception e) {
					e.printStackTrace();
				}
				pickup.setVisible(true);
				// A new one-element params array restarts the age counter that onTimesUp increases
				// once per second.
				pickup.params = new short[1];
			}
		}
	}

	/**
	 * A press inside the button's rectangle sets it to STATE_NORMAL and records the pointer, so
	 * touchUp can return it to STATE_LOCKED. A null button never counts as pressed.
	 */
	private boolean pressButton(int x, int y, Node button, int pointer) {
		boolean pressed = true;
		if (button != null && Util.contains(x, y,
				new short[]{(short) button.x, (short) button.y, (short) button.width, (short) button.height})) {
			ScreenController.setButtonState(button, ScreenController.STATE_NORMAL);
			touchTargets.put(pointer, button);
		} else {
			pressed = false;
		}
		return pressed;
	}

	/**
	 * Makes a copy of each wave enemy as an overlay sprite, playing action 2; updateEnemies and
	 * the boss moves keep the copy on the enemy.
	 */
	private void createEnemySprites() {
		for (SceneObject enemy : currentWave) {
			Node sprite = new Node(null);
			sprite.copyFrom(enemy);
			((Animation) sprite.component).setAction((short) 2);
			((Animation) sprite.component).play((byte) 4, new short[]{0});
			enemySprites.put(enemy.name, sprite);
		}
	}

	static void countShot() {
		shotCount++;
	}

	/**
	 * The car slides to x = 859 over 1.5 s; CarLeftCallback receives the end.
	 */
	private void driveCarAway() {
		Tween.to(car, 0, 1.5F).target(859.0F, car.y).start(Engine.tweenManager)
				.setCallback(new CarLeftCallback(this));
	}

	/**
	 * Builds one per-boss state from params[9] for each boss, in the order of the already sorted
	 * wave list; other wave types leave enemyStates unchanged.
	 */
	private void initBossStates() {
		if (waveType == 2) {
			enemyStates.clear();
			List<SceneObject> list = waves.get(waveIndex);
			for (int i = 0; i < list.size(); i++) {
				enemyStates.add(new Attacker(list.get(i).params[9]));
			}
		}
	}

	/**
	 * Each tick every bomb grows by 0.05 scale and moves -0.1 px in x and +4 px in y. Past scale 4
	 * it lands: it is removed, shakes the floor, plays the hurt effect and costs a life. For
	 * example, from scale 1.0 it lands after about 60 ticks, or 3 s.
	 */
	private void updateBombs() {
		if (!enemyBullets.isEmpty()) {
			for (int i = 0; i < enemyBullets.size(); i++) {
				Bullet bomb = enemyBullets.get(i);
				bomb.scale += 0.05F;
				if (bomb.scale <= 4.0F) {
					bomb.setScale(bomb.scale, bomb.scale);
					bomb.setPosition(bomb.x + -0.1F, bomb.y + 4.0F);
				} else {
					bomb.landed = true;
				}
				if (bomb.landed) {
					SoundPlayer.playSound("ui_hit.wav");
					enemyBullets.remove(bomb);
					shakeFloor();
					hurtEffect.setVisible(true);
					((Animation) hurtEffect.component).play((byte) 2, new short[]{0});
					hurtEffect.setListener(NodeEvents.ANIMATION_END, new HurtEndListener(this));
					lives--;
					((Animation) lifeIcon.component).play((byte) 4, new short[]{(short) (5 - lives)});
				}
			}
		}
	}

	/**
	 * Extra enemies move left 3 px per tick. Once fully past the left edge, each is taken off the
	 * list, moved back to the right edge, healed up to params[13] and has its bars hidden, so the
	 * template can be picked again.
	 */
	private void updateExtraEnemies() {
		if (!extraEnemies.isEmpty()) {
			for (int i = 0; i < extraEnemies.size(); i++) {
				SceneObject enemy = extraEnemies.get(i);
				enemy.x += extraEnemySpeed;
				if (enemy.x <= -enemy.width) {
					extraEnemies.remove(enemy);
					resetExtraEnemy(enemy);
					if (enemy.params[3] < enemy.params[13]) {
						enemy.params[3] = enemy.params[13];
					}
					HealthBarManager.hideBars(enemy);
				}
			}
		}
	}

	// weighted pick by params[12]
	private SceneObject pickExtraEnemy() {
		int roll = randomInt(1000);
		int total = 0;
		for (int i = 0; i < spawnTemplates.size(); i++) {
			SceneObject candidate = spawnTemplates.get(i);
			short weight = candidate.params[12];
			if (roll >= total && roll < weight + total) {
				return candidate;
			}
			total += weight;
		}
		return null;
	}

	/**
	 * With no bullets left at all, the rocket slot calls applyCheat(3) and other guns
	 * applyCheat(1), and firing stops. Otherwise a reload starts only when none is running and the
	 * charger is not full.
	 */
	final void reload() {
		if (gun.getTotalBulletCounts() == 0) {
			if (gunIndex == 8) {
				CSActivity.applyCheat(3);
			} else {
				CSActivity.applyCheat(1);
			}
			firing = false;
		} else if (!reloadBar.isVisible() && gun.getCurrentChargerBulletCount() < gun.getChargerBulletCount()) {
			// The reload animation speed is 1340 / getReloadTime(). For example, 1340 plays at
			// 1.0 and 2680 at 0.5. ReloadEndListener runs at its end.
			moveHandTo(GameConfig.CONF_SCREEN_HEIGHT);
			firing = false;
			aimEnabled = false;
			SoundPlayer.playSound(reloadSound);
			reloadBar.setVisible(true);
			crosshair.setVisible(false);
			((Animation) reloadBar.component).play((byte) 4, new short[]{0});
			((Animation) reloadBar.component).play((byte) 2, new short[]{1});
			((Animation) reloadBar.component).setSpeed(1340.0F / gun.getReloadTime());
			reloadBar.setListener(NodeEvents.ANIMATION_END, new ReloadEndListener(this));
		}
	}

	/**
	 * Needs at least one grenade, no throw already running, and at least one enemy on screen. Each
	 * target gets a mark at its centre and a grenade that starts at (-400, 0). The grenade count
	 * drops once per throw, not once per target.
	 */
	private void throwGrenade() {
		if (GameData.playerData.getGrenadeCount() > 0) {
			if (!grenadeActive && (!currentWave.isEmpty() || !extraEnemies.isEmpty())) {
				grenadeActive = true;
				SoundPlayer.playSound("radio_fireinthehole.ogg");
				List<SceneObject> list = new ArrayList<>();
				list.addAll(currentWave);
				list.addAll(extraEnemies);
				for (int i = 0; i < list.size(); i++) {
					Node target = list.get(i);
					Node mark = new Node(null);
					mark.setComponent(Renderers.create("UI_game", 39));
					((Animation) mark.component).play((byte) 4, new short[]{0});
					mark.setPosition(target.getCenterX(), target.getCenterY());
					mark.setScale(3.0F, 3.0F);
					grenadeMarks.add(mark);
					Node grenade = new Node(null);
					grenade.setComponent(Renderers.create("UI_game", 20));
					grenade.setPosition(-400.0F, 0.0F);
					grenade.setScale(3.0F, 3.0F);
					// The grenade shrinks from scale 3 to 0.5 over a time set by its Manhattan
					// distance from (427, 480). For example, a target at (127, 280) gives (300 +
					// 200) / 907 * 3.5, about 1.93 s.
					Tween.to(grenade, 1,
							(Math.abs(target.x - 427.0F) + Math.abs(target.y - 480.0F)) / 907.0F * 3.5F).target(0.5F, 0.5F)
							.start(Engine.tweenManager);
					((Animation) grenade.component).setSpeed(0.2F);
					// Path points are relative to bottom centre with y pointing up. run() converts
					// them back to screen space. Paths are keyed by the same index as grenadeSprites
					// and grenadeMarks.
					List<float[]> path = GameData.computeArcPoints(target.getCenterX() - 427.0F, 480.0F - target.getCenterY());
					grenadeSprites.add(grenade);
					grenadePaths.put(i, path);
				}
				GameData.useGrenade();
				updateGrenadeCount();
			}
		} else if (!tutorialMode) {
			CSActivity.applyCheat(2);
		}
	}

	/**
	 * Plays each wave enemy's sound from params[20]; 0 means no sound.
	 */
	private void playWaveSounds() {
		for (int i = 0; i < currentWave.size(); i++) {
			short sound = currentWave.get(i).params[20];
			if (sound != 0) {
				playSound(sound);
			}
		}
	}

	/**
	 * Keeps the key order of the equipped gun map, and switchWeapon cycles through the slots in
	 * that order.
	 */
	private void collectGunIds() {
		for (Integer id : GameData.playerData.getEquipGunMap().keySet()) {
			gunIds.add(id);
		}
	}

	private void updateGunSounds() {
		gunSound = GameData.getFireSound(gunIndex);
		reloadSound = GameData.getReloadSound(gunIndex);
	}

	/**
	 * Saves the current crosshair position, switches the visible crosshair to the one for the gun
	 * slot, and moves the new crosshair to the saved position, so aiming does not jump on a weapon
	 * switch.
	 */
	private void updateCrosshair() {
		if (crosshair != null) {
			crossX = crosshair.x;
			crossY = crosshair.y;
		}
		if (gunIndex == -1) {
			crossPistol.setVisible(true);
			crossRifle.setVisible(false);
			crossRocket.setVisible(false);
			crosshair = crossPistol;
		} else if (gunIndex == 8) {
			crossRocket.setVisible(true);
			crossPistol.setVisible(false);
			crossRifle.setVisible(false);
			crosshair = crossRocket;
		} else {
			crossRifle.setVisible(true);
			crossPistol.setVisible(false);
			crossRocket.setVisible(false);
			crosshair = crossRifle;
		}
		if (crossX != -1.0F && crossY != -1.0F) {
			crosshair.setPosition(crossX, crossY);
		}
	}

	/**
	 * Does nothing during a reload. The hand drops off screen and WeaponSwitchCallback receives
	 * the end; the next slot is chosen at once. For example, with ids [-1, 2, 5] and current 5,
	 * the next index 3 wraps to 0, giving -1. If the current id is not in the list, indexOf gives
	 * -1 and the first id is used.
	 */
	private void switchWeapon() {
		if (!reloadBar.isVisible()) {
			SoundPlayer.playSound("ui_selectweapon.ogg");
			Tween.to(handSprite, 0, 0.2F).target(handSprite.x, GameConfig.CONF_SCREEN_HEIGHT).start(Engine.tweenManager)
					.setCallback(new WeaponSwitchCallback(this));
			if (gunIds.size() > 1) {
				int next = gunIds.indexOf(gunIndex) + 1;
				int index = next > gunIds.size() - 1 ? 0 : next;
				gunIndex = gunIds.get(index);
				gun = GameData.playerData.getEquipGunMap().get(gunIndex);
			}
			updateWeaponIcon();
			updateRestBullet();
			updateChargeBullet();
			updateGunName();
			updateCrosshair();
			updateGunSounds();
			GameData.savePlayerData();
		}
	}

	/**
	 * Copies the gameform_drop template into ten hidden labels; clearing first keeps the static
	 * pool at ten across levels.
	 */
	private void initDropLabels() {
		dropTemplate = (DropMoneyView) findChild("gameform_drop");
		dropLabels.clear();
		for (int i = 0; i < 10; i++) {
			DropMoneyView view = new DropMoneyView(this);
			view.copyFrom(dropTemplate);
			view.setVisible(false);
			dropLabels.add(view);
		}
	}

	/**
	 * Fills the static pool with five hidden UI_game action 25 nodes; dropItem resets the action
	 * and size of each when it is used.
	 */
	private static void initPickups() {
		pickups.clear();
		for (int i = 0; i < 5; i++) {
			Node pickup = new Node(null);
			pickup.setComponent(Renderers.create("UI_game", 25));
			pickup.setVisible(false);
			pickups.add(pickup);
		}
	}

	/**
	 * Angle in degrees of the line between two points, from atan of the slope, so it lies between
	 * -90 and 90. Equal x values make the float division infinite and give plus or minus 90.
	 */
	private static double angle(float x1, float y1, float x2, float y2) {
		return Math.toDegrees(Math.atan((y1 - y2) / (x1 - x2)));
	}

	/**
	 * Puts the four pistol corners at (part size + 3) * scale from the crosshair centre. For
	 * example, an 8 px part at scale 2 sits 22 px out on each axis.
	 */
	final void layoutPistolCross(float scale, Node topLeft, Node topRight, Node bottomLeft, Node bottomRight) {
		topLeft.setPosition(crosshair.width / 2 - (topLeft.width + 3) * scale, crosshair.height / 2 - (topLeft.height + 3) * scale);
		topRight.setPosition(crosshair.width / 2 + (topRight.width + 3) * scale - topRight.width, crosshair.height / 2 - (topRight.height + 3) * scale);
		bottomLeft.setPosition(crosshair.width / 2 - (bottomLeft.width + 3) * scale, crosshair.height / 2 + (bottomLeft.height + 3) * scale - bottomLeft.height);
		bottomRight.setPosition(crosshair.width / 2 + (bottomRight.width + 3) * scale - bottomRight.width, crosshair.height / 2 + (bottomRight.height + 3) * scale - bottomRight.height);
	}

	/**
	 * params[18] is the hit sound id, and 0 means silent.
	 */
	public static void playHitSound(SceneObject enemy) {
		short sound = enemy.params[18];
		if (sound != 0) {
			playSound(sound);
		}
	}

	/**
	 * Slides the tip to x = -96 over 1 s; TipHideTask runs 2.8 s later.
	 */
	private void showTip(short tip) {
		((Animation) tipSprite.component).setAction(tip);
		Tween.to(tipSprite, 0, 1.0F).target(-96.0F, tipSprite.y).start(Engine.tweenManager);
		new Timer().schedule(new TipHideTask(this), 2800L);
	}

	/**
	 * The bound must be positive, as java.util.Random.nextInt throws for zero or less; the result
	 * is 0 to bound - 1.
	 */
	public static int randomInt(int bound) {
		return random != null ? random.nextInt(bound) : 0;
	}

	private void moveHandTo(float y) {
		Tween.to(handSprite, 0, 0.1F).target(handSprite.x, y).start(Engine.tweenManager);
	}

	/**
	 * params[19] is the death sound id; playSound skips ids with no file name.
	 */
	public static void playDeathSound(SceneObject enemy) {
		playSound(enemy.params[19]);
	}

	private boolean pressFire(int x, int y, int pointer) {
		return pressButton(x, y, fireButton, pointer);
	}

	/**
	 * Looks the id up in GameData.soundFileNames and plays nothing when there is no entry.
	 */
	private static void playSound(int id) {
		String sound = GameData.soundFileNames.get(id);
		if (sound != null) {
			SoundPlayer.playSound(sound);
		}
	}

	public void addDrawnObject(Node enemy) {
		drawnObjects.add(enemy);
	}

	private boolean pressGrenade(int x, int y, int pointer) {
		return pressButton(x, y, grenadeButton, pointer);
	}

	static boolean stopRunning(GameScene scene) {
		scene.running = false;
		return false;
	}

	/**
	 * Reads the money from player data each call; it is a no-op before loadContent has found the
	 * label.
	 */
	public static void updateMoney() {
		int money = GameData.playerData.getMoney();
		if (moneyText != null && moneyText.component != null) {
			((TextLabel) moneyText.component).setText("" + money);
		}
	}

	private void startFiring(int firePointer) {
		firing = true;
		this.firePointer = firePointer;
	}

	/**
	 * In VS mode the car HP panel gives way to the life icon, since bombs now cost lives. Players
	 * before guide step 11 also get the step 11 hint, with input blocked and the game paused.
	 */
	static void checkVsMode(GameScene scene) {
		if (scene.vsMode) {
			GameData.showDialogMessage(GameConfig.platform.equals("google") ? "Activate VS Mode" : "\u542f\u52a8VS\u6a21\u5f0f");
			scene.carHpPanel.setVisible(false);
			scene.lifeIcon.setVisible(true);
			if (GameData.playerData.getGuideStep() < 11) {
				scene.tutorialStep11.setVisible(true);
				scene.inputEnabled = false;
				scene.pauseGame();
			}
		}
	}

	/**
	 * Places the enemy just past the right edge, with its vertical centre at params[2].
	 */
	private static void resetExtraEnemy(SceneObject enemy) {
		enemy.setPosition(GameConfig.CONF_SCREEN_WIDTH, enemy.params[2] - enemy.height / 2);
	}

	private boolean pressWeaponBar(int x, int y, int pointer) {
		return pressButton(x, y, weaponBar, pointer);
	}

	/**
	 * Only lowers the stored count; updateEnemyCount must be called to show it.
	 */
	public static void decreaseEnemyCount() {
		enemyCount--;
	}

	/**
	 * Ignored while aiming is disabled or another pointer already aims, so only one finger steers
	 * the crosshair.
	 */
	private void startAiming(int aimPointer) {
		if (aimEnabled && this.aimPointer == -1) {
			this.aimPointer = aimPointer;
		}
	}

	public static void updateEnemyCount() {
		if (enemyCount < 0) {
			enemyCount = 0;
		}
		((TextLabel) enemyCountText.component).setText("" + enemyCount);
	}

	private void stopAiming(int pointer) {
		if (pointer == aimPointer) {
			aimPointer = -1;
		}
	}

	/**
	 * Shows the life clamped at zero and the maximum life for the car's first grade.
	 */
	public static void updateCarHpText() {
		int hp = GameData.playerData.getCar().getLife();
		int shown = hp < 0 ? 0 : hp;
		int maxHp = ArmoredCar.LIFE_BY_GRADE[GameData.playerData.getCar().getGrades()[0]];
		((TextLabel) carHpCurrentText.component).setText(String.valueOf(shown));
		((TextLabel) carHpTotalText.component).setText(String.valueOf(maxHp));
	}

	/**
	 * Scales the bar by life / maximum and moves it left by half of the width it loses. For
	 * example, a 200 px bar at half life moves 50 px. At 40% or below it blinks slowly, and at
	 * zero life or less it is hidden.
	 */
	public static void updateCarHpBar() {
		if (carHpBar != null && carHpBar.component != null) {
			ArmoredCar armoredCar = GameData.playerData.getCar();
			int hp = armoredCar.getLife();
			if (hp <= 0) {
				carHpBar.setVisible(false);
			} else {
				carHpBar.setVisible(true);
				float ratio = (float) hp / ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[0]];
				carHpBar.setScale(ratio, 1.0F);
				carHpBar.setPosition(carHpBar.originX - carHpBar.width * (1.0F - ratio) / 2.0F, carHpBar.originY);
				if (ratio > 0.4) {
					((Animation) carHpBar.component).play((byte) 4, new short[]{0});
				} else {
					((Animation) carHpBar.component).play((byte) 1, new short[]{0});
					((Animation) carHpBar.component).setSpeed(0.1F);
				}
			}
		}
	}

	static Node clearRocket(GameScene scene) {
		scene.explosionSprite = null;
		return null;
	}

	static void hideReloadBar(GameScene scene) {
		scene.reloadBar.setVisible(false);
	}

	public static Map<String, Node> getEnemySprites() {
		return enemySprites;
	}

	static void showCrosshair(GameScene scene) {
		scene.crosshair.setVisible(true);
	}

	public static void addKill() {
		killCount++;
	}

	public static int getKillCount() {
		return killCount;
	}

	public static void addHit() {
		hitCount++;
	}

	static void enableAim(GameScene scene) {
		scene.aimEnabled = true;
	}

	/**
	 * Hits as a percentage of shots, truncated. With no shots yet, 0 / 0 in float gives NaN, which
	 * casts to 0.
	 */
	public static int getAccuracy() {
		return (int) ((float) hitCount / shotCount * 100.0F);
	}

	/**
	 * Fires one shot if the trigger is held and the charger has a round, otherwise starts a
	 * reload. It then sleeps the calling thread for the gun's shoot delay, so a caller in a loop
	 * gets one shot per delay.
	 */
	static void fireOnce(GameScene scene) {
		if (scene.firing && scene.gun != null) {
			if (scene.gun.getCurrentChargerBulletCount() > 0) {
				SoundPlayer.playSound(scene.gunSound);
				if (scene.gunIndex == -1) {
					if (scene.spread < scene.maxSpread && scene.crosshair != null) {
						// Each pistol shot widens spread by getDrift()/1000, capped at
						// maxSpread 3.0. For example, 500 reaches the cap after four shots from
						// 1.0.
						scene.spread += scene.gun.getDrift() / 1000.0F;
						if (scene.spread > scene.maxSpread) {
							scene.spread = scene.maxSpread;
						}
						scene.layoutPistolCross(scene.spread, scene.crossPistolPart1, scene.crossPistolPart2,
								scene.crossPistolPart3, scene.crossPistolPart4);
					}
				} else if (scene.gunIndex != 8 && scene.spread < scene.maxSpread && scene.crosshair != null) {
					scene.spread += scene.gun.getDrift() / 1000.0F;
					if (scene.spread > scene.maxSpread) {
						scene.spread = scene.maxSpread;
					}
					scene.crossRifleZoom.scaleAround(scene.crosshair.width / 2, scene.crosshair.height / 2, scene.spread, scene.spread);
					scene.layoutRifleCross(scene.spread, scene.crossRiflePart1, scene.crossRiflePart2,
							scene.crossRiflePart3, scene.crossRiflePart4);
				}
				// The rocket shrinks from scale 2.5 to 1 over 1.4 s and flies from the hand to the
				// crosshair centre over 1.5 s; RocketHitCallback handles the hit.
				if (scene.gunIndex == 8) {
					scene.explosionSprite = new Node(null);
					scene.explosionSprite.setComponent(Renderers.create("9_RPG6", 5));
					scene.explosionSprite.setScale(2.5F, 2.5F);
					((Animation) scene.explosionSprite.component).setSpeed(0.1F);
					scene.explosionSprite.setPosition(scene.handSprite.x + 100.0F, scene.handSprite.y);
					Tween.to(scene.explosionSprite, 1, 1.4F).target(1.0F, 1.0F).start(Engine.tweenManager);
					Tween.to(scene.explosionSprite, 0, 1.5F).target(scene.crosshair.getCenterX(), scene.crosshair.getCenterY())
							.start(Engine.tweenManager).setCallback(new RocketHitCallback(scene));
				} else {
					// The scatter radius is 3 px for the pistol, or half the zoom ring's width
					// otherwise, times spread. Direction and distance are chosen at random. For
					// example, radius 20 at spread 1.5 gives up to 30 px, and points cluster near
					// the centre because the distance is uniform.
					int radius = 0;
					if (scene.gun.getName().equals("pistol")) {
						radius = 3;
					} else if (scene.crossRifleZoom != null) {
						radius = (int) scene.crossRifleZoom.width / 2;
					}
					int maxOffset = (int) (radius * scene.spread);
					int centerX = (int) scene.crosshair.getCenterX();
					int centerY = (int) scene.crosshair.getCenterY();
					int[] point = new int[2];
					int direction = randomInt(361);
					int offset = randomInt(maxOffset + 1);
					point[0] = (int) (centerX + offset * Math.sin(direction * Math.PI / 180.0));
					point[1] = (int) (centerY + offset * Math.cos(direction * Math.PI / 180.0));
					Shot shot = new Shot((short) scene.gun.getDamage());
					scene.shots.add(shot);
					shot.setPosition(point[0], point[1]);
					// Extra enemies are tested before wave enemies, and the Shot itself records
					// whether it hit.
					shot.checkHits(scene.extraEnemies, false);
					shot.checkHits(scene.currentWave, true);
					List<Bullet> bombs = enemyBullets;
					if (!bombs.isEmpty()) {
						for (int i = bombs.size() - 1; i >= 0; i--) {
							Bullet bomb = bombs.get(i);
							// A bomb's hit box is a 90 px square scaled to the bomb's size and
							// kept centred on the 90 px box at its position; a shot destroys at
							// most one bomb.
							short[] bounds = {(short) (bomb.x + 90.0F * (1.0F - bomb.scale) / 2.0F),
									(short) (bomb.y + 90.0F * (1.0F - bomb.scale) / 2.0F), (short) (90.0F * bomb.scale),
									(short) (90.0F * bomb.scale)};
							if (Util.contains((int) shot.x, (int) shot.y, bounds) && bomb.isVisible()) {
								bomb.setVisible(false);
								bomb.setComponent(Renderers.create("Effect2", 1));
								((Animation) bomb.component).play((byte) 2, new short[]{0});
								((Animation) bomb.component).setSpeed(0.5F);
								bomb.setListener(NodeEvents.ANIMATION_END, new RemoveBulletAction(shot, bombs, bomb));
								break;
							}
						}
					}
					// Pickups can only be shot when no enemy was hit.
					if (!shot.hitEnemy) {
						for (Node pickup : pickups) {
							if (pickup.isVisible()) {
								short[] bounds = {(short) pickup.x, (short) pickup.y, (short) pickup.width, (short) pickup.height};
								if (Util.contains((int) shot.x, (int) shot.y, bounds)) {
									int kind = pickup.kind;
									switch (kind) {
										case 1: {
											// A repair adds 200 life up to the car's maximum. For
											// example, maximum 1000 and life 900 gives 1000. Life
											// already at or above the maximum is left as it is.
											ArmoredCar armoredCar = GameData.playerData.getCar();
											int hp = armoredCar.getLife();
											int newHp = ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[0]];
											if (hp < newHp) {
												hp += 200;
												if (hp <= newHp) {
													newHp = hp;
												}
											} else {
												newHp = hp;
											}
											armoredCar.setLife(newHp);
											updateCarHpBar();
											updateCarHpText();
											break;
										}
										case 2: {
											// Ammo goes to the first equipped gun, not always the
											// one in hand, and nothing is added with unlimited
											// bullets or no gun found.
											int selected = GameData.getFirstEquippedGunType();
											if (!GameData.playerData.isUnlimitedBullet() && selected != -1) {
												Gun target = GameData.playerData.getEquipGunMap().get(selected);
												target.setTotalBulletCounts(target.getTotalBulletCounts() + 200);
												scene.updateRestBullet();
											}
											break;
										}
										case 3: {
											int grenades = GameData.playerData.getGrenadeCount();
											GameData.playerData.setGrenadeCount(grenades + 1);
											scene.updateGrenadeCount();
											break;
										}
										case 4: {
											// Money pickups give 100 gold, or 300 for VIP players,
											// and show a floating label instead of an effect
											// sprite.
											int money = 100;
											if (GameData.playerData.isVIP()) {
												money = 300;
											}
											GameData.addGold(money);
											showDrop(money, pickup);
											break;
										}
										default:
											break;
									}
									// Kinds 1 to 3 show a short effect on the pickup that
									// ItemPickupListener clears; any other kind keeps frame 0.
									if (kind != 4) {
										shot.pickupEffect = new Node(null);
										Node effect = shot.pickupEffect;
										int frame = 0;
										switch (kind) {
											case 1:
												frame = 45;
												break;
											case 2:
												frame = 46;
												break;
											case 3:
												frame = 48;
												break;
											default:
												break;
										}
										effect.setComponent(Renderers.create("UI_game", frame));
										((Animation) shot.pickupEffect.component).play((byte) 2, new short[]{0});
										((Animation) shot.pickupEffect.component).setSpeed(0.5F);
										shot.pickupEffect.setPosition(pickup.getCenterX(), pickup.getCenterY());
										scene.addChild(shot.pickupEffect);
										shot.pickupEffect.setListener(NodeEvents.ANIMATION_END, new ItemPickupListener(shot, scene));
									}
									pickup.setVisible(false);
								}
							}
						}
					}
					// ShellSoundTask runs 0.7 s later. Only non-rocket shots count toward accuracy
					// here.
					new Timer().schedule(new ShellSoundTask(scene), 700L);
					countShot();
				}
				// One round leaves the charger and one leaves the reserve for every shot, rocket
				// included.
				scene.gun.useChargerBullet();
				scene.gun.useReserveBullet();
				scene.updateChargeBullet();
				if (scene.handSprite != null && scene.handSprite.component != null) {
					int frame;
					// The fire action is 4 plus a random 0 or 1 (always 0 for the rocket) plus 2
					// per part level. For example, level 2 with a roll of 1 gives action 9.
					if (scene.gunIndex != 8) {
						frame = randomInt(2);
					} else {
						frame = 0;
					}
					int level = GameData.getMinPartLevel(scene.gun);
					Animation animation = (Animation) scene.handSprite.component;
					frame += scene.handFireFrame;
					animation.setAction((short) (frame + level * scene.handFrameStride));
					animation.play((byte) 2, new short[]{0});
				}
				// A pooled shell takes action 3 or 4 and is placed 190 px right of and 20 px below
				// the hand; with no pooled node left, no shell is shown.
				if (scene.handShell != null) {
					Node shell = ObjectPool.obtain(scene.handShell);
					if (shell != null) {
						int frame = randomInt(scene.shellFrameCount);
						((Animation) shell.component).setAction((short) (frame + scene.shellFrame));
						((Animation) shell.component).setSpeed(scene.shellSpeed);
						((Animation) shell.component).play((byte) 2, new short[]{0});
						shell.setPosition(scene.handSprite.x + scene.shellOffsetX, scene.handSprite.y + scene.shellOffsetY);
						scene.shells.add(shell);
						shell.setListener(NodeEvents.ANIMATION_END, new RemoveSpriteAction(scene, shell));
					}
				}
				if (scene.gun != null) {
					long delay = scene.gun.getShootDelay();
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				scene.reload();
			}
		}
	}

	/**
	 * Flags for the grenade sequence that the GrenadeFlightTask and tween callbacks flip.
	 */
	static boolean resetGrenadeThrow(GameScene scene) {
		scene.grenadeMarksTweening = false;
		return false;
	}

	static boolean startGrenadeFlight(GameScene scene) {
		scene.grenadesFlying = true;
		return true;
	}

	static void fadeGrenadeMarks(GameScene scene) {
		for (Node mark : scene.grenadeMarks) {
			((Animation) mark.component).play((byte) 1, new short[]{0});
			((Animation) mark.component).setSpeed(0.2F);
		}
	}

	/**
	 * The money label jumps to 1.8 scale and settles back to 1 over 0.8 s with a Back ease.
	 */
	static void bounceMoneyText() {
		moneyText.setScale(1.8F, 1.8F);
		Tween.to(moneyText, 1, 0.8F).target(1.0F, 1.0F).ease(Back.OUT).start(Engine.tweenManager);
	}

	/**
	 * Paints, from back to front, the map and untyped objects, overlays, backdrop, ceiling, floor,
	 * car, pickups, enemies sorted by y, layers and health bars, overlay sprites, turret, grenade
	 * marks, shells, shots, bombs, grenades, money labels, the rocket and the crosshair. It also
	 * scrolls the tiles, so that movement follows the frame rate, not the logic tick.
	 */
	@Override
	public final void draw(SpriteBatch batch, float offsetX, float offsetY) {
		if (!sceneData.initialized) {
			sceneData.initialized = true;
			Textures.load(textures);
		}
		sceneData.map.render(batch);
		for (SceneObject object : sceneData.objects) {
			// Objects typed 0 to 5 are skipped here because they are drawn below as backdrop,
			// floors, ceilings and car, or through drawnObjects.
			if (object.attached && (object.params == null || object.params[0] != 2 && object.params[0] != 3 && object.params[0] != 4
					&& object.params[0] != 5 && object.params[0] != 0 && object.params[0] != 1)) {
				object.draw(batch, object.x - offsetX, object.y - offsetY);
			}
		}
		for (SceneObject object : sceneData.overlays) {
			object.draw(batch, object.x - offsetX, object.y - offsetY);
		}
		if (backdrop != null) {
			backdrop.draw(batch, backdrop.x, backdrop.y);
		}
		if (ceilLeft != null && ceilRight != null) {
			ceilLeft.draw(batch, ceilLeft.x, ceilLeft.y);
			ceilRight.draw(batch, ceilRight.x, ceilRight.y);
		}
		if (floorLeft != null && floorRight != null) {
			floorLeft.draw(batch, floorLeft.x, floorLeft.y);
			floorRight.draw(batch, floorRight.x, floorRight.y);
		}
		if (car != null) {
			car.draw(batch, car.x, car.y);
		}
		// The floor moves 6 px and the ceiling 2 px per frame. Two tiles leapfrog: when the
		// leading tile reaches its start x, the other jumps to the second tile's start. For
		// example, 800 px tiles start at 0 and 795 and swap after 133 frames, at -3.
		if (railsScrolling && floorLeft != null && floorRight != null) {
			floorLeft.x = floorLeft.x - 6.0F;
			floorRight.x = floorRight.x - 6.0F;
			shakeFloor();
			if (floorRight.x > floorLeft.x && floorRight.x <= floorLeft.originX) {
				floorLeft.x = floorRight.originX;
			} else if (floorLeft.x > floorRight.x && floorLeft.x <= floorLeft.originX) {
				floorRight.x = floorRight.originX;
			}
		}
		if (railsScrolling && ceilLeft != null && ceilRight != null) {
			ceilLeft.x = ceilLeft.x - 2.0F;
			ceilRight.x = ceilRight.x - 2.0F;
			if (ceilRight.x > ceilLeft.x && ceilRight.x <= ceilLeft.originX) {
				ceilLeft.x = ceilRight.originX;
			} else if (ceilLeft.x > ceilRight.x && ceilLeft.x <= ceilLeft.originX) {
				ceilRight.x = ceilRight.originX;
			}
		}
		if (!pickups.isEmpty()) {
			for (Node pickup : pickups) {
				if (pickup.isVisible()) {
					pickup.draw(batch, pickup.x, pickup.y);
				}
			}
		}
		if (!drawnObjects.isEmpty()) {
			for (int i = 0; i < drawnObjects.size(); i++) {
				Node object = drawnObjects.get(i);
				object.draw(batch, object.x - offsetX, object.y - offsetY);
			}
		}
		drawLayers(batch, offsetX, offsetY);
		HealthBarManager.drawAll(batch, currentWave, extraEnemies);
		if (!enemySprites.isEmpty()) {
			for (String key : enemySprites.keySet()) {
				Node sprite = enemySprites.get(key);
				if (sprite != null) {
					sprite.draw(batch, sprite.x, sprite.y);
				}
			}
		}
		// The turret shot is dropped once it reports finished, so a new one from onTimesUp
		// replaces it.
		if (turretShot != null) {
			turretShot.draw(batch, turretShot.x, turretShot.y);
			if (turretShot.finished) {
				turretShot = null;
			}
		}
		if (turretFire != null && turretFire.isVisible()) {
			turretFire.draw(batch, turretFire.x, turretFire.y);
		}
		if (!grenadeMarks.isEmpty()) {
			for (int i = 0; i < grenadeMarks.size(); i++) {
				Node mark = grenadeMarks.get(i);
				if (mark.isVisible()) {
					mark.draw(batch, mark.x, mark.y);
				}
			}
		}
		if (!shells.isEmpty()) {
			for (int i = 0; i < shells.size(); i++) {
				Node shell = shells.get(i);
				shell.draw(batch, shell.x, shell.y);
			}
		}
		if (!shots.isEmpty()) {
			for (int i = 0; i < shots.size(); i++) {
				Shot shot = shots.get(i);
				shot.draw(batch, shot.x, shot.y);
				if (shot.finished) {
					shots.remove(shot);
				}
			}
		}
		if (!enemyBullets.isEmpty()) {
			for (int i = 0; i < enemyBullets.size(); i++) {
				Node bomb = enemyBullets.get(i);
				bomb.draw(batch, bomb.x, bomb.y);
			}
		}
		if (!grenadeSprites.isEmpty()) {
			for (Node grenade : grenadeSprites) {
				if (grenade.isVisible()) {
					grenade.draw(batch, grenade.x, grenade.y);
				}
			}
		}
		if (!dropLabels.isEmpty()) {
			for (int i = 0; i < dropLabels.size(); i++) {
				DropMoneyView view = dropLabels.get(i);
				if (view.isVisible()) {
					view.draw(batch, view.x, view.y);
				}
			}
		}
		if (explosionSprite != null) {
			explosionSprite.draw(batch, explosionSprite.x, explosionSprite.y);
		}
		if (crosshair != null && crosshair.isVisible()) {
			crosshair.draw(batch, crosshair.getDrawX(), crosshair.getDrawY());
		}
	}

	/**
	 * Scales the touch into game space, then routes it. The left half (x 427 or less) holds pause,
	 * shop and aiming. The right half tries fire, grenade, reload and weapon bar in that order,
	 * and a miss there aims too. The tutorial checks after that run even while input is blocked.
	 */
	@Override
	public final boolean touchDown(float screenX, float screenY, int pointer, int button) {
		int touchX = (int) (Engine.scaleX * screenX);
		int touchY = (int) (Engine.scaleY * screenY);
		if (inputEnabled) {
			if (touchX <= 427) {
				if (pressButton(touchX, touchY, pauseButton, pointer)) {
					ScreenManager.openScreen(null, "pause");
				} else if (pressButton(touchX, touchY, shopButton, pointer)) {
					pauseGame();
					ScreenManager.openScreen(null, "shop");
				} else {
					startAiming(pointer);
				}
			} else if (aimEnabled && pressFire(touchX, touchY, pointer)) {
				startFiring(pointer);
			} else if (pressGrenade(touchX, touchY, pointer)) {
				throwGrenade();
			} else if (pressButton(touchX, touchY, reloadButton, pointer)) {
				reload();
			} else if (pressWeaponBar(touchX, touchY, pointer)) {
				switchWeapon();
			} else {
				startAiming(pointer);
			}
		}
		if (tutorialMode && GameData.playerData.getGuideStep() == 5) {
			startAiming(pointer);
		}
		if (tutorialMode && tutorialStep7.isVisible() && pressFire(touchX, touchY, pointer)) {
			startFiring(pointer);
		}
		// The weapon-switch hint ends the step-8 freeze: it records step 8, turns input back on
		// and clears the last drag point.
		if (tutorialMode && tutorialStep8.isVisible() && pressWeaponBar(touchX, touchY, pointer)) {
			switchWeapon();
			tutorialStep8.setVisible(false);
			GameData.setTutorialStep((short) 8);
			inputEnabled = true;
			lastTouch[0] = 0;
			lastTouch[1] = 0;
		}
		if (tutorialMode && tutorialStep9.isVisible() && pressGrenade(touchX, touchY, pointer)) {
			GameData.setTutorialStep((short) 9);
			throwGrenade();
			tutorialStep9.setVisible(false);
			inputEnabled = false;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	/**
	 * Moves the crosshair by the drag since the last point, clamped to its bounds. It moves the
	 * hand sideways while the crosshair is within its hand range, then tilts the hand toward the
	 * crosshair. Drags from pointers other than the aiming one are passed on untouched.
	 */
	@Override
	public final boolean touchDragged(int touchX, int touchY, int pointer) {
		if (pointer == aimPointer) {
			if (lastTouch[0] != 0 || lastTouch[1] != 0) {
				int dx = touchX - lastTouch[0];
				int dy = touchY - lastTouch[1];
				if (crosshair != null && aimEnabled) {
					crosshair.setPosition(crosshair.x + dx, dy + crosshair.y);
					if (crosshair.x > crosshairMaxX) {
						crosshair.x = crosshairMaxX;
					} else if (crosshair.x < crosshairMinX) {
						crosshair.x = crosshairMinX;
					}
					if (crosshair.y > crosshairMaxY) {
						crosshair.y = crosshairMaxY;
					} else if (crosshair.y < crosshairMinY) {
						crosshair.y = crosshairMinY;
					}
					// tutorial: snap onto the first enemy once the crosshair is close enough
					if (tutorialMode && GameData.playerData.getGuideStep() == 5
							&& Math.abs(crosshair.getCenterX() - 20.0F - currentWave.get(0).getCenterX()) < 20.0F
							&& Math.abs(crosshair.getCenterY() + 20.0F - currentWave.get(0).getCenterY() - 35.0F) < 20.0F) {
						crosshair.setPosition(currentWave.get(0).getCenterX() - crosshair.width / 2,
								currentWave.get(0).getCenterY() - crosshair.height / 2);
						GameData.setTutorialStep((short) 6);
						stopAiming(pointer);
						tutorialStep6.setVisible(false);
						tutorialStep7.setVisible(true);
					}
				}
				// The hand follows only while the crosshair sits within the hand range shifted by
				// handOffsetX, and is itself clamped to handMinX..handMaxX.
				if (handSprite != null && crosshair != null && aimEnabled && crosshair.x >= handMinX - handOffsetX
						&& crosshair.x <= handMaxX - handOffsetX) {
					float handX = handSprite.x + dx;
					if (handX < handMinX) {
						handX = handMinX;
					} else if (handX > handMaxX) {
						handX = handMaxX;
					}
					handSprite.setPosition(handX, handSprite.y);
				}
				// The tilt is the angle from the hand's starting centre to the crosshair's
				// starting centre, minus the angle to the same x at the crosshair's current
				// height. Tilting stops once that current angle falls to -9 degrees or below.
				if (handSprite != null && crosshair != null) {
					float targetY = crosshair.originY + crosshair.height / 2;
					float handY = handOriginY + handSprite.height / 2;
					float targetX = crosshair.originX + crosshair.width / 2;
					float handX = handOriginX + handSprite.width / 2;
					double baseAngle = angle(handX, handY, targetX, targetY);
					double currentAngle = angle(handX, handY, targetX, crosshair.getCenterY());
					if (currentAngle > minHandAngle) {
						handSprite.originX = handSprite.width / 2;
						handSprite.originY = handSprite.height / 2;
						handSprite.rotation = (float) (baseAngle - currentAngle);
					}
				}
			}
			lastTouch[0] = touchX;
			lastTouch[1] = touchY;
		}
		return super.touchDragged(touchX, touchY, pointer);
	}

	/**
	 * Clears the drag point for the aiming pointer, releases aiming, returns any pressed button to
	 * STATE_LOCKED and stops firing only if this pointer started it.
	 */
	@Override
	public final boolean touchUp(int touchX, int touchY, int pointer, int button) {
		if (aimPointer == pointer) {
			lastTouch[0] = 0;
			lastTouch[1] = 0;
		}
		stopAiming(pointer);
		if (!touchTargets.isEmpty() && touchTargets.keySet().contains(pointer)) {
			ScreenController.setButtonState(touchTargets.get(pointer), ScreenController.STATE_LOCKED);
			touchTargets.remove(pointer);
		}
		if (firing && firePointer == pointer) {
			firing = false;
			firePointer = -1;
		}
		return super.touchUp(touchX, touchY, pointer, button);
	}

	/**
	 * Sets up the level. It resets the static counters, sets tutorial mode and the starting gun,
	 * fills the charger of every equipped gun, and sorts the placed objects by type. It then looks
	 * up the HUD nodes and limits, starts the logic and fire threads and the two timers, and
	 * drives the car in. The order matters: the HUD and crosshair must exist before the threads
	 * start.
	 */
	@Override
	protected final void loadContent() {
		super.loadContent();
		// A car that ended the last level destroyed starts this one with 400 life.
		if (GameData.playerData.getCar().getLife() <= 0) {
			GameData.playerData.getCar().setLife(400);
		}
		killCount = 0;
		shotCount = 0;
		hitCount = 0;
		enemyCount = 0;
		enemySprites.clear();
		enemyBullets.clear();
		tutorialStep4 = findChild("gameform_step4");
		tutorialStep5 = findChild("gameform_step5");
		tutorialStep6 = findChild("gameform_step6");
		tutorialStep7 = findChild("gameform_step7");
		tutorialStep8 = findChild("gameform_step8");
		tutorialStep9 = findChild("gameform_step9");
		tutorialStep10 = findChild("gameform_step10");
		tutorialStep11 = findChild("gameform_step11");
		((Animation) tutorialStep6.component).setSpeed(0.5F);
		// The tutorial runs only on level S101 before guide step 9; it starts paused and with
		// input blocked.
		if (GameData.playerData.getGuideStep() < 9 && sceneName.equals("S101")) {
			tutorialMode = true;
			pauseGame();
			inputEnabled = false;
			SoundPlayer.playSound("radio_okletusgo.ogg");
		}
		// Before guide step 9 the pistol slot -1 is forced; otherwise the first equipped gun is
		// used.
		if (GameData.playerData.getGuideStep() < 9) {
			gunIndex = -1;
		} else {
			gunIndex = GameData.getFirstEquippedGunType();
		}
		gun = GameData.playerData.getEquipGunMap().get(gunIndex);
		updateGunSounds();
		gun.reload();
		Map<Integer, Gun> guns = GameData.playerData.getEquipGunMap();
		for (Integer id : guns.keySet()) {
			Gun other = guns.get(id);
			if (other.getCurrentChargerBulletCount() < other.getChargerBulletCount()) {
				other.reload();
			}
		}
		// params[0] is the object type placed in the scene editor
		for (SceneObject object : sceneData.objects) {
			if (object instanceof SceneObject && object.params != null) {
				switch (object.params[0]) {
					// Backdrop at (-1, 1); nothing else is changed on it.
					case 0:
						backdrop = object;
						backdrop.setPosition(-1.0F, 1.0F);
						continue;
					// The first type-1 object becomes the left floor at x = 0, resting on the
					// bottom edge. The next becomes the right floor, overlapping it by 5 px. Their
					// origins are the scroll reset points used by draw.
					case 1:
						if (floorLeft == null) {
							floorLeft = object;
							floorLeft.x = 0.0F;
							floorLeft.y = GameConfig.CONF_SCREEN_HEIGHT - floorLeft.height;
							floorLeft.originX = floorLeft.x;
							floorLeft.originY = floorLeft.y;
							continue;
						}
						floorRight = object;
						floorRight.x = floorLeft.width - 5;
						floorRight.y = GameConfig.CONF_SCREEN_HEIGHT - floorRight.height;
						floorRight.originX = floorRight.x;
						floorRight.originY = floorRight.y;
						continue;
					// A wave enemy speeds up its animation, waits off the left edge with its
					// centre at y = params[2], and joins the wave params[6] % 100. For example,
					// 207 goes to wave 7 as a boss.
					case 2: {
						((Animation) object.component).setSpeed(0.3F);
						int top = object.params[2] - (int) object.height / 2;
						object.setPosition(-object.width - 2, top);
						short waveId = (short) (object.params[6] % 100);
						List<SceneObject> list = waves.get(waveId);
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(object);
						waves.put(waveId, list);
						enemyCount++;
						addDrawnObject(object);
						continue;
					}
					case 3: {
						((Animation) object.component).setSpeed(0.3F);
						resetExtraEnemy(object);
						spawnTemplates.add(object);
						addDrawnObject(object);
						continue;
					}
					// The car action is grade 0 * 4 + grade 1. For example, grades 2 and 1 give
					// action 9. A turret grade above 0 adds a hidden copy of the car with action
					// grade + 15 for the fire effect.
					case 4: {
						car = object;
						((Animation) object.component).setSpeed(0.3F);
						ArmoredCar armoredCar = GameData.playerData.getCar();
						int turretLevel = armoredCar.getGrades()[1];
						short action = (short) (armoredCar.getGrades()[0] * 4 + turretLevel);
						((Animation) car.component).setAction(action);
						if (turretLevel > 0) {
							turretFire = new Node(null);
							turretFire.copyFrom(car);
							Animation animation = (Animation) turretFire.component;
							animation.setAction((short) (turretLevel + 15));
							turretFire.setVisible(false);
						}
						car.setPosition(-car.width, object.params[2]);
						continue;
					}
					// The ceiling tiles pair up like the floor tiles, 300 - 13 px above the
					// bottom-aligned position.
					case 5:
						if (ceilLeft == null) {
							ceilLeft = object;
							ceilLeft.x = 0.0F;
							ceilLeft.y = GameConfig.CONF_SCREEN_HEIGHT - ceilLeft.height - 300 + 13;
							ceilLeft.originX = ceilLeft.x;
							ceilLeft.originY = ceilLeft.y;
							continue;
						}
						ceilRight = object;
						ceilRight.x = ceilLeft.width - 5;
						ceilRight.y = GameConfig.CONF_SCREEN_HEIGHT - ceilRight.height - 300 + 13;
						ceilRight.originX = ceilRight.x;
						ceilRight.originY = ceilRight.y;
						continue;
					default: {
						Log.e("objytpe", "unknown objtype");
						continue;
					}
				}
			}
		}
		// drawnObjects is drawn every frame in list order, so sorting it sets the enemy draw
		// order.
		sortByY(drawnObjects);
		if (!spawnTemplates.isEmpty()) {
			HealthBarManager.createBars(spawnTemplates);
		}
		hurtEffect = findChild("gameform_playerhurt");
		lifeIcon = findChild("gameform_playerlife");
		((Animation) lifeIcon.component).play((byte) 4, new short[]{0});
		moneyText = findChild("gameform_money");
		updateMoney();
		carHpPanel = findChild("gameform_carhpbar");
		carHpBar = carHpPanel.findChild("gameform_carhp");
		carHpCurrentText = carHpPanel.findChild("carhp_currentlife");
		carHpTotalText = carHpPanel.findChild("carhp_totallife");
		carHpBar.originX = carHpBar.x;
		updateCarHpBar();
		updateCarHpText();
		crossPistol = findChild("gameform_cross1");
		crossRifle = findChild("gameform_cross2");
		crossRocket = findChild("gameform_cross3");
		((Animation) crossRocket.component).play((byte) 4, new short[]{0});
		updateCrosshair();
		crossPistolPart1 = crossPistol.findChild("cross1_part1");
		crossPistolPart2 = crossPistol.findChild("cross1_part2");
		crossPistolPart3 = crossPistol.findChild("cross1_part3");
		crossPistolPart4 = crossPistol.findChild("cross1_part4");
		crossRiflePart1 = crossRifle.findChild("cross2_part1");
		crossRiflePart2 = crossRifle.findChild("cross2_part2");
		crossRiflePart3 = crossRifle.findChild("cross2_part3");
		crossRiflePart4 = crossRifle.findChild("cross2_part4");
		crossRifleZoom = crossRifle.findChild("cross2_zoomable");
		// The crosshair's layout position is kept as its origin; touchDragged measures the hand
		// tilt from it.
		if (crosshair != null) {
			crosshair.originX = crosshair.x;
			crosshair.originY = crosshair.y;
		}
		// Added after the sort, so the crosshair is drawn after all sorted enemies.
		addDrawnObject(crosshair);
		shopButton = findChild("gameform_shop");
		ScreenController.setButtonState(shopButton, ScreenController.STATE_LOCKED);
		tipSprite = findChild("gameform_tip");
		((Animation) tipSprite.component).setSpeed(0.1F);
		fireButton = findChild("gameform_fire");
		ScreenController.setButtonState(fireButton, ScreenController.STATE_LOCKED);
		grenadeButton = findChild("gameform_grenade");
		ScreenController.setButtonState(grenadeButton, ScreenController.STATE_LOCKED);
		pauseButton = findChild("gameform_pause");
		ScreenController.setButtonState(pauseButton, ScreenController.STATE_LOCKED);
		handSprite = findChild("gameform_hand");
		handOriginX = handSprite.x;
		handOriginY = handSprite.y;
		updateHand();
		if (handSprite != null) {
			handShell = handSprite.findChild("hand_bulletshell");
			handShell.setVisible(false);
		}
		reloadButton = findChild("gameform_reload");
		ScreenController.setButtonState(reloadButton, ScreenController.STATE_LOCKED);
		weaponBar = findChild("gameform_weaponbar");
		ScreenController.setButtonState(weaponBar, ScreenController.STATE_LOCKED);
		weaponIcon = findChild("gameform_weaponicon");
		updateWeaponIcon();
		gunNameText = findChild("gameform_gunname");
		updateGunName();
		chargeBulletText = findChild("gameform_chargebullet");
		updateChargeBullet();
		restBulletText = findChild("gameform_restbullet");
		updateRestBullet();
		moveArea = findChild("gameform_movearea");
		((Animation) moveArea.component).setSpeed(0.5F);
		reloadBar = findChild("gameform_reloadanimation");
		enemyCountText = findChild("gameform_enemycount");
		updateEnemyCount();
		grenadeCountText = findChild("gameform_grenadecount");
		updateGrenadeCount();
		// The crosshair may go half its width past the left and right edges, but must stay fully
		// inside vertically.
		if (crosshair != null) {
			crosshairMaxX = GameConfig.CONF_SCREEN_WIDTH - (int) crosshair.width / 2;
			crosshairMinX = -(int) crosshair.width / 2;
			crosshairMaxY = GameConfig.CONF_SCREEN_HEIGHT - (int) crosshair.height;
			crosshairMinY = 0;
		}
		// The hand moves between the move area's x and half its own width short of the right edge.
		if (handSprite != null && moveArea != null) {
			handMinX = (int) moveArea.x;
			handMaxX = GameConfig.CONF_SCREEN_WIDTH - (int) handSprite.width / 2;
		}
		if (handSprite != null && crosshair != null) {
			handOffsetX = (int) Math.abs(handSprite.x - crosshair.x);
		}
		collectGunIds();
		initDropLabels();
		initPickups();
		// Both threads run until running is cleared, through stop() or stopRunning.
		new Thread(this).start();
		new Thread(new FireLoop(this)).start();
		pickupTimerId = TimerManager.addEventListener(this, 1000, (byte) 2, 0, null);
		turretTimerId = TimerManager.addEventListener(this, 2000, (byte) 2, 0, null);
		// The car stops 100 px before its params[1], or 300 px earlier still when wave 1 is a boss
		// wave. For example, params[1] 600 gives 500, or 200. CarArrivedCallback handles the
		// arrival.
		int targetX = car.params[1] - 100;
		int carX = waves.get(1).get(0).params[6] / 100 == 2 ? targetX - 300 : targetX;
		Tween.to(car, 0, 3.5F).target(carX, car.y).start(Engine.tweenManager).setCallback(new CarArrivedCallback(this));
	}

	public final void updateGrenadeCount() {
		if (grenadeCountText != null && grenadeCountText.component != null) {
			int grenades = GameData.playerData.getGrenadeCount();
			((TextLabel) grenadeCountText.component).setText("" + grenades);
		}
	}

	public final int getGunIndex() {
		return gunIndex;
	}

	/**
	 * Shows the reserve, total minus the rounds in the charger; a total of -1 shows the UI_game
	 * frame 5 image instead.
	 */
	public final void updateRestBullet() {
		if (gun.getTotalBulletCounts() == -1) {
			restBulletText.setComponent(Renderers.create("UI_game", 5));
		} else {
			restBulletText.setComponent(Renderers.create("{i:UI_number:2:2}0"));
			((TextLabel) restBulletText.component).setText("" + (gun.getTotalBulletCounts() - gun.getCurrentChargerBulletCount()));
		}
	}

	/**
	 * Loads the hand atlas named for the gun slot and shows the frame for the gun's lowest part
	 * level.
	 */
	public final void updateHand() {
		if (handSprite != null && handSprite.component != null) {
			handSprite.setComponent(Renderers.create(GameData.weaponNames.get(gunIndex), 3));
			int level = GameData.getMinPartLevel(gun);
			((Animation) handSprite.component).play((byte) 4, new short[]{(short) level});
		}
	}

	/**
	 * The 1 s pickup timer ages each visible pickup: at 6 it starts to blink and at 10 it is
	 * hidden and reset. The 2 s turret timer shoots the first wave enemy when params[9] is 0.
	 */
	@Override
	public final void onTimesUp(short timerId, Object data, int count) {
		if (timerId == pickupTimerId) {
			for (int i = 0; i < pickups.size(); i++) {
				Node pickup = pickups.get(i);
				if (pickup.isVisible()) {
					pickup.params[0]++;
					if (pickup.params[0] == 6) {
						((Animation) pickup.component).play((byte) 1, new short[]{0});
						((Animation) pickup.component).setSpeed(0.5F);
					} else if (pickup.params[0] == 10) {
						pickup.params[0] = 0;
						pickup.setVisible(false);
					}
				}
			}
		}
		if (timerId == turretTimerId && turretEnabled && turretFire != null && !currentWave.isEmpty()) {
			SceneObject target = currentWave.get(0);
			// The hit point is random inside the target's box, and damage comes from
			// DEFENSE_BY_GRADE for the turret grade. The random bound must be positive, so the
			// target needs a width and height of at least 1.
			if (target.params[9] == 0) {
				ArmoredCar armoredCar = GameData.playerData.getCar();
				turretShot = new Shot(ArmoredCar.DEFENSE_BY_GRADE[armoredCar.getGrades()[1]]);
				float shotX = randomInt((int) target.width) + target.x;
				float shotY = randomInt((int) target.height) + target.y;
				turretShot.setPosition(shotX, shotY);
				turretShot.applyHit(currentWave, (short) 8, true, target);
				turretFire.setVisible(true);
				turretFire.setPosition(car.x, car.y);
				((Animation) turretFire.component).play((byte) 2, new short[]{0});
				((Animation) turretFire.component).setSpeed(0.5F);
				turretFire.setListener(NodeEvents.ANIMATION_END, new TurretFireEndListener(this));
				// Turret shots count toward accuracy just as the player's shots do.
				countShot();
			}
		}
	}

	/**
	 * The loop ends after the tick it is in; the save happens at once.
	 */
	public final void stop() {
		running = false;
		GameData.savePlayerData();
	}

	// game logic loop, one tick every 50 ms
	@Override
	public final void run() {
		// While paused the loop still sleeps each tick but runs no logic, so resumeGame picks up
		// where it left off.
		while (running) {
			long start = System.currentTimeMillis();
			if (!paused) {
				// While grenadeActive is set, the grenade sequence replaces the whole tick: spread
				// does not recover, waves do not advance and enemies stand still.
				if (grenadeActive) {
					// Grenade sequence: first the target marks tween back to scale 1 and
					// GrenadeFlightTask fires after 700 ms. Then each tick moves every grenade
					// one path point. When all paths are used up, both enemy lists take the blast
					// and the grenade state is reset.
					if (!grenadeSprites.isEmpty() && !grenadeMarks.isEmpty() && !grenadePaths.isEmpty()) {
						if (grenadesFlying) {
							for (int i = 0; i < grenadeSprites.size(); i++) {
								Node grenade = grenadeSprites.get(i);
								List<float[]> path = grenadePaths.get(i);
								if (path != null && !path.isEmpty()) {
									grenade.setPosition(427.0F + path.get(0)[0], 480.0F - path.get(0)[1]);
									path.remove(0);
								} else {
									grenadePaths.remove(i);
									grenadeSprites.get(i).setVisible(false);
									grenadeMarks.get(i).setVisible(false);
								}
								// Checked inside the loop, so the blast happens in the same tick
								// that the last path runs out.
								if (grenadePaths.isEmpty()) {
									explodeAll(currentWave, true);
									explodeAll(extraEnemies, false);
									grenadeSprites.clear();
									grenadePaths.clear();
									grenadeMarks.clear();
									grenadeActive = false;
									grenadesFlying = false;
								}
							}
						} else if (!grenadeMarksTweening) {
							grenadeMarksTweening = true;
							for (Node mark : grenadeMarks) {
								Tween.to(mark, 1, 0.7F).target(1.0F, 1.0F).start(Engine.tweenManager);
							}
							new Timer().schedule(new GrenadeFlightTask(this), 700L);
						}
					}
				} else {
					// The pistol slot and rifles recover spread; the rocket slot has none.
					if (gunIndex == -1) {
						if (spread > minSpread) {
							// Spread recovers once every 4 ticks (200 ms). It is added, not
							// subtracted, so it only shrinks if getAccuracy() is negative,
							// and it is clamped at minSpread. Rifles recover at a quarter of the
							// pistol rate. For example, -200 gives -0.2 for the pistol and -0.05
							// for a rifle per step.
							spreadTicks++;
							if (spreadTicks == 4) {
								spreadTicks = 0;
								spread += gun.getAccuracy() / 1000.0F;
								if (spread < minSpread) {
									spread = minSpread;
								}
								layoutPistolCross(spread, crossPistolPart1, crossPistolPart2, crossPistolPart3, crossPistolPart4);
							}
						}
					} else if (gunIndex != 8 && spread > minSpread) {
						spreadTicks++;
						if (spreadTicks == 4) {
							spreadTicks = 0;
							spread += gun.getAccuracy() / 4.0F / 1000.0F;
							if (spread < minSpread) {
								spread = minSpread;
							}
							crossRifleZoom.scaleAround(crosshair.width / 2, crosshair.height / 2, spread, spread);
							layoutRifleCross(spread, crossRiflePart1, crossRiflePart2, crossRiflePart3, crossRiflePart4);
						}
					}
					// The level is lost when car life is 0 or less or lives reach 0; otherwise the
					// next wave is loaded.
					if (GameData.playerData.getCar().getLife() > 0 && lives != 0) {
						// After the last wave is cleared: the car drives off if on screen, and the
						// stars are 1, plus 1 for at least half of maximum life, plus 1 for at
						// least 75% accuracy. For example, 600 of 1000 life at 80% gives 3.
						if (waveIndex == waves.size() && currentWave != null && currentWave.isEmpty()) {
							if (car.x > 0.0F && car.x < GameConfig.CONF_SCREEN_WIDTH) {
								driveCarAway();
							}
							won = true;
							stars = 1;
							if (GameData.playerData.getCar().getLife() >= ArmoredCar.LIFE_BY_GRADE[GameData.playerData.getCar().getGrades()[0]] / 2) {
								stars++;
							}
							if (getAccuracy() >= 75) {
								stars++;
							}
							GameData.saveBestScore(stars);
							GameData.advanceSceneUnlock();
							endGame((short) winTip);
						} else if (currentWave.isEmpty()) {
							// Keys must run 1, 2, 3 with no gaps, since the next wave is read by
							// the next index.
							waveIndex++;
							currentWave = waves.get(waveIndex);
							sortByY(currentWave);
							HealthBarManager.createBars(currentWave);
							short waveCode = currentWave.get(0).params[6];
							if (waveCode / 100 == 1) {
								waveType = 1;
								showTip((short) 14);
								SoundPlayer.playSound("ui_siren.ogg");
							} else if (waveCode / 100 == 2) {
								waveType = 2;
								showTip((short) 13);
								SoundPlayer.playSound("ui_warning.ogg");
								bossHpBar = findChild("gameform_booshpbar");
								bossHpFill = bossHpBar.findChild("bar_bosshp");
								bossHpFill.originX = bossHpFill.x;
								bossHpBar.setVisible(true);
								SoundPlayer.playMusic("bgm_boss.ogg", true);
							} else {
								waveType = 0;
							}
							initBossStates();
							// A new wave waits 3 s with the turret off; spawnTimer stays at 0
							// until then.
							spawnPaused = true;
							turretEnabled = false;
							createEnemySprites();
							if (tutorialMode && tutorialStep7.isVisible()) {
								GameData.setTutorialStep((short) 7);
								tutorialStep7.setVisible(false);
							}
						}
					} else {
						GameData.playerData.getCar().setLife(0);
						won = false;
						endGame((short) 16);
					}
					if (spawnPaused) {
						waveTimer += 50;
						// 3000 ms at 50 ms per tick is 60 ticks. Boss waves before guide step 10
						// also show the step 10 hint and pause.
						if (waveTimer >= waveDelayMs) {
							playWaveSounds();
							if (waveType == 2 && GameData.playerData.getGuideStep() < 10) {
								tutorialStep10.setVisible(true);
								inputEnabled = false;
								pauseGame();
							}
							spawnPaused = false;
							waveTimer = 0;
							// The turret only fires once the wave has started and the car has a
							// turret grade.
							if (GameData.playerData.getCar().getGrades()[1] > 0) {
								turretEnabled = true;
							}
						}
					}
					if (!spawnPaused) {
						spawnTimer += 50;
					} else {
						spawnTimer = 0;
					}
					updateBoss();
					updateEnemies();
					updateBombs();
					if (!spawnTemplates.isEmpty()) {
						extraSpawnTicks++;
						if (extraSpawnTicks * 50 >= extraSpawnDelayMs) {
							extraSpawnTicks = 0;
							SceneObject extra = pickExtraEnemy();
							// A template already crossing the screen is not added twice.
							if (extra != null && !extraEnemies.contains(extra)) {
								extraEnemies.add(extra);
							}
						}
					}
					updateExtraEnemies();
				}
			}
			long end = System.currentTimeMillis();
			// Sleeps the rest of the 50 ms. For example, a 12 ms tick sleeps 38 ms, and a tick of
			// 50 ms or more does not sleep.
			if (end - start < 50L) {
				try {
					Thread.sleep(50L - (end - start));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows the health of all bosses together against their combined maximum. For example, 300 of
	 * 1000 plus 0 of 500 gives 0.2. When all health is gone the fill is hidden.
	 */
	public final void updateBossHp() {
		if (waveType == 2 && !currentWave.isEmpty()) {
			float hp = 0.0F;
			float maxHp = 0.0F;
			for (int i = 0; i < currentWave.size(); i++) {
				SceneObject boss = currentWave.get(i);
				maxHp += boss.params[13];
				hp += boss.params[3];
			}
			if (hp > 0.0F) {
				float ratio = hp / maxHp;
				bossHpFill.setScale(ratio, 1.0F);
				bossHpFill.x = bossHpFill.originX - (1.0F - ratio) * bossHpFill.width / 2.0F;
			} else {
				bossHpFill.setVisible(false);
			}
		}
	}

	/**
	 * Pausing stops both timers and the logic tick, but not draw, the tweens or the fire thread.
	 */
	public final void pauseGame() {
		TimerManager.pause(pickupTimerId);
		TimerManager.pause(turretTimerId);
		paused = true;
	}

	public final void resumeGame() {
		TimerManager.resume(pickupTimerId);
		TimerManager.resume(turretTimerId);
		paused = false;
	}

	/**
	 * Tweens the scene's y to 2 and back once, and sets shaking so the floor also jiggles;
	 * ShakeCallback handles the end.
	 */
	public final void shake() {
		shaking = true;
		Tween.to(this, 0, 0.05F)
				.target(x, 2.0F).repeatYoyo(1, 0).start(Engine.tweenManager).setCallback(new ShakeCallback(this, this));
	}

	@Override
	public final void onPause() {
		pauseGame();
		super.onPause();
	}

	/**
	 * Resumes the timers and logic. On one platform it also hides the system UI and shows the
	 * banner.
	 */
	@Override
	public final void onResume() {
		resumeGame();
		if (GameConfig.platform.equals("google")) {
			HlgeActivity.hideSystemUi();
			HlgeActivity.showBanner();
		}
		super.onResume();
	}
}
