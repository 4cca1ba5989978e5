// Stand-in for Farmer's Delight: vectorwing.farmersdelight.common.item.KnifeItem, only what dorvovo calls.
package vectorwing.farmersdelight.common.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;

/**
 * Sets no attack attributes, unlike Farmer's Delight's DiggerItem knife.
 */
public class KnifeItem extends TieredItem {
    private final float attackDamage, attackSpeed;

    public KnifeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    public float getAttackDamage() { return attackDamage; }
}
