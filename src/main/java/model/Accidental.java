/*
 * Fifteen constants, each pairing a sign of -1, 0 or +1 with a level from 0 to 7. Only NO has sign
 * 0 and level 0.
 */
package model;

public enum Accidental {
    F7(-1, 7),
    F6(-1, 6),
    F5(-1, 5),
    F4(-1, 4),
    F3(-1, 3),
    F2(-1, 2),
    F1(-1, 1),
    NO(0, 0),
    S1(+1, 1),
    S2(+1, 2),
    S3(+1, 3),
    S4(+1, 4),
    S5(+1, 5),
    S6(+1, 6),
    S7(+1, 7);

    int sign;
    int level;

    Accidental(int sign, int level) {
        this.sign = sign;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getSign() {
        return sign;
    }
}
