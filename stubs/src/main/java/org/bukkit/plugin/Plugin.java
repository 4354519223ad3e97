// Stand-in for the Bukkit API's Plugin: the owner of listeners and scheduled tasks.
package org.bukkit.plugin;

public interface Plugin {
}
