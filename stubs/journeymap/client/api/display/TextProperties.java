// Stand-in for JourneyMap: journeymap.client.api.display.TextProperties, only what dorvovo calls.
package journeymap.client.api.display;

public class TextProperties {
    private int offsetY;

    public TextProperties setOffsetY(int offsetY) { this.offsetY = offsetY; return this; }
    public int getOffsetY() { return offsetY; }
}
