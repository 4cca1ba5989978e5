// Stand-in for Minecraft 1.20.1: net.minecraft.resources.ResourceLocation, only what dorvovo calls.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // Bad characters throw IllegalArgumentException here, unlike Minecraft, which throws
        // ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) throw new IllegalArgumentException("bad character in resource location: " + namespace + ":" + path);
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(split(id)[0], split(id)[1]); }
    private static String[] split(String id) { int i = id.indexOf(':'); return i < 0 ? new String[]{"minecraft", id} : new String[]{id.substring(0, i), id.substring(i + 1)}; }
    public static ResourceLocation tryParse(String id) { try { return new ResourceLocation(id); } catch (IllegalArgumentException e) { return null; } }
    public static ResourceLocation m_135820_(String id) { return tryParse(id); }
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
