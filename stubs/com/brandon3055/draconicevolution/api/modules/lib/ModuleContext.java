// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.api.modules.lib.ModuleContext, only what dorvovo calls.
package com.brandon3055.draconicevolution.api.modules.lib;

public class ModuleContext {
}
