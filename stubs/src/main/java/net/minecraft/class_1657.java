// Stand-in for Minecraft's PlayerEntity: hands, item cooldowns and the player's eye height.
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    private final class_1796 cooldowns = new class_1796();
    private class_1799 mainHand = class_1799.field_8037;

    protected class_1657(class_1937 world) { super(class_1299.PLAYER, world); }

    @Override
    protected void method_5693() {}

    @Override
    protected void method_5749(class_2487 nbt) {}

    @Override
    protected void method_5652(class_2487 nbt) {}

    @Override
    public class_2596<class_2602> method_18002() { return new class_2604(this); }

    @Override
    protected float eyeHeight() { return 1.62f; }

    public boolean method_7325() { return false; }

    public class_1796 method_7357() { return cooldowns; }

    /**
     * The off hand always holds nothing in this stub, whereas Minecraft returns what is in the
     * player's off-hand slot.
     */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037; }

    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return class_1799.field_8037; }

    public void setMainHand(class_1799 stack) { mainHand = stack; }
}
