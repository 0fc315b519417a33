package mobi.evvivia.frame.game;

/**
 * The level: a row of 24 ints for each room, room / 100 being the floor and room % 100 the place
 * on it. Columns 0 to 20 are the tiles along the room (35 px wide in the 480 view, 50 in the 800
 * view): 0 floor, 1 right exit, 2 left exit, -2 right wall, -1 left wall, 3 lift down one floor,
 * 4 up one, 5 up or down one. Column 21 holds the guards (51 one, 52 two, 53 the boss), 22 and
 * 23 their x. Each game view makes its own map, so a new game starts with every door barred.
 */
public class Map_480 {
	/** The first and last room of each stretch that the player can walk along. */
	private static final int[][] FLOORS = { { 0, 3 }, { 100, 104 }, { 106, 108 }, { 200, 210 },
			{ 300, 304 }, { 305, 310 }, { 400, 404 }, { 405, 410 }, { 502, 502 }, { 602, 608 },
			{ 702, 707 } };
	/** Room, column and tile of each lift stop, as paintRoom2 and paintRoom3 draw the shafts. */
	private static final int[][] LIFTS = { { 100, 9, 3 }, { 200, 9, 5 }, { 300, 9, 4 },
			{ 103, 9, 3 }, { 203, 9, 5 }, { 303, 9, 4 }, { 107, 9, 3 }, { 207, 9, 4 },
			{ 305, 9, 3 }, { 405, 9, 4 }, { 402, 9, 3 }, { 502, 9, 5 }, { 602, 9, 4 },
			{ 2, 14, 3 }, { 102, 14, 4 }, { 204, 14, 3 }, { 304, 14, 5 }, { 404, 14, 4 },
			{ 603, 14, 3 }, { 703, 14, 4 }, { 605, 14, 3 }, { 705, 14, 4 }, { 210, 14, 3 },
			{ 310, 14, 4 }, { 410, 14, 4 } };
	/** Rooms whose right-hand door stays barred until its key is taken (animate_2 opens it). */
	private static final int[] DOORS = { 205, 602, 607 };
	private static final int[] ONE_GUARD = { 3, 101, 201, 205, 208, 301, 306, 309, 403, 406,
			408, 606, 704, 707 };
	private static final int[] TWO_GUARDS = { 202, 206, 209, 302, 307, 401, 407, 604, 607, 706 };
	private static final int BOSS_ROOM = 608;

	private final int[][] rooms = new int[FLOORS[FLOORS.length - 1][1] + 1][];

	public Map_480() {
		for (int[] floor : FLOORS) {
			for (int room = floor[0]; room <= floor[1]; room++) {
				int[] row = new int[24];
				row[0] = room == floor[0] ? -1 : 2;
				row[19] = room == floor[1] ? -2 : 0;
				row[20] = room == floor[1] ? -2 : 1;
				rooms[room] = row;
			}
		}
		for (int room : DOORS) {
			rooms[room][19] = -2;
			rooms[room][20] = -2;
		}
		for (int[] lift : LIFTS) {
			rooms[lift[0]][lift[1]] = lift[2];
		}
		for (int room : ONE_GUARD) {
			setGuards(room, 51, 400, 0);
		}
		for (int room : TWO_GUARDS) {
			setGuards(room, 52, 250, 500);
		}
		setGuards(BOSS_ROOM, 53, 300, 0);
	}

	private void setGuards(int room, int kind, int firstX, int secondX) {
		rooms[room][21] = kind;
		rooms[room][22] = firstX;
		rooms[room][23] = secondX;
	}

	public int getRoom(int room, int column) {
		return rooms[room][column];
	}

	public void setRoom(int room, int column, int value) {
		rooms[room][column] = value;
	}
}
