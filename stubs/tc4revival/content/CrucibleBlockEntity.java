// Stand-in for the Thaumcraft 4 port: tc4revival.content.CrucibleBlockEntity, only what dorvovo calls.
package tc4revival.content;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.crafting.MagicRecipeProviders;

public class CrucibleBlockEntity extends BlockEntity {
    private final CrucibleContents contents = new CrucibleContents(TCAspects.catalog());
    public CrucibleBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public CrucibleContents contents() { return contents; }
    public void synchronize() { m_6596_(); }
    public Optional<ItemStack> processAutomation(ItemStack stack) {
        CrucibleRecipe.Input input = new CrucibleRecipe.Input(stack, contents.aspects());
        Optional<CrucibleRecipe> recipe = MagicRecipeProviders.crucible(m_58904_(), input);
        if (recipe.isEmpty()) return Optional.empty();
        recipe.get().aspects().view().forEach((a, n) -> contents.aspects().remove(a, n));
        m_6596_();
        return Optional.of(recipe.get().assemble(input, m_58904_() == null ? null : m_58904_().m_9598_()));
    }
    public void tick() {}
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); contents.save(tag); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); contents.load(tag); }
}
