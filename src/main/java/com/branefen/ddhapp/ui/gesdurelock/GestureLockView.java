/*
 * Turns a finger drag over a 3x3 grid into an ordered list of cells. A down event empties the
 * grid, each move hit-tests the touch point against the cells' circles and appends any new cell
 * plus a skipped middle one, and up hands a copy of the list to the listener, which may then set
 * the display mode to change the colour. Cell geometry is recomputed from the current size and
 * padding on each call, so layout changes need no bookkeeping.
 */
package com.branefen.ddhapp.ui.gesdurelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码视图：手指划过的格子依次连成图案，抬起时交给 OnPatternListener。
 */
public class GestureLockView extends View {

	/**
	 * 一个格子，按行列各取唯一实例，可直接用 == / equals 比较。
	 */
	public static class Cell {
		/**
		 * All nine cells are built once in the static block, which is why of() can return shared
		 * instances.
		 */
		private static final Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public static Cell of(int row, int column) {
			return sCells[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener mOnPatternListener;
	/**
	 * Never more than nine cells, since a cell already in the lookup is never added again.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors mPattern by row and column, for quick "already used" checks and for drawing.
	 */
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	private boolean mPatternInProgress = false;
	private boolean mEnableHapticFeedback = false;
	/**
	 * Last touch point, where the trailing line from the newest cell ends while the finger is
	 * down.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mEnableHapticFeedback = tactileFeedbackEnabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCleared();
		}
	}

	private void resetPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
		mPatternDisplayMode = DisplayMode.Correct;
		mPatternInProgress = false;
		invalidate();
	}

	private float cellSize() {
		// Side of one square cell: a third of the smaller padded dimension, e.g. 100 for a 300x400
		// view without padding.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float left() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - cellSize() * 3) / 2f;
	}

	private float top() {
		// Centres the grid in the spare space: in the 300x400 example top is (400 - 300) / 2 = 50
		// and left is 0.
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellSize() * 3) / 2f;
	}

	private float centerX(int column) {
		return left() + cellSize() * column + cellSize() / 2f;
	}

	private float centerY(int row) {
		return top() + cellSize() * row + cellSize() / 2f;
	}

	/** 触点落在某格圆圈内时返回该格 */
	private Cell hitCell(float x, float y) {
		float size = cellSize();
		if (size <= 0) {
			return null;
		}
		int column = (int) ((x - left()) / size);
		int row = (int) ((y - top()) / size);
		// The explicit x and y checks matter because the int cast truncates toward zero, so a
		// point just left of or above the grid would otherwise give column or row 0.
		if (x < left() || y < top() || column < 0 || column > 2 || row < 0 || row > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		// Only points within 0.35 of the cell size of a centre count. With size 100 and top 50,
		// touch (150, 120) gives column 1, row 0, and lies 20 from centre (150, 100), under 35, so
		// cell (0,1) is hit.
		if (dx * dx + dy * dy > (size * 0.35f) * (size * 0.35f)) {
			return null;
		}
		return Cell.of(row, column);
	}

	private void addCell(Cell cell) {
		if (!mPattern.isEmpty()) {
			// 跨过中间格时把中间格也连上
			Cell last = mPattern.get(mPattern.size() - 1);
			// Only a straight or diagonal jump of two is bridged: (0,0) to (0,2) has dRow 0 and
			// dColumn 2 and adds (0,1); (0,0) to (2,1) has dColumn 1, so nothing is added.
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				int row = last.getRow() + dRow / 2;
				int column = last.getColumn() + dColumn / 2;
				if (!mPatternDrawLookup[row][column]) {
					appendCell(Cell.of(row, column));
				}
			}
		}
		appendCell(cell);
	}

	private void appendCell(Cell cell) {
		mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		mPattern.add(cell);
		if (mEnableHapticFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (mOnPatternListener != null) {
			// The listener gets a copy, so it cannot alter the view's own list.
			mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	private void detectAndAdd(float x, float y) {
		Cell cell = hitCell(x, y);
		// Points off every circle and cells already used are ignored, keeping each cell to one
		// occurrence.
		if (cell == null || mPatternDrawLookup[cell.getRow()][cell.getColumn()]) {
			return;
		}
		if (!mPatternInProgress) {
			mPatternInProgress = true;
			// The gesture starts on its first hit, not on the down event, so onPatternStart fires
			// only once a cell is touched.
			mPatternDisplayMode = DisplayMode.Correct;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart();
			}
		}
		addCell(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts from an empty grid, and the listener hears of it before the
			// first cell is tested.
			resetPattern();
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			detectAndAdd(x, y);
			mInProgressX = x;
			mInProgressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			detectAndAdd(x, y);
			mInProgressX = x;
			mInProgressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mPattern.isEmpty()) {
				// Ending progress stops the trailing line; the drawn cells stay until the next
				// down or clearPattern. An up with no cells reports nothing.
				mPatternInProgress = false;
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		if (size <= 0) {
			return;
		}
		// Only Wrong changes the colour; Correct and Animate draw alike.
		int color = mPatternDisplayMode == DisplayMode.Wrong ? Color.rgb(0xE0, 0x40, 0x40) : Color.rgb(0x2A, 0x9C, 0xE8);
		float radius = size * 0.3f;

		// 连线
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(size * 0.05f);
		for (int i = 1; i < mPattern.size(); i++) {
			Cell a = mPattern.get(i - 1);
			Cell b = mPattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), mPaint);
		}
		if (mPatternInProgress && !mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mInProgressX, mInProgressY, mPaint);
		}

		// 格子
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				boolean drawn = mPatternDrawLookup[row][column];
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(size * 0.02f);
				// Circles are drawn after the lines so they sit on top; used cells get the pattern
				// colour and a filled dot.
				mPaint.setColor(drawn ? color : Color.GRAY);
				canvas.drawCircle(cx, cy, radius, mPaint);
				if (drawn) {
					mPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(cx, cy, radius * 0.35f, mPaint);
				}
			}
		}
	}
}
