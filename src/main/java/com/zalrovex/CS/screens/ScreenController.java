/*
 * Drives the game's menus and screens: builds custom view nodes by name, sets up each screen's
 * children when it loads, and dispatches button actions by current screen id and action code. The
 * views made in createView for the game scene, stage shop and stage select are kept in static
 * fields. Together with the inStageShop flag, this lets the static refresh helpers send money,
 * grenade and ammo updates to whichever of the game scene or stage shop is active. On the results
 * screen, stars are revealed one by one through timers and callbacks that reach back into the
 * package-level static helpers, which count finished animations before the result buttons appear.
 * The main-screen intro runs as a loop driven by volatile flags that animation-end callbacks set,
 * so those flags link the loop to the callbacks.
 */
package com.zalrovex.CS.screens;

import android.util.Log;

import aurelienribon.tweenengine.Tween;
import com.sdk.ads.core.api.Facade;
import com.sdk.ads.core.api.ad.IAd;
import com.hostsdk.android.ext.util.timer.TimerManager;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.shop.CityPanel;
import com.zalrovex.CS.shop.DropMoneyView;
import com.zalrovex.CS.shop.GameScene;
import com.zalrovex.CS.shop.LevelButton;
import com.zalrovex.CS.shop.ShopItemButton;
import com.zalrovex.CS.shop.StageSelectScreen;
import com.zalrovex.CS.shop.StageShopScreen;
import com.zalrovex.CS.shop.StoryScene;
import com.garrilio.lib.Engine;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.ui.ScreenHandler;
import com.garrilio.lib.ui.TextLabel;

import java.util.Timer;

public class ScreenController extends ScreenHandler {
   /**
    * Frame numbers handed to setButtonState, which holds an Animation on that single frame. The
    * daily reward tiles use STATE_UNLOCKED (2) for claimed days and STATE_LOCKED (0) otherwise,
    * and most other buttons are set to frame 0.
    */
   public static short STATE_LOCKED = 0;
   public static short STATE_NORMAL = 1;
   public static short STATE_UNLOCKED = 2;
   /**
    * Daily reward day tiles, found when screen 3 loads and read again when a day is claimed in
    * onMenuAction.
    */
   private Node item1;
   private Node item2;
   private Node item3;
   private Node item4;
   private Node item5;
   private Node item6;
   private Node item7;
   /**
    * Shop item tiles set to frames 0 to 4 on load; selectShopItem moves shopItemSelect onto one of
    * them.
    */
   private Node shopItem1;
   private Node shopItem2;
   private Node shopItem3;
   private Node shopItem4;
   private Node shopItem5;
   private Node shopItemSelect;
   private Node shopText;
   /**
    * Gift marker under each day tile: the one for today is made visible on load and hidden again
    * once it is claimed.
    */
   private Node getItem1;
   private Node getItem2;
   private Node getItem3;
   private Node getItem4;
   private Node getItem5;
   private Node getItem6;
   private Node getItem7;
   /**
    * Set true together with inStageShop by the results screen's action 38 just before switching to
    * the stage shop.
    */
   public static boolean openStageShopInCarMode;
   /**
    * Decides whether the refresh helpers update stageShopView or gameView. It is set true when the
    * stage shop is entered or the shop is opened from it, and cleared when screen 6 loads.
    */
   public static boolean inStageShop;
   /**
    * Raised when a day is claimed and the dialog opens, so that confirming the dialog also closes
    * the daily reward screen and reveals the main title.
    */
   public static boolean dailyRewardPending;
   /**
    * Static so the static updateShopBuy1 and updateShopBuy2 can reach them; they stay null until
    * the shop screen (id 12) has loaded once.
    */
   private static Node shopBuy1;
   private static Node shopBuy2;
   private static Node shopBuy3;
   private static Node shopBuy4;
   private static Node shopBuy5;
   /**
    * Set through setDialogMessage before the dialog screen opens; screen 4 reads its length and
    * text on load, and its confirm action compares it with fixed messages.
    */
   private static String dialogText;
   private Node pauseMusic;
   /**
    * Makes the platform's music-off preference mute sound only on the first main-screen load, so a
    * later manual toggle is not overridden when the screen reloads.
    */
   private boolean musicToggled;
   Node judgeCarView;
   Node judgeRestart;
   Node judgeNextStage;
   /**
    * Number of star animations finished on the current results screen; it is compared with
    * gameView.stars and reset to 0 once all have finished.
    */
   int completeAnimationCount;
   private Node mainTitle;
   private Node mainMusic;
   Node mainAnimation;
   Node mainStart;
   /**
    * Volatile because the intro loop in playIntroAnimation polls it while button actions and
    * callbacks set it; once true, the loop stops and later main-screen loads skip the intro.
    */
   volatile boolean animationDone;
   private boolean soundMuted;
   private static StageShopScreen stageShopView;
   private static StageSelectScreen stageView;
   public static GameScene gameView;
   Node judgeReward1;
   Node judgeReward2;
   Node judgeReward3;
   /**
    * Handshake with the intro loop: the loop plays a clip only while this is true and clears it,
    * and markFrameReady sets it back so the next clip can start.
    */
   volatile boolean needsAnimation = true;
   /**
    * Animation action of the intro clip to play next. The sound switch covers clips 15 to 18, and
    * lastIntroClip (19) is set after the loop ends.
    */
   short currentIntroClip = 15;
   private final short lastIntroClip = 19;

   /**
    * Shows the star, plays it once at speed 0.4, and registers a StarAnimationEndCallback that
    * carries the reward amount, the result screen and the reward view. If the star node or its
    * component is null, nothing happens.
    */
   private void runStarAnimation(Node star, int reward, Node resultScreen, Node rewardView) {
      if (star != null && star.component != null) {
         star.setVisible(true);
         ((Animation) star.component).play((byte) 2, new short[]{0});
         ((Animation) star.component).setSpeed(0.4F);
         star.setListener(NodeEvents.ANIMATION_END, new StarAnimationEndCallback(this, rewardView, reward, resultScreen));
      }
   }

