// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface LittleMaidExtension {
}
