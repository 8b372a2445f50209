// Stand-in for Bukkit's Material: the constants the plugin names, and AIR for an empty hand (see README).
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, INK_SACK, PAPER, STRING, WOOL;

    /** The material of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    /** The material whose name this is in any case, spaces for underscores, or null. */
    public static Material matchMaterial(String name) {
        return getMaterial(name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
    }
}
