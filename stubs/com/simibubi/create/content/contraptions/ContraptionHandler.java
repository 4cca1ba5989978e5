// Stand-in for Create 6: com.simibubi.create.content.contraptions.ContraptionHandler, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import net.createmod.catnip.data.WorldAttached;

public class ContraptionHandler {
    public static WorldAttached<Map<Integer, WeakReference<AbstractContraptionEntity>>> loadedContraptions = new WorldAttached<>(w -> new HashMap<>());
}
