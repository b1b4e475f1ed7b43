// Stand-in for Minecraft's NbtElement: what a compound or list holds.
package net.minecraft;

public interface class_2520 {}
