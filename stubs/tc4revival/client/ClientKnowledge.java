// Stand-in for the Thaumcraft 4 port: tc4revival.client.ClientKnowledge, only what dorvovo calls.
package tc4revival.client;

import java.util.Optional;
import tc4revival.research.PlayerKnowledge;

public class ClientKnowledge {
    private static PlayerKnowledge snapshot;
    public static Optional<PlayerKnowledge> snapshot() { return Optional.ofNullable(snapshot); }
    public static void set(PlayerKnowledge knowledge) { snapshot = knowledge; }
}
