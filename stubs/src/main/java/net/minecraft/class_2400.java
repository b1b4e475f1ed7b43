// Stand-in for Minecraft's DefaultParticleType: a particle type with no parameters.
package net.minecraft;

public class class_2400 {}
