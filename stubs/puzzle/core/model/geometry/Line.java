// Stand-in for the puzzle library's line type, used only as a type.
package puzzle.core.model.geometry;

public interface Line {
}
