package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit server API: an amount of one item, by numeric id and data value.
 */
public class ItemStack {
	private final int id;
	private final int amount;
	private final short data;

	public ItemStack(int id, int amount, short data) {
		this.id = id;
		this.amount = amount;
		this.data = data;
	}

	@Override
	public String toString() {
		return amount + " of item " + id + ":" + data;
	}
}
