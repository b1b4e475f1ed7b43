// Stand-in for Minecraft's SoundManager: a played UI sound prints a line.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_1144 {
    public void method_4873(class_1109 sound) { Main.out.println("ui sound " + Main.sound(sound.sound())); }
}
