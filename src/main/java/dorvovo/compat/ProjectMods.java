/*
 * Holds an immutable set of seventeen namespace strings, dorvovo among them. Set.of rejects
 * duplicates, so a repeated entry fails at class initialization.
 */
package dorvovo.compat;

import java.util.Set;

/** Namespaces of the mods covered by this project. */
public class ProjectMods {
	public static final Set<String> NAMESPACES = Set.of(
			"thaumcraft",
			"automagy",
			"emt",
			"forbidden_magic",
			"gadomancy",
			"nodalmechanics",
			"taintedmagic",
			"thaumicbases",
			"thaumicenergistics",
			"thaumichorizons",
			"thaumicinfusion",
			"dorvovo",
			"thaumic_tinkerer",
			"warptheory",
			"witchinggadgets",
			"thaumicjourney",
			"thaumicexpedition");
}
