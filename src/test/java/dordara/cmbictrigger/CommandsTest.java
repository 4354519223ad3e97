/*
 * Drives the plug-in through StandInServer's console and checks its printed output, the files it
 * writes and its lock list. It covers start-up with the update check, saving on stop, each
 * /mtpcmbic subcommand and the console form of /mtpic. The update list set by files is shared by
 * the whole class, so any test that changes it puts it back in a finally block.
 */
package dordara.cmbictrigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The plug-in's start and stop, and its /mtpcmbic and console /mtpic commands. */
class CommandsTest extends StandInTest {

	/**
	 * Two lock lists: Receiver holds one entry without the "reciever" prefix, and Reciever repeats
	 * Receiver's first entry, so there are three distinct entries.
	 */
	static final String LOCKS = "Receiver:\n- reciever world 0 64 0\n- world 1 2 3\nReciever:\n- reciever world 0 64 0\n- reciever world 5 64 5\n";

	@Test
	void enableWritesFilesLoadsBothLockListsAndChecksForUpdates() throws Exception {
		// Written before the first run, which enables the plug-in and so reads this file.
		write(new File("plugins/CmB-ICTrigger/ictrigger.yml"), LOCKS);
		String out = run();
		assertTrue(out.contains("[CmB-ICTrigger] Version 0.2"), out);
		assertTrue(out.contains("IC Trigger File loaded"), out);
		assertTrue(out.contains("is OutOfDate"), out);
		assertTrue(read("plugins/CmB-ICTrigger/plugin.yml").contains("main: dordara.cmbictrigger.MtpCmbICTriggerCommand"));
		assertTrue(read("plugins/CmB-ICTrigger/config.yml").contains("AutoUpdate: true"));
		out = run("mtpcmbic refresh");
		assertTrue(out.contains("Found Active Blocked CommandBlocks: 3"), out);
		// All three distinct entries are found, and all three are removed, because the empty world
		// has no powered command block at any of them.
		assertTrue(out.contains("Removed Failure Transmitter: 3"), out);
	}

	@Test
	void startGoesOnWhenTheNewestVersionIsNoNumber() throws Exception {
		files("CmB-ICTrigger v1.2.3");
		try {
			assertTrue(run("mtpcmbic refresh").contains("Not Found Blocked IC Failure CommandBlock"));
		} finally {
			files("CmB-ICTrigger v0.1", "CmB-ICTrigger v0.3 (beta)");
		}
	}

	@Test
	void stopSavesEachReceiverLockOnce() throws Exception {
		write(new File("plugins/CmB-ICTrigger/ictrigger.yml"), LOCKS);
		run("stop");
		// The shared entry is written once, the entry without the prefix is dropped, and
		// everything ends up under the Receiver key.
		assertEquals("Receiver:\n- reciever world 0 64 0\n- reciever world 5 64 5\n", read("plugins/CmB-ICTrigger/ictrigger.yml"));
	}

	@Test
	void mtpcmbicAloneShowsAuthorVersionAndUsage() throws Exception {
		String out = run("player Steve world 0 64 0 NORTH", "as Steve mtpcmbic");
		assertTrue(out.matches("(?s).*by \u00a7e\\[Plugin Author\\].*Version \u00a7e0\\.2.*Steve: /mtpcmbic <update\\|refresh\\|chunkloc\\|unlock>.*"), out);
	}

	@Test
	void chunklocGivesTheCornersOfThePlayersChunk() throws Exception {
		// x 5 lies in chunk 0, whose corners are 15 and 0; x -3 lies in chunk -1, whose corners
		// are -1 and -16.
		String out = run("player Op world 5 64 5 NORTH op", "as Op mtpcmbic chunkloc");
		assertTrue(out.contains("Point 1: \u00a7eposX=15 , posZ=15") && out.contains("Point 2: \u00a7eposX=0 , posZ=0"), out);
		out = run("player Op world -3 64 -3 NORTH op", "as Op mtpcmbic chunkloc");
		assertTrue(out.contains("Point 1: \u00a7eposX=-1 , posZ=-1") && out.contains("Point 2: \u00a7eposX=-16 , posZ=-16"), out);
		out = run("player Steve world 5 64 5 NORTH", "as Steve mtpcmbic chunkloc");
		assertTrue(out.contains("You Have not Permissions"), out);
	}

