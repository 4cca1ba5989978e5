// Stand-in for the Thaumcraft 4 port: tc4revival.content.ShardType, only what dorvovo calls.
package tc4revival.content;

public enum ShardType {
    AIR("air", 0xFFFF7E), FIRE("fire", 0xFF3C01), WATER("water", 0x0090FF), EARTH("earth", 0x00A000), ORDER("order", 0xEECCFF), ENTROPY("entropy", 0x555577), BALANCED("balanced", 0xFFFFFF);
    private final String material; private final int tint;
    ShardType(String material, int tint) { this.material = material; this.tint = tint; }
    public int metadata() { return ordinal(); }
    public String material() { return material; }
    public int tint() { return tint; }
}
