// Stand-in for the Thaumcraft 4 port: tc4revival.data.AddonDefinitions, only what dorvovo calls.
package tc4revival.data;

public class AddonDefinitions {
}
