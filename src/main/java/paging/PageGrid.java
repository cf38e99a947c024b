/*
 * Lays cells out on a grid of positions and records the span each cell occupies. A grid is
 * configured by a constructor or the setters; refresh, or the three-argument constructor, then
 * sizes the arrays and calls rebuild, which reserves blocked regions, applies explicit placements
 * and fills the remaining cells 1x1 into free positions. freeCells and cellBounds are the shared
 * state every step works on, and getRow and getColumn turn a linear grid index into a position
 * under the current orientation. Setter changes take effect only on the next refresh.
 */
package paging;

import java.lang.reflect.Array;
import java.util.Arrays;

// PageGrid places a number of cells into a grid of columns x rows,
// filled row by row (ROW_MAJOR) or column by column (COLUMN_MAJOR).
// The bounds of each cell are kept as {startRow, startColumn, endRow, endColumn},
// or -1 while the cell is not placed.
// The preferred number of columns or rows may be left 0; the grid size is then
// derived from the cell count, and with both 0 the grid stays close to a square.
public class PageGrid {
    /**
     * setOrientation accepts only these two values; the field starts at 0, so a new grid is
     * COLUMN_MAJOR.
     */
    public static final int ROW_MAJOR = 1;
    public static final int COLUMN_MAJOR = 0;
    /**
     * Preferred sizes above these limits become DEFAULT_SIZE in the constructors and are ignored
     * by the setters.
     */
    public static final int MAX_COLUMNS = 50;
    public static final int MAX_ROWS = 50;
    public static final int DEFAULT_SIZE = 3;
    public int columns;
    public int rows;
    public int preferredColumns;
    public int preferredRows;
    public int orientation;
    public int cellCount;
    public String placements;
    public String blockedCells;
    public int[][] cellBounds;
    /**
     * Indexed [column][row]; true means the position is still free.
     */
    public boolean[][] freeCells;
    /**
     * Kept between findFreeCell calls, so each scan resumes after the last position taken; rebuild
     * resets it to 0.
     */
    public int searchIndex = 0;

    public PageGrid() {

    }

    /**
     * Gives each cell whose start row is still -1 the next free position as a 1x1 span, stopping
     * once none is left, so later cells stay at -1. On a 3x2 row-major grid with cell 0 over
     * indexes 0 and 1, cells 1 to 3 get indexes 2, 3 and 4.
     */
    public final void placeUnassigned() {
        for (int i = 0; i < cellCount; i++) {
            int startRow = getStartRow(i);
            if (startRow == -1) {
                int cell = findFreeCell();
                int column = getColumn(cell);
                int row = getRow(cell);
                if (cell == -1) {
                    break;
                }
                setBounds(i, column, row, 1, 1);
            }
        }
    }

    /**
     * Takes column before row but stores row first; ends are inclusive, so setBounds(i, 2, 1, 2,
     * 3) stores {1, 2, 3, 3}.
     */
    public final void setBounds(int index, int column, int row, int columnSpan, int rowSpan) {
        int[] bounds = this.cellBounds[index];
        bounds[0] = row;
        bounds[1] = column;
        bounds[2] = (row + rowSpan) - 1;
        bounds[3] = (column + columnSpan) - 1;
    }

    /**
     * Like the other bound getters, returns 0 when there is no bounds array or the index is past
     * it, and -1 for a cell not yet placed.
     */
    public int getEndColumn(int index) {
        int[][] bounds = this.cellBounds;
        return (bounds == null || index >= bounds.length) ? 0 : bounds[index][3];
    }

    /**
     * With refresh true, existing arrays are cleared first, freeing every position and setting
     * every bound to -1; pass false only for freshly allocated arrays. Blocked regions are
     * reserved before placements so a placement cannot claim them, and both run before
     * placeUnassigned so automatic filling skips them.
     */
    public final void rebuild(boolean refresh) {
        if (refresh) {
            int outer = 0;
            while (true) {
                boolean[][] cells = this.freeCells;
                if (outer >= cells.length) {
                    break;
                }
                int inner = 0;
                while (true) {
                    boolean[][] grid = this.freeCells;
                    if (inner >= grid[0].length) {
                        break;
                    }
                    grid[outer][inner] = true;
                    inner++;
                }
                outer++;
            }
            for (int index = 0; index < this.cellBounds.length; index++) {
                int part = 0;
                while (true) {
                    int[][] bounds = this.cellBounds;
                    if (part >= bounds[0].length) {
                        break;
                    }
                    bounds[index][part] = -1;
                    part++;
                }
            }
        }
        this.searchIndex = 0;
        if (this.blockedCells != null && !this.blockedCells.trim().isEmpty()) {
            int[][] blockedSpec = parseSpec(this.blockedCells);
            if (blockedSpec != null) {
                markBlocked(blockedSpec);
            }
        }
        if (this.placements != null && !this.placements.trim().isEmpty()) {
            int[][] placementSpec = parseSpec(this.placements);
            if (placementSpec != null) {
                applyPlacements(placementSpec);
            }
        }
        placeUnassigned();
    }

