// Stand-in for Bukkit's Zombie (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Entity {
    public Zombie(String name, Location location) {
        super(name, location);
    }
}
