// Stand-in for Bukkit's Server: what the plugin asks of its host (see README).
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    boolean addRecipe(ShapedRecipe recipe);

    Collection<? extends Player> getOnlinePlayers();

    Logger getLogger();
}