   /**
    * Switches the buy button to action 42, the same look used at shop load for an owned VIP or
    * unlimited-bullet item. It does this only while the shop screen (id 12) is on top, because
    * that screen's load is what assigns the buttons.
    */
   private static void showBuyButtonOwned(Node buyButton) {
      if (ScreenManager.getTopScreen().id == 12) {
         ((Animation) buyButton.component).setAction((short) 42);
      }
   }

   /**
    * Plays the Animation on a single frame. Null nodes, nodes without a component and negative
    * frames are ignored.
    */
   public static void setButtonState(Node button, short frame) {
      if (button != null && button.component != null && frame >= 0) {
         ((Animation) button.component).play((byte) 4, new short[]{frame});
      }
   }

   public static void setDialogMessage(String message) {
      dialogText = message;
   }

   /**
    * Re-parents the selection marker onto the chosen tile and shows text frame item-1, so item 1
    * shows frame 0 and item 5 shows frame 4.
    */
   private void selectShopItem(Node itemNode, short item) {
      this.shopItemSelect.attachTo(itemNode);
      ((Animation) this.shopText.component).play((byte) 4, new short[]{(short) (item - 1)});
   }

   /**
    * Uses action 8 for the muted look and 9 for the unmuted look, then holds the button on frame
    * 0; it only mirrors soundMuted and changes no audio.
    */
   private void updateMusicToggle(Node soundToggleButton) {
      if (this.soundMuted) {
         ((Animation) soundToggleButton.component).setAction((short) 8);
      } else {
         ((Animation) soundToggleButton.component).setAction((short) 9);
      }

      setButtonState(soundToggleButton, STATE_LOCKED);
   }

   /**
    * Flips soundMuted together with the music and sound switches. Unmuting also resumes music,
    * while muting only disables music and sound.
    */
   private void toggleSound() {
      if (this.soundMuted) {
         this.soundMuted = false;
         SoundPlayer.setMusicEnabled(true);
         SoundPlayer.resumeMusic();
         SoundPlayer.setSoundEnabled(true);
      } else {
         this.soundMuted = true;
         SoundPlayer.setMusicEnabled(false);
         SoundPlayer.setSoundEnabled(false);
      }

   }

   /**
    * Maps a layout view name to its custom node class. GameView, StageShopView and StageView
    * instances are also stored in statics for the refresh helpers, and any other name returns
    * null.
    */
   @Override
   public final Node createView(Node parent, String name) {
      if (name.equals("GameView")) {
         GameScene scene = new GameScene(parent);
         gameView = scene;
         return scene;
      } else if (name.equals("StageShopView")) {
         StageShopScreen shopScreen = new StageShopScreen(parent);
         stageShopView = shopScreen;
         return shopScreen;
      } else if (name.equals("SelectItem")) {
         return new ShopItemButton(parent);
      } else if (name.equals("StageView")) {
         StageSelectScreen selectScreen = new StageSelectScreen(parent);
         stageView = selectScreen;
         return selectScreen;
      } else if (name.equals("LevelItem")) {
         return new LevelButton(parent);
      } else if (name.equals("CityItem")) {
         return new CityPanel(parent);
      } else if (name.equals("MoneyItem")) {
         return new DropMoneyView(parent);
      } else {
         return name.equals("StoryView") ? new StoryScene(parent) : null;
      }
   }

