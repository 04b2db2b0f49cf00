package com.garrilio.lib.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.anim.AnimationData;

/**
 * Text a node shows. A spec such as "{i:UI_number:1:2}0" draws with the image font of resource
 * UI_number, action 1 (one frame per digit), 2 pixels apart, starting with the text "0"; a spec
 * without the braces is plain text.
 */
public class TextLabel
{
  private final String spec;
  private String text;
  public String fontResource;
  public short fontAction;
  public int spacing;

  public TextLabel(String spec)
  {
    this.spec = spec;
    this.text = spec;
    if (spec.startsWith("{i:") && spec.indexOf('}') > 0)
    {
      String[] font = spec.substring(3, spec.indexOf('}')).split(":");
      this.fontResource = font[0];
      this.fontAction = Short.parseShort(font[1]);
      this.spacing = Integer.parseInt(font[2]);
      this.text = spec.substring(spec.indexOf('}') + 1);
    }
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return this.text;
  }

  public TextLabel copy()
  {
    TextLabel label = new TextLabel(this.spec);
    label.text = this.text;
    return label;
  }

  public void draw(SpriteBatch batch, float x, float y)
  {
    if (this.fontResource == null) {
      batch.draw(this.text, x, y, 0, 0);
      return;
    }
    float width = AnimationData.load(this.fontResource).getFrame(this.fontAction, false).getWidth();
    for (int i = 0; i < this.text.length(); i++) {
      batch.draw(this.fontResource, x + i * (width + this.spacing), y, width, 0);
    }
  }
}
