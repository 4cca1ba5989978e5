// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

public interface IMaidBauble {
}
