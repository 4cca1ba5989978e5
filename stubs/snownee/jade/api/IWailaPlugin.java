// Stand-in for Jade: snownee.jade.api.IWailaPlugin, only what dorvovo calls.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
