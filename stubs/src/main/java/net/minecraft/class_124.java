// Stand-in for Minecraft's Formatting: the text colours the mod names.
package net.minecraft;

public enum class_124 { field_1060, field_1075, field_1063, field_1061, field_1054 }
