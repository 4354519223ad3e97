package dordara.cmbictrigger.setTrigger;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * The blocks on the straight line from start to end, both ends included, in order.
 */
public class effectLine implements Iterable<Block> {

	Location start;
	Location end;

	public effectLine(Location start, Location end) {

		this.start = start;
		this.end = end;
	}

	@Override
	public Iterator<Block> iterator() {

		final int dx = end.getBlockX() - start.getBlockX();
		final int dy = end.getBlockY() - start.getBlockY();
		final int dz = end.getBlockZ() - start.getBlockZ();
		// One block for each step along the longest axis.
		final int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));

		return new Iterator<Block>() {

			int step = 0;

			@Override
			public boolean hasNext() {
				return step <= steps;
			}

			@Override
			public Block next() {
				if(!hasNext()) {
					throw new NoSuchElementException();
				}
				double part = steps == 0 ? 0 : (double) step / steps;
				step++;
				return start.getWorld().getBlockAt(start.getBlockX() + (int) Math.round(dx * part),
						start.getBlockY() + (int) Math.round(dy * part), start.getBlockZ() + (int) Math.round(dz * part));
			}
		};
	}
}
