/*
 * Client-side counterpart of the server trace. It logs when ClientBookSession.open receives the
 * open packet. After open returns, it logs whether ClientBookSession reports an active session and
 * which screen class the client holds. Comparing this line with the server lines shows whether an
 * opening reached the client and produced a screen.
 */
package dorvovo.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.ClientBookSession;

import dorvovo.diagnostic.BookOpeningTrace;

@Mixin(value = ClientBookSession.class, remap = false)
public abstract class ClientBookOpeningTraceMixin {
    @Inject(method = "open", at = @At("HEAD"))
    private static void omniverse$receive(CallbackInfo result) {
        BookOpeningTrace.log("client open packet", "received");
    }

    @Inject(method = "open", at = @At("RETURN"))
    private static void omniverse$opened(CallbackInfo result) {
        // The Screen read from the client can be null, so the log prints "null" instead of calling
        // getClass on it.
        Screen screen = Minecraft.m_91087_().f_91080_;
        BookOpeningTrace.log("client open result", "active="
                + ClientBookSession.active()
                + ", screen=" + (screen == null ? "null" : screen.getClass().getName()));
    }
}
