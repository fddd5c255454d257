import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Arrays;

import javax.swing.JPanel;

//Draw board
public class Board extends JPanel {
	/**
	 * Columns then rows; the apple and bounds checks allow coordinates from 0 up to but not including
	 * these values.
	 */
	public int[] gridSize = {40, 30};
	/**
	 * The snake starts as one cell, index 0 is the head: 40/2-1 = 19 and 30/2-1 = 14 gives (19,
	 * 14).
	 */
	public int[][] snakePath = {{gridSize[0]/2-1, gridSize[1]/2-1}};
	private int[] appleLoc;
	/**
	 * Directions: 0 up, 1 right, 2 down, 3 left, matching the deltas in doGameLoop.
	 */
	private int snakeDirection = 0;
	/**
	 * Follows snakeDirection only when a frame is painted, so the head shows a turn once it is drawn.
	 */
	private int snakeDrawDirection = 0;
	/**
	 * The direction of the last move, which turn checks use so that two quick turns can't reverse
	 * the snake.
	 */
	private int snakeMoveDirection = 0;
	private boolean shouldUpdateDrawDirection = false;
	private boolean playerAlive = true;
	public String windowTitle = "Java Snake";
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		drawOnCanvas(g);
	}
	public int getSnakeDirection(){
		return (snakeMoveDirection);
	}
	public void setSnakeDirection(int snakeDirection){
		this.snakeDirection = snakeDirection;
		shouldUpdateDrawDirection = true;
	}
	/**
	 * Retries random cells until one is off the snake, so it never returns while the snake fills
	 * every cell.
	 */
	public void setAppleLoc(){
		boolean onSnake=true;
		int x=0;
		int y=0;
		while(onSnake){
			// Range is 0 to gridSize - 1, e.g. 0 to 39 for x.
			x = (int) Math.floor(Math.random() * gridSize[0]);
			y = (int) Math.floor(Math.random() * gridSize[1]);
			onSnake=false;
			for(int i=0; i<snakePath.length; i++){
				if(snakePath[i][0]==x && snakePath[i][1]==y){
					onSnake=true;
				}
			}
		}
		appleLoc = new int[] {x, y};
	}
	private Polygon rotatedSnakeHead(int snakeDirection, int rectX, int rectY){
		Dimension size  = getSize();
		double w = size.getWidth();
		// The cast applies to w before the integer division, and cells are square, e.g. 800 pixels
		// wide gives 20-pixel cells.
		int cellWidth = (int) w/gridSize[0];
		int cellHeight = cellWidth;
		// Half a cell, rounded down by the integer division.
		int d = cellWidth/2;
		Polygon headShape = new Polygon();
		switch(snakeDirection){
			case 0:
				headShape.addPoint(rectX, rectY+cellHeight);
				headShape.addPoint(rectX, rectY+d);
				headShape.addPoint(rectX+d, rectY);
				headShape.addPoint(rectX+cellWidth, rectY+d);
				headShape.addPoint(rectX+cellWidth, rectY+cellHeight);
				headShape.addPoint(rectX, rectY+cellHeight);
				break;
			case 1:
				headShape.addPoint(rectX, rectY);
				headShape.addPoint(rectX+d, rectY);
				headShape.addPoint(rectX+cellWidth, rectY+d);
				headShape.addPoint(rectX+d, rectY+cellHeight);
				headShape.addPoint(rectX, rectY+cellHeight);
				headShape.addPoint(rectX, rectY);
				break;
			case 2:
				headShape.addPoint(rectX, rectY);
				headShape.addPoint(rectX+cellWidth, rectY);
				headShape.addPoint(rectX+cellWidth, rectY+d);
				headShape.addPoint(rectX+d, rectY+cellHeight);
				headShape.addPoint(rectX, rectY+d);
				headShape.addPoint(rectX, rectY);
				break;
			case 3:
				headShape.addPoint(rectX+cellWidth, rectY);
				headShape.addPoint(rectX+cellWidth, rectY+cellHeight);
				headShape.addPoint(rectX+d, rectY+cellHeight);
				headShape.addPoint(rectX, rectY+d);
				headShape.addPoint(rectX+d, rectY);
				headShape.addPoint(rectX+cellWidth, rectY);
				break;
		}
		return(headShape);
	}
	public String doGameLoop(){
		boolean plainMove = true;
		// A plain move keeps plainMove true; eating sets it false, which makes the snake grow by
		// one this tick.
		if(snakePath[0][0]==appleLoc[0] && snakePath[0][1]==appleLoc[1]){
			plainMove = false;
		}

		int xDelta = 0;
		int yDelta = 0;
		snakeMoveDirection = snakeDirection;
		switch (snakeDirection) {
			case 0: yDelta = -1;
						break;
			case 1: xDelta = +1;
						break;
			case 2: yDelta = +1;
						break;
			case 3: xDelta = -1;
						break;
		}

		int[][] newSnakePos;

		if (plainMove){
			// Shifts each cell back one slot, dropping the old tail; the old head ends up at index
			// 1.
			for (int i = snakePath.length - 2; i >= 0; i--){
				snakePath[i + 1] = snakePath[i];
			}

			if(snakePath.length > 1){
				snakePath[0] = new int[]{snakePath[1][0] + xDelta, snakePath[1][1] + yDelta};
			}
			else{
				// With one cell nothing shifts, so the head moves in place.
				snakePath[0] = new int[]{snakePath[0][0] + xDelta, snakePath[0][1] + yDelta};
			}

		} else {
			newSnakePos = Arrays.copyOf(snakePath, snakePath.length+1);
			for(int i=snakePath.length-1; i>=0; i--){
				newSnakePos[i+1] = snakePath[i];
			}
			newSnakePos[0] = new int[]{newSnakePos[1][0] + xDelta, newSnakePos[1][1] + yDelta};

			// The score is the length before growing, so the first apple shows 1.
			windowTitle = "Java Snake - Score: " + snakePath.length;

			snakePath = newSnakePos;
			// Placed once the snake has grown, so the new apple is off the new head too.
			setAppleLoc();
		}
		
		//Check if the snake overlaps itself
		boolean snakeCollision = snakeOverlapsItself();
		boolean snakeOOB = false;
		//Check if the snake is out of bounds from the board
		if(snakePath[0][0]>=0 && snakePath[0][0]<gridSize[0] && snakePath[0][1]>=0 && snakePath[0][1]<gridSize[1]){
			snakeOOB=false;
		}else{
			snakeOOB=true;
		}
		//The player dies when the snake is out of bounds or the snake overlaps itself
		playerAlive = playerAlive && !(snakeCollision || snakeOOB);

		if(playerAlive){
			return windowTitle;
		}else{
			return "Java Snake - You died!";
		}

	}
	private void drawGrid(Graphics g){
		Dimension size  = getSize();
		double w = size.getWidth();
		double h = size.getHeight();
		if(playerAlive){
			int cellWidth = (int) w/gridSize[0];
			int cellHeight = cellWidth;

			g.setColor(new Color(0, 128, 0));
			g.fillRect(0,0, (int) w, (int) h);
			g.setColor(Color.red);
			g.fillRect(appleLoc[0]*cellWidth,appleLoc[1]*cellHeight,cellWidth, cellHeight);

			g.setColor(Color.green);
			// Uses the drawn direction, so a turn shows before the snake moves.
			g.fillPolygon(rotatedSnakeHead(snakeDrawDirection, snakePath[0][0]*cellWidth,snakePath[0][1]*cellHeight));


			for(int i=1; i<snakePath.length; i++){
				g.fillRect(snakePath[i][0]*cellWidth,snakePath[i][1]*cellHeight,cellWidth, cellHeight);
			}
		}else{
			g.setColor(Color.red);
			g.fillRect(0,0, (int) w, (int) h);
			windowTitle = "Java Snake - You died!";
		}
	}
	private boolean snakeOverlapsItself(){
		boolean foundCollision=false;
		for(int i=1; i<snakePath.length; i++){
			foundCollision = (snakePath[i][0]==snakePath[0][0] && snakePath[i][1]==snakePath[0][1] );
			if(foundCollision){break;}
		}
		return foundCollision;
	}

	private void drawDead(Graphics g, double w, double h){
		g.setColor(Color.red);
		g.fillRect(0,0, (int) w, (int) h);
	}
	
	private void drawOnCanvas(Graphics g) {
		Dimension size  = getSize();
		double w = size.getWidth();
		double h = size.getHeight();

		if(!playerAlive){
			drawDead(g,w,h);
		}else{
			// Applies a pending turn only when painting, keeping snakeDrawDirection one frame
			// behind input.
			if (shouldUpdateDrawDirection == true){
				snakeDrawDirection = snakeDirection;
				shouldUpdateDrawDirection = false;
			}
			drawGrid(g);
		}
	}
}
