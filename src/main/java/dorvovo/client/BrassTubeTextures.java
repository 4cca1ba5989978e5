package dorvovo.client;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Adds dorvovo:block/brass_<name> for every pipe texture of the port, recoloured to brass; these
 * are the textures ConvenientTubeRenderer.textureId binds.
 */
public final class BrassTubeTextures {
    private static final String SOURCE = "assets/thaumcraft/textures/block/";
    private static final String TARGET = "assets/dorvovo/textures/block/brass_";

    /**
     * The output map goes from resource path to file bytes. One brass copy is added per port pipe
     * PNG.
     */
    public static void append(Map<String, byte[]> output) {
        // Collected first, so the map is not changed while it is walked.
        Map<String, byte[]> added = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> entry : output.entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(SOURCE) || !path.endsWith(".png")) continue;
            // For example, assets/thaumcraft/textures/block/pipe_x.png gives "pipe_x" and the
            // target assets/dorvovo/textures/block/brass_pipe_x.png.
            String name = path.substring(SOURCE.length(), path.length() - 4);
            // The filter core keeps the port's texture, so it is never converted.
            if (name.startsWith("pipe_") && !name.equals("pipe_filter_core"))
                added.put(TARGET + name + ".png", brass(entry.getValue()));
        }
        // A brass texture already in the output (e.g. from a resource pack) is kept.
        added.forEach(output::putIfAbsent);
    }

    // Grey metal pixels take a brass shade from their luminance; coloured marks and alpha are kept.
    private static byte[] brass(byte[] original) {
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(original));
            // ImageIO.read returns null for an unrecognised format. That failure ends the whole
            // append as an UncheckedIOException.
            if (source == null) throw new IOException("Invalid tube texture");
            // The output is always ARGB, so source alpha survives whatever the source type was.
            BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++) {
                    int pixel = source.getRGB(x, y);
                    int r = pixel >> 16 & 255, g = pixel >> 8 & 255, b = pixel & 255;
                    // Pixels whose channels differ by at most 48 count as grey metal.
                    if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) <= 48) {
                        // Rec. 709 luminance in 0..1; white maps to (255, 214, 120), black to
                        // (60, 36, 12).
                        double l = (r * .2126 + g * .7152 + b * .0722) / 255;
                        // Mid grey (128, 128, 128) gives l ≈ 0.502 and becomes (157, 125, 66)
                        // after truncation. Since l stays in 0..1, no channel exceeds 255.
                        pixel = pixel & 0xff000000 | (int) (60 + 195 * l) << 16 | (int) (36 + 178 * l) << 8 | (int) (12 + 108 * l);
                    }
                    image.setRGB(x, y, pixel);
                }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot derive brass tube texture", e);
        }
    }

    private BrassTubeTextures() {}
}
