// Stand-in for material-dialogs' DialogAction: which button was pressed.
package h.a.a;

public enum b {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
