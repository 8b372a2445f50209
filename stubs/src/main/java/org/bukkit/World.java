// Stand-in for Bukkit's World: effects and sounds are shown on the console (see README).
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playEffect(Location location, Effect effect, int data) {
        Bukkit.getLogger().info("Effect " + effect + " (" + data + ") at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getLogger().info("Sound " + sound + " (volume " + volume + ", pitch " + pitch + ") at " + location);
    }
}
