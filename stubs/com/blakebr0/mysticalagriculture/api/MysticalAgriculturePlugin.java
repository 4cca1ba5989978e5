// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.MysticalAgriculturePlugin, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MysticalAgriculturePlugin {
}
