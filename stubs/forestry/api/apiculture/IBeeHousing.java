// Stand-in for Forestry: forestry.api.apiculture.IBeeHousing, only what dorvovo calls.
package forestry.api.apiculture;

public interface IBeeHousing {
}
