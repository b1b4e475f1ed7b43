// Stand-in for Minecraft's DrawContext: paints fills, textures and text into an image with Java2D.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
    public final BufferedImage image;
    /** Each text drawn, in order, as "X Y TEXT". */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the w x h region at (u, v) of a texture that is texW x texH in GUI units. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        method_25293(texture, x, y, w, h, u, v, w, h, texW, texH);
    }

    /** Draws the regionW x regionH region at (u, v) of a texW x texH texture, scaled to w x h. */
    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v,
            int regionW, int regionH, int texW, int texH) {
        BufferedImage img = TEXTURES.computeIfAbsent(texture, class_332::load);
        if (img == null) {
            method_25294(x, y, x + w, y + h, 0xFFF800F8);
            return;
        }
        double sx = img.getWidth() / (double) texW, sy = img.getHeight() / (double) texH;
        g.drawImage(img, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy),
                (int) ((u + regionW) * sx), (int) ((v + regionH) * sy), null);
    }

    private static BufferedImage load(class_2960 id) {
        try (InputStream in = class_332.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        String s = text.getString();
        texts.add(x + " " + y + " " + s);
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(s, x, y + 7);
        return x + renderer.method_1727(s);
    }
}
