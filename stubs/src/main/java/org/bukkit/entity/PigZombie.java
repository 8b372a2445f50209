// Stand-in for Bukkit's PigZombie, a kind of Zombie (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class PigZombie extends Zombie {
    public PigZombie(String name, Location location) {
        super(name, location);
    }
}
