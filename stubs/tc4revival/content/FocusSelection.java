// Stand-in for the Thaumcraft 4 port: tc4revival.content.FocusSelection, only what dorvovo calls.
package tc4revival.content;

public class FocusSelection {
}
