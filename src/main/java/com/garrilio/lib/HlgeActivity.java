/*
 * Runs the game on the Android main thread. startGame copies the game's CONF_ settings into
 * Config, builds the screen handler, and shows the loading form, then the main screen one frame
 * time later. Between onResume and onPause a self-reposting runnable advances the tweens and
 * updates and draws every screen in ScreenManager's list. The touch view rescales Engine.scaleX
 * and scaleY from its own size before passing each touch to ScreenManager.
 */
package com.garrilio.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.ScreenHandler;
import com.garrilio.lib.util.Clock;
import com.garrilio.lib.view.BaseScreen;
import com.sdk.ads.core.api.ad.IAd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The activity the engine runs in: it starts the game, runs its frames on the main thread, turns
 * the view's touches into the screens' and receives the billing SDK's results. Ads show nothing.
 */
public class HlgeActivity extends Activity
{
  /**
   * Set by startGame; SoundPlayer and Storage reach the assets and preferences through it, so they
   * need startGame to have run first.
   */
  public static HlgeActivity instance;
  /** Milliseconds between frames. */
  private static final int FRAME_TIME = 33;
  /**
   * Frames posted here run on the same thread as the view's touches and the lifecycle calls.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private Engine.Listener listener;
  private long lastFrame;
  /**
   * Guards the loop: onResume posts a frame only when this is false, so there is never a second
   * loop.
   */
  private boolean running;

  private final Runnable frame = new Runnable() {
    @Override
    public void run()
    {
      long now = SystemClock.uptimeMillis();
      // Delta comes from uptime milliseconds: a frame 33 ms after the last gives 0.033 s, and more
      // when the main thread runs late.
      Engine.delta = (now - HlgeActivity.this.lastFrame) / 1000.0F;
      HlgeActivity.this.lastFrame = now;
      Engine.frames++;
      Clock.time = System.currentTimeMillis();
      // Tweens advance before the screens update, so the screens see this frame's tween values.
      Engine.tweenManager.update(Engine.delta);
      for (Node screen : ScreenManager.getScreens())
      {
        screen.update();
        screen.draw(Screen.batch, screen.x, screen.y);
      }
      // Reposts only while running; onPause clears the flag and removes any frame already posted.
      if (HlgeActivity.this.running) {
        HlgeActivity.this.mainHandler.postDelayed(this, FRAME_TIME);
      }
    }
  };

  /** The view that takes the player's touches. */
  private static final class TouchView extends View
  {
    TouchView(Context context)
    {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
      // A view that has not been laid out yet has zero size and would give an infinite scale. For
      // example, a 1708x960 view gives 854/1708 = 0.5 and 480/960 = 0.5.
      if (getWidth() > 0 && getHeight() > 0)
      {
        Engine.scaleX = Config.CONF_SCREEN_WIDTH / (float) getWidth();
        Engine.scaleY = Config.CONF_SCREEN_HEIGHT / (float) getHeight();
      }
      // The action index picks the pointer that changed in a multi-touch event, and the masked
      // action drops the index bits.
      int index = event.getActionIndex();
      ScreenManager.touch(event.getActionMasked(), event.getX(index), event.getY(index), event.getPointerId(index));
      // Returning true keeps the view receiving the rest of the gesture, including its moves and
      // its up.
      return true;
    }
  }

  /**
   * Creates the activity and starts the game: the settings from the config class's CONF_ fields,
   * the handler, the sounds, the loading form and then the main screen.
   */
  public void startGame(Class<?> configClass, Class<? extends ScreenHandler> handlerClass, Engine.Listener listener, AndroidApplicationConfiguration config)
  {
    // startGame runs the activity's onCreate itself, with no saved state.
    super.onCreate(null);
    instance = this;
    for (Field field : configClass.getFields())
    {
      try
      {
        // Only static CONF_ fields that also exist as public fields of Config are copied; any
        // other name throws NoSuchFieldException and is skipped.
        if (field.getName().startsWith("CONF_") && Modifier.isStatic(field.getModifiers())) {
          Config.class.getField(field.getName()).set(null, field.get(null));
        }
      }
      catch (NoSuchFieldException | IllegalAccessException e)
      {
        // Settings the engine has no use for.
      }
    }
    try
    {
      // The handler class needs a no-argument constructor, and any reflective failure stops
      // startup.
      ScreenManager.handler = handlerClass.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
    this.listener = listener;
    setContentView(new TouchView(this));
    // The loading form is up before the sounds load and onStart runs.
    ScreenManager.switchScreen(null, Config.CONF_LOADING_FORM, false);
    listener.loadSounds();
    listener.onStart();
    // The switch to the main screen and onReady are posted one frame time later on the main
    // thread, after startGame has returned.
    this.mainHandler.postDelayed(new Runnable() {
      @Override
      public void run()
      {
        ScreenManager.switchScreen(null, "main", false);
        onReady();
      }
    }, FRAME_TIME);
  }

  /** The game has loaded. */
  public void onReady()
  {
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (!this.running)
    {
      this.running = true;
      // Resetting the time keeps the first delta after a pause from counting the paused time.
      this.lastFrame = SystemClock.uptimeMillis();
      this.mainHandler.postDelayed(this.frame, FRAME_TIME);
    }
    if (this.listener != null) {
      this.listener.onResume();
    }
    Node top = ScreenManager.getTopScreen();
    if (top instanceof BaseScreen) {
      ((BaseScreen) top).onResume();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.running = false;
    // Removing the posted frame keeps it from running after the pause.
    this.mainHandler.removeCallbacks(this.frame);
    if (this.listener != null) {
      this.listener.onPause();
    }
    Node top = ScreenManager.getTopScreen();
    if (top instanceof BaseScreen) {
      ((BaseScreen) top).onPause();
    }
  }

  /** The billing SDK's answers. */
  public void onSuccess(int productId, Object... extras)
  {
  }

  public void onFailure(int productId, Object... extras)
  {
  }

  public void onCancel(int productId, Object... extras)
  {
  }

  public void onTimesOut(int productId, Object... extras)
  {
  }

  public void onResult(int amount)
  {
  }

  public void exitGame()
  {
    finish();
  }

  public void showInterstitialAd(IAd.AD_POS position)
  {
    Log.i("HlgeActivity", "no ad at " + position);
  }

  public void showBannerAd(IAd.AD_POS position)
  {
    Log.i("HlgeActivity", "no banner at " + position);
  }

  public static void showMoreGames()
  {
  }

  public static void onScreenChanged()
  {
  }

  public static void loadAd()
  {
  }

  public static void showAd()
  {
  }

  public static void hideSystemUi()
  {
  }

  public static void showBanner()
  {
  }
}
