/*
 * Checks the level table of Map_480 against the room list that the game marks, using a fresh map
 * in each test so that opened doors don't leak between tests. One test pairs up every lift ride,
 * and another checks that every room ends in a wall or in an exit that leads back. The last does a
 * breadth-first search from room 0 to show, for each of the three key layouts, that each door's
 * far side is out of reach until its key opens it.
 */
package mobi.evvivia.frame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules of the level table that the game views walk and ride on. */
public class MapTest {
	/** Every room that paintMap marks. */
	static final int[] ROOMS = { 0, 1, 2, 3, 100, 101, 102, 103, 104, 106, 107, 108, 200, 201, 202, 203, 204, 205,
			206, 207, 208, 209, 210, 300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 400, 401, 402, 403, 404,
			405, 406, 407, 408, 409, 410, 502, 602, 603, 604, 605, 606, 607, 608, 702, 703, 704, 705, 706, 707 };
	/** The key rooms of the three layouts that gameStart picks from. */
	static final int[][] LAYOUTS = { { 401, 308, 605 }, { 302, 309, 705 }, { 402, 409, 706 } };

	private static boolean isRoom(int room) {
		for (int r : ROOMS) {
			if (r == room) {
				return true;
			}
		}
		return false;
	}

	/** Floors a ride from this tile can end on, each ±100 a floor; none for other tiles. */
	private static int[] rides(int tile) {
		switch (tile) {
		case 3: return new int[] { 100 };
		case 4: return new int[] { -100 };
		case 5: return new int[] { 100, -100 };
		case 6: return new int[] { 200 };
		case 7: return new int[] { -200 };
		default: return new int[0];
		}
	}

	@Test
	public void everyLiftRideLandsOnALiftTileInTheSameColumn() {
		Map_480 map = new Map_480();
		int lifts = 0;
		for (int room : ROOMS) {
			// Columns 21 to 23 hold guard data, not tiles, so the scan stops at column 20.
			for (int column = 0; column <= 20; column++) {
				for (int floors : rides(map.getRoom(room, column))) {
					lifts++;
					assertTrue(room + " to " + (room + floors), isRoom(room + floors));
					// The landing tile in the same column must itself be a lift, so the rider can
					// go back.
					assertTrue(room + " to " + (room + floors), rides(map.getRoom(room + floors, column)).length > 0);
				}
			}
		}
		// The map has 25 lift stops, and the 4 stops holding tile 5 each count twice: 25 + 4 = 29.
		assertEquals(29, lifts);
	}

	@Test
	public void everyRoomEndsInAWallOrAnExitToARoomThatLeadsBack() {
		Map_480 map = new Map_480();
		for (int room : ROOMS) {
			int left = map.getRoom(room, 0);
			// A barred door writes -2 into column 19 as well as 20, so column 19 is checked first.
			int right = map.getRoom(room, 19) == -2 ? -2 : map.getRoom(room, 20);
			// && binds tighter than ||, so the left exit only counts when the room before it
			// exists.
			assertTrue("left of " + room, left == -1 || left == 2 && isRoom(room - 1));
			assertTrue("right of " + room, right == -2 || right == 1 && map.getRoom(room + 1, 0) == 2);
		}
		assertEquals(0, map.getRoom(0, 21));
		assertEquals(53, map.getRoom(608, 21));
	}

	/**
	 * seen.add returns false for a room already visited, which ends loops between rooms joined
	 * both ways. A barred door stops the rightward step.
	 */
	private static Set<Integer> reachable(Map_480 map) {
		Set<Integer> seen = new HashSet<>();
		Deque<Integer> todo = new ArrayDeque<>();
		todo.add(0);
		while (!todo.isEmpty()) {
			int room = todo.poll();
			if (!seen.add(room)) {
				continue;
			}
			if (map.getRoom(room, 20) == 1 && map.getRoom(room, 19) != -2) {
				todo.add(room + 1);
			}
			if (map.getRoom(room, 0) == 2) {
				todo.add(room - 1);
			}
			for (int column = 0; column <= 20; column++) {
				for (int floors : rides(map.getRoom(room, column))) {
					todo.add(room + floors);
				}
			}
		}
		return seen;
	}

	@Test
	public void eachKeyIsReachableWithTheKeysBeforeItInEveryLayout() {
		// The door order matches the key order, so key k opens doors[k].
		int[] doors = { 205, 602, 607 };
		for (int[] keys : LAYOUTS) {
			Map_480 map = new Map_480();
			for (int k = 0; k < 3; k++) {
				assertTrue("key " + (k + 1) + " in " + keys[k], reachable(map).contains(keys[k]));
				// Before key k is used, the room behind its door must be out of reach, or the key
				// would not be needed.
				assertTrue(!reachable(map).contains(doors[k] + 1));
				// what animate_2 does when the key is taken
				map.setRoom(doors[k], 19, 0);
				map.setRoom(doors[k], 20, 1);
			}
			// With all three doors open, the boss room 608 can be reached.
			assertTrue(reachable(map).contains(608));
		}
	}
}
