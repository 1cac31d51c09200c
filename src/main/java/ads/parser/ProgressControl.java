/*
 * Setters for a time-based progress indicator: colour, total time, current time, visibility.
 */
package ads.parser;

public interface ProgressControl {
    void setColor(int color);

    void setMaxTime(float maxTime);

    void setTimeChanged(float currentTime);

    void setVisible(boolean isVisible);
}
