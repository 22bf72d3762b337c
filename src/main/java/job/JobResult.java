/*
 * The three outcomes a job can report: success, retry or failure.
 */
package job;

public enum JobResult {
    SUCCESS,
    RETRY,
    FAILURE
}
