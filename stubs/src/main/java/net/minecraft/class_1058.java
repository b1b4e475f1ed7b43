// Stand-in for Minecraft's Sprite: the id of one particle texture.
package net.minecraft;

public record class_1058(class_2960 id) {}
