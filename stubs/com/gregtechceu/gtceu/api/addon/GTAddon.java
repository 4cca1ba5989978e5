// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.addon.GTAddon, only what dorvovo calls.
package com.gregtechceu.gtceu.api.addon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GTAddon {
}
