/*
 * Runs the shop screen shown before a stage, where the player buys, equips and upgrades guns and
 * upgrades or repairs the armored car. loadContent fills the gun map for slots 0 to 8, looks up
 * the weapon-panel nodes and builds a nine-item buy list. The item buttons are handed this screen
 * through showBuy, selectGun and selectCar, and they call back into the public methods here. Those
 * methods share the guns map, selectedItem, secondaryItem, armoredCar and the upgradeMode and
 * carShown flags. loadContent must run first because it fills the node fields. The car-panel
 * fields and carItemList are set only by openCarMode, so the car methods need that call before
 * them.
 */
package com.zalrovex.CS.shop;

import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.screens.ScreenController;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.TextLabel;
import com.garrilio.lib.view.BaseScreen;
import com.garrilio.lib.ui.ScrollList;

import java.util.HashMap;
import java.util.Map;

public final class StageShopScreen extends BaseScreen {
    /**
     * Holds one gun for each slot from 0 to 8: the player's owned gun, or a gun from
     * GameData.createGun for a slot not yet bought. Every key is filled, so guns.get never returns
     * null for those slots.
     */
    private Map<Integer, Gun> guns;

    private Node shopButton;

    private Node backButton, weaponView, carView, buyBulletButton, startGameButton, selectTitle;
    private Node nextPageButton, prePageButton;

    private Node part, weaponPart, equipButton, gunShopPart, buyGunButton, restBulletLabel, weaponNameLabel, moneyIcon, restMoneyLabel, upgradePart;
    private Node damageValueLabel, damageBar, accuracyValueLabel, accuracyBar, chargeValueLabel, chargeBar, damageToLabel, accuracyToLabel, chargeToLabel;
    private Node newDamageValueLabel, newDamageBar, newAccuracyValueLabel, newAccuracyBar, newChargeValueLabel, newChargeBar;
    private Node buyGunUpdateButton,
            clipView, buttView, barrelView;

    private Node carPart, armoredCarPart, carWeaponPart, buyFullUpgradeButton, buyUpgradeButton, repairButton, currentLifeLabel, totalLifeLabel, armoredBar, carDamageBar,
            armoredValueLabel, carDamageValueLabel, armoredValueToLabel, damageValueToLabel, newArmoredValueLabel, newCarDamageValueLabel, newArmoredBar, newCarDamageBar;

    private ScrollList itemList, upgradeItemList, carItemList;
    /**
     * selectedItem.index is the slot used to read guns in most methods. The frame of secondaryItem
     * is hidden by refreshUpgradeSlot, which needs it to be non-null.
     */
    private ShopItemButton selectedItem, secondaryItem;
    private Node positionView;

    /**
     * carShown guards hideCarBars, because the car nodes stay null until openCarMode has looked
     * them up.
     */
    private boolean upgradeMode, carShown;

    /**
     * Points at the player's car as of the last loadArmoredCar call, which every car refresh makes
     * before it reads grades or life.
     */
    private ArmoredCar armoredCar;

    /**
     * Each of these three values is the full-scale value of a stat bar. For example, damage 40
     * against 100 draws the damage bar at scale 0.4.
     */
    private final int damageMax = 100;
    private final int accuracyMax = 500;
    private final int chargeMax = 200;

    /**
     * Looked up only while the tutorial step is below 2, and null otherwise.
     */
    private Node buyTipButton, startTip;

    public StageShopScreen(Node parent) {
        super(parent);
        guns = new HashMap<Integer, Gun>();
    }

