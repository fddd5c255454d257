/*
 * Drives Board directly, without a window: each test sets snakePath as {x, y} pairs with the head
 * first, places the apple, sometimes sets a direction, then calls doGameLoop and checks the
 * returned title, the new path, or pixel colors painted into an off-screen image.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BoardTest {
	/**
	 * Opaque colors in the packed ARGB form that getRGB returns, compared against painted pixels.
	 */
	private static final int GREEN = 0xFF008000;
	private static final int RED = 0xFFFF0000;

	/**
	 * Calls paintComponent on an off-screen image, so no visible window is needed.
	 */
	private static BufferedImage paint(Board board, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		board.paintComponent(g);
		g.dispose();
		return image;
	}

	@Test
	public void eachTickMovesTheHeadOneCellAndTheBodyFollows() {
		Board board = new Board();
		board.snakePath = new int[][] {{19, 14}, {19, 15}, {19, 16}};
		board.setAppleLoc();
		// With no direction set, the head goes from y 14 to 13 and the tail cell {19, 16} is
		// dropped, keeping the length at three.
		assertEquals("Java Snake", board.doGameLoop());
		assertArrayEquals(new int[][] {{19, 13}, {19, 14}, {19, 15}}, board.snakePath);
	}

	@Test
	public void eatingGrowsScoresAndPlacesTheAppleOffTheSnake() {
		Board board = new Board();
		// A 2x2 board: fill three cells so the apple must go to (0,0).
		board.gridSize = new int[] {2, 2};
		board.snakePath = new int[][] {{1, 0}, {0, 1}, {1, 1}};
		board.setAppleLoc();
		// The apple now sits under the head; moving down (direction 2) to (0, 1) keeps the old
		// tail, so the length goes from 2 to 3.
		board.snakePath = new int[][] {{0, 0}, {1, 0}};
		board.setSnakeDirection(2);
		assertEquals("Java Snake - Score: 2", board.doGameLoop());
		assertArrayEquals(new int[][] {{0, 1}, {0, 0}, {1, 0}}, board.snakePath);
		// (1,1) is the one cell left, so the new apple is painted there.
		board.setSize(40, 40);
		BufferedImage image = paint(board, 40);
		assertEquals(RED, image.getRGB(30, 30));
	}

	@Test
	public void leavingTheBoardKillsAndPaintsItRed() {
		Board board = new Board();
		board.snakePath = new int[][] {{19, 28}};
		board.setSnakeDirection(2);
		board.setAppleLoc();
		board.setSize(40, 40);
		// The first tick reaches the last row and survives; the second leaves the board.
		assertEquals("Java Snake", board.doGameLoop());
		assertEquals("row gridSize - 1 is still on the board", GREEN, paint(board, 40).getRGB(0, 35));
		assertEquals("Java Snake - You died!", board.doGameLoop());
		assertEquals(RED, paint(board, 40).getRGB(0, 0));
	}

	@Test
	public void runningIntoItselfKills() {
		Board board = new Board();
		board.snakePath = new int[][] {{5, 5}, {5, 4}, {6, 4}, {6, 5}, {6, 6}};
		// Direction 1 moves right, so the head at (5, 5) steps onto (6, 5), which is a body cell.
		board.setSnakeDirection(1);
		board.setAppleLoc();
		assertEquals("Java Snake - You died!", board.doGameLoop());
		// The timer runs on and moves the head off the body; the player stays dead.
		assertEquals("Java Snake - You died!", board.doGameLoop());
	}
}
