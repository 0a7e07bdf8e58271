/*
 * Stand-in for SmartRefreshLayout 1.x's refresh layout interface, under its obfuscated name.
 */
package n9;

public interface j_2 {
}