   /**
    * Sets up a screen's child nodes, labels, sounds and ads when it loads, chosen by the screen
    * id; ids with no case are left unchanged.
    */
   @Override
   public final void onScreenLoad(Node screen) {
      // Multiplier for the results-screen reward labels: it stays 3 for VIP players and drops to 1
      // otherwise, giving 150/300/600 against 50/100/200.
      int rewardFactor = 3;
      switch (screen.id) {
      case 2:
         ((Animation) screen.component).setSpeed(0.5F);
         break;
      case 3: {
         int loginDays = GameData.playerData.getLoginCount();
         this.item1 = screen.findChild("item1");
         this.item2 = screen.findChild("item2");
         this.item3 = screen.findChild("item3");
         this.item4 = screen.findChild("item4");
         this.item5 = screen.findChild("item5");
         this.item6 = screen.findChild("item6");
         this.item7 = screen.findChild("item7");
         Node close = screen.findChild("close");
         // After more than six logins, every tile switches to its own action, 12 through 18.
         if (loginDays > 6) {
            ((Animation) this.item1.component).setAction((short) 12);
            ((Animation) this.item2.component).setAction((short) 13);
            ((Animation) this.item3.component).setAction((short) 14);
            ((Animation) this.item4.component).setAction((short) 15);
            ((Animation) this.item5.component).setAction((short) 16);
            ((Animation) this.item6.component).setAction((short) 17);
            ((Animation) this.item7.component).setAction((short) 18);
         }

         this.getItem1 = this.item1.findChild("getitem1");
         this.getItem2 = this.item2.findChild("getitem2");
         this.getItem3 = this.item3.findChild("getitem3");
         this.getItem4 = this.item4.findChild("getitem4");
         this.getItem5 = this.item5.findChild("getitem5");
         this.getItem6 = this.item6.findChild("getitem6");
         this.getItem7 = this.item7.findChild("getitem7");
         // Day within the seven-day cycle. For example, with loginDays 9, dayInWeek is 2: tiles 1
         // and 2 show frame 2, the others frame 0, and getItem3 becomes today's gift. Tile 7
         // always gets frame 0 because dayInWeek never exceeds 6 for a non-negative count.
         int dayInWeek = loginDays % 7;
         if (dayInWeek > 0) {
            setButtonState(this.item1, STATE_UNLOCKED);
         } else {
            setButtonState(this.item1, STATE_LOCKED);
         }

         if (dayInWeek > 1) {
            setButtonState(this.item2, STATE_UNLOCKED);
         } else {
            setButtonState(this.item2, STATE_LOCKED);
         }

         if (dayInWeek > 2) {
            setButtonState(this.item3, STATE_UNLOCKED);
         } else {
            setButtonState(this.item3, STATE_LOCKED);
         }

         if (dayInWeek > 3) {
            setButtonState(this.item4, STATE_UNLOCKED);
         } else {
            setButtonState(this.item4, STATE_LOCKED);
         }

         if (dayInWeek > 4) {
            setButtonState(this.item5, STATE_UNLOCKED);
         } else {
            setButtonState(this.item5, STATE_LOCKED);
         }

         if (dayInWeek > 5) {
            setButtonState(this.item6, STATE_UNLOCKED);
         } else {
            setButtonState(this.item6, STATE_LOCKED);
         }

         setButtonState(close, STATE_LOCKED);
         setButtonState(this.item7, STATE_LOCKED);
         // A non-negative count modulo 7 lands in 0 to 6, so one of the seven gift nodes is chosen
         // and made visible below.
         Node todayItem = null;
         switch (dayInWeek) {
         case 0:
            todayItem = this.getItem1;
            break;
         case 1:
            todayItem = this.getItem2;
            break;
         case 2:
            todayItem = this.getItem3;
            break;
         case 3:
            todayItem = this.getItem4;
            break;
         case 4:
            todayItem = this.getItem5;
            break;
         case 5:
            todayItem = this.getItem6;
            break;
         case 6:
            todayItem = this.getItem7;
            break;
         default:
            break;
         }

         todayItem.setVisible(true);
         ((Animation) todayItem.component).setSpeed(0.1F);
         break;
      }
      case 4: {
         // Text longer than 14 characters moves the label 10 units right before the text is set.
         Node dialog = screen.findChild("dialog_text");
         if (dialogText.length() > 14) {
            dialog.setPosition(dialog.x + 10.0F, dialog.y);
         }

         ((TextLabel) dialog.component).setText(dialogText);
         break;
      }
      // Starts the siren and looping stage music, and installs a FlushCondition update listener.
      // It also clears inStageShop so that the refresh helpers now target gameView.
      case 6:
         SoundPlayer.playSound("ui_siren.ogg");
         SoundPlayer.playMusic("bgm_stage.ogg", true);
         screen.setListener(NodeEvents.UPDATE, new FlushCondition(this));
         inStageShop = false;
         break;
      case 8: {
         // Engine.reset runs first, before any result node is filled in.
         Engine.reset();
         this.judgeReward1 = screen.findChild("judge_rewardmoney1");
         this.judgeReward2 = screen.findChild("judge_rewardmoney2");
         this.judgeReward3 = screen.findChild("judge_rewardmoney3");
         Node money1 = this.judgeReward1.findChild("money1");
         Node money2 = this.judgeReward2.findChild("money2");
         Node money3 = this.judgeReward3.findChild("money3");
         if (!GameData.playerData.isVIP()) {
            rewardFactor = 1;
         }

         ((TextLabel) money1.component).setText(String.valueOf(rewardFactor * 50));
         ((TextLabel) money2.component).setText(String.valueOf(rewardFactor * 100));
         ((TextLabel) money3.component).setText(String.valueOf(rewardFactor * 200));
         ((Animation) screen.component).play((byte) 4, new short[]{0});
         // Life is clamped at 0, so a destroyed car shows 0 rather than a negative number.
         ArmoredCar car = GameData.playerData.getCar();
         int carLife = car.getLife();
         if (carLife < 0) {
            carLife = 0;
         }

         // Full life comes from LIFE_BY_GRADE, indexed by the grade in slot 0. When current life
         // equals it, the repair button is hidden below.
         int carTotalLife = ArmoredCar.LIFE_BY_GRADE[car.getGrades()[0]];
         int money = GameData.playerData.getMoney();
         Node carLifeText = screen.findChild("judge_carlife");
         Node carTotalLifeText = screen.findChild("judge_cartotallife");
         ((TextLabel) screen.findChild("judge_money").component).setText("" + money);
         Node repair = screen.findChild("judge_repair");
         Node killCount = screen.findChild("judge_killcount");
         Node hitPercent = screen.findChild("judge_hitpercent");
         this.judgeCarView = screen.findChild("judge_carview");
         ((TextLabel) carLifeText.component).setText("" + carLife);
         ((TextLabel) carTotalLifeText.component).setText("" + carTotalLife);
         ((TextLabel) killCount.component).setText("" + GameScene.getKillCount());
         ((TextLabel) hitPercent.component).setText("" + GameScene.getAccuracy());
         ((Animation) repair.component).setSpeed(0.1F);
         setButtonState(this.judgeCarView, STATE_LOCKED);
         this.judgeRestart = screen.findChild("judge_restart");
         setButtonState(this.judgeRestart, STATE_LOCKED);
         // With at least one star, restart is hidden here and the three result buttons come back
         // only when onStarAnimationComplete has counted every star; with zero stars they are
         // shown at once further down.
         if (gameView.stars > 0) {
            this.judgeRestart.setVisible(false);
         }

         if (carLife == carTotalLife) {
            repair.setVisible(false);
         }

         this.judgeNextStage = screen.findChild("judge_nextstage");
         ((Animation) this.judgeNextStage.component).setSpeed(0.5F);
         // Next stage gets action 4 and is disabled when the stage was lost or this is the last
         // scene.
         if (!gameView.won || GameData.isLastScene()) {
            ((Animation) this.judgeNextStage.component).setAction((short) 4);
            this.judgeNextStage.setEnabled(false);
         }

         Node vip = screen.findChild("judge_VIP");
         if (GameData.playerData.isVIP()) {
            ((Animation) vip.component).setSpeed(0.1F);
         } else {
            vip.setVisible(false);
         }

         Node star1 = screen.findChild("judge_star");
         Node star2 = screen.findChild("judge_star2");
         Node star3 = screen.findChild("judge_star3");
         int stars = gameView.stars;
         // The first star animates immediately, with reward 150 for VIP and 50 otherwise. The
         // second and third stars are started by timer tasks 500 ms and 1000 ms later, each on its
         // own Timer thread.
         if (stars > 0) {
            this.runStarAnimation(star1, GameData.playerData.isVIP() ? 150 : 50, screen, this.judgeReward1);
         }

         if (stars > 1) {
            (new Timer()).schedule(new SecondStarTask(this, star2, screen), 500L);
         }

         if (stars > 2) {
            (new Timer()).schedule(new ThirdStarTask(this, star3, screen), 1000L);
         }

         if (gameView.stars == 0) {
            this.judgeCarView.setVisible(true);
            this.judgeNextStage.setVisible(true);
            this.judgeRestart.setVisible(true);
         }

         // An interstitial ad is requested only after a won stage on the ad-showing platform.
         if (gameView.won && GameConfig.platform.equals("google")) {
            HlgeActivity.instance.showInterstitialAd(IAd.AD_POS.GAME_PASSLEVEL);
         }
         break;
      }
      case 10: {
         // The pistol is owned and equipped before any main-screen state is read.
         GameData.ensurePistolEquipped();
         // The start label, the optional free-coin node and the about, help and exit buttons are
         // set up first; about is hidden on the ad-showing platform.
         this.mainTitle = screen.findChild("main_title");
         ((Animation) this.mainTitle.findChild("main_startgame").component).setSpeed(0.3F);
         Node about = this.mainTitle.findChild("main_about");
         setButtonState(about, STATE_LOCKED);
         if (GameConfig.platform.equals("google")) {
            about.setVisible(false);
            Node freeCoin = this.mainTitle.findChild("freecoin");
            if (freeCoin != null) {
               ((Animation) freeCoin.component).setSpeed(0.3F);
            }
         }

         setButtonState(this.mainTitle.findChild("main_help"), STATE_LOCKED);
         setButtonState(this.mainTitle.findChild("main_exit"), STATE_LOCKED);
         this.mainMusic = this.mainTitle.findChild("main_music");
         // On mobileBase, the music-off setting from Facade mutes the game once; musicToggled
         // keeps this from repeating on later loads.
         if (GameConfig.platform.equals("mobileBase") && !Facade.Instance().isMusicOn() && !this.musicToggled) {
            this.musicToggled = true;
            this.soundMuted = true;
         }

         // The toggle image is refreshed after soundMuted may have changed just above.
         this.updateMusicToggle(this.mainMusic);
         this.mainAnimation = screen.findChild("main_animation");
         // First entry: fade main_animation from alpha 0.1 to 1 over 0.7 s, play the siren once
         // and schedule IntroAnimationTask after 1 s. mainStart is found only on this path. Once
         // animationDone is set, the intro is skipped and the title shows with the looping boss
         // music.
         if (!this.animationDone) {
            this.mainStart = screen.findChild("main_start");
            this.mainAnimation.setAlpha(0.1F);
            Tween.to(this.mainAnimation, 3, 0.7F).target(1.0F).start(Engine.tweenManager);
            SoundPlayer.playMusic("main_siren.ogg", false);
            (new Timer()).schedule(new IntroAnimationTask(this), 1000L);
         } else {
            this.mainAnimation.setVisible(false);
            this.mainTitle.setVisible(true);
            SoundPlayer.playMusic("bgm_boss.ogg", true);
         }

         if (GameConfig.platform.equals("google")) {
            HlgeActivity.instance.showBannerAd(IAd.AD_POS.MIDDLE_TOP);
         }
         break;
      }
      // Pause screen: an optional interstitial ad, then the music toggle is synced, the game is
      // paused and player data is saved.
      case 11:
         if (GameConfig.platform.equals("google")) {
            HlgeActivity.instance.showInterstitialAd(IAd.AD_POS.GAME_PAUSE);
         }

         this.pauseMusic = screen.findChild("pause_music");
         this.updateMusicToggle(this.pauseMusic);
         gameView.pauseGame();
         GameData.savePlayerData();
         break;
      // Shop screen: text frame 0, item tiles on frames 0 to 4, and buy buttons on matching
      // frames. Buy 1 and buy 2 show the owned action 42 when VIP or unlimited bullets is already
      // held.
      case 12: {
         this.shopText = screen.findChild("shop_text");
         this.shopItemSelect = screen.findChild("shop_itemselect");
         ((Animation) this.shopText.component).play((byte) 4, new short[]{0});
         ((Animation) screen.findChild("shop_back").component).play((byte) 4, new short[]{0});
         this.shopItem1 = screen.findChild("shop_item1");
         this.shopItem2 = screen.findChild("shop_item2");
         this.shopItem3 = screen.findChild("shop_item3");
         this.shopItem4 = screen.findChild("shop_item4");
         this.shopItem5 = screen.findChild("shop_item5");
         shopBuy1 = screen.findChild("shop_buy1");
         shopBuy2 = screen.findChild("shop_buy2");
         shopBuy3 = screen.findChild("shop_buy3");
         shopBuy4 = screen.findChild("shop_buy4");
         shopBuy5 = screen.findChild("shop_buy5");
         ((Animation) this.shopItem1.component).play((byte) 4, new short[]{0});
         ((Animation) this.shopItem2.component).play((byte) 4, new short[]{1});
         ((Animation) this.shopItem3.component).play((byte) 4, new short[]{2});
         ((Animation) this.shopItem4.component).play((byte) 4, new short[]{3});
         ((Animation) this.shopItem5.component).play((byte) 4, new short[]{4});
         if (GameData.playerData.isVIP()) {
            ((Animation) shopBuy1.component).setAction((short) 42);
         } else {
            ((Animation) shopBuy1.component).play((byte) 4, new short[]{0});
         }

         if (GameData.playerData.isUnlimitedBullet()) {
            ((Animation) shopBuy2.component).setAction((short) 42);
         } else {
            ((Animation) shopBuy2.component).play((byte) 4, new short[]{1});
         }

         ((Animation) shopBuy3.component).play((byte) 4, new short[]{2});
         ((Animation) shopBuy4.component).play((byte) 4, new short[]{3});
         ((Animation) shopBuy5.component).play((byte) 4, new short[]{4});
         // The ad-showing platform hides items 1 and 5 with their buy buttons and uses text frame
         // 1; mobileBase hides only item 5.
         if (GameConfig.platform.equals("google")) {
            shopBuy1.setVisible(false);
            this.shopItem1.setVisible(false);
            shopBuy5.setVisible(false);
            this.shopItem5.setVisible(false);
            ((Animation) this.shopText.component).play((byte) 4, new short[]{1});
         } else if (GameConfig.platform.equals("mobileBase")) {
            shopBuy5.setVisible(false);
            this.shopItem5.setVisible(false);
         }

         Node freeCoin = screen.findChild("freecoin");
         if (freeCoin != null) {
            ((Animation) freeCoin.component).setSpeed(0.3F);
         }
         break;
      }
      // A DelayedResetTask is scheduled after 2 s only when the logo's current action has more
      // than one frame.
      case 13: {
         Node logo = screen.findChild("logo");
         if (logo != null && ((Animation) logo.component).animationData.getFrameCount(((Animation) logo.component).action) > 1) {
            (new Timer()).schedule(new DelayedResetTask(this, logo), 2000L);
         }
         break;
      }
      case 17:
         ((Animation) screen.component).setSpeed(0.2F);
         break;
      default:
         break;
      }

   }

