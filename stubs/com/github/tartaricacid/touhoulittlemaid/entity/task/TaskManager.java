// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import java.util.LinkedHashMap;
import java.util.Map;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import net.minecraft.resources.ResourceLocation;

public class TaskManager {
    private final Map<ResourceLocation, IMaidTask> tasks = new LinkedHashMap<>();

    public void add(IMaidTask task) { tasks.put(task.getUid(), task); }
    public IMaidTask get(ResourceLocation uid) { return tasks.get(uid); }
}
