// Stand-in for Bukkit's Effect: the one effect the plugin plays (see README).
package org.bukkit;

public enum Effect {
    STEP_SOUND
}
