/*
 * Two-valued yes or no answer carrying no further data.
 */
package app.result;

public enum Answer {
    YES,
    NO
}
