// Stand-in for the Thaumcraft 4 port: tc4revival.content.GolemWorkHost, only what dorvovo calls.
package tc4revival.content;

public interface GolemWorkHost {
    interface Configuration { int upgrades(int type); double range(); }
    Configuration configuration();
}
