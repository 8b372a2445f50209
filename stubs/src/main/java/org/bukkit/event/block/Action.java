// Stand-in for Bukkit's Action: the clicks the plugin tells apart (see README).
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
