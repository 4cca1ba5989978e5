// Stand-in for JourneyMap: journeymap.client.api.model.MapImage, only what dorvovo calls.
package journeymap.client.api.model;

import net.minecraft.resources.ResourceLocation;

public class MapImage {
    private final ResourceLocation location;
    private int textureX, textureY, textureWidth, textureHeight, color = 0xffffff;
    private float opacity = 1f;
    private double displayWidth, displayHeight, anchorX, anchorY;

    public MapImage(ResourceLocation location, int width, int height) {
        this(location, 0, 0, width, height, 0xffffff, 1f);
    }

    public MapImage(ResourceLocation location, int textureX, int textureY, int width, int height, int color, float opacity) {
        this.location = location;
        this.textureX = textureX;
        this.textureY = textureY;
        this.textureWidth = width;
        this.textureHeight = height;
        this.color = color;
        this.opacity = opacity;
        this.displayWidth = width;
        this.displayHeight = height;
    }

    public MapImage setDisplayWidth(double width) { displayWidth = width; return this; }
    public MapImage setDisplayHeight(double height) { displayHeight = height; return this; }
    public MapImage centerAnchors() { anchorX = displayWidth / 2; anchorY = displayHeight / 2; return this; }
    public ResourceLocation getImageLocation() { return location; }
    public double getDisplayWidth() { return displayWidth; }
    public double getDisplayHeight() { return displayHeight; }
    public double getAnchorX() { return anchorX; }
    public double getAnchorY() { return anchorY; }
    public int getColor() { return color; }
    public float getOpacity() { return opacity; }
}
