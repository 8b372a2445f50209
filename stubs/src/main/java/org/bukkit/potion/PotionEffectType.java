// Stand-in for Bukkit's PotionEffectType: the two effects the plugin gives (see README).
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW, CONFUSION
}
