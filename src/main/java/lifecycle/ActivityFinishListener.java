/*
 * One callback, finishIfAllowed, whose rules rest with its implementers.
 */
package lifecycle;

public interface ActivityFinishListener {
    void finishIfAllowed();
}
