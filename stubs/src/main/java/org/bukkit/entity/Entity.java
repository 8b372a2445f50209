// Stand-in for Bukkit's Entity; an entity is a CommandSender, as in Bukkit (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
    private final String name;
    private final Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    /** A copy: moving it leaves the entity where it is. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Only players read messages. */
    @Override
    public void sendMessage(String message) {
    }

    /** Entities, players among them, hold no permission here; the console holds every one. */
    @Override
    public boolean hasPermission(String name) {
        return false;
    }
}
