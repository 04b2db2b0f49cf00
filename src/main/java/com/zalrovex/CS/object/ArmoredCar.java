package com.zalrovex.CS.object;

import java.io.Serializable;

public class ArmoredCar implements Serializable {

    /**
     * Both per-grade tables hold four entries, so a grade must stay in 0..3. A new car starts with
     * the life of grade 0.
     */
    public static final int[] LIFE_BY_GRADE = {1000, 1250, 1750, 2500};
    public static final int[] DEFENSE_BY_GRADE = {0, 8, 16, 30};
    public static final int[] UPGRADE_COST = {500, 1500, 3000};

    private static final long serialVersionUID = 1;
    private int life = LIFE_BY_GRADE[0];
    /**
     * Two grade slots, so setGrade takes index 0 or 1. getGrades returns this array itself, not a
     * copy.
     */
    private int[] currentGrade = new int[]{0, 0};

    public final int getLife() {
        return this.life;
    }

    public final void setLife(int life) {
        this.life = life;
    }

    public final void setGrade(int index, int grade) {
        this.currentGrade[index] = grade;
    }

    public final int[] getGrades() {
        return this.currentGrade;
    }
}
