// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.nbt.IToolStackView, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.nbt;

public interface IToolStackView extends IToolContext {
    int getDamage();
    void setDamage(int damage);
    boolean isBroken();
    boolean isUnbreakable();
    @Override ModDataNBT getPersistentData();
}
