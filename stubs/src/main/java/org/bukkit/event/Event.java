// Stand-in for Bukkit's Event (see README).
package org.bukkit.event;

public abstract class Event {
}
