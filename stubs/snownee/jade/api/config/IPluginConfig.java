// Stand-in for Jade: snownee.jade.api.config.IPluginConfig, only what dorvovo calls.
package snownee.jade.api.config;

public interface IPluginConfig {
}
