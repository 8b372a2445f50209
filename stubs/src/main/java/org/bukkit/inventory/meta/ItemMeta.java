// Stand-in for Bukkit's ItemMeta: a stack's display name and lore (see README).
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

/**
 * Bukkit's ItemMeta is an interface; here it is a class holding only display name and lore.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta
                && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return displayName == null && lore == null ? "" : " named " + displayName + " " + lore;
    }
}
