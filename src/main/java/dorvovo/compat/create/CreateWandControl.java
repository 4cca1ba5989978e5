/*
 * Registers the "dorvovo:flight" wand use mode with value 100. It applies to a wand whose tag has
 * OmniFlyingUse set and is enabled only while the Create feature group is on. When the use
 * finishes, it looks through every server level for the entity whose UUID is stored under
 * OmniFlyingDepot and calls finishControl on the first ArcaneMobileEntity found. Both tag keys are
 * removed whenever the wand has a tag.
 */
package dorvovo.compat.create;

import thaumcraft.api.wands.WandCasting;

import dorvovo.RevivalFeatures;

public final class CreateWandControl {
    private CreateWandControl() {}

    public static void setup() {
        WandCasting.registerUseMode("dorvovo:flight", 100, new WandCasting.UseMode() {
            @Override
            public boolean matches(WandCasting.Request request) {
                return request.wand().m_41782_() &&
                        request.wand().m_41783_().m_128471_("OmniFlyingUse");
            }

            @Override
            public boolean enabled(WandCasting.Request request) {
                return RevivalFeatures.Group.CREATE.enabled();
            }

            @Override
            public void finish(WandCasting.Request request, WandCasting.CancelReason reason) {
                var wand = request.wand();
                if (!wand.m_41782_()) return;
                var tag = wand.m_41783_();
                try {
                    // The early returns sit inside the try, so the finally still clears both keys
                    // when there is no server, no stored UUID or no entity.
                    if (request.player().m_20194_() == null
                            || !tag.m_128403_("OmniFlyingDepot")) return;
                    // Every level is searched because the stored UUID does not record which
                    // dimension the entity is in.
                    for (var level : request.player().m_20194_().m_129785_()) {
                        if (level.m_8791_(tag.m_128342_("OmniFlyingDepot"))
                                instanceof ArcaneMobileEntity mobile) {
                            mobile.finishControl();
                            return;
                        }
                    }
                } finally {
                    tag.m_128473_("OmniFlyingUse");
                    tag.m_128473_("OmniFlyingDepot");
                }
            }
        });
    }
}
