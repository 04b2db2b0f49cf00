/*
 * Tile in the stage shop with three modes: showBuy lists a weapon, selectCar lists an armored car
 * part, and selectGun lists a part of the selected gun. Each mode stores the slot and the owning
 * StageShopScreen and draws the item art. It then either shows a price or plays an owned, equipped
 * or maxed state frame. onTouch toggles the tile's select frame, clears the frames of the panel's
 * other tiles, and calls back into the screen to show or hide details.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.object.PlayerData;

import java.util.Map;

public final class ShopItemButton extends Node {
	public ShopItemButton(Node parent) {
		super(parent);
	}

	private Node itemBg;
	private Node priceBg;
	private int price;
	/**
	 * Set true only by selectGun; onTouch uses it to tell gun-part tiles apart from weapon and car
	 * tiles.
	 */
	private boolean isWeapon;
	int index;
	private StageShopScreen panel;
	/**
	 * Frame numbers in the tile's own animation, played through playAnim for owned, equipped and
	 * maxed items.
	 */
	private final short stateOwned = 1;
	private final short stateEquipped = 2;
	private final short stateMaxed = 3;

	Node selectFrame;

	public final void copyFrom(ShopItemButton source) {
		super.copyFrom(source);
		{
			itemBg = new Node(this);
			itemBg.copyFrom(source.itemBg);
			addChild(itemBg);
		}

		{
			priceBg = new Node(this);
			priceBg.copyFrom(source.priceBg);
			addChild(priceBg);
		}

		{
			selectFrame = new Node(this);
			selectFrame.copyFrom(source.selectFrame);
			addChild(selectFrame);
		}

		touchable = source.touchable;
	}

	@Override
	public final boolean onTouch(float x, float y) {
		// The panel's selected and secondary tiles lose their frames before this tile toggles its
		// own, so no other tile stays lit.
		if (panel.getSelectedItem() != null && panel.getSelectedItem() != this) {
			panel.getSelectedItem().selectFrame.setVisible(false);
		}
		if (panel.getSecondaryItem() != null && panel.getSecondaryItem() != this) {
			panel.getSecondaryItem().selectFrame.setVisible(false);
		}
		// A visible frame means this tile was already selected, so this touch deselects it and
		// hides the matching detail controls.
		if (selectFrame.isVisible()) {
			if (panel.isCarShown()) {
				SoundPlayer.playSound("ui_selectparts.ogg");
				panel.updateCarParts();
				panel.hideCarBars();
			}
			if (isWeapon) {
				SoundPlayer.playSound("ui_selectparts.ogg");
				panel.hideWeaponBars();
			} else {
				SoundPlayer.playSound("ui_selectweapon.ogg");
				panel.hideBuyControls();
			}
			selectFrame.setVisible(false);
		} else {
			// Gun-part tiles become the secondary item and upgrade their part. Other tiles become
			// the selected item and show gun info. When the car is shown, the tile is also set as
			// selected and shown as a car part.
			if (isWeapon) {
				SoundPlayer.playSound("ui_selectparts.ogg");
				panel.setSecondaryItem(this);
				panel.upgradeGunPart(index);
			} else {
				SoundPlayer.playSound("ui_selectweapon.ogg");
				panel.setSelectedItem(this);
				panel.showGunInfo(index);
			}
			if (panel.isCarShown()) {
				SoundPlayer.playSound("ui_selectparts.ogg");
				panel.setSelectedItem(this);
				panel.showCarPart(index);
			}
			selectFrame.setVisible(true);
		}
		return super.onTouch(x, y);
	}

	public final void showBuy(int slot, StageShopScreen panel) {
		setSelection(slot, panel);
		itemBg.setComponent(Renderers.create(GameData.weaponNames.get(index), 2));
		((Animation) itemBg.component).play((byte) 4, new short[]{0});
		PlayerData playerData = GameData.playerData;
		Map<Integer, Gun> equipGunMap = playerData.getEquipGunMap();
		Map<Integer, Gun> ownGunMap = playerData.getOwnGunMap();
		hidePrice();
		// An equipped gun shows the equipped frame and an owned one the owned frame. Only a gun
		// not yet owned shows its total parts price.
		if (equipGunMap.containsKey(index)) {
			playAnim(stateEquipped);
		} else if (ownGunMap.containsKey(index)) {
			playAnim(stateOwned);
		} else {
			priceBg.setVisible(true);
			price = GameData.getGunPartsTotalPrice(index);
			((TextLabel) priceBg.component).setText("" + price);
		}
		isWeapon = false;
	}

	public final void selectCar(int carPart, StageShopScreen panel, ArmoredCar car) {
		setSelection(carPart, panel);
		itemBg.setComponent(Renderers.create("10_car", 1));
		// Grade 3 reuses grade 2 artwork. The frame is grade * 2 + carPart, so grade 3 with
		// carPart 1 gives frame 5.
		int carGrade = car.getGrades()[index];
		if (carGrade == 3) {
			carGrade -= 1;
		}
		((Animation) itemBg.component).play((byte) 4, new short[]{(short) (carGrade * 2 + carPart)});
		if (car.getGrades()[index] == 3) {
			hidePrice();
			playAnim(stateMaxed);
		} else {
			priceBg.setVisible(true);
			// The cost is looked up in UPGRADE_COST at the current grade, so grade 1 costs
			// UPGRADE_COST[1].
			int carGradeForCost = car.getGrades()[index] == 3 ? car.getGrades()[index] - 1 : car.getGrades()[index];
			price = ArmoredCar.UPGRADE_COST[carGradeForCost];
			((TextLabel) priceBg.component).setText("" + price);
		}
		isWeapon = false;
	}

	public final int getSlot() {
		return index;
	}

	public final int getPrice() {
		return price;
	}

	public final void selectGun(int part, StageShopScreen panel) {
		setSelection(part, panel);
		// this.index is the part slot.
		int gunSlot = panel.getSelectedItem().index;
		Gun gun = panel.getGuns().get(gunSlot);
		itemBg.setComponent(Renderers.create(GameData.weaponNames.get(gunSlot), 1));
		// The art shows the next level of this part, capped at 2. The frame is level * 3 + part,
		// so part 1 at level 0 shows level 1, which is frame 4.
		int nextGunPart = gun.getGunParts()[this.index] + 1;
		int adjustedGunPart = nextGunPart > 2 ? 2 : nextGunPart;
		((Animation) itemBg.component).play((byte) 4, new short[]{(short) (adjustedGunPart * 3 + this.index)});
		// Level 2 is the top level for a gun part. Below that, the price comes from the partprice
		// config for the next level.
		if (gun.getGunParts()[this.index] == 2) {
			hidePrice();
			playAnim(stateMaxed);
		} else {
			priceBg.setVisible(true);
			price = GameData.getConfigValue(gunSlot, gun.getGunParts()[this.index] + 1, this.index, "partprice");
			((TextLabel) priceBg.component).setText("" + price);
		}
		isWeapon = true;
	}

	private void hidePrice() {
		priceBg.setVisible(false);
	}

	private void playAnim(short frame) {
		((Animation) component).play((byte) 4, new short[]{frame});
	}

	/**
	 * Runs first in each show method, because the rest of that method reads index and panel.
	 */
	private void setSelection(int slot, StageShopScreen panel) {
		index = slot;
		this.panel = panel;
	}

	@Override
	protected final void loadContent() {
		setComponent(Renderers.create("UI_shop", 12));
		((Animation) component).play((byte) 4, new short[]{0});
		itemBg = findChild("itembg_item");
		priceBg = findChild("itembg_gunprice");
		selectFrame = findChild("itembg_select");
	}
}
