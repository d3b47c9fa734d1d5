/*
 * Draws a 3x3 grid of points and records the order in which the finger enters them, filling in the
 * middle point on straight two-step jumps. Touch handling turns down, move, up and cancel into
 * listener callbacks and accessibility announcements, keeping pattern (entry order) and selected
 * (membership) in step. onDraw reads both, plus the last touch point, to draw rings, dots and the
 * connecting line. Cell sizes come from onSizeChanged, so hit testing and drawing rely on it
 * having run. The entered cells and the display mode survive state saving as a digit string and an
 * enum ordinal.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SavedStateCreator2;

/**
 * 3x3的手势密码输入控件
 */
public class LockPatternView extends View {

	private static final int SIZE = 3;

	/**
	 * 手势中的一个点，每行每列只有一个实例
	 */
	public static class Cell {
		/**
		 * One shared instance per grid position, so cells can be compared by identity. of() with a
		 * row or column outside 0..2 throws ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[SIZE][SIZE];
		static {
			for (int i = 0; i < SIZE; i++) {
				for (int j = 0; j < SIZE; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Entry order of the cells. selected must always mark exactly the cells in this list, because
	 * hitCell and onDraw read selected, not the list.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
	private final boolean[][] selected = new boolean[SIZE][SIZE];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * True between the first hit of a gesture and its up or cancel. While it is true, onDraw
	 * extends the line to the finger.
	 */
	private boolean inProgress = false;
	/**
	 * Height-to-width ratio; zero or negative skips the aspect adjustment in onMeasure.
	 */
	private float aspect = 1.0f;
	private float cellWidth;
	private float cellHeight;
	/**
	 * Last touch position, updated on every handled event.
	 */
	private float touchX = -1;
	private float touchY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		aspect = a.getFloat(R.styleable.LockPatternView_aspect, 1.0f);
		a.recycle();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Listeners are not notified here; the callers that need it send onPatternCleared themselves.
	 */
	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				selected[i][j] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// aspect为高宽比，按较小的一边缩放
		if (aspect > 0) {
			// Shrinks whichever side is too long. Example: width 300, aspect 1.5, height 400:
			// since 400 is not above 450, width becomes 400 / 1.5 = 266.
			if (height > width * aspect) {
				height = (int) (width * aspect);
			} else {
				width = (int) (height / aspect);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Each cell is a third of the padded area; the point sits at its centre.
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth + cellWidth / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight + cellHeight / 2;
	}

	private Cell hitCell(float x, float y) {
		// The int cast truncates toward zero, so a touch slightly left of or above the padding
		// maps to index 0. The radius check below then rejects it because it is far from that
		// centre.
		int column = (int) ((x - getPaddingLeft()) / cellWidth);
		int row = (int) ((y - getPaddingTop()) / cellHeight);
		if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
			return null;
		}
		// 只在点的圆圈范围内命中
		float radius = Math.min(cellWidth, cellHeight) * 0.35f;
		// The hit circle is 35% of the smaller cell side, the same radius onDraw uses for the
		// rings.
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		// Cells already selected never hit again, so each cell appears at most once in a pattern.
		if (dx * dx + dy * dy > radius * radius || selected[row][column]) {
			return null;
		}
		return Cell.of(row, column);
	}

	private void addCell(Cell cell) {
		// 跳过的中间点一并加入
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// Each offset must be 0 or ±2, and the two cannot both be 0 because the cell is
			// unselected. So (0,0) to (2,2) adds (1,1) and (0,0) to (0,2) adds (0,1), while (0,0)
			// to (2,1) adds nothing.
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				int midRow = last.row + dRow / 2;
				int midColumn = last.column + dColumn / 2;
				if (!selected[midRow][midColumn]) {
					selected[midRow][midColumn] = true;
					pattern.add(Cell.of(midRow, midColumn));
				}
			}
		}
		selected[cell.row][cell.column] = true;
		pattern.add(cell);
		announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cell_added));
		if (listener != null) {
			// The listener receives the live list that this view keeps changing, not a snapshot.
			listener.onPatternCellAdded(pattern);
		}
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
			// Every down starts fresh and reports a clear, even when no pattern was shown.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			Cell cell = hitCell(x, y);
			if (cell != null) {
				inProgress = true;
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_start));
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Cell hit = hitCell(x, y);
			if (hit != null) {
				// A gesture that begins between points starts here on the first hit. This path
				// sends onPatternStart but not the start announcement.
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(hit);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Detection is reported only for a gesture that actually entered a cell. The pattern
			// and its highlighting stay on screen until the next down.
			if (inProgress && !pattern.isEmpty()) {
				inProgress = false;
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_detected));
				if (listener != null) {
					listener.onPatternDetected(pattern);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			clearPattern();
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cleared));
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		}
		// Stored for every action so that onDraw can draw the trailing segment while inProgress.
		touchX = x;
		touchY = y;
		invalidate();
		// Consumes every event while enabled, so the view receives the whole gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// selected cells and the line share this colour, and unselected rings are grey.
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
		float radius = Math.min(cellWidth, cellHeight) * 0.35f;
		// Ring stroke is a tenth of the radius; a selected cell also gets a filled dot of a third
		// of the radius.
		paint.setStrokeWidth(radius / 10);
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(selected[i][j] ? color : Color.GRAY);
				canvas.drawCircle(centerX(j), centerY(i), radius, paint);
				if (selected[i][j]) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(j), centerY(i), radius / 3, paint);
				}
			}
		}
		if (pattern.isEmpty()) {
			return;
		}
		// rewind clears the path but keeps its storage for reuse on each frame.
		path.rewind();
		for (int k = 0; k < pattern.size(); k++) {
			Cell cell = pattern.get(k);
			if (k == 0) {
				path.moveTo(centerX(cell.column), centerY(cell.row));
			} else {
				path.lineTo(centerX(cell.column), centerY(cell.row));
			}
		}
		if (inProgress) {
			path.lineTo(touchX, touchY);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		// The connecting line is drawn thicker than the rings, at a quarter of the radius.
		paint.setStrokeWidth(radius / 4);
		canvas.drawPath(path, paint);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), pattern, displayMode.ordinal());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState above.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		clearPattern();
		// Reads two digits per cell; k + 1 < length stops before a lone trailing character. For
		// example, "001121" restores (0,0), (1,1), (2,1).
		for (int k = 0; k + 1 < ss.cells.length(); k += 2) {
			Cell cell = Cell.of(ss.cells.charAt(k) - '0', ss.cells.charAt(k + 1) - '0');
			selected[cell.row][cell.column] = true;
			pattern.add(cell);
		}
		// Restoring by ordinal depends on DisplayMode keeping its declaration order. Neither
		// inProgress nor the listener is touched here.
		displayMode = DisplayMode.values()[ss.displayMode];
	}

	/**
	 * 保存已输入的点(每点两位：行、列)和显示模式
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();

		final String cells;
		final int displayMode;

		/**
		 * Each cell becomes its row digit followed by its column digit, which is unambiguous
		 * because both are 0..2.
		 */
		SavedState(Parcelable superState, List<Cell> pattern, int displayMode) {
			super(superState);
			StringBuilder sb = new StringBuilder();
			for (Cell cell : pattern) {
				sb.append(cell.row).append(cell.column);
			}
			this.cells = sb.toString();
			this.displayMode = displayMode;
		}

		/**
		 * Reads fields in the same order writeToParcel writes them; the loader argument is not
		 * used.
		 */
		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			cells = in.readString();
			displayMode = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(cells);
			dest.writeInt(displayMode);
		}
	}
}
