/*
 * Checks each IC code end to end from a command block holding "/mtpic [IC...]". The tests power
 * it, run console mtpic lines or scheduler ticks, and then read back the lever's data or the
 * printed effects. They also cover the guards that stop an IC from running.
 */
package dordara.cmbictrigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The ICs, run by a command block at world 0 64 0 facing east; its own lever is at 3 64 0. */
class TriggersTest extends StandInTest {

	/** Places the command block with the IC and the lever at x y z, off. */
	void circuit(String ic, int x, int y, int z) throws Exception {
		// Lever data 1 is off; the tests read 9 once the lever has been thrown.
		run("setblock world 0 64 0 COMMAND /mtpic [" + ic + "]", "setblock world " + x + " " + y + " " + z + " LEVER 1");
	}

	@Test
	void poweredCommandBlockRunsItsIc() throws Exception {
		circuit("IC100e 0", 3, 64, 0);
		run("power world 0 64 0 on");
		assertEquals("9", data(3, 64, 0));
	}

	@Test
	void ic101FlipsBackAfterFiveTicks() throws Exception {
		circuit("IC101e 0", 3, 64, 0);
		// Still thrown after four ticks, back to 1 on the fifth.
		run("power world 0 64 0 on", "tick 4");
		assertEquals("9", data(3, 64, 0));
		run("tick");
		assertEquals("1", data(3, 64, 0));
	}

	@Test
	void ic200PulsesEveryTenTicksThenUnlocks() throws Exception {
		circuit("IC200e 2,1,1,1", 3, 64, 0);
		// Readings at ticks 9, 19, 29, 39 and 49 give 1,9,1,9,1: the lever changes every ten
		// ticks, four times, and then the lock list is empty.
		run("power world 0 64 0 on", "tick 9");
		StringBuilder levers = new StringBuilder(data(3, 64, 0));
		for (int i = 0; i < 4; i++) {
			run("tick", "tick 9");
			levers.append(data(3, 64, 0));
		}
		assertEquals("19191", levers.toString());
		assertTrue(plugin.ICBlockCmdOn.isEmpty());
	}

	@Test
	void ic300FlipsTheLeverBesideTheTarget() throws Exception {
		// The lever sits at 11 64 5, one block east of the target 10 64 5.
		circuit("IC300e 10,64,5", 11, 64, 5);
		run("power world 0 64 0 on");
		assertEquals("9", data(11, 64, 5));
		// IC301 takes the world name first; its lever in world_nether returns to data 1 five ticks
		// later.
		run("setblock world_nether 11 64 5 LEVER 1", "mtpic world 0 64 0 [IC301e world_nether,10,64,5]");
		assertEquals("LEVER data 9 unpowered", run("look world_nether 11 64 5").trim());
		assertEquals("LEVER data 1 unpowered", run("tick 5", "look world_nether 11 64 5").trim());
	}

	@Test
	void ic400SendsOnPowerAndReceivesWhenItGoesOff() throws Exception {
		// Powering throws the remote lever and leaves one lock, which refresh keeps; cutting the
		// power lets the listener throw it back and clears the lock.
		circuit("IC400e 10,64,5", 11, 64, 5);
		run("power world 0 64 0 on");
		assertEquals("9", data(11, 64, 5));
		String out = run("mtpcmbic refresh");
		assertTrue(out.contains("Found Active Blocked CommandBlocks: 1") && out.contains("Removed Failure Transmitter: 0"), out);
		run("power world 0 64 0 off");
		assertEquals("1", data(11, 64, 5));
		assertTrue(run("mtpcmbic refresh").contains("Not Found Blocked IC Failure CommandBlock"));
	}

	@Test
	void ic500To503CountDroppedItems() throws Exception {
		circuit("IC500e 0", 3, 64, 0);
		// Two stacks, 3 plain and 5 named, lie one block from the centre 10 64 5; the single
		// diamond lies 25 blocks away.
		run("drop world 10 64 6 DIAMOND 3", "drop world 10 64 6 DIAMOND 5 0 \u00a7aNamed", "drop world 10 64 30 DIAMOND 1");
		String lever = "";
		// The lever is not reset between the six runs, so each reading also depends on the state
		// left by the run before.
		for (String count : new String[] {"3", ">2", "<3", "<4", "4", "5:&aNamed"}) {
			run("mtpic world 0 64 0 [IC500e 10,64,5,5,0,diamond:0:" + count + "]");
			lever += data(3, 64, 0);
		}
		assertEquals("911991", lever);
		run("setblock world 11 64 5 LEVER 1", "mtpic world 0 64 0 [IC502e 10,64,5,5,0,diamond:0:3]");
		assertEquals("9", data(11, 64, 5));
	}

