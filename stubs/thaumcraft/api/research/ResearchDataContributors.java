// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.research.ResearchDataContributors, only what dorvovo calls.
package thaumcraft.api.research;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.function.UnaryOperator;

public class ResearchDataContributors {
    public enum Phase { BEFORE_ADDITIONS, AFTER_ADDITIONS }
    public record Contributor(String id, int priority, Phase phase, UnaryOperator<JsonObject> apply) {}
    private static final List<Contributor> CONTRIBUTORS = new ArrayList<>();
    public static void register(String id, int priority, Phase phase, UnaryOperator<JsonObject> apply) { CONTRIBUTORS.add(new Contributor(id, priority, phase, apply)); }
    public static JsonObject apply(Phase phase, JsonObject source) { for (Contributor c : CONTRIBUTORS) if (c.phase() == phase) source = c.apply().apply(source); return source; }
}
