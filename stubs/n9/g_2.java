/*
 * Stand-in for SmartRefreshLayout 1.x's refresh header interface, under its obfuscated name.
 */
package n9;

public interface g_2 {
}