	@Test
	void refreshKeepsPoweredCommandBlocksAndDropsTheRest() throws Exception {
		assertTrue(run("mtpcmbic refresh").contains("Not Found Blocked IC Failure CommandBlock"));
		run("setblock world 0 64 0 COMMAND /mtpic [IC400e 10,64,5]", "power world 0 64 0 on",
				"setblock world 0 64 9 COMMAND /mtpic [IC400e 10,64,9]", "power world 0 64 9 on",
				"setblock world 0 64 9 STONE");
		// An entry naming an unknown world is put first; refresh keeps it, as the final list
		// shows.
		plugin.ICBlockCmdOn.add(0, "reciever nowhere 0 64 0");
		String out = run("mtpcmbic refresh");
		// Found 3 is the two locks from powering plus the added entry; the lock at 0 64 9, now
		// stone, is the one removed.
		assertTrue(out.contains("Found Active Blocked CommandBlocks: 3") && out.contains("Removed Failure Transmitter: 1"), out);
		assertEquals("[reciever nowhere 0 64 0, reciever world 0 64 0]", plugin.ICBlockCmdOn.toString());
	}

	@Test
	void unlockFreesTheCommandBlockInSight() throws Exception {
		// Facing north from z 3, the player looks at the command block at z 0; facing south, away
		// from it, finds none.
		run("setblock world 0 64 0 COMMAND /mtpic [IC400e 10,64,5]", "power world 0 64 0 on",
				"player Op world 0 64 3 NORTH op");
		assertTrue(run("as Op mtpcmbic unlock").contains("CommandBlock UNLOCKED"));
		assertTrue(plugin.ICBlockCmdOn.isEmpty());
		assertTrue(run("as Op mtpcmbic unlock").contains("CommandBlock not LOCKED"));
		assertTrue(run("player Op world 0 64 3 SOUTH op", "as Op mtpcmbic unlock").contains("Not Found CommandBlock"));
	}

	@Test
	void updateComparesWithTheNewestFile() throws Exception {
		run("player Op world 0 64 0 NORTH op");
		// With 0.3 (beta) in the list, 0.3 is reported as newer; with v0.2 it is up to date, and
		// with no entries it says so.
		String out = run("as Op mtpcmbic update");
		assertTrue(out.contains("versionOutOfDate") && out.contains("A new Version is available: \u00a7e0.3"), out);
		try {
			files("CmB-ICTrigger v0.1", "CmB-ICTrigger v0.2");
			assertTrue(run("as Op mtpcmbic update").contains("versionUpToDate \u00a7e0.2"));
			files();
			assertTrue(run("as Op mtpcmbic update").contains("There are no files for this project"));
		} finally {
			files("CmB-ICTrigger v0.1", "CmB-ICTrigger v0.3 (beta)");
		}
	}

	@Test
	void testAnswers() throws Exception {
		assertTrue(run("player Op world 0 64 0 NORTH op", "as Op mtpcmbic test").contains("Op: \u00a77(CmB-ICTrigger) \u00a7cTest Command"));
	}

	@Test
	void consoleMtpicRunsTheIcAtThatBlock() throws Exception {
		// Console mtpic runs IC100e 0 for the command block at 0 64 0, turning the lever three
		// blocks east from data 1 to 9.
		run("setblock world 0 64 0 COMMAND", "setblock world 3 64 0 LEVER 1", "mtpic world 0 64 0 [IC100e 0]");
		assertEquals("9", data(3, 64, 0));
		// Lowercase ic400e is still recognised as an IC code, and refused from the console.
		assertTrue(run("mtpic world 0 64 0 [ic400e 1,2,3]").contains("This is not a console IC command!"));
		assertTrue(run("mtpic world 0 x 0 [IC100e 0]").contains("mtpic worldname x y z [IC...]"));
		assertEquals("", run("mtpic nowhere 0 64 0 [IC100e 0]"));
	}
}