    @Override
    protected final void loadContent() {
        SoundPlayer.playMusic("bgm_shop.ogg", true);
        super.loadContent();

        Map<Integer, Gun> mapGuns = GameData.playerData.getOwnGunMap();
        // Covers slots 0 to 8. Unowned guns are still placed in the map so their stats can be
        // previewed before purchase.
        for (int i = 0; i < 9; i++) {
            Gun g;
            if (mapGuns.containsKey(i)) {
                g = mapGuns.get(i);
            } else {
                g = GameData.createGun(i);
            }
            guns.put(i, g);        //加载数据并配置
        }


        // The freecoin node is the only node here that is checked for null. The other nodes are
        // cast directly and must exist.
        Node freecoin = findChild("freecoin");
        if (freecoin != null) {
            ((Animation) freecoin.component).setSpeed(0.3f);
        }
        shopButton = findChild("stageshop_shop");
        ((Animation) shopButton.component).setSpeed(0.3f);
        backButton = findChild("stageshop_back");
        // In each tab pair, the tab for the active mode is locked and the other is normal. Weapon
        // mode starts active here, and openCarMode and closeCarMode swap the two.
        ScreenController.setButtonState(backButton, ScreenController.STATE_LOCKED);
        weaponView = findChild("stageshop_weaponview");
        ScreenController.setButtonState(weaponView, ScreenController.STATE_LOCKED);
        carView = findChild("stageshop_carview");
        ScreenController.setButtonState(carView, ScreenController.STATE_NORMAL);
        buyBulletButton = findChild("stageshop_buybullet");
        ScreenController.setButtonState(buyBulletButton, ScreenController.STATE_LOCKED);
        startGameButton = findChild("stageshop_startgame");
        ((Animation) startGameButton.component).setSpeed(0.2f);
        selectTitle = findChild("stageshop_selecttitle");
        // The title is locked in buy mode. openUpgradeMode sets it to normal and openCarMode sets
        // it to state 2.
        ScreenController.setButtonState(selectTitle, ScreenController.STATE_LOCKED);

        moneyIcon = findChild("stageshop_moneyicon");
        ((Animation) moneyIcon.component).setSpeed(0.2f);

        prePageButton = findChild("stageshop_prepage");
        nextPageButton = findChild("stageshop_nextpage");

        // The weapon panel that sits under part is hidden while the car panel is shown.
        part = findChild("stageshop_part");
        weaponPart = part.findChild("stageshop_weapon");
        weaponNameLabel = weaponPart.findChild("weapon_name");
        ScreenController.setButtonState(weaponNameLabel, ScreenController.STATE_LOCKED);
        buyGunButton = weaponPart.findChild("weapon_buygun");
        ScreenController.setButtonState(buyGunButton, ScreenController.STATE_LOCKED);
        ((Animation) buyGunButton.component).setSpeed(0.3f);
        equipButton = weaponPart.findChild("weapon_equip");
        ScreenController.setButtonState(equipButton, ScreenController.STATE_LOCKED);

        gunShopPart = part.findChild("part_gunshop");
        // The gun-shop tab is locked and the upgrade tab is normal while the buy list is active.
        // openUpgradeMode swaps them.
        ScreenController.setButtonState(gunShopPart, ScreenController.STATE_LOCKED);
        upgradePart = part.findChild("part_upgrade");
        ScreenController.setButtonState(upgradePart, ScreenController.STATE_NORMAL);

        restBulletLabel = weaponPart.findChild("weapon_restbullet");
        damageValueLabel = weaponPart.findChild("weapon_damagevalue");
        accuracyValueLabel = weaponPart.findChild("weapon_accuracyvalue");
        chargeValueLabel = weaponPart.findChild("weapon_chargevalue");
        damageBar = weaponPart.findChild("weapon_damagebar");
        newDamageBar = weaponPart.findChild("weapon_newdamagebar");
        accuracyBar = weaponPart.findChild("weapon_accuracybar");
        newAccuracyBar = weaponPart.findChild("weapon_newaccuracybar");
        chargeBar = weaponPart.findChild("weapon_chargebar");
        newChargeBar = weaponPart.findChild("weapon_newchargebar");
        damageToLabel = weaponPart.findChild("weapon_damageto");
        newDamageValueLabel = weaponPart.findChild("weapon_damagevalue1");
        accuracyToLabel = weaponPart.findChild("weapon_accuracyto");
        newAccuracyValueLabel = weaponPart.findChild("weapon_accuracyvalue1");
        chargeToLabel = weaponPart.findChild("weapon_chargeto");
        newChargeValueLabel = weaponPart.findChild("weapon_chargevalue1");
        buyGunUpdateButton = weaponPart.findChild("weapon_buygunupdate");
        ((Animation) buyGunUpdateButton.component).setSpeed(0.3f);

        // At this point selectedItem is still null, so showGunInfo fills the stats and images but
        // skips its buy and equip button block.
        showGunInfo(getFirstEquippedSlot());

        // This template is copied into each list item and then hidden.
        ShopItemButton pattern = (ShopItemButton) findChild("stageshop_itembg");
        itemList = new ScrollList(this, 9);
        positionView = findChild("stageshop_position");
        itemList.setPositionNode(positionView);
        int firstSlot = getFirstEquippedSlot();

        for (int i = 0; i < 9; i++) {
            ShopItemButton newItemButton = new ShopItemButton(null);
            newItemButton.copyFrom(pattern); //直接复制方法
            newItemButton.showBuy(i, this);
            itemList.addItem(newItemButton);

            // Selects the button for the first equipped slot, so that later calls to showGunInfo
            // also update the buttons.
            if (firstSlot == i) {
                selectedItem = newItemButton;//刚开始显示什么

            }
        }

        pattern.setVisible(false);//隐藏模板，只显示新加的

        itemList.layout(3, new boolean[0]);
        addChild(itemList);

        updateRestMoney();
        // The flag works only once: it is cleared before car mode opens, so the next load starts
        // in weapon mode unless the flag is set again.
        if (ScreenController.openStageShopInCarMode) {
            ScreenController.openStageShopInCarMode = false;
            openCarMode();
        }
        // During the tutorial every control is disabled first. updateStartState then enables only
        // the controls for the current step.
        if (GameData.playerData.getGuideStep() < 2) {
            //显示Tip新手教程
            buyTipButton = findChild("stageshop_buytip");

            startTip = findChild("stageshop_starttip");

            shopButton.setEnabled(false);
            gunShopPart.setEnabled(false);
            upgradePart.setEnabled(false);
            backButton.setEnabled(false);
            weaponView.setEnabled(false);
            carView.setEnabled(false);
            buyBulletButton.setEnabled(false);
            startGameButton.setEnabled(false);
            buyGunButton.setEnabled(false);
            equipButton.setEnabled(false);
            itemList.setEnabled(false);
            updateStartState();
        }

        // Ads are loaded and shown only when the configured platform string equals "google".
        if (GameConfig.platform.equals("google")) {
            HlgeActivity.loadAd();
            HlgeActivity.showAd();
        }
    }

