// Stand-in for Minecraft's ClientPlayerEntity: the client's player, standing where the server's player stands.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_638 world) { super(world); }
}
