/*
 * Story screen that plays a background animation and types out four text lines frame by frame.
 * loadContent hides the lines, turns each line's frame count into cumulative end marks, and
 * registers the screen with TimerManager at 200. Each tick shows the frame at step within
 * whichever line step falls in, plays a typing sound, and advances step.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.view.BaseScreen;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;
import com.hostsdk.android.ext.util.timer.ITimerCallback;
import com.hostsdk.android.ext.util.timer.TimerManager;

public final class StoryScene extends BaseScreen implements ITimerCallback {
	public StoryScene(Node parent) {
		super(parent);
	}

	private Node animation;
	private Node textGroup;
	private Node text1;
	private Node text2;
	private Node text3;
	private Node text4;
	private Node textContinue;
	private int end1;
	private int end2;
	private int end3;
	private int totalLength;
	/**
	 * Id returned by TimerManager. It is used to ignore ticks from other timers and to pause this
	 * timer.
	 */
	private short timerId;
	private boolean finished;
	private short step;

	@Override
	protected final void loadContent() {
		super.loadContent();
		{
			animation = findChild("story_animation");
			((Animation) animation.component).play((byte) 2, new short[]{0});
			((Animation) animation.component).setSpeed(0.3f);
		}

		{
			textGroup = findChild("story_text");
			text1 = textGroup.findChild("text1");
			text2 = textGroup.findChild("text2");
			text3 = textGroup.findChild("text3");
			text4 = textGroup.findChild("text4");
		}

		textContinue = textGroup.findChild("text_continue");
		text1.setVisible(false);
		text2.setVisible(false);
		text3.setVisible(false);
		text4.setVisible(false);
		end1 = ((Animation) text1.component).animationData.getFrameCount(3);
		end2 = ((Animation) text2.component).animationData.getFrameCount(4) + end1;
		end3 = ((Animation) text3.component).animationData.getFrameCount(5) + end2;
		totalLength = ((Animation) text4.component).animationData.getFrameCount(6) + end3;
		{
			timerId = TimerManager.addEventListener(this, 200, (byte) 2, 0, null);
			GameData.savePlayerData();
		}
	}

	@Override
	public final void onTimesUp(short timerId, Object sender, int msg) {
		// Reveals the story text one frame per tick, line after line.
		if (timerId == this.timerId && !finished) {
			if (step < end1) {
				text1.setVisible(true);
				((Animation) text1.component).play((byte) 4, new short[]{step});
			} else if (step >= end1 && step < end2) {
				text2.setVisible(true);
				((Animation) text2.component).play((byte) 4, new short[]{(short) (step - end1)});
			} else if (step >= end2 && step < end3) {
				text3.setVisible(true);
				((Animation) text3.component).play((byte) 4, new short[]{(short) (step - end2)});
			} else if (step >= end3 && step < totalLength) {
				text4.setVisible(true);
				((Animation) text4.component).play((byte) 4, new short[]{(short) (step - end3)});
				// Once the last frame has played, finished and the paused timer stop all later
				// ticks, and step stops advancing.
				if (step == totalLength - 1) {
					finished = true;
					TimerManager.pause(this.timerId);
				}
			}
			// The typing sound plays on every tick except steps 50 and 53, and never on the google
			// platform.
			if (!GameConfig.platform.equals("google") && step != 53 && step != 50) {
				SoundPlayer.playSound("ui_typewriter.ogg");
			}
			step++;
		}
	}
}
