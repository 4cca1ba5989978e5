// Stand-in for Create 6: com.simibubi.create.foundation.utility.CreateLang, only what dorvovo calls.
package com.simibubi.create.foundation.utility;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class CreateLang {
    public static MutableComponent translateDirect(String key, Object... args) { return Component.m_237110_("create." + key, args); }
}
