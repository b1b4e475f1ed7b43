// Stand-in for Minecraft's RegistryKeys: the keys of the registries the mod and the game name.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<Object>> ITEM_GROUP = class_5321.ofRegistry("item_group");

    private class_7924() {}
}
