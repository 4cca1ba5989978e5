/*
 * Redirects Create GUI textures to this mod's copies while certain screens are open. Both the
 * getLocation return hook and the render head hook pass the location through palette, which
 * returns a replacement or null. A null keeps Create's texture. On a match, the render hook draws
 * the sprite region from the replacement texture itself and cancels Create's draw.
 */
package dorvovo.mixin;

import com.simibubi.create.content.trains.schedule.ScheduleScreen;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ThaumicCreateScreen;
import dorvovo.compat.create.airship.AirshipScheduleItem;
import dorvovo.compat.create.airship.AirshipStationScreen;

/** Swaps Create's GUI textures for this mod's variants on airship schedule, airship station and Thaumic Create screens. */
@Mixin(value = AllGuiTextures.class, remap = false)
public abstract class CreateGuiPaletteMixin {
    /** Same palette for Create sprites looked up by their texture location. */
    @Inject(method = "getLocation", at = @At("RETURN"), cancellable = true)
    private void omniverse$boundPalette(CallbackInfoReturnable<ResourceLocation> ci) {
        ResourceLocation mapped = palette(ci.getReturnValue());
        if (mapped != null) ci.setReturnValue(mapped);
    }

    /**
     * Nothing is cached, so the open screen and the held item are checked again on every lookup.
     * airshipSchedule holds only when a ScheduleScreen is open and the held item is an
     * AirshipScheduleItem, so ordinary train schedules keep Create's look.
     */
    private static ResourceLocation palette(ResourceLocation location) {
        Minecraft mc = Minecraft.m_91087_();
        boolean airshipSchedule = mc.f_91080_ instanceof ScheduleScreen
            && mc.f_91074_ != null
            && mc.f_91074_.m_21205_().m_41720_() instanceof AirshipScheduleItem;
        // Airship screens move the path under an airship folder, for example
        // create:textures/gui/schedule.png becomes
        // dorvovo:textures/airship/gui/schedule.png.
        if ((airshipSchedule || mc.f_91080_ instanceof AirshipStationScreen)
            && location.m_135827_().equals("create")
            && Set.of("textures/gui/schedule.png", "textures/gui/schedule_widgets.png",
            "textures/gui/schedule_2.png", "textures/gui/assemble.png").contains(location.m_135815_())) {
            return new ResourceLocation("dorvovo",
                location.m_135815_().replace("textures/", "textures/airship/"));
        }
        // The second mapping inserts a create folder instead, so create:textures/gui/widgets.png
        // becomes dorvovo:textures/gui/create/widgets.png. Airship schedules reach this branch
        // only for paths the first set does not contain, such as sequencer.png.
        if ((mc.f_91080_ instanceof ThaumicCreateScreen || airshipSchedule)
            && location.m_135827_().equals("create")
            && Set.of("textures/gui/sequencer.png", "textures/gui/value_settings.png",
            "textures/gui/widgets.png").contains(location.m_135815_()))
            return new ResourceLocation("dorvovo",
                location.m_135815_().replace("gui/", "gui/create/"));
        // Null means no path matched, which both hooks read as keeping Create's original texture.
        return null;
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("HEAD"), cancellable = true)
    private void omniverse$palette(GuiGraphics graphics, int x, int y, CallbackInfo ci) {
        AllGuiTextures region = (AllGuiTextures) (Object) this;
        ResourceLocation location = palette(region.location);
        // With no replacement, the method returns without cancelling, so Create draws the region
        // itself.
        if (location == null) return;
        // The region's own start offsets and size are reused, so each replacement texture has to
        // keep Create's layout for the regions it covers.
        graphics.m_280218_(location, x, y, region.getStartX(), region.getStartY(),
            region.getWidth(), region.getHeight());
        ci.cancel();
    }
}