    /**
     * Reads the gun for a slot and shows its part images, its name frame, its bullets and its
     * three stats.
     */
    public final void showGunInfo(int index) {
        Gun gun = guns.get(index);

        clipView = weaponPart.findChild("weapon_clip");
        barrelView = weaponPart.findChild("weapon_barrel");
        buttView = weaponPart.findChild("weapon_butt");

        String gunName = gun.getName();

        // Each part view gets a renderer named from the slot number plus one and the gun name. For
        // example, slot 2 with the name X gives "3_X".
        buttView.setComponent(Renderers.create((index + 1) + "_" + gunName, 0));
        clipView.setComponent(Renderers.create((index + 1) + "_" + gunName, 0));
        barrelView.setComponent(Renderers.create((index + 1) + "_" + gunName, 0));
        ((Animation) buttView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[0] * 3 + 0)});
        ((Animation) clipView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[1] * 3 + 1)});
        ((Animation) barrelView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[2] * 3 + 2)});

        ((Animation) weaponNameLabel.component).play((byte) 4, new short[]{(short) index});//武器名称按帧取

        refreshBulletInfo(index);

        ((TextLabel) damageValueLabel.component).setText("" + gun.getDamage());//伤害值
        setBarProgress(damageBar, gun.getDamage(), damageMax);

        ((TextLabel) accuracyValueLabel.component).setText("" + -gun.getAccuracy() / 10);
        setBarProgress(accuracyBar, -gun.getAccuracy(), accuracyMax);

        ((TextLabel) chargeValueLabel.component).setText("" + gun.getChargerBulletCount());
        setBarProgress(chargeBar, gun.getChargerBulletCount(), chargeMax);

        // The buttons change only when an item is selected and its select frame is hidden.
        if (selectedItem != null && !selectedItem.selectFrame.isVisible()) {
            if (GameData.hasGun(index)) {//有枪
                showBuyBulletButton();
                hideBuyGunButton();
                showEquipButton();

                // Equip button frame 1 marks an equipped gun and frame 0 marks one that is not
                // equipped.
                int equipState = GameData.isGunEquipped(index) ? 1 : 0;
                ((Animation) equipButton.component).play((byte) 4, new short[]{(short) equipState});
            } else {
                hideBuyBulletButton();
                hideEquipButton();

                buyGunButton.setVisible(true);
            }
        }

        // The second call runs after the owned branch may have shown the bullet button, and it
        // hides that button again for slot 8.
        refreshBulletInfo(index);
    }

    /**
     * Expects buyTipButton and startTip, which loadContent looks up only while the tutorial step is
     * below 2. Steps 2 and above change nothing here.
     */
    public final void updateStartState() {
        short step = GameData.playerData.getGuideStep();
        // In step 0 the first list item is forced as the selection and only the buy-gun button is
        // enabled.
        if (step == 0) {
            selectedItem = (ShopItemButton) itemList.items.get(0);
            buyTipButton.setVisible(true);
            buyGunButton.setEnabled(true);
            buyGunButton.setVisible(true);
        } else if (step == 1) {
            // In step 1 the buy-bullet tip is shown if bullet buying is enabled and the tip has
            // not been seen yet. Otherwise the start tip appears and only the start button is
            // enabled.
            if (GameConfig.buyBulletEnabled && !GameData.playerData.isBuyBulletTip()) {
                Node buyBulletTip = findChild("stageshop_buybullettip");
                if (buyBulletTip != null) {
                    // The bullet button is enabled only when the tip node exists.
                    buyBulletButton.setEnabled(true);
                    buyBulletTip.setVisible(true);
                }
                buyTipButton.setVisible(false);
                buyGunButton.setEnabled(false);
            } else {
                Node buyBulletTip = findChild("stageshop_buybullettip");
                if (buyBulletTip != null && buyBulletTip.isVisible()) {
                    buyBulletTip.setVisible(false);
                }
                buyTipButton.setVisible(false);
                buyGunButton.setEnabled(false);
                buyBulletButton.setEnabled(false);
                startTip.setVisible(true);
                startGameButton.setEnabled(true);
            }
        }
    }

    /**
     * Previews raising one part of the selected gun by a level. Part 2 is the barrel and affects
     * damage, part 0 the butt and affects accuracy, and part 1 the clip and affects charge.
     * Nothing happens once the next level would be 3, so levels stay within 0 to 2.
     */
    public final void upgradeGunPart(int part) {
        int slot = selectedItem.index;

        Gun selectedGun = guns.get(slot);
        int currentLevel = selectedGun.getGunParts()[part];
        int newLevel = currentLevel + 1;

        if (newLevel < 3) {
            // Reads the stat value at the next level from config for this slot, level and part.
            int newValue = GameData.getConfigValue(slot, newLevel, part, "value1");


            if (part == 2) {//枪管
                //伤害
                showPreviewBar(damageBar, newDamageBar, guns.get(selectedItem.index).getDamage(), newValue, damageMax);

                damageToLabel.setVisible(true);
                newDamageValueLabel.setVisible(true);
                ((TextLabel) newDamageValueLabel.component).setText("" + newValue);

                accuracyToLabel.setVisible(false);
                newAccuracyValueLabel.setVisible(false);
                chargeToLabel.setVisible(false);
                newChargeValueLabel.setVisible(false);

                newAccuracyBar.setVisible(false);
                newChargeBar.setVisible(false);
            } else if (part == 0) {//底壳
                //命中率
                showPreviewBar(accuracyBar, newAccuracyBar, -guns.get(selectedItem.index).getAccuracy(), newValue, accuracyMax);

                accuracyToLabel.setVisible(true);
                newAccuracyValueLabel.setVisible(true);
                ((TextLabel) newAccuracyValueLabel.component).setText("" + newValue / 10);

                newChargeBar.setVisible(false);
                newDamageBar.setVisible(false);
                chargeToLabel.setVisible(false);
                newChargeValueLabel.setVisible(false);
                damageToLabel.setVisible(false);
                newDamageValueLabel.setVisible(false);
            } else {
                //蓄力时间
                showPreviewBar(chargeBar, newChargeBar, guns.get(selectedItem.index).getChargerBulletCount(), newValue, chargeMax);

                chargeToLabel.setVisible(true);
                newChargeValueLabel.setVisible(true);
                ((TextLabel) newChargeValueLabel.component).setText("" + newValue);

                newDamageBar.setVisible(false);
                newAccuracyBar.setVisible(false);
                damageToLabel.setVisible(false);
                newDamageValueLabel.setVisible(false);
                accuracyToLabel.setVisible(false);
                newAccuracyValueLabel.setVisible(false);
            }

            // Only the previewed part is drawn at its next level. The other two keep their current
            // frames, so a clip at level 0 previews frame 1*3+1 = 4.
            Gun gun = guns.get(selectedItem.index);
            short state;
            if (part == 0) {
                newLevel = gun.getGunParts()[0] + 1;
                newLevel = newLevel > 2 ? 2 : newLevel;
                state = (short) (newLevel * 3 + 0);

                ((Animation) buttView.component).play((byte) 4, new short[]{state});
                ((Animation) clipView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[1] * 3 + 1)});
                ((Animation) barrelView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[2] * 3 + 2)});
            } else if (part == 1) {
                newLevel = gun.getGunParts()[1] + 1;
                newLevel = newLevel > 2 ? 2 : newLevel;
                state = (short) (newLevel * 3 + 1);

                ((Animation) buttView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[0] * 3 + 0)});
                ((Animation) clipView.component).play((byte) 4, new short[]{state});
                ((Animation) barrelView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[2] * 3 + 2)});
            } else {
                newLevel = gun.getGunParts()[2] + 1;
                newLevel = newLevel > 2 ? 2 : newLevel;
                state = (short) (newLevel * 3 + 2);

                ((Animation) buttView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[0] * 3 + 0)});
                ((Animation) clipView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[1] * 3 + 1)});
                ((Animation) barrelView.component).play((byte) 4, new short[]{state});
            }

            // The buy-upgrade button is shown while the part is still below the top level.
            if (selectedGun.getGunParts()[part] < 2) {
                buyGunUpdateButton.setVisible(true);
            }
        }
    }

    public final void hideBuyControls() {
        hideEquipButton();
        hideBuyGunButton();
        hideBuyBulletButton();
    }

    /**
     * Previews the next grade of a car part. Part 0 is the armor, which uses the life table, and
     * part 1 is the weapon, which uses the defense table. It runs only while that part's grade is
     * below 3.
     */
    public final void showCarPart(int part) {
        if (armoredCar.getGrades()[part] < 3) {
            hideCarBars();

            Node partView;
            if (part == 0) {
                partView = armoredCarPart;
            } else {
                partView = carWeaponPart;
            }
            partView.setVisible(true);

            int partGrade = armoredCar.getGrades()[part];
            partGrade = partGrade == 3 ? partGrade - 1 : partGrade;
            ((Animation) partView.component).play((byte) 4, new short[]{(short) (partGrade * 2 + part)});

            Node toLabel, newValueLabel, bar, newBar;
            int newValue, oldValue, valueMax;

            if (part == 0) {
                toLabel = armoredValueToLabel;
                newValueLabel = newArmoredValueLabel;
                bar = armoredBar;
                newBar = newArmoredBar;

                // The grade-3 entry is the full-scale value. Index grade+1 stays within bounds
                // because grade is below 3 here.
                valueMax = ArmoredCar.LIFE_BY_GRADE[3];
                newValue = ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[part] + 1];
                oldValue = ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[part]];
            } else {
                toLabel = damageValueToLabel;
                newValueLabel = newCarDamageValueLabel;
                bar = carDamageBar;
                newBar = newCarDamageBar;

                valueMax = ArmoredCar.DEFENSE_BY_GRADE[3];
                newValue = ArmoredCar.DEFENSE_BY_GRADE[armoredCar.getGrades()[part] + 1];
                oldValue = ArmoredCar.DEFENSE_BY_GRADE[armoredCar.getGrades()[part]];
            }

            newBar.setVisible(true);
            toLabel.setVisible(true);
            newValueLabel.setVisible(true);

            ((TextLabel) newValueLabel.component).setText("" + newValue);

            showPreviewBar(bar, newBar, oldValue, newValue, valueMax);
            if (part < 3) {
                buyUpgradeButton.setVisible(true);
            }
        }
    }

    public final ShopItemButton getSelectedItem() {
        return selectedItem;
    }

    /**
     * Replaces the default gun with the player's owned one. The slot must already be in the owned
     * map, or null is stored.
     */
    public final void unlockGun(int slot) {
        guns.put(slot, GameData.playerData.getOwnGunMap().get(slot));

        hideBuyGunButton();
        // Frame 1 marks the newly bought gun as equipped.
        showEquipState((short) 1);
        updateRestMoney();
        refreshItems();

        showBuyBulletButton();
    }

    public final void setSelectedItem(ShopItemButton item) {
        selectedItem = item;
    }

    public final void setSecondaryItem(ShopItemButton item) {
        secondaryItem = item;
    }

    /**
     * Shows the equip button at the given frame, then rebuilds the buy list so the items reflect
     * the change.
     */
    public final void showEquipState(short state) {
        showEquipButton();
        ((Animation) equipButton.component).play((byte) 4, new short[]{state});
        refreshItems();
    }

    /**
     * Rebinds one upgrade item after a purchase, redraws the selected gun and clears the previews.
     * hideBuyControls runs after showGunInfo so that no buy or equip button stays on screen in
     * upgrade mode.
     */
    public final void refreshUpgradeSlot(int slot) {
        hideWeaponBars();
        ((ShopItemButton) upgradeItemList.items.get(slot)).selectGun(slot, this);
        showGunInfo(selectedItem.index);
        secondaryItem.selectFrame.setVisible(false);
        hideBuyControls();
        updateRestMoney();
    }

    public final void refreshGunSlot(int slot) {
        refreshBulletInfo(slot);
        updateRestMoney();
    }

    public final ShopItemButton getSecondaryItem() {
        return secondaryItem;
    }

    public final Map<Integer, Gun> getGuns() {
        return guns;
    }

    /**
     * For slot 8, or when bullets are limited, the count is drawn with a number-font renderer.
     * Slot 8 always hides the bullet button, while other owned slots show it. With unlimited
     * bullets, frame 5 of UI_game replaces the count and the button is hidden.
     */
    public final void refreshBulletInfo(int slot) {
        if (!GameData.playerData.isUnlimitedBullet() || slot == 8) {
            if (slot == 8) {
                hideBuyBulletButton();
            } else if (GameData.playerData.getOwnGunMap().containsKey(slot)) {
                showBuyBulletButton();
            }
            int bullet = guns.get(slot).getTotalBulletCounts();

            restBulletLabel.setComponent(Renderers.create("{i:UI_number:1:2}0"));
            ((TextLabel) restBulletLabel.component).setText("" + bullet);
        } else {
            restBulletLabel.setComponent(Renderers.create("UI_game", 5));
            hideBuyBulletButton();
        }
    }

    public final boolean isUpgradeMode() {
        return upgradeMode;
    }

    /**
     * Swaps the buy list for a new three-item upgrade list each time it is called, and swaps the
     * tab states.
     */
    public final void openUpgradeMode() {
        hidePageButtons();
        upgradeMode = true;
        hideBuyControls();

        ScreenController.setButtonState(upgradePart, ScreenController.STATE_LOCKED);
        ScreenController.setButtonState(gunShopPart, ScreenController.STATE_NORMAL);
        ScreenController.setButtonState(selectTitle, ScreenController.STATE_NORMAL);
        detachItemList();

        upgradeItemList = new ScrollList(this, 3);

        ShopItemButton pattern = (ShopItemButton) findChild("stageshop_itembg");
        // The template, hidden in loadContent, is made visible only while the copies are taken,
        // then hidden again.
        pattern.setVisible(true);

        positionView = findChild("stageshop_position");
        upgradeItemList.setPositionNode(positionView);

        for (int i = 0; i < 3; i++) {
            ShopItemButton newItemButton = new ShopItemButton(null);
            newItemButton.copyFrom(pattern);
            newItemButton.selectGun(i, this);

            upgradeItemList.addItem(newItemButton);
        }

        pattern.setVisible(false);
        upgradeItemList.layout(1, new boolean[0]);
        addChild(upgradeItemList);
    }

    /**
     * Reverses openUpgradeMode: it restores the page buttons and tabs, clears the previews and
     * part images, and puts the buy list back. closeCarMode also calls it.
     */
    public final void closeUpgradeMode() {
        upgradeMode = false;
        prePageButton.setVisible(true);
        nextPageButton.setVisible(true);

        ScreenController.setButtonState(upgradePart, ScreenController.STATE_NORMAL);
        ScreenController.setButtonState(gunShopPart, ScreenController.STATE_LOCKED);
        ScreenController.setButtonState(selectTitle, ScreenController.STATE_LOCKED);
        detachUpgradeList();

        hideWeaponStatBars();
        refreshWeaponPartImages();
        hideBuyControls();
        hideBuyGunUpdateButton();
        addChild(itemList);
    }

    /**
     * Clears the weapon upgrade preview: it hides the new-value bars and labels, redraws the parts
     * at their current levels and hides the upgrade buy button.
     */
    public final void hideWeaponBars()
    {
        hideWeaponStatBars();
        refreshWeaponPartImages();
        hideBuyGunUpdateButton();
    }

    /**
     * Switches to the car panel. The car is loaded and the nodes are looked up before
     * updateCarLabels, refreshCarButtons and updateCarParts, which read them. The two-item car
     * list is then built from the template.
     */
    public final void openCarMode() {
        ScreenController.setButtonState(carView, ScreenController.STATE_LOCKED);
        ScreenController.setButtonState(weaponView, ScreenController.STATE_NORMAL);
        // Set early so that hideCarBars, guarded by this flag, acts from now on.
        carShown = true;
        hidePageButtons();
        loadArmoredCar();
        ScreenController.setButtonState(selectTitle, (short) 2);
        detachItemList();
        detachUpgradeList();
        part.setVisible(false);
        carPart = findChild("stageshop_car");
        armoredCarPart = carPart.findChild("car_armored");
        carWeaponPart = carPart.findChild("car_weapon");
        buyFullUpgradeButton = findChild("car_buyfullupgrade");
        ((Animation) buyFullUpgradeButton.component).setSpeed(0.3f);
        buyUpgradeButton = carPart.findChild("car_buyupgrade");
        ((Animation) buyUpgradeButton.component).setSpeed(0.3f);
        repairButton = carPart.findChild("car_repair");
        currentLifeLabel = carPart.findChild("car_currentlife");
        totalLifeLabel = carPart.findChild("car_totallife");
        armoredBar = carPart.findChild("car_armoredbar");
        carDamageBar = carPart.findChild("car_damagebar");
        armoredValueLabel = carPart.findChild("car_armoredvalue");
        carDamageValueLabel = carPart.findChild("car_damagevalue");
        armoredValueToLabel = carPart.findChild("car_armoredvalueto");
        damageValueToLabel = carPart.findChild("car_damagevalueto");
        newArmoredValueLabel = carPart.findChild("car_newarmoredvalue");
        newCarDamageValueLabel = carPart.findChild("car_newdamagevalue");
        newArmoredBar = carPart.findChild("car_newarmoredbar");
        newCarDamageBar = carPart.findChild("car_newdamagebar");

        updateCarLabels();

        carPart.setVisible(true);
        refreshCarButtons();
        updateCarParts();

        carItemList = new ScrollList(this, 2);
        ShopItemButton pattern = (ShopItemButton) findChild("stageshop_itembg");
        pattern.setVisible(true);
        positionView = findChild("stageshop_position");
        carItemList.setPositionNode(positionView);

        for (int i = 0; i < 2; i++) {
            ShopItemButton newItemButton = new ShopItemButton(null);
            newItemButton.copyFrom(pattern);
            newItemButton.selectCar(i, this, armoredCar);

            carItemList.addItem(newItemButton);
        }

        pattern.setVisible(false);
        carItemList.layout(1, new boolean[0]);
        addChild(carItemList);
        hideBuyBulletButton();
    }

    /**
     * Draws each bought car part at its current grade, using frame 2*(grade-1) plus 0 for armor or
     * 1 for weapon. Weapon grade 2 gives frame 3. Grade 0 leaves the part as it is.
     */
    public final void updateCarParts() {
        int carWeaponGrade = armoredCar.getGrades()[1];
        int armorGrade = armoredCar.getGrades()[0];

        if (carWeaponGrade > 0) {
            carWeaponPart.setVisible(true);
            ((Animation) carWeaponPart.component).play((byte) 4, new short[]{(short) (2 * (carWeaponGrade - 1) + 1)});
        }

        if (armorGrade > 0) {
            armoredCarPart.setVisible(true);
            ((Animation) armoredCarPart.component).play((byte) 4, new short[]{(short) (2 * (armorGrade - 1))});
        }
    }

    public final boolean isCarShown() {
        return carShown;
    }

    /**
     * Returns to weapon mode through closeUpgradeMode, which restores the buy list.
     */
    public final void closeCarMode() {
        ScreenController.setButtonState(weaponView, ScreenController.STATE_LOCKED);
        ScreenController.setButtonState(carView, ScreenController.STATE_NORMAL);

        hideBuyControls();
        loadArmoredCar();
        // Must run before carShown is cleared, because hideCarBars does nothing when the flag is
        // false.
        hideCarBars();
        carShown = false;

        removeChild(carItemList);

        carPart.setVisible(false);
        buyFullUpgradeButton.setVisible(false);
        part.setVisible(true);

        closeUpgradeMode();
        // Shows the bullet button again only for an owned gun.
        if (GameData.hasGun(selectedItem.getSlot())) {
            showBuyBulletButton();
        }
    }

    /**
     * Hides the car upgrade preview. Parts still at grade 0 are hidden too, since nothing is
     * bought for them.
     */
    public final void hideCarBars() {
        if (carShown) {
            newArmoredBar.setVisible(false);
            newCarDamageBar.setVisible(false);
            armoredValueToLabel.setVisible(false);
            damageValueToLabel.setVisible(false);
            newArmoredValueLabel.setVisible(false);
            newCarDamageValueLabel.setVisible(false);

            int carWeaponGrade = armoredCar.getGrades()[1];
            int armorGrade = armoredCar.getGrades()[0];

            if (carWeaponGrade == 0) {
                carWeaponPart.setVisible(false);
            }

            if (armorGrade == 0) {
                armoredCarPart.setVisible(false);
            }
            buyUpgradeButton.setVisible(false);
        }
    }

    /**
     * Looks the money label up on each call and skips it if the label or its component is missing.
     */
    public final void updateRestMoney() {
        int money = GameData.playerData.getMoney();

        restMoneyLabel = findChild("stageshop_restmoney");

        if (restMoneyLabel != null && restMoneyLabel.component != null) {
            ((TextLabel) restMoneyLabel.component).setText("" + money);
        }

    }

    /**
     * Called after a car purchase: reloads the car, rebinds each car item, refreshes the labels,
     * bars, parts and money, and clears the selected frame. Needs car mode, because carItemList is
     * set only there.
     */
    public final void refreshCarItems()// 刷新UPDATE
    {
        loadArmoredCar();

        for (int i = 0; i < carItemList.items.size; i++) {
            ShopItemButton item = (ShopItemButton) carItemList.items.get(i);
            item.selectCar(i, this, armoredCar);
        }

        refreshCarButtons();
        updateCarLabels();
        updateRestMoney();
        hideCarBars();
        updateCarParts();

        selectedItem.selectFrame.setVisible(false);
    }

    /**
     * A lighter car refresh than refreshCarItems: the life labels, repair button and stat values
     * are updated, and the item list is left untouched.
     */
    public final void refreshCarView() {
        loadArmoredCar();
        updateCarLabels();
        updateRepairButton();
        updateCarValues();
    }

    // ------------------------------------------------------ private
    // method

    private void hideEquipButton() {
        equipButton.setVisible(false);
    }

    private void hideBuyBulletButton() {
        buyBulletButton.setVisible(false);
    }

    private void hideBuyGunButton() {
        buyGunButton.setVisible(false);
    }

    private void hideBuyGunUpdateButton() {
        buyGunUpdateButton.setVisible(false);
    }

    /**
     * Returns the first key in slots 0 to 7 met in the equip map's iteration order, skipping slot
     * 8. Returns 0 when no such key exists.
     */
    private static int getFirstEquippedSlot() {
        int index = 0;

        for (int slot : GameData.playerData.getEquipGunMap().keySet()) {
            if (slot >= 0 && slot < 8)//只取0到7号槽位
            {
                index = slot;
                break;
            }
        }
        return index;
    }

    private void showEquipButton() {
        equipButton.setVisible(true);
    }

    private void detachItemList() {
        removeChild(itemList);
    }

    private void detachUpgradeList() {
        removeChild(upgradeItemList);
    }

    /**
     * Redraws the selected gun's parts at their current levels, undoing any upgrade preview frame.
     */
    private void refreshWeaponPartImages() {
        if (selectedItem != null) {
            Gun gun = guns.get(selectedItem.index);
            ((Animation) buttView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[0] * 3 + 0)});
            ((Animation) clipView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[1] * 3 + 1)});
            ((Animation) barrelView.component).play((byte) 4, new short[]{(short) (gun.getGunParts()[2] * 3 + 2)});
        }
    }

    private void hideWeaponStatBars() {
        newChargeBar.setVisible(false);
        newAccuracyBar.setVisible(false);
        newDamageBar.setVisible(false);
        chargeToLabel.setVisible(false);
        newChargeValueLabel.setVisible(false);
        damageToLabel.setVisible(false);
        newDamageValueLabel.setVisible(false);
        accuracyToLabel.setVisible(false);
        newAccuracyValueLabel.setVisible(false);
    }

    /**
     * The total life comes from the armor grade, and the current life comes from the car itself.
     */
    private void updateCarLabels() {
        int maxLife = ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[0]];
        ((TextLabel) totalLifeLabel.component).setText("" + maxLife);
        ((TextLabel) currentLifeLabel.component).setText("" + armoredCar.getLife());
    }

    /**
     * Scales a bar to current/max and shifts it left by half of the width it lost. When scaling is
     * about the centre, this keeps the left edge fixed. For example, width 200 at 40 of 100 gives
     * scale 0.4 and a shift of 60. Values at or above max draw the bar full at its origin.
     */
    private static void setBarProgress(Node bar, int current, int max) {
        // 首次调用时记下条的原始位置
        if (bar.originX == 0) {
            bar.originX = bar.x;
            bar.originY = bar.y;
        }

        if (current < max) {
            float scale = (float) current / max;
            bar.setScale(scale, 1);
            bar.setPosition(bar.originX - (1 - scale) * bar.width / 2, bar.originY);
        } else {
            bar.setScale(1, 1);
            bar.setPosition(bar.originX, bar.originY);
        }
    }

    /**
     * Draws the upgrade preview bar as the gap between old and new values, placed at the right end
     * of the old bar. For example, old 40, new 60 and max 100 give width 0.2. The old bar must
     * already have been laid out by setBarProgress, because its origin/x offset is used here to
     * find where it ends.
     */
    private static void showPreviewBar(Node oldBar, Node newBar, int oldValue, int newValue, int max) {
        newBar.setVisible(true);

        // 新值条接在旧值条的末端
        float scale = (newValue - oldValue) / (float) max;
        newBar.setScale(scale, 1);
        // oldBar.x + width - (originX - x) gives the right end of the old bar. The half-width term
        // then places the scaled new bar's left edge there. With origin 100, width 200 and old
        // scale 0.4, x is 40 and the end is 180. A new bar 200 wide at scale 0.2 then sits at
        // 180-80 = 100.
        newBar.setPosition(oldBar.x + oldBar.width - (oldBar.originX - oldBar.x) - (1 - scale) * newBar.width / 2, newBar.y);
    }

    private void loadArmoredCar() {
        armoredCar = GameData.playerData.getCar();
    }

    private void refreshCarButtons() {
        updateRepairButton();
        // The full-upgrade button is hidden only when both parts are at grade 3.
        if (armoredCar.getGrades()[0] == 3 && armoredCar.getGrades()[1] == 3) {
            buyFullUpgradeButton.setVisible(false);
        } else {
            buyFullUpgradeButton.setVisible(true);
        }
        updateCarValues();
    }

    private void updateRepairButton() {
        // The repair button is shown while life is below the maximum for the current armor grade.
        if (armoredCar.getLife() < ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[0]]) {
            repairButton.setVisible(true);
        } else {
            repairButton.setVisible(false);
        }
    }

    /**
     * Shows the current armor life and car weapon value. Each bar is measured against its grade-3
     * maximum.
     */
    private void updateCarValues() {
        int maxLife = ArmoredCar.LIFE_BY_GRADE[armoredCar.getGrades()[0]];
        ((TextLabel) armoredValueLabel.component).setText("" + maxLife);
        int carDamage = ArmoredCar.DEFENSE_BY_GRADE[armoredCar.getGrades()[1]];
        ((TextLabel) carDamageValueLabel.component).setText("" + carDamage);

        setBarProgress(armoredBar, maxLife, ArmoredCar.LIFE_BY_GRADE[3]);
        setBarProgress(carDamageBar, carDamage, ArmoredCar.DEFENSE_BY_GRADE[3]);
    }

    /**
     * Rebinds every buy-list item to its slot so the ownership and equip state shown are current.
     */
    private void refreshItems() {
        for (int i = 0; i < itemList.items.size; i++)
        {
            ((ShopItemButton) itemList.items.get(i)).showBuy(i, this);
        }
    }

    private void showBuyBulletButton() {
        // With unlimited bullets the button is never shown.
        if (!GameData.playerData.isUnlimitedBullet()) {
            buyBulletButton.setVisible(true);
        }
    }

    private void hidePageButtons() {
        prePageButton.setVisible(false);
        nextPageButton.setVisible(false);
    }
}
