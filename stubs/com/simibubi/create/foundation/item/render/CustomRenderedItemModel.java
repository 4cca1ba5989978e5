// Stand-in for Create 6: com.simibubi.create.foundation.item.render.CustomRenderedItemModel, only what dorvovo calls.
package com.simibubi.create.foundation.item.render;

public class CustomRenderedItemModel {
}
