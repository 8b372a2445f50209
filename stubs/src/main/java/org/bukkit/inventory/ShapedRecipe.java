// Stand-in for Bukkit's ShapedRecipe (see README).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private final Map<Character, String> ingredients = new LinkedHashMap<>();
    private String[] rows = new String[0];

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    /**
     * Unlike Bukkit, which throws for a key absent from the shape, any key is accepted here.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, String.valueOf(ingredient));
        return this;
    }

    /** An ingredient with a data value, such as a dye's colour. */
    public ShapedRecipe setIngredient(char key, Material ingredient, int data) {
        ingredients.put(key, ingredient + ":" + data);
        return this;
    }

    @Override
    public String toString() {
        return result + " from " + Arrays.toString(rows) + " with " + ingredients;
    }
}
