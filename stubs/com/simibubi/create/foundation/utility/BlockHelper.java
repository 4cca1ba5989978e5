// Stand-in for Create 6: com.simibubi.create.foundation.utility.BlockHelper, only what dorvovo calls.
package com.simibubi.create.foundation.utility;

public class BlockHelper {}
