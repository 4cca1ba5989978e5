// Stand-in for Create 6: com.simibubi.create.CreateClient, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.foundation.ModelSwapper;

public class CreateClient {
    public static final ModelSwapper MODEL_SWAPPER = new ModelSwapper();
}
