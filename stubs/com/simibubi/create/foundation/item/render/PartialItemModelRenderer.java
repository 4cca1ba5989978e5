// Stand-in for Create 6: com.simibubi.create.foundation.item.render.PartialItemModelRenderer, only what dorvovo calls.
package com.simibubi.create.foundation.item.render;

public class PartialItemModelRenderer {
}
