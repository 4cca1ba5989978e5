// Stand-in for JourneyMap: journeymap.client.api.ClientPlugin, only what dorvovo calls.
package journeymap.client.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClientPlugin {
}