   /**
    * Money changes go to the stage shop's remaining-money display while inStageShop is set, and to
    * the game scene otherwise.
    */
   public static void refreshMoney() {
      if (inStageShop) {
         stageShopView.updateRestMoney();
      } else {
         GameScene.updateMoney();
      }

   }

   /**
    * Grenade counts are shown only in the game scene, so nothing happens while in the stage shop.
    */
   public static void refreshGrenadeCount() {
      if (!inStageShop) {
         gameView.updateGrenadeCount();
      }

   }

   /**
    * Requires the StageShopView to have been created by createView, since stageShopView is
    * dereferenced directly.
    */
   public static void refreshStageShop() {
      stageShopView.refreshCarItems();
   }

   /**
    * Handles gun slot 8 only. refreshAmmoExceptRpg handles every other slot, so together they cover all
    * guns.
    */
   public static void refreshRpgAmmo() {
      // In the game scene, only gun index 8 is refreshed; in the stage shop, only a selected item
      // in slot 8 is refreshed.
      if (!inStageShop && gameView.getGunIndex() == 8) {
         gameView.updateRestBullet();
      }

      if (inStageShop && stageShopView.getSelectedItem().getSlot() == 8) {
         stageShopView.refreshBulletInfo(8);
      }

   }

   /**
    * The complement of refreshRpgAmmo. For example, with gun index 3 in game,
    * gameView.updateRestBullet runs; with slot 3 selected in the shop, refreshBulletInfo(3) runs.
    */
   public static void refreshAmmoExceptRpg() {
      if (!inStageShop && gameView.getGunIndex() != 8) {
         gameView.updateRestBullet();
      }

      if (inStageShop && stageShopView.getSelectedItem().getSlot() != 8) {
         stageShopView.refreshBulletInfo(stageShopView.getSelectedItem().getSlot());
      }

   }

