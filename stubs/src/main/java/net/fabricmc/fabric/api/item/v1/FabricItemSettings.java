// Stand-in for Fabric API's FabricItemSettings: item settings the stand-in does not use.
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.class_1792;
import net.minecraft.class_1814;

public class FabricItemSettings extends class_1792.class_1793 {
    public FabricItemSettings maxCount(int maxCount) { return this; }

    public FabricItemSettings rarity(class_1814 rarity) { return this; }

    public FabricItemSettings fireproof() { return this; }
}
