// Stand-in for Bukkit's Sound. The plugin names its sounds only in config values, whose keys are
// hidden strings, so no sound is known here and the enum holds none (see README).
package org.bukkit;

public enum Sound {
}
