// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.entity.bee;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;

public class ConfigurableBee extends Bee {
    private String beeType = "";

    public ConfigurableBee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public String getBeeType() { return beeType; }
    public void setBeeType(String type) { beeType = type; }
}
