// Stand-in for Minecraft's Particle: position, motion, colour and age; it dies when its age passes its max age.
package net.minecraft;

public abstract class class_703 {
    protected final class_5819 field_3840 = new class_5819();
    public double x, y, z;
    public double field_3852, field_3869, field_3850;
    public int field_3866, field_3847;
    public float field_3844, field_3861 = 1, field_3842 = 1, field_3859 = 1, field_3841 = 1;
    public boolean field_3862 = true, dead;

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public void method_3070() {
        if (field_3866++ >= field_3847) {
            dead = true;
            return;
        }
        field_3869 -= 0.04 * field_3844;
        // No collision and no slowing; the game collides and multiplies velocity by a drag factor
        // each tick.
        x += field_3852;
        y += field_3869;
        z += field_3850;
    }

    public abstract class_3999 method_18122();

    public int method_3068(float tint) { return 0; }
}
