// Stand-in for JourneyMap: journeymap.api.v2.common.JourneyMapPlugin, only what dorvovo calls.
package journeymap.api.v2.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JourneyMapPlugin {
    String apiVersion();
}
