// Stand-in for the Bukkit API's MaterialData: a material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {

	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	public ItemStack toItemStack() {
		return new ItemStack(type, 0, data);
	}
}
