// Stand-in for Create 6 (ponder): net.createmod.ponder.api.registration.PonderTagRegistrationHelper, only what dorvovo calls.
package net.createmod.ponder.api.registration;

import net.minecraft.world.level.ItemLike;

public interface PonderTagRegistrationHelper<T> {
    TagBuilder registerTag(T location);
    MultiTagBuilder.Tag<T> addToTag(T tag);
    interface TagBuilder {
        TagBuilder title(String title);
        TagBuilder description(String description);
        TagBuilder addToIndex();
        TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem);
        void register();
    }
    interface MultiTagBuilder {
        interface Tag<T> { Tag<T> add(T component); }
    }
}
