// Stand-in for JourneyMap: journeymap.api.v2.client.display.TextProperties, only what dorvovo calls.
package journeymap.api.v2.client.display;

public class TextProperties {
    private int offsetY;

    public TextProperties setOffsetY(int offsetY) { this.offsetY = offsetY; return this; }
    public int getOffsetY() { return offsetY; }
}
