// Stand-in for Minecraft's Random.
package net.minecraft;

import java.util.Random;

/**
 * A java.util.Random subclass; the game's is an interface.
 */
public class class_5819 extends Random {
    public double method_43058() { return nextDouble(); }

    public float method_43057() { return nextFloat(); }

    public int method_43048(int bound) { return nextInt(bound); }
}
