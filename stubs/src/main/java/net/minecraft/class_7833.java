// Stand-in for Minecraft's RotationAxis: rotations about the Y and Z axes.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float degrees) { return rotation(degrees * 0.017453292F); }
}
