package com.jaltenix.portalgun.state;

import net.minecraft.class_2487;

/**
 * A named saved position in a dimension.
 */
public class SavedLocation {
    public String name;
    public String dim;
    public double x, y, z;

    public SavedLocation(String name, String dim, double x, double y, double z) {
        // A null or empty name becomes "?" and a null or empty dimension becomes the overworld, so
        // read also fills in missing keys this way.
        this.name = name == null || name.isEmpty() ? "?" : name;
        this.dim = dim == null || dim.isEmpty() ? "minecraft:overworld" : dim;
        this.x = x; this.y = y; this.z = z;
    }

    public class_2487 write() {
        class_2487 c = new class_2487();
        c.method_10582("name", name);
        c.method_10582("dim", dim);
        c.method_10549("x", x); c.method_10549("y", y); c.method_10549("z", z);
        return c;
    }

    public static SavedLocation read(class_2487 c) {
        return new SavedLocation(c.method_10558("name"), c.method_10558("dim"),
                c.method_10574("x"), c.method_10574("y"), c.method_10574("z"));
    }
}
