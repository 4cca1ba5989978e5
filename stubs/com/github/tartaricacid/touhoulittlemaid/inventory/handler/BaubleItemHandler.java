// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.inventory.handler;

import net.minecraftforge.items.ItemStackHandler;

public class BaubleItemHandler extends ItemStackHandler {
    public BaubleItemHandler(int size) {
        super(size);
    }
}
