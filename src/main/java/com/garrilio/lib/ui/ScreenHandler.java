package com.garrilio.lib.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrilio.lib.Config;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.resource.ResourceLoader;
import com.garrilio.lib.view.BaseScreen;

/**
 * The game's side of the screens: it makes the custom views a layout names, fills each screen as
 * it loads and runs the menu actions its buttons send.
 * A layout is the asset layout/NAME.json: {"id": screen id, "res", "action": what the root shows,
 * "nodes": [node, ...]}, a node being {"name", "x", "y", "w", "h", "res", "action", "frame" (held),
 * "speed", "text" (a TextLabel spec), "menu" (the menu action a touch sends), "type" (a custom
 * view made by createView), "visible", "touch", "nodes"}.
 */
public abstract class ScreenHandler
{
  /** The screen on top, whose button sent the action. */
  public Node currentScreen;

  /** The node for a layout node of a custom view type; null for a type it does not know. */
  public abstract Node createView(Node parent, String type);

  public abstract void onScreenLoad(Node root);

  protected abstract boolean onMenuAction(byte action);

  /** Builds the screen of the layout, its root made by createView when a view type is given. */
  public final Node load(String view, String layout)
  {
    JSONObject json = JSONObject.parseObject(ResourceLoader.loadText("layout/" + layout + ".json"));
    Node root = view == null ? null : createView(null, view);
    if (root == null) {
      root = new BaseScreen(null);
    }
    root.name = layout;
    root.id = json.getShortValue("id");
    apply(root, json);
    root.setSize(Config.CONF_SCREEN_WIDTH, Config.CONF_SCREEN_HEIGHT);
    build(root, json.getJSONArray("nodes"));
    root.loadContent();
    return root;
  }

  private void build(Node parent, JSONArray nodes)
  {
    if (nodes == null) {
      return;
    }
    for (int i = 0; i < nodes.size(); i++)
    {
      JSONObject json = nodes.getJSONObject(i);
      String type = json.getString("type");
      Node node = type == null ? null : createView(parent, type);
      if (node == null) {
        node = new Node(parent);
      }
      node.name = json.getString("name");
      apply(node, json);
      build(node, json.getJSONArray("nodes"));
      parent.addChild(node);
      node.loadContent();
    }
  }

  private static void apply(Node node, JSONObject json)
  {
    node.setPosition(json.getFloatValue("x"), json.getFloatValue("y"));
    if (json.containsKey("res"))
    {
      node.setComponent(Renderers.create(json.getString("res"), json.getIntValue("action")));
      if (json.containsKey("frame")) {
        ((Animation) node.component).play((byte) 4, new short[] { json.getShortValue("frame") });
      }
      if (json.containsKey("speed")) {
        ((Animation) node.component).setSpeed(json.getFloatValue("speed"));
      }
    }
    if (json.containsKey("text")) {
      node.setComponent(new TextLabel(json.getString("text")));
    }
    if (json.containsKey("w")) {
      node.setSize(json.getFloatValue("w"), json.getFloatValue("h"));
    }
    node.menuAction = json.getByteValue("menu");
    node.touchable = json.getBooleanValue("touch");
    node.setVisible(!Boolean.FALSE.equals(json.getBoolean("visible")));
  }
}
