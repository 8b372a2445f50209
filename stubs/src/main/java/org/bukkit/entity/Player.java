// Stand-in for Bukkit's Player: keeps health, game mode and the main-hand stack, and shows on the
// console each message, damage and potion effect it gets (see README).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity {
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;

    public Player(String name, Location location) {
        super(name, location);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getLogger().info("[to " + getName() + "] " + message);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
        Bukkit.getLogger().info(getName() + " takes " + amount + " damage, " + health + " health left");
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getLogger().info(getName() + " gets " + effect);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
