// Stand-in for the Thaumcraft 4 port: tc4revival.content.GolemMobileBindings, only what dorvovo calls.
package tc4revival.content;

public class GolemMobileBindings {
    public static void refresh(GolemEntity golem) {}
}
