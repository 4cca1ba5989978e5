/*
 * Rewrites a map of resource paths to bytes in place, changing values but never adding or removing
 * keys. Each JSON model under the restored block models folder is parsed, its texture references
 * are redirected from the thaumcraft blocks folder to the mod's own tc6 folder, its parent is made
 * fully namespaced, and it is given a cutout render type before being written back as UTF-8. Two
 * creative jar textures are decoded, recoloured towards purple by `purple`, and re-encoded as PNG.
 */
package dorvovo.expansion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

public final class RestoredResources {
	public static void append(Map<String, byte[]> output) {
		for (Map.Entry<String, byte[]> entry : output.entrySet()) {
			String path = entry.getKey();
			if (path.startsWith("assets/dorvovo/models/block/restored/") && path.endsWith(".json")) {
				JsonObject model = JsonParser.parseString(new String(entry.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
				JsonObject textures = model.getAsJsonObject("textures");
				if (textures != null) {
					for (Map.Entry<String, JsonElement> texture : textures.entrySet()) {
						// A texture value that is not a JSON primitive makes getAsString throw,
						// which stops the whole pass.
						String value = texture.getValue().getAsString();
						if (value.startsWith("thaumcraft:blocks/"))
							texture.setValue(new JsonPrimitive(value.replace("thaumcraft:blocks/", "dorvovo:block/tc6/")));
					}
				}
				// Parent handling, for example: a missing parent becomes minecraft:block/block,
				// "block/cube_all" becomes "minecraft:block/cube_all", "thaumcraft:block/jar"
				// becomes "dorvovo:block/restored/jar", and any other parent is left unchanged.
				if (!model.has("parent")) {
					model.addProperty("parent", "minecraft:block/block");
				} else if (model.get("parent").getAsString().startsWith("block/")) {
					model.addProperty("parent", "minecraft:" + model.get("parent").getAsString());
				} else if (model.get("parent").getAsString().startsWith("thaumcraft:block/")) {
					model.addProperty("parent", model.get("parent").getAsString()
						.replace("thaumcraft:block/", "dorvovo:block/restored/"));
				}
				// This overwrites any render_type the model already declared.
				model.addProperty("render_type", "minecraft:cutout");
				entry.setValue(model.toString().getBytes(StandardCharsets.UTF_8));
			}
			// The side texture recolours only bluish pixels, while the top texture below recolours
			// every pixel.
			if (path.equals("assets/dorvovo/textures/block/creative_jar_side.png"))
				entry.setValue(purple(entry.getValue(), false));
			if (path.equals("assets/dorvovo/textures/block/creative_jar_top.png"))
				entry.setValue(purple(entry.getValue(), true));
		}
	}

	// Recolours bluish pixels (or all pixels) to a purple shade based on luminance, keeping alpha.
	private static byte[] purple(byte[] original, boolean all) {
		try {
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(original));
			// ImageIO.read returns null when no reader recognises the bytes, so this turns that
			// case into an error, and the catch below rethrows it unchecked.
			if (source == null) throw new IOException("Invalid jar texture");
			// Copying into an ARGB image keeps the alpha channel whatever the type of the source
			// image.
			BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < image.getHeight(); y++)
				for (int x = 0; x < image.getWidth(); x++) {
					int pixel = source.getRGB(x, y);
					int r = pixel >> 16 & 255, g = pixel >> 8 & 255, b = pixel & 255;
					// Pixels count as bluish when blue exceeds red by more than 18, so (40, 60,
					// 70) is recoloured and (40, 60, 58) is not.
					if (all || b - r > 18) {
						// l is a Rec. 709 luma from 0 to 1, so the output runs from (40, 18, 65)
						// for black to (216, 136, 250) for white.
						double l = (r * .2126 + g * .7152 + b * .0722) / 255;
						r = (int)(40 + 176 * l);
						g = (int)(18 + 118 * l);
						b = (int)(65 + 185 * l);
						// The original alpha byte is kept and only the colour bytes are replaced.
						pixel = pixel & 0xff000000 | r << 16 | g << 8 | b;
					}
					image.setRGB(x, y, pixel);
				}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot derive creative jar texture", e);
		}
	}

	private RestoredResources() {
	}
}
