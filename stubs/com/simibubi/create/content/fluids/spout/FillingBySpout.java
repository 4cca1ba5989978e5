// Stand-in for Create 6: com.simibubi.create.content.fluids.spout.FillingBySpout, only what dorvovo calls.
package com.simibubi.create.content.fluids.spout;

public class FillingBySpout {
}
