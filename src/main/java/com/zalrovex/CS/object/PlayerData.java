/*
 * Serializable save state of one player: money, one-way flags, tutorial step, progress, login
 * record, a level grid, grenades, owned and equipped guns keyed by integer, and the armored car.
 * The constructor fills the level grid; the other members are plain getters and setters. activate,
 * grantVIP, grantUnlimitedBullet, markShowedActiveTip and markBuyBulletTip only set their flag to
 * true, and no method here sets a flag back to false.
 */
package com.zalrovex.CS.object;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlayerData implements Serializable {

    private static final long serialVersionUID = 1;
    private int money = 500;
    /**
     * Attacker.move fires its trigger only while this is false.
     */
    private boolean active;
    private boolean VIP;
    private boolean unlimitedBullet;
    private boolean showedActiveTip;
    private boolean buyBulletTip;
    /**
     * Attacker.move needs this at 10 or more to fire its trigger.
     */
    private short guideStep;
    private int maxCity;
    private int loginDate;
    private int loginCount;
    /**
     * The outer key runs 0..4 and the inner key 0..9; -1 marks a locked entry.
     */
    private Map<Integer, Map<Integer, Integer>> levelData;
    private int grenadeCount = 0;
    private Map<Integer, Gun> ownGunMap = new HashMap<>();
    private Map<Integer, Gun> equipGunMap = new HashMap<>();
    private ArmoredCar car = new ArmoredCar();

    public PlayerData() {
        initLevelData();
    }

    // Every level starts locked (-1); only the first level of the first city is open.
    private void initLevelData() {
        levelData = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            Map<Integer, Integer> levelMap = new HashMap<>();
            for (int j = 0; j < 10; j++) {
                levelMap.put(j, -1);
            }
            levelData.put(i, levelMap);
        }
        // Only entry (0, 0) is set to 0, so 49 of the 50 entries start at -1.
        levelData.get(0).put(0, 0);
    }

    public final Map<Integer, Gun> getOwnGunMap() {
        return ownGunMap;
    }

    public final void setMoney(int money) {
        this.money = money;
    }

    public final void setOwnGunMap(Map<Integer, Gun> map) {
        // Stores the given map itself, so later changes made to that map show here.
        ownGunMap = map;
    }

    public final void setGuideStep(short guideStep) {
        this.guideStep = guideStep;
    }

    public final Map<Integer, Gun> getEquipGunMap() {
        return equipGunMap;
    }

    public final void setMaxCity(int maxCity) {
        this.maxCity = maxCity;
    }

    public final void setEquipGunMap(Map<Integer, Gun> map) {
        equipGunMap = map;
    }

    public final int getMoney() {
        return money;
    }

    public final void setGrenadeCount(int grenadeCount) {
        this.grenadeCount = grenadeCount;
    }

    public final ArmoredCar getCar() {
        return car;
    }

    public final void setLoginDate(int loginDate) {
        this.loginDate = loginDate;
    }

    public final int getMaxCity() {
        return maxCity;
    }

    public final void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    /**
     * Returns the live grid, so writes through it change saved progress.
     */
    public final Map<Integer, Map<Integer, Integer>> getLevelData() {
        return levelData;
    }

    public final int getGrenadeCount() {
        return grenadeCount;
    }

    public final boolean isActive() {
        return active;
    }

    public final void activate() {
        active = true;
    }

    public final boolean isVIP() {
        return VIP;
    }

    public final void grantVIP() {
        VIP = true;
    }

    public final boolean isUnlimitedBullet() {
        return unlimitedBullet;
    }

    public final void grantUnlimitedBullet() {
        unlimitedBullet = true;
    }

    public final short getGuideStep() {
        return guideStep;
    }

    public final int getLoginDate() {
        return loginDate;
    }

    public final int getLoginCount() {
        return loginCount;
    }

    public final boolean isShowedActiveTip() {
        return showedActiveTip;
    }

    public final void markShowedActiveTip() {
        showedActiveTip = true;
    }

    public final boolean isBuyBulletTip() {
        return buyBulletTip;
    }

    public final void markBuyBulletTip() {
        buyBulletTip = true;
    }
}
