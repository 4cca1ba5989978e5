// Stand-in for the Thaumcraft 4 port: tc4revival.content.NodeJarData, only what dorvovo calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public record NodeJarData(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier, String id) {
}
