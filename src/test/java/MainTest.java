/*
 * Starts the real program through Main.main and drives it like a user. start finds the live Main
 * frame and takes its first content component as the Board. release sends synthetic key releases
 * straight to the frame's first key listener. await polls a condition for about one second before
 * asserting it. After each test the timer is cancelled and the frame disposed, so later tests find
 * only their own window.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class MainTest {
	private Main frame;

	private Board start() throws Exception {
		Main.main(new String[0]);
		// An empty task that blocks until work already queued on the event thread has run.
		EventQueue.invokeAndWait(() -> {});
		for (Frame f : Frame.getFrames()) {
			// getFrames can still list frames disposed by earlier tests; isDisplayable skips them.
			if (f instanceof Main && f.isDisplayable()) {
				frame = (Main) f;
			}
		}
		return (Board) frame.getContentPane().getComponent(0);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	private void release(int keyCode) {
		KeyEvent key = new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		frame.getKeyListeners()[0].keyReleased(key);
	}

	@After
	public void stop() {
		// Cancelled before dispose so the timer stops ticking the board of a closed window.
		frame.gameTimer.cancel();
		frame.dispose();
	}

	@Test
	public void startsAVisibleWindowWhoseTimerMovesTheSnake() throws Exception {
		Board board = start();
		assertTrue(frame.isVisible());
		assertEquals("Java Snake", frame.getTitle());
		assertNotNull(frame.getIconImage());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		int y = board.snakePath[0][1];
		// One timer tick in the default upward direction lowers y by one.
		await(() -> board.snakePath[0][1] == y - 1);
	}

	@Test
	public void arrowKeysTurnTheSnakeButNotBackOntoItself() throws Exception {
		Board board = start();
		release(KeyEvent.VK_RIGHT);
		await(() -> board.getSnakeDirection() == 1);
		int x = board.snakePath[0][0];
		await(() -> board.snakePath[0][0] > x);
		release(KeyEvent.VK_LEFT);
		// Several ticks pass, and the reverse turn to the left is still refused.
		Thread.sleep(500);
		assertEquals(1, board.getSnakeDirection());
	}

	@Test
	public void aSecondQuickTurnCannotReverseTheSnakeIntoItsNeck() throws Exception {
		Board board = start();
		// The sleep and the empty event task let a tick already in progress finish, so only the
		// test's own doGameLoop call moves the snake.
		frame.gameTimer.cancel();
		Thread.sleep(100);
		EventQueue.invokeAndWait(() -> {});
		// The head is at (5, 5) and the neck at (5, 6) below it.
		board.snakePath = new int[][] {{5, 5}, {5, 6}};
		release(KeyEvent.VK_RIGHT);
		EventQueue.invokeAndWait(() -> board.paintImmediately(board.getBounds()));
		release(KeyEvent.VK_DOWN);
		board.doGameLoop();
		// The right turn was taken; the down turn, which would put the head on the neck at (5, 6),
		// was not.
		assertArrayEquals(new int[] {6, 5}, board.snakePath[0]);
	}
}
