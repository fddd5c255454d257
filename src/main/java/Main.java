/*
 * Opens the game window, advances the board on a fixed timer, and turns arrow keys into direction
 * changes. Each tick, the board's loop runs on the event dispatch thread; the title it returns is
 * shown, then the panel repaints. Key handling asks the board for its last move direction before
 * setting a new one.
 */
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

// The magic and core game part
public class Main extends JFrame implements KeyListener{

	private int framesPerSecond = 5;
	private Board gameBoard = new Board();
public Timer gameTimer = new Timer();
private Main() {
		initUI();
		addKeyListener(this);
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		// The apple must exist before the first tick, because the game loop reads its location
		// straight away.
		gameBoard.setAppleLoc();
		// Runs on the timer's own thread every 1000/5 = 200 ms, and keeps running after the player
		// dies. It hands each tick to the event dispatch thread, which also paints and handles keys.
		gameTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				EventQueue.invokeLater(() -> {
					setTitle(gameBoard.doGameLoop());
					getContentPane().repaint();
				});
			}}, 0, 1000/framesPerSecond);
	}

	private void initUI() {
		add(gameBoard);
		setSize(800, 630);
		setTitle("Java Snake");
		URL iconPath = this.getClass().getResource("snakelogo.png");
		setIconImage(new ImageIcon(iconPath).getImage());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
	}

	@Override
	public void keyPressed(KeyEvent e){

	}

	@Override
	public void keyTyped(KeyEvent e){

	}

	/**
	 * Turns take effect on key release. Directions are 0 up, 1 right, 2 down, 3 left, and a turn
	 * opposite to the last completed move is ignored.
	 */
	@Override
	public void keyReleased(KeyEvent key){
		switch ( key.getKeyCode() ) {
						case KeyEvent.VK_DOWN:
										if(gameBoard.getSnakeDirection() != 0){
											gameBoard.setSnakeDirection(2);
										}
										break;
						case KeyEvent.VK_UP:
										if(gameBoard.getSnakeDirection() != 2){
											gameBoard.setSnakeDirection(0);
										}
										break;
						case KeyEvent.VK_RIGHT:
										if(gameBoard.getSnakeDirection() != 3){
											gameBoard.setSnakeDirection(1);
										}
										break;
						case KeyEvent.VK_LEFT:
										if(gameBoard.getSnakeDirection() != 1){
											gameBoard.setSnakeDirection(3);
										}
										break;
				}

	}

		public static void main(String[] args) {
		EventQueue.invokeLater(() -> {
				new Main().setVisible(true);
		});
	}
}