   /**
    * These do nothing unless the shop screen is on top; see showBuyButtonOwned.
    */
   public static void updateShopBuy1() {
      showBuyButtonOwned(shopBuy1);
   }

   public static void updateShopBuy2() {
      showBuyButtonOwned(shopBuy2);
   }

   /**
    * Dispatches first on the current screen id, then on the action code; unmatched pairs are
    * ignored, and false is returned on every path.
    */
   @Override
   protected final boolean onMenuAction(byte action) {
      // Becomes 0 only when action 81 unequips a gun. Otherwise 1 is passed to showEquipState.
      int equipState = 1;
      switch (currentScreen.id) {
      case 2:
         switch (action) {
         case 13:
            CSActivity.applyCheat(6);
            ScreenManager.closeScreen("active");
            break;
         default:
            break;
         }
         break;
      case 3: {
         SoundPlayer.playSound("ui_btn.wav");
         // Action 28 closes the daily reward screen and shows the title, the same sequence as the
         // dialog confirm and action 50. It relies on mainStart having been found during the intro
         // load.
         if (action == 28) {
            ScreenManager.closeScreen("dailyreward");
            this.mainAnimation.setVisible(false);
            this.mainStart.setVisible(false);
            this.mainTitle.setVisible(true);
            SoundPlayer.playMusic("bgm_boss.ogg", true);
            break;
         }

         Node item;
         Node gift;
         // Claim actions run in steps of two, 15, 17 and so on up to 27, one for each day from 1
         // to 7. Any other action leaves gift null, so only the click sound plays.
         switch (action) {
         case 15:
            gift = this.getItem1;
            item = this.item1;
            break;
         case 17:
            gift = this.getItem2;
            item = this.item2;
            break;
         case 19:
            gift = this.getItem3;
            item = this.item3;
            break;
         case 21:
            gift = this.getItem4;
            item = this.item4;
            break;
         case 23:
            gift = this.getItem5;
            item = this.item5;
            break;
         case 25:
            gift = this.getItem6;
            item = this.item6;
            break;
         case 27:
            gift = this.getItem7;
            item = this.item7;
            break;
         default:
            item = null;
            gift = null;
            break;
         }

         // A claim hides the gift, sets the tile to frame 2, grants the reward and advances the
         // reward index, then opens the dialog with dailyRewardPending raised.
         if (gift != null) {
            dailyRewardPending = true;
            gift.setVisible(false);
            setButtonState(item, STATE_UNLOCKED);
            GameData.grantDailyReward();
            GameData.advanceDailyRewardIndex();
            ScreenManager.openScreen(null, "dialog");
         }
         break;
      }
      case 4:
         switch (action) {
         // The fixed message texts are checked in order, and the first match calls applyCheat with
         // its code and stops. The first check also requires debugMode. The pending daily-reward
         // close runs only when no message matched.
         case 29:
            ScreenManager.closeScreen("dialog");
            if (dialogText.equals("金币不足") && GameConfig.debugMode) {
               CSActivity.applyCheat(4);
               break;
            }

            if (dialogText.equals("弹药不足")) {
               CSActivity.applyCheat(1);
               break;
            }

            if (dialogText.equals("RPG弹药不足")) {
               CSActivity.applyCheat(3);
               break;
            }

            if (dialogText.equals("手榴弹不足")) {
               CSActivity.applyCheat(2);
               break;
            }

            if (dailyRewardPending) {
               dailyRewardPending = false;
               ScreenManager.closeScreen("dailyreward");
               this.mainAnimation.setVisible(false);
               this.mainStart.setVisible(false);
               this.mainTitle.setVisible(true);
               SoundPlayer.playMusic("bgm_boss.ogg", true);
            }
            break;
         default:
            break;
         }
         break;
      case 6:
         switch (action) {
         // Tutorial buttons record the tutorial step and hide that step's node; actions 33, 35 and
         // 36 also resume the game, and 35 and 36 re-enable input.
         case 32:
            gameView.tutorialStep5.setVisible(false);
            GameData.setTutorialStep((short) 5);
            gameView.tutorialStep6.setVisible(true);
            break;
         case 33:
            GameData.setTutorialStep((short) 4);
            gameView.tutorialStep4.setVisible(false);
            gameView.resumeGame();
            break;
         case 35:
            GameData.setTutorialStep((short) 10);
            gameView.tutorialStep10.setVisible(false);
            gameView.resumeGame();
            gameView.inputEnabled = true;
            break;
         case 36:
            GameData.setTutorialStep((short) 11);
            gameView.tutorialStep11.setVisible(false);
            gameView.resumeGame();
            gameView.inputEnabled = true;
            break;
         default:
            break;
         }
         break;
      case 8:
         switch (action) {
         case 37:
            gameView.stop();
            // Restart stops the game and repairs a destroyed car before reloading the game screen.
            GameData.repairArmoredCar();
            ScreenManager.switchScreen("GameView", "gameform", false, new Object[0]);
            break;
         case 38:
            gameView.stop();
            // The next stage is selected only after a won wave. inStageShop and openStageShopInCarMode are set
            // before switching to the stage shop.
            if (gameView.won) {
               GameData.advanceScene();
            }

            inStageShop = true;
            openStageShopInCarMode = true;
            ScreenManager.switchScreen("StageShopView", "stageshop", false, new Object[0]);
            break;
         // Repairs the armor, rewrites the money and life labels, and updates the HUD money and
         // health. The repair button is hidden once life reaches the grade's full value.
         case 39: {
            GameData.repairArmor();
            ((TextLabel) currentScreen.findChild("judge_money").component).setText("" + GameData.playerData.getMoney());
            ((TextLabel) currentScreen.findChild("judge_carlife").component).setText("" + GameData.playerData.getCar().getLife());
            GameScene.updateMoney();
            GameScene.updateCarHpBar();
            GameScene.updateCarHpText();
            ArmoredCar car = GameData.playerData.getCar();
            if (car.getLife() == ArmoredCar.LIFE_BY_GRADE[car.getGrades()[0]]) {
               currentScreen.findChild("judge_repair").setVisible(false);
            }
            break;
         }
         // Unlike action 38, this always advances the scene and leaves openStageShopInCarMode
         // unchanged.
         case 40:
            inStageShop = true;
            GameData.advanceScene();
            ScreenManager.switchScreen("StageShopView", "stageshop", false, new Object[0]);
            break;
         default:
            break;
         }
         break;
      case 10:
         switch (action) {
         // Player data is saved first. Platforms other than mobileBase and the ad-showing one open
         // an exit confirmation screen, while those two exit directly.
         case 42:
            GameData.savePlayerData();
            SoundPlayer.playSound("ui_cancel.ogg");
            if (!GameConfig.platform.equals("mobileBase") && !GameConfig.platform.equals("google")) {
               ScreenManager.openScreen(null, "exit");
               break;
            }

            HlgeActivity.instance.exitGame();
            break;
         case 43:
            this.toggleSound();
            this.updateMusicToggle(this.mainMusic);
            break;
         case 44:
            ScreenManager.openScreen(null, "about");
            break;
         case 45:
            ScreenManager.openScreen(null, "help");
            break;
         case 46:
            SoundPlayer.playSound("ui_btn.wav");
            ScreenManager.switchScreen("StageView", "stageselect", false, new Object[0]);
            break;
         case 47:
            HlgeActivity.showMoreGames();
            break;
         case 48:
            Facade.Instance().showFreeCoin();
            break;
         // Setting animationDone ends the intro loop in playIntroAnimation and makes later
         // main-screen loads skip the intro.
         case 49:
            this.animationDone = true;
            break;
         // On a new day the daily reward screen opens and today is saved, so it opens once per
         // day; otherwise the title is revealed straight away.
         case 50:
            if (GameData.isNewDaySinceLastReward()) {
               ScreenManager.openScreen(null, "dailyreward");
               GameData.saveToday();
               break;
            }

            this.mainAnimation.setVisible(false);
            this.mainStart.setVisible(false);
            this.mainTitle.setVisible(true);
            SoundPlayer.playMusic("bgm_boss.ogg", true);
            break;
         default:
            break;
         }
         break;
      case 11:
         switch (action) {
         case 51:
            ScreenManager.closeScreen("pause");
            gameView.resumeGame();
            break;
         // With billing enabled, a confirmation screen opens; otherwise the game stops and the
         // main screen replaces it.
         case 52:
            if (GameConfig.billingEnabled) {
               ScreenManager.openScreen(null, "confirm");
               break;
            }

            SoundPlayer.playSound("ui_cancel.ogg");
            gameView.stop();
            ScreenManager.switchScreen(null, "main", false, new Object[0]);
            break;
         case 53:
            this.toggleSound();
            this.updateMusicToggle(this.pauseMusic);
            break;
         default:
            break;
         }
         break;
      case 12:
         switch (action) {
         case 48:
            Facade.Instance().showFreeCoin();
            break;
         // The shop opened from the stage shop sets inStageShop, so closing it then does not
         // resume a game.
         case 54:
            ScreenManager.closeScreen("shop");
            if (!inStageShop) {
               gameView.resumeGame();
            }
            break;
         case 55:
            this.selectShopItem(this.shopItem1, (short) 1);
            break;
         // Actions 56 and 61 call applyCheat only when VIP or unlimited bullets is not already
         // owned; 62, 63 and 64 call it every time.
         case 56:
            if (!GameData.playerData.isVIP()) {
               CSActivity.applyCheat(0);
            }
            break;
         case 57:
            this.selectShopItem(this.shopItem2, (short) 2);
            break;
         case 58:
            this.selectShopItem(this.shopItem3, (short) 3);
            break;
         case 59:
            this.selectShopItem(this.shopItem4, (short) 4);
            break;
         case 60:
            this.selectShopItem(this.shopItem5, (short) 5);
            break;
         case 61:
            if (!GameData.playerData.isUnlimitedBullet()) {
               CSActivity.applyCheat(1);
            }
            break;
         case 62:
            CSActivity.applyCheat(2);
            break;
         case 63:
            CSActivity.applyCheat(3);
            break;
         case 64:
            CSActivity.applyCheat(4);
            break;
         default:
            break;
         }
         break;
      case 14:
         switch (action) {
         case 65:
            SoundPlayer.playSound("ui_btn.wav");
            stageView.prevPage();
            break;
         case 66:
            SoundPlayer.playSound("ui_cancel.ogg");
            ScreenManager.closeScreen("stageselect");
            ScreenManager.openScreen(null, "main");
            break;
         case 68:
            SoundPlayer.playSound("ui_btn.wav");
            stageView.nextPage();
            break;
         default:
            break;
         }
         break;
      case 15:
         switch (action) {
         case 39:
            if (GameData.buyArmorRepair()) {
               stageShopView.refreshCarView();
            }
            break;
         case 48:
            Facade.Instance().showFreeCoin();
            break;
         // Requests one grade above the current grade of the selected slot, at the item's price.
         // For example, grade 2 requests grade 3, and the car items are refreshed only if the
         // upgrade succeeds.
         case 71: {
            SoundPlayer.playSound("ui_getweapon.wav");
            int slot = stageShopView.getSelectedItem().getSlot();
            int price = stageShopView.getSelectedItem().getPrice();
            if (GameData.upgradeArmoredCar(slot, GameData.playerData.getCar().getGrades()[slot] + 1, price)) {
               stageShopView.refreshCarItems();
            }
            break;
         }
         case 74:
            SoundPlayer.playSound("ui_cancel.ogg");
            ScreenManager.switchScreen("StageView", "stageselect", false, new Object[0]);
            break;
         case 75:
            SoundPlayer.playSound("ui_btn.wav");
            if (stageShopView.isCarShown()) {
               stageShopView.closeCarMode();
            }
            break;
         // If the daily reward should show, this calls applyCheat(6) on mobileBase or opens the
         // active screen elsewhere. Otherwise a player with guide step below 3 is sent to the
         // story with step 2, and everyone else goes straight into the game.
         case 76:
            if (GameData.shouldShowDailyReward()) {
               if (GameConfig.platform.equals("mobileBase")) {
                  CSActivity.applyCheat(6);
                  break;
               }

               ScreenManager.openScreen(null, "active");
               break;
            }

            SoundPlayer.playSound("fire_famas.wav");
            if (GameData.playerData.getGuideStep() < 3) {
               GameData.setTutorialStep((short) 2);
               ScreenManager.switchScreen("StoryView", "story", false, new Object[0]);
               break;
            }

            ScreenManager.switchScreen("GameView", "gameform", false, new Object[0]);
            break;
         // After a successful ammo purchase, the gun slot is refreshed. The first such purchase
         // with buyBulletEnabled also marks the tip as seen and updates the start state.
         case 77:
            SoundPlayer.playSound("ui_getammo.wav");
            if (GameData.buyAmmo(stageShopView.getSelectedItem().getSlot())) {
               stageShopView.refreshGunSlot(stageShopView.getSelectedItem().getSlot());
               if (GameConfig.buyBulletEnabled && !GameData.playerData.isBuyBulletTip()) {
                  GameData.playerData.markBuyBulletTip();
                  stageShopView.updateStartState();
               }
            }
            break;
         case 79:
            SoundPlayer.playSound("ui_btn.wav");
            if (!stageShopView.isCarShown()) {
               stageShopView.openCarMode();
            }
            break;
         // Toggles the selected gun: unequipping passes 0 to showEquipState, and equipping passes
         // 1.
         case 81: {
            SoundPlayer.playSound("ui_btn.wav");
            int slot = stageShopView.getSelectedItem().getSlot();
            if (GameData.isGunEquipped(slot)) {
               GameData.unequipGun(slot);
               equipState = 0;
            } else {
               GameData.equipGun(slot);
            }

            stageShopView.showEquipState((short) equipState);
            break;
         }
         // After a successful gun purchase, the gun is unlocked in the view. A player still at
         // guide step 0 moves to step 1 and the start state is refreshed.
         case 82: {
            SoundPlayer.playSound("ui_getweapon.wav");
            int slot = stageShopView.getSelectedItem().getSlot();
            if (GameData.buyGun(slot)) {
               stageShopView.unlockGun(slot);
               if (GameData.playerData.getGuideStep() == 0) {
                  GameData.setTutorialStep((short) 1);
                  stageShopView.updateStartState();
               }
            }
            break;
         }
         // Upgrades a part of the selected gun, using the secondary item's slot and price, and
         // refreshes that part slot on success.
         case 83: {
            SoundPlayer.playSound("ui_getweapon.wav");
            int slot = stageShopView.getSelectedItem().getSlot();
            int partSlot = stageShopView.getSecondaryItem().getSlot();
            if (GameData.upgradeGunPart(slot, partSlot, stageShopView.getSecondaryItem().getPrice())) {
               stageShopView.refreshUpgradeSlot(partSlot);
            }
            break;
         }
         case 84:
            SoundPlayer.playSound("ui_btn.wav");
            if (stageShopView.isUpgradeMode()) {
               stageShopView.closeUpgradeMode();
            }
            break;
         // Upgrade mode opens only for an owned gun outside slot 8. Slot 8 and unowned guns get a
         // dialog message instead, in English on the ad-showing platform.
         case 85:
            SoundPlayer.playSound("ui_btn.wav");
            if (!stageShopView.isUpgradeMode() && stageShopView.getSelectedItem() != null) {
               if (GameData.hasGun(stageShopView.getSelectedItem().getSlot())) {
                  if (stageShopView.getSelectedItem().getSlot() == 8) {
                     GameData.showDialogMessage(GameConfig.platform.equals("google") ? "Unable to upgrade" : "该武器不可升级");
                  } else {
                     stageShopView.openUpgradeMode();
                  }
               } else {
                  GameData.showDialogMessage(GameConfig.platform.equals("google") ? "Please buy the weapon first" : "尚未购买改武器");
               }
            }
            break;
         // inStageShop is set before the shop opens, so the refresh helpers target the stage shop
         // and closing the shop skips resuming a game.
         case 86:
            inStageShop = true;
            ScreenManager.openScreen(null, "shop");
            break;
         case 87:
            SoundPlayer.playSound("ui_getweapon.wav");
            CSActivity.applyCheat(5);
            break;
         default:
            break;
         }
         break;
      case 16:
         switch (action) {
         // Clears TimerManager, records tutorial step 3 and switches to the game screen.
         case 89:
            TimerManager.clear();
            GameData.setTutorialStep((short) 3);
            ScreenManager.switchScreen("GameView", "gameform", false, new Object[0]);
            break;
         default:
            break;
         }
         break;
      case 17:
         switch (action) {
         case 90:
            CSActivity.applyCheat(0);
            ScreenManager.closeScreen("vip");
            break;
         default:
            break;
         }
         break;
      default:
         break;
      }

      return false;
   }

