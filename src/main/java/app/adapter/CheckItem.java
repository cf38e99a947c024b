package app.adapter;

/**
 * The row of CheckItemAdapter: the selectable entry of this package (title, tag, subtitle, checked).
 */
public class CheckItem extends PersonEntry {
}
