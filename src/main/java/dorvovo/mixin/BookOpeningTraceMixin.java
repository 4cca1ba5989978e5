/*
 * Brackets the server-side ResearchBookOpening.open with BookOpeningTrace log lines, one on entry
 * and one on return, so an opening can be followed in the log. The return message is written only
 * on a normal return. An exception thrown inside open leaves just the entry line, which shows
 * where the opening stopped.
 */
package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.research.ResearchBookOpening;
import tc4revival.research.ServerResearchBook;

import dorvovo.diagnostic.BookOpeningTrace;

@Mixin(value = ResearchBookOpening.class, remap = false)
public abstract class BookOpeningTraceMixin {
    @Inject(method = "open", at = @At("HEAD"))
    private static void omniverse$opening(CallbackInfoReturnable<ServerResearchBook> result) {
        BookOpeningTrace.log("server opening", "entered");
    }

    /**
     * Reaching this line means open finished, so the message records that the session and open
     * packet were handled.
     */
    @Inject(method = "open", at = @At("RETURN"))
    private static void omniverse$opened(CallbackInfoReturnable<ServerResearchBook> result) {
        BookOpeningTrace.log("server opening", "session created and open packet sent");
    }
}