   // Counts finished star animations; once all stars are shown the result buttons appear
   static void onStarAnimationComplete(ScreenController controller) {
      controller.completeAnimationCount++;
      int starCount = gameView.stars;
      Log.e("sfd", "completeAnimationCount:" + controller.completeAnimationCount + "  starCount:" + starCount);
      // For example, with 3 stars the third completion reveals the buttons and shows the pass tip.
      // The count then returns to 0 for the next results screen; the null checks skip this if the
      // result nodes were never found.
      if (starCount == controller.completeAnimationCount && controller.judgeCarView != null && controller.judgeNextStage != null && controller.judgeRestart != null) {
         controller.judgeCarView.setVisible(true);
         controller.judgeNextStage.setVisible(true);
         controller.judgeRestart.setVisible(true);
         GameData.showPassTip();
         controller.completeAnimationCount = 0;
      }
   }

   /**
    * Shows the coin and tweens it to (96, 275) over 0.8 s; RewardFlyCallback receives the reward
    * and screen when the tween ends.
    */
   static void flyRewardCoin(ScreenController controller, Node coin, int reward, Node screen) {
      coin.setVisible(true);
      Tween.to(coin, 0, 0.8F).target(96.0F, 275.0F).start(Engine.tweenManager)
            .setCallback(new RewardFlyCallback(controller, coin, reward, screen));
   }