    /**
     * With 3 columns row-major, index 4 is row 1 and column 1; with 2 rows column-major, it is row
     * 0 and column 2.
     */
    public final int getRow(int index) {
        return this.orientation == 1 ? index / this.columns : index % this.rows;
    }

    /**
     * Returns the first free grid index at or after searchIndex, marking it taken, or -1 once the
     * scan passes columns x rows.
     */
    public final int findFreeCell() {
        int index = 0;
        boolean found = false;
        while (!found) {
            index = this.searchIndex;
            if (index >= this.columns * this.rows) {
                return -1;
            }
            int column = getColumn(index);
            int row = getRow(this.searchIndex);
            boolean[] columnCells = this.freeCells[column];
            if (columnCells[row]) {
                columnCells[row] = false;
                found = true;
            }
            this.searchIndex++;
        }
        return index;
    }

    public final int getColumn(int index) {
        return this.orientation == 1 ? index % this.columns : index / this.rows;
    }

    /**
     * Each entry's first value is a grid index translated through the orientation; the region is
     * reserved without changing any cell bounds, and processing stops at the first region that
     * does not fit.
     */
    public final void markBlocked(int[][] spec) {
        for (int i = 0; i < spec.length; i++) {
            int column = getColumn(spec[i][0]);
            int row = getRow(spec[i][0]);
            if (!occupyRegion(column, row, spec[i][1], spec[i][2])) {
                return;
            }
        }
    }

    /**
     * Entry i positions cell i, so spec order decides which cell moves: "5:1x2" as the first entry
     * places cell 0. Stops at the first entry that does not fit, leaving later cells to
     * placeUnassigned.
     */
    public final void applyPlacements(int[][] spec) {
        for (int i = 0; i < spec.length; i++) {
            int column = getColumn(spec[i][0]);
            int row = getRow(spec[i][0]);
            if (!occupyRegion(column, row, spec[i][1], spec[i][2])) {
                return;
            }
            setBounds(i, column, row, spec[i][1], spec[i][2]);
        }
    }

    /**
     * Replaces both arrays from the current columns, rows and cellCount, all free and all -1; with
     * cellCount 0, cellBounds keeps its previous value.
     */
    public final void allocateGrids() {
        this.freeCells = (boolean[][]) Array.newInstance(Boolean.TYPE, this.columns, this.rows);
        for (boolean[] columnCells : this.freeCells) {
            Arrays.fill(columnCells, true);
        }
        int count = this.cellCount;
        if (count > 0) {
            this.cellBounds = (int[][]) Array.newInstance(Integer.TYPE, count, 4);
            for (int[] bounds : this.cellBounds) {
                Arrays.fill(bounds, -1);
            }
        }
    }

    /**
     * Marks positions taken one by one and returns false at the first one past the right or bottom
     * edge or already taken.
     */
    public final boolean occupyRegion(int column, int row, int columnSpan, int rowSpan) {
        for (int x = column; x < column + columnSpan; x++) {
            for (int y = row; y < row + rowSpan; y++) {
                boolean[][] cells = this.freeCells;
                if (x >= cells.length || y >= cells[0].length || !cells[x][y]) {
                    return false;
                }
                cells[x][y] = false;
            }
        }
        return true;
    }

    public final boolean hasValue(CharSequence value) {
        return value != null;
    }

    public int getStartRow(int index) {
        int[][] bounds = this.cellBounds;
        return (bounds == null || index >= bounds.length) ? 0 : bounds[index][0];
    }

    // Parses comma separated "index:widthxheight" entries into rows of {index, width, height}
    public final int[][] parseSpec(String spec) {
        if (!hasValue(spec)) {
            return null;
        }
        // Only null yields null; a malformed entry throws. "3:2x1, 7:1x2" gives {{3, 2, 1}, {7, 1,
        // 2}}.
        String[] parts = spec.split(",");
        int[][] result = (int[][]) Array.newInstance(Integer.TYPE, parts.length, 3);
        for (int i = 0; i < parts.length; i++) {
            String[] entry = parts[i].trim().split(":");
            String[] size = entry[1].split("x");
            result[i][0] = Integer.parseInt(entry[0]);
            result[i][1] = Integer.parseInt(size[0]);
            result[i][2] = Integer.parseInt(size[1]);
        }
        return result;
    }

