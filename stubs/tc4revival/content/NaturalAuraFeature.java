// Stand-in for the Thaumcraft 4 port: tc4revival.content.NaturalAuraFeature, only what dorvovo calls.
package tc4revival.content;

public class NaturalAuraFeature {
}
