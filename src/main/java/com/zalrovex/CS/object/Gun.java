/*
 * Serializable weapon record with damage, aim values, reload time, three part slots and ammunition
 * counters. useChargerBullet lowers the loaded count by one. useReserveBullet lowers the reserve
 * total by one unless it is -1. reload refills the loaded count to the charger size, or to the
 * reserve when a finite reserve is smaller. None of the counters is bounded here, so callers must
 * check counts before decrementing.
 */
package com.zalrovex.CS.object;

import java.io.Serializable;

public class Gun implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * Three part slots, so the index passed to setGunPart must be 0..2.
     */
    private int[] gunPart = new int[]{0, 0, 0};
    private int damage;
    private int totalBulletCounts;
    private int chargerBulletCount;
    private int currentChargerBulletCount;
    private int accuracy;
    private int shootDelay;
    private int drift;
    private String name;
    private int reloadTime;

    public Gun(int damage, int totalBulletCounts, int chargerBulletCount, int accuracy, int shootDelay, int drift,
            String name, int reloadTime) {
        this.currentChargerBulletCount = this.chargerBulletCount;
        this.damage = damage;
        this.totalBulletCounts = totalBulletCounts;
        this.chargerBulletCount = chargerBulletCount;
        this.accuracy = accuracy;
        this.shootDelay = shootDelay;
        this.drift = drift;
        this.name = name;
        // A new gun starts with a full charger.
        this.currentChargerBulletCount = chargerBulletCount;
        this.reloadTime = reloadTime;
    }

    public final void useChargerBullet() {
        // There is no floor: a call at 0 makes the count -1.
        this.currentChargerBulletCount--;
    }

    public final void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public final void setGunPart(int index, int part) {
        this.gunPart[index] = part;
    }

    // A total of -1 means unlimited ammunition.
    public final void useReserveBullet() {
        if (this.totalBulletCounts != -1) {
            this.totalBulletCounts--;
        }
    }

    public final void setShootDelay(int shootDelay) {
        this.shootDelay = shootDelay;
    }

    /**
     * Reload does not take bullets from the total; useReserveBullet does that. With charger 30 and
     * total 12 the charger holds 12. With a total of -1 or 40 it holds 30.
     */
    public final void reload() {
        if (this.totalBulletCounts < this.chargerBulletCount && this.totalBulletCounts != -1) {
            this.currentChargerBulletCount = this.totalBulletCounts;
        } else {
            this.currentChargerBulletCount = this.chargerBulletCount;
        }
    }

    public final void setDrift(int drift) {
        this.drift = drift;
    }

    public final int getAccuracy() {
        return this.accuracy;
    }

    public final void setChargerBulletCount(int chargerBulletCount) {
        this.chargerBulletCount = chargerBulletCount;
    }

    public final int getShootDelay() {
        return this.shootDelay;
    }

    public final void setDamage(int damage) {
        this.damage = damage;
    }

    public final int getDrift() {
        return this.drift;
    }

    public final void setTotalBulletCounts(int totalBulletCounts) {
        this.totalBulletCounts = totalBulletCounts;
    }

    public final String getName() {
        return this.name;
    }

    public final void setReloadTime(int reloadTime) {
        this.reloadTime = reloadTime;
    }

    public final int getChargerBulletCount() {
        return this.chargerBulletCount;
    }

    public final int getDamage() {
        return this.damage;
    }

    public final int getTotalBulletCounts() {
        return this.totalBulletCounts;
    }

    public final int getCurrentChargerBulletCount() {
        return this.currentChargerBulletCount;
    }

    /**
     * Returns the live array, so writes through it change the gun.
     */
    public final int[] getGunParts() {
        return this.gunPart;
    }

    public final int getReloadTime() {
        return this.reloadTime;
    }
}
