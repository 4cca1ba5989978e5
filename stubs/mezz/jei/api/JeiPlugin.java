// Stand-in for JEI: mezz.jei.api.JeiPlugin, only what dorvovo calls.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