    public int getEndRow(int index) {
        int[][] bounds = this.cellBounds;
        return (bounds == null || index >= bounds.length) ? 0 : bounds[index][2];
    }

    /**
     * Values above MAX_ROWS are ignored; a change recomputes columns and rows, but the arrays are
     * resized only on the next refresh.
     */
    public void setPreferredRows(int rows) {
        if (rows > 50) {
            return;
        }
        if (this.preferredRows != rows) {
            this.preferredRows = rows;
            computeDimensions();
        }
    }

    public void setCellCount(int count) {
        if (count > this.columns * this.rows) {
            return;
        }
        this.cellCount = count;
    }

    public void setOrientation(int orientation) {
        if ((orientation == 0 || orientation == 1) && this.orientation != orientation) {
            this.orientation = orientation;
        }
    }

    public void setPreferredColumns(int columns) {
        if (columns > 50) {
            return;
        }
        if (this.preferredColumns != columns) {
            this.preferredColumns = columns;
            computeDimensions();
        }
    }

    public void setBlockedCells(String blockedCells) {
        String current = this.blockedCells;
        if (current == null || !current.equals(blockedCells)) {
            this.blockedCells = blockedCells;
        }
    }

    public void setPlacements(CharSequence value) {
        String current = this.placements;
        if (current == null || !current.equals(value.toString())) {
            this.placements = value.toString();
        }
    }

    /**
     * Reuses the arrays when cellCount and the grid size still match, letting rebuild clear them;
     * otherwise allocates fresh ones that need no clearing.
     */
    public void refresh() {
        int[][] bounds = this.cellBounds;
        boolean reuse = false;
        if (bounds != null && bounds.length == this.cellCount) {
            boolean[][] cells = this.freeCells;
            if (cells != null && cells.length == this.columns && cells[0].length == this.rows) {
                reuse = true;
            }
        }
        if (!reuse) {
            allocateGrids();
        }
        rebuild(reuse);
    }

    public int getStartColumn(int index) {
        int[][] bounds = this.cellBounds;
        return (bounds == null || index >= bounds.length) ? 0 : bounds[index][1];
    }

    /**
     * Two nonzero preferences are used as given. With one zero, the other side is found by ceiling
     * division: 10 cells and 3 preferred rows give 4 columns. With both zero, columns is
     * sqrt(count) + 1.5 truncated: 10 cells give 4 columns and 3 rows.
     */
    public final void computeDimensions() {
        int cols = this.preferredColumns;
        if (!(cols == 0 || this.preferredRows == 0)) {
            this.columns = cols;
            this.rows = this.preferredRows;
            return;
        }
        int rowCount = this.preferredRows;
        if (rowCount > 0) {
            this.rows = rowCount;
            this.columns = ((this.cellCount + rowCount) - 1) / rowCount;
        } else if (cols > 0) {
            this.columns = cols;
            this.rows = ((this.cellCount + cols) - 1) / cols;
        } else {
            this.columns = ((int) (Math.sqrt((double) this.cellCount) + 1.5d));
            int side = this.columns;
            this.rows = ((this.cellCount + side) - 1) / side;
        }
    }

    /**
     * Runs with cellCount 0, so unless both preferred sizes are nonzero the grid gets zero rows or
     * columns, and no cells are placed.
     */
    public PageGrid(int preferredColumns, int preferredRows) {
        this.preferredColumns = preferredColumns;
        this.preferredRows = preferredRows;
        if (preferredColumns > 50) {
            this.preferredColumns = 3;
        }
        if (preferredRows > 50) {
            this.preferredRows = 3;
        }
        computeDimensions();
        allocateGrids();
    }

    /**
     * A cellCount below 1 or above capacity becomes the capacity, so 10 cells on a preferred 3x2
     * grid become 6; unlike the two-argument constructor, this one also places the cells.
     */
    public PageGrid(int preferredColumns, int preferredRows, int cellCount) {
        this.preferredColumns = preferredColumns;
        this.preferredRows = preferredRows;
        this.cellCount = cellCount;
        if (preferredColumns > 50) {
            this.preferredColumns = 3;
        }
        if (preferredRows > 50) {
            this.preferredRows = 3;
        }
        computeDimensions();
        int capacity = this.columns * this.rows;
        if (cellCount > capacity || cellCount < 1) {
            this.cellCount = capacity;
        }
        allocateGrids();
        rebuild(false);
    }
}
