// Stand-in for Mojang Authlib: com.mojang.authlib.GameProfile, only what dorvovo calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id; private final String name;
    /**
     * Accepts a null id with a blank name, which authlib rejects.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }
    public UUID getId() { return id; }
    public String getName() { return name; }
    public boolean equals(Object o) { return o instanceof GameProfile g && java.util.Objects.equals(g.id, id) && java.util.Objects.equals(g.name, name); }
    public int hashCode() { return java.util.Objects.hash(id, name); }
}
