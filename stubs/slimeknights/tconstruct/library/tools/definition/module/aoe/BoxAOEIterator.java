// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.definition.module.aoe.BoxAOEIterator, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.definition.module.aoe;

public class BoxAOEIterator implements AreaOfEffectIterator {
}
