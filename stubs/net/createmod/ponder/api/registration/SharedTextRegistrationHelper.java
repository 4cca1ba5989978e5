// Stand-in for Create 6 (ponder): net.createmod.ponder.api.registration.SharedTextRegistrationHelper, only what dorvovo calls.
package net.createmod.ponder.api.registration;

public interface SharedTextRegistrationHelper {
    void registerSharedText(String key, String en_us);
}
