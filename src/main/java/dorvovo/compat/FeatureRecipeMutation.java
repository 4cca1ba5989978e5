/*
 * Contract with a single no-argument void hook, omniverse$applyFeatures, for implementers to
 * supply.
 */
package dorvovo.compat;

public interface FeatureRecipeMutation {
	void omniverse$applyFeatures();
}
