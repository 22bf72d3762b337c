package common;

/** Marker type of a shared sentinel value. */
public interface Sentinel {
}