	@Test
	void ic510RemovesItemsDownToTheLimit() throws Exception {
		circuit("IC510e 0", 3, 64, 0);
		// Seven diamonds lie in two stacks; after R>2 the stack at z 6 is gone and the one at z 7
		// is cut from 4 to 2.
		run("drop world 10 64 6 DIAMOND 3", "drop world 10 64 7 DIAMOND 4", "mtpic world 0 64 0 [IC510e 10,64,5,5,0,diamond:0:R>2]");
		assertEquals("9", data(3, 64, 0));
		assertEquals("DROPPED_ITEM 10.0 64.0 7.0 DIAMOND 2", run("entities world").trim());
		run("drop world 10 64 6 DIAMOND 5 0 Named", "mtpic world 0 64 0 [IC510e 10,64,5,5,0,diamond:0:5:Named]");
		assertEquals("DROPPED_ITEM 10.0 64.0 7.0 DIAMOND 2", run("entities world").trim());
	}

	@Test
	void ic600CountsEntities() throws Exception {
		circuit("IC600e 10,64,5,5,0,villager:0:2", 3, 64, 0);
		// One villager falls short of the count of 2, so the lever stays off; a second villager
		// lets the next power-on throw it.
		run("summon world 10 64 6 VILLAGER", "summon world 10 64 4 ZOMBIE", "power world 0 64 0 on", "power world 0 64 0 off");
		assertEquals("1", data(3, 64, 0));
		run("summon world 10 64 6 VILLAGER", "power world 0 64 0 on");
		assertEquals("9", data(3, 64, 0));
	}

	@Test
	void ic900PlaysALineOfEffects() throws Exception {
		run("setblock world 0 64 0 COMMAND");
		// y is 64 + 2 = 66, and x3 covers four blocks, x 0 to 3; a null data argument prints as
		// null, and x1 covers two blocks.
		String out = run("mtpic world 0 64 0 [IC900e SMOKE,4,2,x3]");
		assertEquals("effect SMOKE world 0 66 0 4\neffect SMOKE world 1 66 0 4\neffect SMOKE world 2 66 0 4\neffect SMOKE world 3 66 0 4\n", out);
		assertEquals("effect SMOKE world 0 66 0 null\neffect SMOKE world 1 66 0 null\n", run("mtpic world 0 64 0 [IC900e SMOKE,null,2,x1]"));
	}

	@Test
	void ic902PlaysFromPointToPoint() throws Exception {
		run("setblock world 0 64 0 COMMAND");
		// Both end points are included, so 0 to 4 gives five blocks; a single number only raises
		// the one effect above 2 64 0.
		String out = run("mtpic world 0 64 0 [IC902e SMOKE,4,0:70:0,4:70:0]");
		assertEquals("effect SMOKE world 0 70 0 4\neffect SMOKE world 1 70 0 4\neffect SMOKE world 2 70 0 4\neffect SMOKE world 3 70 0 4\neffect SMOKE world 4 70 0 4\n", out);
		assertEquals("effect SMOKE world 2 67 0 4\n", run("mtpic world 0 64 0 [IC902e SMOKE,4,3]"));
		assertEquals("effect SMOKE world 2 64 0 4\n", run("mtpic world 0 64 0 [IC902e SMOKE,4]"));
	}

	@Test
	void commandBlockOnACommandBlockIsIgnored() throws Exception {
		circuit("IC100e 0", 3, 64, 0);
		// A command block at 0 63 0, under the one that runs, stops the IC, so the lever stays at
		// 1.
		run("setblock world 0 63 0 COMMAND", "power world 0 64 0 on");
		assertEquals("1", data(3, 64, 0));
	}

	@Test
	void heldLockStopsASecondTrigger() throws Exception {
		circuit("IC200e 1,2", 3, 64, 0);
		// IC200e 1,2 still holds its lock, so the console IC100e is not run.
		run("power world 0 64 0 on", "mtpic world 0 64 0 [IC100e 0]");
		assertEquals("1", data(3, 64, 0));
	}

	@Test
	void badDirectionOrBareCodeLeavesNoLock() throws Exception {
		circuit("IC100e 0", 3, 64, 0);
		// A bad direction letter leaves no lock, so IC100e then throws the lever; after a bare
		// [IC500], IC100e runs again and turns it back to 1.
		run("mtpic world 0 64 0 [IC100x 0]", "mtpic world 0 64 0 [IC100e 0]");
		assertEquals("9", data(3, 64, 0));
		run("mtpic world 0 64 0 [IC500]", "mtpic world 0 64 0 [IC100e 0]");
		assertEquals("1", data(3, 64, 0));
	}
}
