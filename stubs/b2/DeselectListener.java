/*
 * Stand-in for the sticker library's deselect callback, which no registry here serves.
 */
package b2;

public interface DeselectListener {
    void onDeselect();
}
