// Stand-in for Jade: snownee.jade.api.WailaPlugin, only what dorvovo calls.
package snownee.jade.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
}
