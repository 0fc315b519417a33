package mobi.evvivia.frame.cs;

/**
 * State and settings that the screens share. LogoActivity measures the screen, the game leaves
 * its score here for the menu, and the global score thread fills the global list.
 */
public class CS {
	public static int screenWidth, screenHeight;
	/** Width bucket: 0 for 320 px, 1 for 480, 2 for 800, 3 for 854. Other tables index by it. */
	public static int handNo;
	/** Text sizes, one for each handNo. */
	public static int[] fontSize = { 20, 24, 30, 30 };
	public static int[] fontSize_box = { 10, 14, 18, 18 };
	public static int[] fontSize_time = { 18, 20, 22, 22 };
	/** The five best scores, best first, and the SharedPreferences keys they are saved under. */
	public static int[] score = new int[5];
	public static String[] names = { "score1", "score2", "score3", "score4", "score5" };
	/** The score of the last game. */
	public static int allscores;
	public static boolean isShowScoreCard;
	public static boolean isConnectError;
	public static String[] globalName, globalScore, globalStr;
	public static int globalLength;
	public static String yourRank;
}