   /**
    * Package-level bridge so that the star timer tasks can reach the private runStarAnimation.
    */
   static void startStarAnimation(ScreenController controller, Node star, int reward, Node screen, Node rewardView) {
      controller.runStarAnimation(star, reward, screen, rewardView);
   }

   // Plays the intro frames one after another until the intro is marked done
   static void playIntroAnimation(ScreenController controller) {
      // Spins on its calling thread until animationDone turns true. Each time needsAnimation is
      // true, it plays currentIntroClip once at speed 0.2 and registers an IntroClipEndCallback,
      // then waits for the flag again.
      while (!controller.animationDone) {
         if (controller.needsAnimation) {
            controller.needsAnimation = false;
            String sound = null;
            // Clips 15 to 18 start a one-shot sound first; any other clip plays silently.
            switch (controller.currentIntroClip) {
            case 15:
               sound = "main_crush.ogg";
               break;
            case 16:
               sound = "main_heart.ogg";
               break;
            case 17:
               sound = "main_heart.ogg";
               break;
            case 18:
               sound = "fire_famas.wav";
               break;
            default:
               break;
            }

            if (sound != null) {
               SoundPlayer.playMusic(sound, false);
            }

            ((Animation) controller.mainAnimation.component).setAction(controller.currentIntroClip);
            ((Animation) controller.mainAnimation.component).play((byte) 2, new short[]{0});
            ((Animation) controller.mainAnimation.component).setSpeed(0.2F);
            controller.mainAnimation.setListener(NodeEvents.ANIMATION_END, new IntroClipEndCallback(controller));
         }
      }

      ((Animation) controller.mainAnimation.component).setAction(controller.lastIntroClip);
      // After the loop, the last intro clip is set and the start button is shown.
      controller.mainStart.setVisible(true);
      ((Animation) controller.mainStart.component).setSpeed(0.3F);
   }

   /**
    * Rewrites the results-screen money label from player data; a missing node or component is
    * skipped.
    */
   static void updateJudgeMoney(Node screen) {
      Node money = screen.findChild("judge_money");
      if (money != null && money.component != null) {
         ((TextLabel) money.component).setText("" + GameData.playerData.getMoney());
      }
   }

   /**
    * Both setters return true so callbacks can use them as a result value; this one ends the intro
    * loop, and markFrameReady lets it play the next clip.
    */
   static boolean markAnimationDone(ScreenController controller) {
      controller.animationDone = true;
      return true;
   }

   static boolean markFrameReady(ScreenController controller) {
      controller.needsAnimation = true;
      return true;
   }

   /**
    * Plays the star chime once.
    */
   static void playStarSound() {
      SoundPlayer.playSound("ui_star.ogg");
   }
}
