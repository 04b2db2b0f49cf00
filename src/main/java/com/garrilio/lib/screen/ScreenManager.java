package com.garrilio.lib.screen;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.garrilio.lib.Engine;
import com.garrilio.lib.scene.Scene;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.ScreenHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of screens, each built by the handler from its layout. Only the screen on top gets
 * touches; a touch on a popup without menu actions closes it. Calls from other threads run on
 * the main thread.
 */
public final class ScreenManager
{
  public static ScreenHandler handler;
  private static final List<Node> screens = new ArrayList<Node>();
  private static final Handler mainThread = new Handler(Looper.getMainLooper());

  private static void onMainThread(Runnable task)
  {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      mainThread.post(task);
    }
  }

  /** Opens the layout as a popup over the screens there are. */
  public static void openScreen(final String view, final String layout)
  {
    onMainThread(new Runnable() {
      @Override
      public void run()
      {
        show(view, layout);
      }
    });
  }

  /** Opens the layout in place of the screens there are, or over them when keep is set. */
  public static void switchScreen(final String view, final String layout, final boolean keep, Object... args)
  {
    onMainThread(new Runnable() {
      @Override
      public void run()
      {
        if (!keep) {
          synchronized (screens) {
            screens.clear();
          }
        }
        show(view, layout);
      }
    });
  }

  public static void closeScreen(final String layout)
  {
    onMainThread(new Runnable() {
      @Override
      public void run()
      {
        synchronized (screens) {
          for (int i = screens.size() - 1; i >= 0; i--) {
            if (layout.equals(screens.get(i).name)) {
              screens.remove(i);
              break;
            }
          }
        }
        handler.currentScreen = getTopScreen();
      }
    });
  }

  public static Node getTopScreen()
  {
    synchronized (screens) {
      return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }
  }

  /** The open screens, bottom first. */
  public static List<Node> getScreens()
  {
    synchronized (screens) {
      return new ArrayList<Node>(screens);
    }
  }

  private static void show(String view, String layout)
  {
    Node root = handler.load(view, layout);
    synchronized (screens) {
      screens.add(root);
    }
    handler.currentScreen = root;
    handler.onScreenLoad(root);
  }

  /**
   * A touch at view coordinates to the screen on top. A level's screen takes the touch itself:
   * the press at view coordinates, moves and releases at 854x480 screen coordinates.
   */
  public static void touch(int action, float x, float y, int pointer)
  {
    Node top = getTopScreen();
    if (top instanceof Scene)
    {
      Scene scene = (Scene) top;
      if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
        scene.touchDown(x, y, pointer, 0);
      } else if (action == MotionEvent.ACTION_MOVE) {
        scene.touchDragged((int) (Engine.scaleX * x), (int) (Engine.scaleY * y), pointer);
      } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
        scene.touchUp((int) (Engine.scaleX * x), (int) (Engine.scaleY * y), pointer, 0);
      }
    }
    else if (top != null && action == MotionEvent.ACTION_DOWN)
    {
      if (getScreens().size() > 1 && !hasMenuAction(top)) {
        closeScreen(top.name);
      } else {
        top.touch(Engine.scaleX * x, Engine.scaleY * y);
      }
    }
  }

  private static boolean hasMenuAction(Node node)
  {
    if (node.menuAction > 0) {
      return true;
    }
    for (Node child : node.children) {
      if (hasMenuAction(child)) {
        return true;
      }
    }
    return false;
  }
}
