// Stand-in for the Thaumcraft 4 port: tc4revival.content.RevealedAspectContainer, only what dorvovo calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}
