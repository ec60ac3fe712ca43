/*
 * Decides whether a given stroke style passes the filter.
 */
package app.ui;

public interface StyleFilter {

  boolean accepts(StrokeStyle style);
}
